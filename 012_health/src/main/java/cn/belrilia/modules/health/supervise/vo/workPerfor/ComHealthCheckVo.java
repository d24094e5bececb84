/*
 * Holds one row of health-check statistics for a city and district. It records starting-period and
 * current counts of sites and compliant sites, both in total and split by grades A, B and C.
 * Counts are boxed Integer, so a missing value stays null rather than zero.
 */
package cn.belrilia.modules.health.supervise.vo.workPerfor;

import jakarta.persistence.Id;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class ComHealthCheckVo implements Serializable {
    @Id
    private Long id;
    /**
     * 市局名称
     */
    private String cityName;
    /**
     * 区县名称
     */
    private String areaName;
    /**
     * ABC期初点位数
     */
    private Integer origCompanyNum;
    /**
     * ABC期初达标数
     */
    private Integer origHealthComNum;
    /**
     * ABC点位数
     */
    private Integer currCompanyNum;
    /**
     * ABC达标数
     */
    private Integer currHealthComNum;
    /**
     * A级期初企业数量
     */
    private Integer origCompanyNumA;
    /**
     * A级期初达标企业数量
     */
    private Integer origHealthComNumA;
    /**
     * A级企业数量
     */
    private Integer currCompanyNumA;
    /**
     * A级达标企业数量
     */
    private Integer currHealthComNumA;
    /**
     * B级期初企业数量
     */
    private Integer origCompanyNumB;
    /**
     * B级期初达标企业数量
     */
    private Integer origHealthComNumB;
    /**
     * B级企业数量
     */
    private Integer currCompanyNumB;
    /**
     * B级达标企业数量
     */
    private Integer currHealthComNumB;
    /**
     * C级期初企业数量
     */
    private Integer origCompanyNumC;
    /**
     * C级期初达标企业数量
     */
    private Integer origHealthComNumC;
    /**
     * C级企业数量
     */
    private Integer currCompanyNumC;
    /**
     * C级达标企业数量
     */
    private Integer currHealthComNumC;
}
