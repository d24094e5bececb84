/*
 * Holds one cell's text together with its 1-based row number and sheet name, as ExcelUtil produces
 * them, so each value can be traced back to its place in the workbook.
 */
package cn.belrilia.common.util.excel;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * excel单元格内容及其位置
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ExcelContent implements Serializable {

    private static final long serialVersionUID = 1L;

    // 单元格内容
    private String content;

    // 行号(excel中的行号, 从1开始)
    private Long rowNum;

    // sheet名称
    private String sheetName;
}
