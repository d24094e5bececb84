/*
 * Holds one project row for JSON responses and an EasyExcel sheet. ExcelProperty indexes fix the
 * column order, with the serial number first, and ExcelIgnore keeps ids and raw codes out of the
 * sheet.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class PhcPhysicalCheckProjectVo implements Serializable {
    @ExcelIgnore
    private Long id;

    @ExcelProperty(value = "工作名称", index = 1)
    private String checkName;

    @ExcelIgnore
    private Long entrustEmployerId;

    @ExcelProperty(value = "委托单位", index = 2)
    private String entrustEmployerName;

    @ExcelIgnore
    private Long employerId;

    @ExcelProperty(value = "实际用工单位", index = 3)
    private String actualEmployerName;

    /**
     * This is the raw type code; the sheet shows bodyCheckTypeName instead.
     */
    @ExcelIgnore
    private Integer bodyCheckType;

    @ExcelProperty(value = "体检类型", index = 4)
    private String bodyCheckTypeName;

    @ExcelProperty(value = "体检时间", index = 5)
    private Date checkTime;

    @ExcelProperty(value = "上报时间", index = 6)
    private Date loadTime;

    /**
     * Hidden from both JSON and the sheet; only statusName is exposed.
     */
    @ExcelIgnore
    @JsonIgnore
    private Byte status;

    @ExcelProperty(value = "状态", index = 7)
    private String statusName;

    /**
     * The serial number column appears in the sheet but is left out of JSON.
     */
    @ExcelProperty(value = "序号", index = 0)
    @JsonIgnore
    private Long index;
}
