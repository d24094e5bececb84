/*
 * Holds one row of a company change list, combining the change record, company details, region
 * transfer data and scale change data with timing fields inherited from
 * CompanyChangeInfoTimeCalculationVo. Lombok generates the accessors, and EasyExcel exports only
 * the fields that carry @ExcelProperty, so a spreadsheet gets just two columns: name at index 0
 * and unifiedSocialCc at index 1. The four contact fields, for manager and leader names and
 * phones, are marked with the framework's desensitization and encryption annotations.
 */
package cn.belrilia.modules.health.companyChange.v3.model.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Because callSuper is true, equals and hashCode also compare the inherited timing fields, so two
 * rows with the same fields here but different inherited values are not equal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated
public class CompanyChangeInfoIndexAuditAOrViewAListVo extends CompanyChangeInfoTimeCalculationVo {

    private Long changeInfoId;
    private Integer changeType;
    private Long changeInfoDetailId;
    private Integer detailStatus;

    private Long cid;
    /**
     * 单位名称
     */
    @ExcelProperty(value = "单位名称", index = 0)
    private String name;
    /**
     * 统一信用代码
     */
    @ExcelProperty(value = "统一信用代码", index = 1)
    private String unifiedSocialCc;
    /**
     * 所属区域id
     */
    private Long regionId;
    /**
     * 所属区域
     */
    private String regionName;
    /**
     * 所属区域全称
     */
    private String regionFullName;
    /**
     * 注册地址
     */
    private String registerAddress;
    /**
     * 办公/工作地址
     */
    private String workAddress;
    /**
     * 职业卫生管理人员姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerName;
    /**
     * 职业卫生管理人员联系电话
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerTel;
    /**
     * 主要领导姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderName;
    /**
     * 主要领导联系电话
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderTel;
    /**
     * 业务状态
     */
    private Byte businessState;
    /**
     * irs业务状态
     */
    private Byte irsBusinessState;
    /**
     * 划转前区域id
     */
    private Long transferBeforeAreaId;
    /**
     * 划转前区域名
     */
    private String transferBeforeAreaName;
    /**
     * 划转后区域id
     */
    private Long transferAreaId;
    /**
     * 划转后区域名
     */
    private String transferAreaName;
    /**
     * 原因
     */
    private String reason;
    /**
     * 具体情况说明
     */
    private String situationExplanation;
    /**
     * 变化前规模id
     */
    private Byte beforeScale;
    /**
     * 变化前规模名
     */
    private String beforeScaleName;
    /**
     * 变化后规模id
     */
    private Byte afterScale;
    /**
     * 变化后规模名
     */
    private String afterScaleName;
}
