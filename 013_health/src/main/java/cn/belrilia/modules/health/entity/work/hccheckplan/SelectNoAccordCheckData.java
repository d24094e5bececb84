/*
 * Maps one row of select_no_accord_check_data, linking a reform item and an hcId to a batch, a
 * report name, a project name and a check period stored as one string.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "select_no_accord_check_data")
public class SelectNoAccordCheckData implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "reform_item_id")
    private Long reformItemId;

    @Column(name = "hc_id")
    private Long hcId;

    private String batch;

    @Column(name = "row_flag")
    private String rowFlag;

    @Column(name = "report_name")
    private String reportName;

    /**
     * The start and end of the check period share one string column, so this class has no date
     * type and no ordering rule for them.
     */
    @Column(name = "check_start_and_end_time")
    private String checkStartAndEndTime;

    @Column(name = "check_project_name")
    private String checkProjectName;

    @Column(name = "is_valid")
    private Boolean isValid;
}
