/*
 * Pairs a hazard item's basic record with a short view of its company, so both return together as
 * one serializable detail object with Lombok accessors.
 */
package cn.belrilia.modules.health.pojo;

import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;

import java.io.Serializable;

import lombok.Data;

/**
 * 隐患详情
 *
 */
@Data
public class ReformItemDetailVo implements Serializable {
    private static final long serialVersionUID = 1L;


    /**
     * 企业信息
     */
    private SimpleCompanyInfoVo companyInfo;


    /**
     * 问题详情
     */
    private ReformItemBasic reformItemBasic;
}
