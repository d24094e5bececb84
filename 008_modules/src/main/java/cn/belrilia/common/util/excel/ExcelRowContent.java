/*
 * Generic wrapper that holds, in field t, one object built from a spreadsheet row.
 */
package cn.belrilia.common.util.excel;

import java.io.Serializable;

import lombok.Data;

/**
 * excel一行解析出的对象
 */
@Data
public class ExcelRowContent<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private T t;
}
