/*
 * Holds one department's hazard counts by resolution status. setValue fills them one status at a
 * time, mapping a status byte to the count field that matches it.
 */
package cn.belrilia.modules.health.supervise.vo.riskResolve;

import cn.belrilia.modules.health.enums.reform.ReformResolveStatusEnum;

import java.io.Serializable;
import java.util.Objects;

import lombok.Data;

/**
 * 隐患风险管控岗部门用户反馈 首次下发，黄色警告,红色警告,执行处罚
 **/
@Data
public class RiskWarnFormVo implements Serializable {

    /**
     * 部门处理情况
     */
    private Integer riskResolvedNum;

    private Byte warnStatus;

    /**
     * 全部隐患数量
     */
    private Integer riskNum;

    /**
     * 首次下发 数量
     */
    private Integer firstPushNum;

    /**
     * 黄色警告数量
     */
    private Integer yellowAlertNum;

    /**
     * 红色警告数量
     */
    private Integer redAlertNum;

    /**
     * 执行处罚数量
     */
    private Integer exLawNum;

    public void setValue(Byte type, Integer riskNum) {
        // If getByType returns null, requireNonNull throws NullPointerException before any field
        // is set.
        switch (Objects.requireNonNull(ReformResolveStatusEnum.getByType(type))) {
            case FIRSTPUSH:
                // A second call for the same status overwrites the earlier count rather than
                // adding to it.
                this.firstPushNum = riskNum;
                break;
            case YELLOWWARN:
                this.yellowAlertNum = riskNum;
                break;
            case REDWARN:
                this.redAlertNum = riskNum;
                break;
            case STARTPUNISH:
                this.exLawNum = riskNum;
                break;
            // Any other status is ignored and leaves every count unchanged.
            default:
                break;
        }
    }
}
