/*
 * Serializable holder for one sheet: its name and its rows, each a RowModel.
 */
package cn.belrilia.util.common.excel.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * excel中一个sheet的内容
 */
@Data
public class SheetModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sheetName;

    private List<RowModel> rows;
}
