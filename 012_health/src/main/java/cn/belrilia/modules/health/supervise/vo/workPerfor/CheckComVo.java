/*
 * Holds one row of inspection statistics for a city and area: company counts and inspected-company
 * counts, both as A+B+C totals and split by category A, B and C. Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString, and Serializable lets instances be serialized.
 */
package cn.belrilia.modules.health.supervise.vo.workPerfor;

import jakarta.persistence.Id;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description:国控企业检查情况表
 */
@Data
public class CheckComVo implements Serializable {

    /**
     * Marked as the identifier through jakarta.persistence; as a boxed Long it stays null until a
     * value is set.
     */
    @Id
    private Long id;
    /**
     * City and area name the region these counts describe; nothing here checks them.
     */
    private String cityName ;
    /**
     * All counts below are boxed Integer, so they default to null rather than 0; any ratio such as
     * checked over total must guard against both null and a zero denominator.
     */
    private String areaName ;
    /**
     * A+B+C的所有检查计划的国控企业数
     */
    private Integer origCompanyNum;
    /**
     * A+B+C的所有检查计划的已检查国控企业数
     */
    private Integer origCheckCompanyNum;
    /**
     * A+B+C的企业规模（主体）总数，包含了国控和非国控企业的总数
     */
    private Integer currCompanyNum;
    /**
     * A+B+C的所有检查计划的已检查企业数，包含了国控和非国控企业的总数
     */
    private Integer currCheckCompanyNum;
    /**
     *ABC分类的所有检查计划的国控数，
     */
    private Integer origCompanyNumA;
    /**
     * ABC分类的所有检查计划的已检查数
     */
    private Integer origCheckCompanyNumA;
    /**
     * ABC分类的的企业规模（主体）总数，包含了国控和非国控企业的总数
     */
    private Integer currCompanyNumA;
    /**
     * ABC分类的所有检查计划的已检查企业数，包含了国控和非国控企业的总数
     */
    private Integer currCheckCompanyNumA;
    /**
     *ABC分类的所有检查计划的国控数，
     */
    private Integer origCompanyNumB;
    /**
     * ABC分类的所有检查计划的已检查数
     */
    private Integer origCheckCompanyNumB;
    /**
     * ABC分类的的企业规模（主体）总数，包含了国控和非国控企业的总数
     */
    private Integer currCompanyNumB;
    /**
     * ABC分类的所有检查计划的已检查企业数，包含了国控和非国控企业的总数
     */
    private Integer currCheckCompanyNumB;
    /**
     *ABC分类的所有检查计划的国控数
     */
    private Integer origCompanyNumC;
    /**
     * ABC分类的所有检查计划的已检查数
     */
    private Integer origCheckCompanyNumC;
    /**
     * ABC分类的的企业规模（主体）总数，包含了国控和非国控企业的总数
     */
    private Integer currCompanyNumC;
    /**
     * ABC分类的所有检查计划的已检查企业数，包含了国控和非国控企业的总数
     */
    private Integer currCheckCompanyNumC;
}
