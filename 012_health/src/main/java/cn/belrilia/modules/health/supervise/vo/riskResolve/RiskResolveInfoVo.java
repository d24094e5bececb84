package cn.belrilia.modules.health.supervise.vo.riskResolve;

import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;

import java.io.Serializable;
import java.util.Objects;

import lombok.Data;

/**
 * 隐患整改按来源类型查询详情信息
 **/
@Data
public class RiskResolveInfoVo implements Serializable {
    /**
     * 隐患总数
     */
    private Integer countNum;

    /**
     * 类型
     */
    private Byte type;
    /**
     * 部门申报或交办 总数
     */
    private Integer declareNum;
    /*
     * 体检报告 总数
     */
    private Integer healthCheckNum;
    /*
     * 危害因素 总数
     */
    private Integer hazardFactorsNum;
    /**
     * 教育培训 总数
     */
    private Integer trainNum;
    /**
     * 3 次通知 总数
     */
    private Integer threeNum;
    /**
     * 防护 总数
     */
    private Integer protectNum;
    /*
     * 警示标志 总数
     */
    private Integer warnSignNum;
    /*
     * 健康档案 总数
     */
    private Integer healthArchivesNum;
    /*
     * 超标 总数
     */
    private Integer overTestNum;
    /**
     * 禁忌症 总数
     */
    private Integer contraindicationsNum;
    /**
     * 职业病诊断 总数
     */
    private Integer occupationalDiseaseNum;
    /**
     * 健康处理 总数
     */
    private Integer physicalResultNum;

    /**
     * Stores one count per source type. Call it once per type, because the two health-result cases
     * add into physicalResultNum instead of replacing it.
     */
    public void setValue(Byte type,Integer typeNum){

        // A type with no matching enum value makes requireNonNull throw NullPointerException
        // instead of reaching default.
        switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(type))){
            case DECLARE:
                this.declareNum = typeNum;
                break;
            case TJ:
                this.healthCheckNum = typeNum;
                break;
            case DETECTION:
                this.hazardFactorsNum = typeNum;
                break;
            case TRAIN:
                this.trainNum = typeNum;
                break;
            case THREE_TIME:
                this.threeNum = typeNum;
                break;
            case PROTECTION:
                this.protectNum = typeNum;
                break;
            case WARNING_SIGNS:
                this.warnSignNum = typeNum;
                break;
            case ARCHIVES:
                this.healthArchivesNum = typeNum;
                break;
            case JJZ:
                this.contraindicationsNum = typeNum;
                // typeNum must be non-null here, or unboxing throws; a null physicalResultNum counts as 0.
                // For example, 0 plus JJZ 3 plus YSZYB 2 gives 5.
                this.physicalResultNum = (this.physicalResultNum == null ? 0 : this.physicalResultNum) + this.contraindicationsNum;
                break;
            case YSZYB:
                this.occupationalDiseaseNum = typeNum;
                // A null occupational count adds 0, and a null physicalResultNum counts as
                // 0.
                this.physicalResultNum = (this.physicalResultNum == null ? 0 : this.physicalResultNum) + (this.occupationalDiseaseNum == null ? 0 : this.occupationalDiseaseNum);
                break;
            default:
                break;
        }
    }
}
