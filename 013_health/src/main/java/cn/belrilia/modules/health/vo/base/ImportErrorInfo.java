/*
 * Reports the errors of one imported spreadsheet row: its sheet, its row number and every message
 * found for it.
 */
package cn.belrilia.modules.health.vo.base;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ImportErrorInfo implements Serializable {
    private Integer rowNum;
    private String sheetName;
    private List<String> errorMsg;

    private static final long serialVersionUID = 1L;
}
