/*
 * Lombok @Data row for a check record of one organization in a given year and quarter, with item
 * tallies, result, description and a file string.
 */
package cn.belrilia.modules.health.vo.work.trusteeship;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * The six item counters start at 0 rather than null, so an instance whose counts are never set
 * still reports zeros. Every other field stays null until set. No serialVersionUID is declared, so
 * the JVM derives one from the class structure.
 */
@Data
public class TrusteeshipInfoQueryVo implements Serializable {
    /**
     * ID
     */
    private Long id;
    /**
     * 企业ID
     */
    private Long trusteeshipOrgId;

    /**
     * 企业名称
     */
    private String orgName;

    /**
     * 年份
     */
    private Integer year;

    /**
     * 季度
     */
    private Integer quarter;

    /**
     * 检查时间
     */
    private Date checkTime;

    /**
     * 检查人
     */
    private String checkPerson;

    /**
     * 状态
     */
    private Byte status;

    /**
     * 结果
     */
    private Byte result;

    /**
     * 描述
     */
    private String description;

    /**
     * 不符合项
     */
    private Integer nonConformanceItem = 0;

    /**
     * 合理缺项
     */
    private Integer reasonableItem = 0;

    /**
     * 未查项
     */
    private Integer uncheckedItem = 0;

    /**
     * 整改中项
     */
    private Integer rectifiedingItem = 0;

    /**
     * 已查项
     */
    private Integer checkItem = 0;

    /**
     * 符合项
     */
    private Integer conformanceItem = 0;

    /**
     * 文件
     */
    private String fileStr;

    /**
     * 公司名称
     */
    private String companyName;

    /**
     * 委托企业状态
     */
    private Byte orgStatus;
}
