/*
 * Serializable holder of risk-control counts, rates and ranking info, with Lombok accessors whose
 * chained setters return this. The integer count fields start at 0 and the rate and ranking fields
 * start as null. setRate fills the completion-rate string of the object passed in from that
 * object's required and not-completed counts.
 */
package cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex;

import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeRiskMitigation.RankInfo;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 *重点用人单位风险管控情况
 *
 */
@Data
@Accessors(chain = true)
public class HomeRiskControlVo implements Serializable {
    private static final long serialVersionUID = -2740874359833712104L;
    /**
     *当前单位排名信息
     */
    private RankInfo rankInfo ;
    /**
     *重点企业数
     */
    private Integer needKeyFactoryCompanyNum = 0;

    /**
     * 需风险研判的重点企业数
     */
    private Integer needRiskCompanyNum = 0;

    /**
     * 待完成的重点企业数
     */
    private Integer noCompletedRiskNum = 0;

    /**
     * 已完成的重点企业数
     */
    private Integer completedRiskNum = 0;

    /**
     * 已完成的整改数
     */
    private Integer completedReformNum = 0;

    /**
     * 整改总数
     */
    private Integer totalReformNum = 0;

    /**
     * 重点企业风险化解完成率
     **/
    private String finishDefuseCompanyRate;


    /**
     * 链条完成率
     **/
    private String chainCompleteRate;

    /**
     * 链条化解率
     **/
    private String chainResolutionRate;

    /**
     * 红色风险数
     */
    private Integer redRiskNum;

    /**
     * 总数
     */
    private Integer total;


    /**
     * 重点用人单位化解率
     */
    private Double defuseComRate;

    /**
     * 重点用人单位检测率
     */
    private Double detectionComRate;

    /**
     * 重点用人单位体检率
     */
    private Double physicalCheckComRate;


    /**
     * Derives the completed count as required minus not completed and ignores the completedRiskNum
     * field; unboxing throws if either count was set to null.
     */
    public void setRate(HomeRiskControlVo riskControlVo){
        // 未完成
        int noCompletedRiskNum = riskControlVo.getNoCompletedRiskNum();
        // 应完成
        int needRiskCompanyNum = riskControlVo.getNeedRiskCompanyNum();
        // 已完成
        int completedRiskNum = needRiskCompanyNum - noCompletedRiskNum;
        // Nothing required and nothing completed counts as fully done.
        if(completedRiskNum==0 && needRiskCompanyNum==0){
            riskControlVo.setFinishDefuseCompanyRate("100.00");
        }else{
            // Reached with zero required only when the not-completed count is nonzero, e.g. 0 and
            // 3 give completed -3.
            if(needRiskCompanyNum == 0){
                throw new RuntimeException("被除数不能为0");
            }
            // Writes a literal zero rate without calling NumberUtil.
            if(completedRiskNum==0){
                riskControlVo.setFinishDefuseCompanyRate("0.00");
            }else {
                // E.g. required 8 and not completed 2 give 6 completed, so 600 and 8 are passed
                // with scale 2.
                riskControlVo.setFinishDefuseCompanyRate(NumberUtil.rateDouble(completedRiskNum * 100, needRiskCompanyNum ,2).toString());
            }
        }
    }
}
