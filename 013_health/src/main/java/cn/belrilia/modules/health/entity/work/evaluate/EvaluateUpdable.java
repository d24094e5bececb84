/*
 * Holds an evaluation record, inherited from Evaluate, together with one Boolean flag for each of
 * its attributes, named after the attribute it pairs with, so a single object can carry both the
 * values and the per-field updatable markers. Lombok's @Data generates the getters, setters,
 * equals, hashCode and toString for the flags. Because the flags are Boolean wrappers, any flag
 * not set stays null rather than false, so callers must handle three states.
 */
package cn.belrilia.modules.health.entity.work.evaluate;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description  是否可更新实体
 * */


@Data
public class EvaluateUpdable extends Evaluate implements Serializable {
    //id
    private Boolean  cidUpdable;
    //工作名称
    private Boolean  workNameUpdable;
    //测评类型
    private Boolean  evaluateTypeUpdable;
    //测评录入id
    private Boolean  evaluateProjectIdUpdable;
    //测评开始时间
    private Boolean  evaluateStartTimeUpdable;
    //测评结束时间
    private Boolean  evaluateEndTimeUpdable;
    //测评负责人（责任部门负责人）
    private Boolean  managerSidUpdable;
    //测评负责人姓名
    private Boolean  managerNameUpdable;
    //服务机构
    private Boolean  serviceIdUpdable;
    //自行编辑
    private Boolean  selfEditUpdable;
    //测评代码ID/是否由公司代理测评
    private Boolean  evaluateProxyFidUpdable;
    //测评单元
    private Boolean  occControlEffectFidUpdable;
    //测评场所
    private Boolean  occControlEffectLocationUpdable;
    //报告评审时间
    private Boolean  reportReviewTimeUpdable;
    //健康风险评级
    private Boolean  occTypeUpdable;
    //一般检验时间
    private Boolean  occShieldCheckTimeUpdable;
    //主要职业病危害因素
    private Boolean  mainOccHazardsUpdable;
    //是否需要改进
    private Boolean  needReformUpdable;
    //是否为已完成
    private Boolean  isFinishUpdable;
    //数据创建时间
    private Boolean  createDateUpdable;
    //创建人
    private Boolean  createByUpdable;
    //完成时间
    private Boolean  finishTimeUpdable;
    //数据更新时间
    private Boolean  updateDateUpdable;
    //数据更新人
    private Boolean  updateByUpdable;
    //是否有效
    private Boolean  isValidUpdable;

    //报告签发日期
    private Boolean  reportIssueDateUpdable;
    //报告评审意见
    private Boolean  reportReviewCommentsUpdable;

    /**
     * A fixed value keeps serialized instances readable across builds; changing it makes Java
     * serialization reject previously serialized objects with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
}
