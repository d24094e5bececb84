/*
 * Maps one row of train_plan_count, a stored set of counts and rates for a cid. It holds
 * certificate and HSE management counts, staff numbers, and area, industry category, risk
 * classification and register type values. It also holds three Float rates, each with a transient
 * String twin, so formatted text can be passed on without changing the stored number.
 */
package cn.belrilia.modules.health.entity.work.train;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "train_plan_count")
public class TrainPlanCount implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "cert_effective_num")
    private Integer certEffectiveNum;

    @Column(name = "equipment_hse_mana")
    private Integer equipmentHseMana;

    @Column(name = "cert_effective_num_main")
    private Integer certEffectiveNumMain;

    @Column(name = "main_hse_mana")
    private Integer mainHseMana;

    @Column(name = "mana_train_info")
    private Integer manaTrainInfo;

    @Column(name = "area_id")
    private Long areaId;

    @Column(name = "industry_category")
    private Long industryCategory;

    /**
     * occupationalRiskClassify is a Byte code, whereas industryCategory and registerType are Long
     * values.
     */
    @Column(name = "occupational_risk_classify")
    private Byte occupationalRiskClassify;

    @Column(name = "register_type")
    private Long registerType;

    /**
     * scale is stored as text, while comNum and the staff counts below are Integer.
     */
    private String scale;

    @Column(name = "com_num")
    private Integer comNum;

    /**
     * The rates are stored Float values, not computed in this class. equipmentRateStr,
     * mainHseManaRateStr and trainRateStr are not columns and start as null, so code that formats
     * a rate must set them itself.
     */
    @Column(name = "equipment_rate")
    private Float equipmentRate;

    @Column(name = "main_hse_mana_rate")
    private Float mainHseManaRate;

    @Column(name = "train_rate")
    private Float trainRate;

    @Column(name = "type_name")
    private String typeName;

    @Column(name = "full_time_num")
    private Integer fullTimeNum;

    @Column(name = "part_time_num")
    private Integer partTimeNum;

    @Column(name = "manager_num")
    private Integer managerNum;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_date")
    private Date updateDate;

    @Transient
    private String equipmentRateStr;

    @Transient
    private String mainHseManaRateStr;

    @Transient
    private String trainRateStr;
}
