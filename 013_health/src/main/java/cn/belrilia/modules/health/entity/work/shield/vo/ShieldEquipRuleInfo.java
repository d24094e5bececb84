/*
 * Describes a protective-equipment rule for display: the work, detail and function it covers, the
 * amount per cycle with unit codes, the on-demand flag and the priority. The rule text is not kept
 * as set: getCycleRule rebuilds it on each read, so Lombok's getter-based toString, equals and
 * hashCode see the rebuilt text.
 */
package cn.belrilia.modules.health.entity.work.shield.vo;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.enums.shield.ShieldCountUnitEnum;
import cn.belrilia.modules.health.enums.shield.ShieldCycleUnitEnum;

import java.io.Serializable;

import lombok.Data;

/**
 * 防护用品配置规则信息
 *
 */
@Data
public class ShieldEquipRuleInfo implements Serializable {

    private static final long serialVersionUID = 4006216274780543148L;
    /**
     * 主键id
     */
    private Long ruleId;

    /**
     * 作业id
     */
    private Long workId;


    /**
     * 作业名称
     */
    private String workName;

    /**
     * 防护用品类型
     */
    private String shieldTypeName;

    /**
     * 作业明细
     */
    private String detailName;


    /**
     * 职能
     */
    private String func;

    /**
     * 每周期数量
     */
    private Integer amount;

    /**
     * 数量单位名称
     */
    private String countUnit;


    /**
     * 周期数
     */
    private Integer cycle;
    /**
     * 周期单位名称
     */
    private String cycleUnit;

    /**
     * 规则描述
     */
    private String cycleRule;

    /**
     * 是否按需配备
     */
    private Boolean isOnDemand;

    /**
     * 优先级
     */
    private String proLevel;


    /**
     * 由配备方式、数量和周期重新生成规则描述
     */
    public String getCycleRule() {
        // countUnit and cycleUnit hold codes that the enums map to display names before
        // formatting, and the result overwrites the field.
        cycleRule = StringUtils.getCycleRule(isOnDemand, amount, ShieldCountUnitEnum.getName(countUnit), cycle, ShieldCycleUnitEnum.getName(cycleUnit));
        return cycleRule;
    }

}
