/*
 * Serializable value object that carries, for one region, its identity and level, Integer counts
 * of each unmet obligation, Long counts of risks resolved or not pushed, and BigDecimal cost and
 * penalty-reduction amounts for the least-risk and most-risk enterprises. Lombok @Data generates
 * getters, setters, equals, hashCode and toString, and @Accessors(chain = true) makes each setter
 * return this, so callers can fill an instance in one chained expression.
 */
package cn.belrilia.modules.health.vo.riskResolve;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 根据区域查询所有的风险数量
 */
@Data
@Accessors(chain = true)
public class RegionRiskNumInfoVo implements Serializable {
    /**
     * Fixed version id keeps serialized instances readable across recompiles; changing it makes
     * earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -6505595132040681742L;

    /**
     * Every field starts as null, not zero, so code that sums counts or amounts must handle null.
     */
    public RegionRiskNumInfoVo() { }

    //区域id
    private Long regionId;
    //区域级别
    private Byte regionLevel;
    //区域名称
    private String regionName;
    //应申报未通过
    private Integer declare;
    //应开展健康体检
    private Integer tj;
    //应开展作业场所检测
    private Integer detection;
    //应开展职业卫生培训
    private Integer train;
    //未开展三同时验收
    private Integer threeTime;
    //未选择个人防护用品
    private Integer protection;
    //未设置警示标识
    private Integer warningSigns;
    //企业未建立职业健康档案
    private Integer archives;
    //作业场所检测超标
    private Integer detectExceedStand;
    //职业病疑似病依法不禁忌岗位员工
    private Integer tjYszyb;
    //职业禁忌证员工不在禁忌岗位
    private Integer tjZyjjz;
    //总共放射源数
    private Integer doseMonitor;
    //总共解决的数量
    private Long resolveComNum;
    //总共没有推送的数量
    private Long noPushComNum;
    //单一风险解决一规范问题数量
    private Long singleResolvePxNum;
    //单一风险解决二作业场所问题数量
    private Long singleResolveTjNum;
    //多条风险解决两条
    private Long multipleResolve2Num;
    //多条风险解决三条
    private Long multipleResolve3Num;
    //多条风险解决四条
    private Long multipleResolve4Num;
    //多条风险解决五条
    private Long multipleResolve5Num;
    //多条风险解决六条
    private Long multipleResolve6Num;
    //多条风险解决七条
    private Long multipleResolve7Num;
    //多条风险解决八条
    private Long multipleResolve8Num;
    //此区域下风险最少企业的成本递减
    private BigDecimal lessImpunityDecreaseCost;
    //此区域下风险最多企业的成本递减
    private BigDecimal mostImpunityDecreaseCost;
    //此区域下风险最少企业的解决处罚递减
    private BigDecimal lessRiskSolveDecreaseCost;
    //此区域下风险最多企业的解决处罚递减
    private BigDecimal mostRiskSolveDecreaseCost;
    //此区域下减免成本递减
    private BigDecimal lessDecreasePunishmentCost;
    //此区域下减免成本递减
    private BigDecimal mostDecreasePunishmentCost;
    //此区域下风险最少企业的赋分减免
    private BigDecimal lessFreePunishAmount;
    //此区域下风险最多企业的赋分减免
    private BigDecimal mostFreePunishAmount;
    //此区域下减免赋分金额
    private BigDecimal freePunishAmount;
}
