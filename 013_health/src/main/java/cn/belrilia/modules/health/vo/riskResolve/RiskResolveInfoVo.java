/*
 * Carries risk re-disposal figures: alert and enforcement totals plus one count per reform
 * generation source, which setValue fills by mapping a type code through
 * ReformGenerationSourceEnum to a field; Lombok @Data supplies the accessors.
 */
package cn.belrilia.modules.health.vo.riskResolve;

import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;

import java.io.Serializable;
import java.util.Objects;

import lombok.Data;

/**
 * 风险再处置
 **/
@Data
public class RiskResolveInfoVo implements Serializable {

    /**
     * The fields down to type have no initializer and stay null until set, unlike the per-source
     * counters below, which start at 0.
     */
    private Integer countNum;

    private Integer firstAlert;

    private Integer yellowAlert;

    private Integer redAlert;

    private Integer executeLaw;

    private Byte type;

    /**
     * 申报数量
     */
    private Integer declareNum = 0;

    /**
     * 体检数量
     */
    private Integer healthCheckNum = 0;

    /**
     * 检测数量
     */
    private Integer hazardFactorsNum = 0;

    /**
     * 培训教育数量
     */
    private Integer trainNum = 0;

    /**
     * 三时管理数量
     */
    private Integer threeNum = 0;

    /**
     * 防护设施数量
     */
    private Integer protectNum = 0;

    /**
     * 警示标识数量
     */
    private Integer warnSignNum = 0;

    /**
     * 健康档案数量
     */
    private Integer healthArchivesNum = 0;

    private Integer overTestNum = 0;

    private Integer contraindicationsNum = 0;

    private Integer occupationalDiseaseNum = 0;

    /**
     * No setValue branch writes this field, so it stays 0 unless its setter is called.
     */
    private Integer physicalResultNum = 0;

    private Integer monitorResultOverNum = 0;

    /**
     * A code that getByType maps to null makes requireNonNull throw NullPointerException; a later
     * call for the same source overwrites the earlier count, and a null typeNum replaces the 0
     * default.
     */
    public void setValue(Byte type, Integer typeNum) {
        switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(type))) {
            case DECLARE -> this.declareNum = typeNum;
            case TJ -> this.healthCheckNum = typeNum;
            case DETECTION -> this.hazardFactorsNum = typeNum;
            case TRAIN -> this.trainNum = typeNum;
            case THREE_TIME -> this.threeNum = typeNum;
            case PROTECTION -> this.protectNum = typeNum;
            case WARNING_SIGNS -> this.warnSignNum = typeNum;
            case ARCHIVES -> this.healthArchivesNum = typeNum;
            case JCCB -> this.overTestNum = typeNum;
            case JCCBZG -> this.monitorResultOverNum = typeNum;
            case JJZ -> this.contraindicationsNum = typeNum;
            case YSZYB -> this.occupationalDiseaseNum = typeNum;
            // Enum constants without a case fall here and change nothing.
            default -> {
            }
        }

    }
}
