/*
 * One spreadsheet row as a list of cell values, read by position.
 */
package cn.belrilia.util.common.excel.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * excel中一行的内容
 */
@Data
public class RowModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Object> cells;

    /**
     * 第index列的值, 超出该行的列时为null
     */
    public Object get(int index) {
        // A null cell list or an index past the end gives null; the index must not be negative.
        return cells != null && index < cells.size() ? cells.get(index) : null;
    }
}
