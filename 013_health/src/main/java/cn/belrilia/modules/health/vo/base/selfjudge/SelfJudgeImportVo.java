/*
 * Holds one row of the self-judgement import sheet, with Lombok's @Data supplying getters,
 * setters, equals, hashCode and toString. Each field's @ImportCol ties it to a zero-based column
 * on the sheet named "Sheet1". Columns 0 and 1 identify the company, and columns 2 to 21 carry the
 * twenty item answers term1 to term20 as raw strings. Every column-bound field also carries
 * @ExcelValid(simple = true), so the rules are declared here and enforced by whatever importer
 * reads these annotations.
 */
package cn.belrilia.modules.health.vo.base.selfjudge;

import cn.belrilia.common.annotation.excel.ColMetaData;
import cn.belrilia.common.annotation.excel.ExcelFormatterValid;
import cn.belrilia.common.annotation.excel.ExcelValid;
import cn.belrilia.common.annotation.excel.ImportCol;

import java.io.Serializable;

import lombok.Data;

/**
 * @ClassName: SelfJudgeImportVo
 */
@Data
public class SelfJudgeImportVo implements Serializable {
    /**
     * Index 0 is the first cell of the row, and with unifyCode at index 1 these two fields come
     * before all item columns.
     */
    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "企业名称", colIndex = 0))
    private String companyName;
    private Long cid;
    /**
     * The pattern accepts exactly 18 characters of any kind, because each position may be a digit
     * or a non-digit. An 18-letter value passes, while a 17-digit value fails with the given
     * message.
     */
    @ExcelFormatterValid(regexExp = "^(\\d|\\D){18}$",errMsg = "统一社会信用代码不是18位")
    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "统一社会信用代码", colIndex = 1))
    private String unifyCode;

    /**
     * Item columns keep colIndex = sortNo + 1, so term1 has sortNo 1 and reads index 2. A new item
     * must keep both values in step.
     */
    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "第1项", colIndex = 2),sortNo = 1)
    private String term1;

    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "第2项", colIndex = 3),sortNo = 2)
    private String term2;

    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "第3项", colIndex = 4),sortNo = 3)
    private String term3;

    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "第4项", colIndex = 5),sortNo = 4)
    private String term4;

    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "第5项", colIndex = 6),sortNo = 5)
    private String term5;

    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "第6项", colIndex = 7),sortNo = 6)
    private String term6;

    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "第7项", colIndex = 8),sortNo = 7)
    private String term7;

    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "第8项", colIndex = 9),sortNo = 8)
    private String term8;

    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "第9项", colIndex = 10),sortNo = 9)
    private String term9;

    /**
     * Two-digit items keep the same offset, so sortNo 10 reads index 11, the twelfth column.
     */
    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "第10项", colIndex = 11),sortNo = 10)
    private String term10;

    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "第11项", colIndex = 12),sortNo = 11)
    private String term11;

    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "第12项", colIndex = 13),sortNo = 12)
    private String term12;

    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "第13项", colIndex = 14),sortNo = 13)
    private String term13;

    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "第14项", colIndex = 15),sortNo = 14)
    private String term14;

    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "第15项", colIndex = 16),sortNo = 15)
    private String term15;

    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "第16项", colIndex = 17),sortNo = 16)
    private String term16;

    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "第17项", colIndex = 18),sortNo = 17)
    private String term17;

    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "第18项", colIndex = 19),sortNo = 18)
    private String term18;

    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "第19项", colIndex = 20),sortNo = 19)
    private String term19;

    /**
     * This is the last mapped column, index 21, and cells beyond it have no field here.
     */
    @ExcelValid(simple = true)
    @ImportCol(colMetaData = @ColMetaData(sheetName = "Sheet1", colName = "第20项", colIndex = 21),sortNo = 20)
    private String term20;
}
