/*
 * Flat row linking a shield item in a shield plan to a work item: hazard factor, occupational
 * function, level, required amount with its counting unit, and usage cycle with its unit. Lombok
 * @Data generates all accessors, including the Boolean flag's getter as getIsOnDemand.
 */
package cn.belrilia.modules.health.entity.work.shield.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 屏蔽计划与工作项目表
 */
@Data
public class ShieldWorkRelation implements Serializable {
    private static final long serialVersionUID = 1557466241225957979L;
    /**
     * 表主键
     */
    private String detailId;

    /**
     * 屏蔽品编号
     */
    private String shieldId;

    /**
     * 屏蔽品名称
     */
    private String shieldName;

    /**
     * 屏蔽品说明
     */
    private String shieldDesc;

    /**
     * Boxed Long, so it can be left null.
     */
    private Long harmId;

    /**
     * 危害因素标识名称
     */
    private String nameCH;

    /**
     * 危害因素名称
     */
    private String detailName;

    /**
     * 职业功能
     */
    private String func;

    /**
     * 级别
     */
    private String level;

    /**
     * 具体工种
     */
    @Deprecated
    private String desc;

    /**
     * 数量
     */
    private Integer amount;

    /**
     * 计算单位
     */
    private String countUnit;

    /**
     * 使用周期
     */
    private Integer cycle;

    /**
     * 周期单位
     */
    private String cycleUnit;

    /**
     * true:需要统计 false:不需要统计
     */
    private Boolean isOnDemand;
}
