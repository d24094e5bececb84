/*
 * Models one spreadsheet row that pairs a job name in column 0 with a harm factor name in column
 * 1, both validated as non-blank. The id fields, rowIndex, errInfo and isImported have no column
 * mapping, so reading the sheet does not fill them; errInfo collects messages through
 * settingErrorInfo.
 */
package cn.belrilia.modules.health.service.work.impl.harmfactor.excel;

import cn.belrilia.common.util.StringUtils;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.NumberFormat;

import java.io.Serializable;

import lombok.Data;

import org.hibernate.validator.constraints.NotBlank;

@Data
public class WorkHarmNameLiteData  implements Serializable {
    private Integer rowIndex;
    private String errInfo;

    @ExcelProperty(index = 0)
    @NumberFormat("#.############")
    @NotBlank(message = "岗位/工种名称不能为空")
    private String workName;

    private Long workId;

    @ExcelProperty(index = 1)
    @NumberFormat("#.############")
    @NotBlank(message = "接触的危害因素不能为空")
    private String harmName;

    private Long harmId;

    private Boolean isImported = false;

    // Appends the message to any existing error info, comma-separated
    public void settingErrorInfo(String errorInfo) {
        // Blank messages are ignored, so errInfo stays unchanged; if errInfo is "A", adding "B"
        // gives "A,B".
        if (StringUtils.isNotBlank(errorInfo)) {
            if (StringUtils.isNotBlank(this.errInfo)) {
                this.errInfo += ("," + errorInfo);
            } else {
                this.errInfo = errorInfo;
            }
        }
    }

}
