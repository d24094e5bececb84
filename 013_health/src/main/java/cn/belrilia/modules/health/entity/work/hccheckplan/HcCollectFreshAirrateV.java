/*
 * Maps hc_collect_fresh_airrate_v rows to a Lombok data object with a check result string and a
 * result string, tagged with hc id, collect type and result collect id, plus a report name and a
 * validity flag.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "hc_collect_fresh_airrate_v")
public class HcCollectFreshAirrateV implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    /**
     * Both check result and result are text, so comparing a value against a limit needs the caller
     * to parse it.
     */
    @Column(name = "check_result")
    private String checkResult;

    @Column(name = "hc_id")
    private Long hcId;

    @Column(name = "collect_type")
    private Byte collectType;

    @Column(name = "result_collect_id")
    private Long resultCollectId;

    private String result;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Transient
    private HcCheckPlan hcCheckPlan;

    @Column(name = "report_name")
    private String reportName;
}
