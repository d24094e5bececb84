/*
 * Entity for company_govern: one company's declaration for a given governYear. It holds
 * declaration flags and counts, the reporter's contact, the company's name, region ids, work
 * address, scale, registration type and industry classification.
 */
package cn.belrilia.modules.datacentre.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

/**
 * 用人单位申报信息
 */
@Data
@Table(name = "company_govern")
public class CompanyGovern implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Boolean isValid;
    private Long cid;
    private Integer governYear;
    /**
     * 粉尘危害数量
     */
    private Integer dustHarmsCount;
    /**
     * 是否开展职业病危害因素申报
     */
    private Boolean isOdiDeclareReport;
    /**
     * 是否已申报
     */
    private Boolean isOdiDeclareCheck;
    /**
     * 申报职业病产粉尘危害岗位数量
     */
    private Integer dustFcHarmsCount;
    private Boolean isHrManager;
    private Boolean isHrStaff;
    private Boolean isHrWorker;
    private String reportName;
    private String reportMobile;
    private String name;
    /**
     * Region ids from province down to street.
     */
    private Long provinceId;
    private Long cityId;
    private Long areaId;
    private Long streetId;
    private String workAddress;
    private String scale;
    private Long registerType;
    /**
     * registerType holds an id and registerTypeCode holds a code; both are stored side by side.
     */
    private String registerTypeCode;
    /**
     * 企业行业 字典id
     */
    private Long industryCategory;
    /**
     * 企业行业门类编码
     */
    private String industryCategoryParentCode;
    private String industryCategoryCode;
    private Boolean isIndustryCategoryB;
    private Integer staffCount;
}
