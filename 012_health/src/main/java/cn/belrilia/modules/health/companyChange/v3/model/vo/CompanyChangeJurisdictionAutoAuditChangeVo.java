/*
 * Serializable row for an EasyExcel export of jurisdiction migrations. Because of
 * @ExcelIgnoreUnannotated, only the four @ExcelProperty fields become columns, placed by index 0
 * to 3. The raw confirmTime has no annotation and is not exported as a column; getConfirmTimeStr
 * builds the migration-time text from it.
 */
package cn.belrilia.modules.health.companyChange.v3.model.vo;

import cn.belrilia.common.util.date.DateUtil;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Objects;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 辖区迁移信息实体类，导出类
 */
@Data
@ExcelIgnoreUnannotated
@NoArgsConstructor
public class CompanyChangeJurisdictionAutoAuditChangeVo implements Serializable {

    @ExcelProperty(value = "单位名称", index = 0)
    private String companyName;

    @ExcelProperty(value = "统一信用代码", index = 1)
    private String unifiedSocialCc;

    @ExcelProperty(value = "迁移前行政区划", index = 2)
    private String transferBeforeAreaName;

    private LocalDateTime confirmTime;

    @ExcelProperty(value = "迁移时间", index = 3)
    private String confirmTimeStr;

    /**
     * Replaces the Lombok getter and ignores the stored confirmTimeStr field: a set confirmTime is
     * formatted as yyyy-MM-dd, and a null one gives "/".
     */
    public String getConfirmTimeStr() {
        return Objects.nonNull(confirmTime) ? DateUtil.formatDate(confirmTime, "yyyy-MM-dd") : "/";
    }
}
