/*
 * Adds the company name, work address and map coordinates to an inherited grade record for
 * display.
 */
package cn.belrilia.modules.health.supervise.entity.company.grade;

import cn.belrilia.modules.health.entity.base.company.CompanyGrade;

import java.io.Serializable;

import lombok.Data;

/**
 * With Lombok's default, equals and hashCode use only these four fields and ignore inherited grade
 * values.
 */
@Data
public class CompanyGradeVo extends CompanyGrade implements Serializable {
    /**
     * 企业名称
     */
    private String cname;

    /**
     * 企业地址
     */
    private String workAddress;


    /**
     * 经度
     */
    private String lng;
    /**
     * 纬度
     */
    private String lat;
}
