/*
 * Defines a three-column export layout: sampling source, harm factor name, and a remark column
 * whose header asks users to enter 1 to mark rows for import.
 */
package cn.belrilia.modules.health.service.work.impl.harmfactor.excel;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import lombok.Data;

@Data
public class WorkHarmNameSourceData {
    @ExcelProperty("采样点/对象")
    @ColumnWidth(40)
    private String source;

    @ExcelProperty("存在的危害因素")
    @ColumnWidth(40)
    private String harmName;

    @ExcelProperty("是则填写“1”，否则无需填写，导入时会自动将填写“1”的数据录入系统中")
    @ColumnWidth(80)
    private String remark;

}
