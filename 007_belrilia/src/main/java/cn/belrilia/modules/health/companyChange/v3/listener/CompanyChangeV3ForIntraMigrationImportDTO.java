package cn.belrilia.modules.health.companyChange.v3.listener;

import cn.belrilia.modules.excel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 *  市内区域迁移单
 * </p>
 *
 */
@Data
@ExcelIgnoreUnannotated
@EqualsAndHashCode(callSuper = true)
public class CompanyChangeV3ForIntraMigrationImportDTO extends BaseImportDto {

   /*   电子档案号         */
    private Long cid;
    /*   企业名称                     */
    @ExcelProperty(index = 1)
    private String companyName;
    /*  统一社会信用代码 */
    @ExcelProperty(index = 2)
    private String unifiedSocialCc;

    /*  迁入小区                      */
    private Long transferAreaId;
    /*  迁入小区文字                 */
    @ExcelProperty(index = 3)
    private String transferAreaStr;
    /*  情况说明                       */
    @ExcelProperty(index = 4)
    private String situationExplanation;
}
