/*
 * Holds one explanation row that may come from either of two sheets. Every mapped field lists one
 * @ColMetaData per sheet with the same column index, so this single class reads both layouts
 * alike.
 */
package cn.belrilia.modules.health.vo.base.selfjudge;

import cn.belrilia.common.annotation.excel.ColMetaData;
import cn.belrilia.common.annotation.excel.ExcelFormatterValid;
import cn.belrilia.common.annotation.excel.ExcelValid;
import cn.belrilia.common.annotation.excel.ImportCol;

import java.io.Serializable;

import lombok.Data;

/**
 * @ClassName: SelfJudgeSituationVo
 */
@Data
public class SelfJudgeSituationVo implements Serializable {

    @ExcelValid(simple = true)
    @ImportCol(colMetaData = {@ColMetaData(sheetName = "合理缺项情况说明", colName = "企业名称", colIndex = 0),
            @ColMetaData(sheetName = "未达到完全符合的整改措施", colName = "企业名称", colIndex = 0)})
    private String companyName;
    /**
     * This field has no column on either sheet.
     */
    private Long cid;
    @ExcelFormatterValid(regexExp = "^(\\d|\\D){18}$",errMsg = "统一社会信用代码不是18位")
    @ExcelValid(simple = true)
    @ImportCol(colMetaData = {@ColMetaData(sheetName = "合理缺项情况说明", colName = "统一社会信用代码", colIndex = 1),
            @ColMetaData(sheetName = "未达到完全符合的整改措施", colName = "统一社会信用代码", colIndex = 1)})
    private String unifyCode;
    @ImportCol(colMetaData = {@ColMetaData(sheetName = "合理缺项情况说明", colName = "项目编号", colIndex = 2),
            @ColMetaData(sheetName = "未达到完全符合的整改措施", colName = "项目编号", colIndex = 2)})
    private Integer termNo;
    @ImportCol(colMetaData = {@ColMetaData(sheetName = "合理缺项情况说明", colName = "情况说明", colIndex = 3),
            @ColMetaData(sheetName = "未达到完全符合的整改措施", colName = "情况说明", colIndex = 3)})
    private String situation;
}
