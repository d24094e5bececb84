/*
 * Maps hc_collect_laser_radiation_v rows to a Lombok data object. It holds exposure and irradiance
 * strings numbered one to four plus an unnumbered value of each, with a result, report name, hc
 * id, collect type and result collect id.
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
@Table(name = "hc_collect_laser_radiation_v")
public class HcCollectLaserRadiationV implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    /**
     * Every exposure and irradiance field is its own nullable string. Nothing in this class picks
     * or combines the numbered values into the unnumbered ones.
     */
    private String exposure1;

    private String exposure2;

    private String exposure3;

    private String irradiance1;

    private String irradiance2;

    private String irradiance3;

    private String irradiance;

    private String exposure;

    @Column(name = "hc_id")
    private Long hcId;

    @Column(name = "collect_type")
    private Byte collectType;

    @Column(name = "result_collect_id")
    private Long resultCollectId;

    private String result;

    private String exposure4;

    private String irradiance4;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Transient
    private HcCheckPlan hcCheckPlan;

    @Column(name = "report_name")
    private String reportName;
}
