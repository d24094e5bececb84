/*
 * Serializable data holder for company grading parameters: company, industry, hazard and accident
 * flags, and region IDs; Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.datacentre.model.supervise;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业分级参数
 *
 */
@Data
public class CompanyGradeModel implements Serializable {

    /**
     * 企业ID
     */
    private Long cid;
    /**
     * 重点调查单位
     */
    private Boolean govern;
    /**
     * 是否重大危险品企业
     */
    private String classA;
    /**
     * 行业ID
     */
    private Long induId;
    /**
     * 行业名称
     */
    private String induName;
    /**
     * 是否亿元以上身亡事故
     */
    private Integer victimsIdentify;
    /**
     * 区域ID
     */
    private Long aid;
    /**
     * Region IDs at province, city, area and street level, held separately from aid.
     */
    private Long provinceId;
    private Long cityId;
    private Long areaId;
    private Long streetId;

}
