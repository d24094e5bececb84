/*
 * Row type for a jurisdiction-migration list that can also be written to a spreadsheet.
 * @ExcelIgnoreUnannotated limits the export to name, unified credit code and prior area name at
 * indexes 0 to 2, so ids, states, contacts and the target area stay off the sheet. Equality and
 * hash code also include the inherited fields of CompanyChangeInfoTimeCalculationVo through
 * callSuper.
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
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated
@NoArgsConstructor
public class CompanyChangeJurisdictionIndexVo extends CompanyChangeInfoTimeCalculationVo {

    /**
     * These identifiers travel with the row, but none has an ExcelProperty, so none is exported.
     */
    private Long changeInfoId;

    private Integer changeType;

    private Long changeInfoDetailId;

    private Long cid;

    @ExcelProperty(value = "单位名称", index = 0)
    private String name;

    @ExcelProperty(value = "统一信用代码", index = 1)
    private String unifiedSocialCc;

    /**
     * Each contact name and phone is marked both for masking (NAME or MOBILE_PHONE type) and for
     * ACCURATE-mode encryption by the framework annotations, and none of them is exported.
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerName;

    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerTel;

    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderName;

    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderTel;

    private Byte businessState;

    private Byte irsBusinessState;

    /** 迁移前行政区划 */
    private Long transferBeforeAreaId;
    @ExcelProperty(value = "迁移前行政区划", index = 2)
    private String transferBeforeAreaName;

    /** 迁移后行政区划 */
    private Long transferAreaId;
    /**
     * Unlike the prior area name, the post-migration area name has no ExcelProperty and is left
     * out of the export.
     */
    private String transferAreaName;

    /** 情况说明 */
    private String situationExplanation;
}
