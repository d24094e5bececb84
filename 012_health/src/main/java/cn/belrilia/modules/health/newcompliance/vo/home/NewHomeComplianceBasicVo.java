/*
 * Serializable Lombok bean that holds five Long counts for a home-page compliance summary; because
 * the types are boxed, an absent count stays null rather than zero.
 */
package cn.belrilia.modules.health.newcompliance.vo.home;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewHomeComplianceBasicVo implements Serializable {
    /**
     * 符合依法免中小型规模企业检测个数
     */
    private Long eligibleCount;
    /** 基础合规的数量 */
    private Long basicCount;

    /** 退出企业的数量 */
    private Long exitCount;

    /** 未指引的数量 */
    private Long nonIndexCount;

    /** 考前评估人数 */
    private Long evaluationCount;
}
