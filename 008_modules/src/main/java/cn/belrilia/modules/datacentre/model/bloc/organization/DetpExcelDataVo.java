/*
 * Excel import row for owning or subordinate departments, holding names, parent names, the source
 * row index and accumulated error text.
 */
package cn.belrilia.modules.datacentre.model.bloc.organization;

import java.io.Serializable;

import lombok.Data;

import org.springframework.util.StringUtils;

/**
 * @description: 归属/下属部门导入model
 */
@Data
public class DetpExcelDataVo implements Serializable {
    private String companyName;
    private String pCompanyName;
    private String detpName;
    private String pDetpName;
    private String errInfo;
    /**
     * 行号
     */
    private Integer rowIndex;

    /**
     * Appends a non-empty message to errInfo with a comma separator, so "A" then "B" gives "A,B";
     * null or empty input leaves errInfo unchanged.
     */
    public void settingErrorInfo(String errorInfo) {
        if (!StringUtils.isEmpty(errorInfo)) {
            if (!StringUtils.isEmpty(this.errInfo)) {
                this.errInfo += "," + errorInfo;
            } else {
                this.errInfo = errorInfo;
            }
        }
    }
}
