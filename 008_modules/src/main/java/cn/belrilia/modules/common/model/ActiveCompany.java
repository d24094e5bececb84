/*
 * Carries one company's activity summary: identity, area, join date, usage and login counts, and
 * per-module operation counts in moduleList.
 */
package cn.belrilia.modules.common.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates accessors, equals and hashCode; moduleSize is stored separately and is not
 * derived from moduleList in this class.
 */
@Data
public class ActiveCompany implements Serializable {

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 公司名
     */
    private String companyName;

    /**
     * 区域id
     */
    private Long areaId;

    /**
     * 区域名称
     */
    private String areaName;

    /**
     * 入驻平台时间
     */
    private Date startDate;

    /**
     * 使用操作次数
     */
    private Long spaceUsedCount;

    /**
     * 登录次数
     */
    private Integer loginTotal;

    /**
     * 使用模块数量
     */
    private Integer moduleSize;

    /**
     * 模块情况
     */
    private List<ModuleInformation> moduleList;

    private static final long serialVersionUID = 1L;



}
