package cn.belrilia.modules.health.supervise.model.company;

import cn.belrilia.modules.excel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 导入更新检查分类 Excel行封装对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated
public class CompanyImportUpdateInspectionClassificationDto extends BaseImportDto {
    /**
     * 公司名称
     */
    @ExcelProperty(index = 0)
    private String name;
    /**
     * 统一社会信用代码
     */
    @ExcelProperty(index = 1)
    private String unifiedSocialCc;
    /**
     * 检查分类(Excel中填写的文本)
     */
    @ExcelProperty(index = 2)
    private String inspectionClassificationStr;

    /**
     * 检查分类
     */
    private Integer inspectionClassification;
}
