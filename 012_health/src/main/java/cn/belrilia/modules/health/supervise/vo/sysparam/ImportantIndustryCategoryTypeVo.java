/*
 * Holds one spreadsheet row linking a key-industry type to its mid and small industry categories,
 * with the defining unit and date, read or written by EasyExcel through Lombok-generated
 * accessors.
 */
package cn.belrilia.modules.health.supervise.vo.sysparam;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import java.util.Date;

import lombok.Data;

@Data
public class ImportantIndustryCategoryTypeVo {

    /**
     * The index values fix column positions 0 to 6 whatever the field order; changing one moves
     * that column in the sheet.
     */
    @ExcelProperty(value = "重点行业名称", index = 0)
    @ColumnWidth(30)
    private String importantTypeName;

    @ExcelProperty(value = "中类行业名称", index = 1)
    @ColumnWidth(30)
    private String midName;

    @ExcelProperty(value = "中类行业编码", index = 2)
    @ColumnWidth(30)
    private String midCode;

    @ExcelProperty(value = "小类行业名称", index = 3)
    @ColumnWidth(30)
    private String smallName;

    @ExcelProperty(value = "小类行业编码", index = 4)
    @ColumnWidth(30)
    private String smallCode;

    @ExcelProperty(value = "制定单位", index = 5)
    @ColumnWidth(30)
    private String supervisionUnit;

    @ExcelProperty(value = "制定时间", index = 6)
    @ColumnWidth(30)
    private Date createDate;
}
