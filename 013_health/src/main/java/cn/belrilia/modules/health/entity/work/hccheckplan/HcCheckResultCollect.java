/*
 * Maps hc_check_result_collect rows to a Lombok data object that tags an hc id with a byte collect
 * type, plus creator, updater and validity fields.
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
@Table(name = "hc_check_result_collect")
public class HcCheckResultCollect implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    /**
     * The same collect_type column appears on HcCheckResultCollectData and on each HcCollect…V
     * class in this package.
     */
    @Column(name = "collect_type")
    private Byte collectType;

    @Column(name = "hc_id")
    private Long hcId;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "is_valid")
    private Boolean isValid;
}
