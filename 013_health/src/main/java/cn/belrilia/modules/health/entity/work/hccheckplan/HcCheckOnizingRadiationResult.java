/*
 * Maps hc_check_onizing_radiation_result rows to a Lombok data object. For each check point
 * location and row flag it holds two raw check result strings and a result string, plus a validity
 * flag and creator and updater ids.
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
@Table(name = "hc_check_onizing_radiation_result")
public class HcCheckOnizingRadiationResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "hc_id")
    private Long hcId;

    @Column(name = "check_point_location")
    private String checkPointLocation;

    @Column(name = "row_flag")
    private String rowFlag;

    /**
     * Results are kept as strings, so any numeric comparison must parse them and handle blank or
     * non-numeric text.
     */
    @Column(name = "check_result1")
    private String checkResult1;

    @Column(name = "check_result2")
    private String checkResult2;

    private String result;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "update_by")
    private Long updateBy;
}
