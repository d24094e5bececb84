/*
 * Serializable holder for a workbook's content as a list of SheetModel sheets.
 */
package cn.belrilia.util.common.excel.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * excel文件内容
 */
@Data
public class ExcelModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<SheetModel> sheets;
}
