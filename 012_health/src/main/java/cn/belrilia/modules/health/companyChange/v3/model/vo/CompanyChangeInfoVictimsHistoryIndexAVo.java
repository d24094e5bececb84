/*
 * Describes one company row with its id, name, unified social credit code and two business state
 * bytes.
 */
package cn.belrilia.modules.health.companyChange.v3.model.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
@ExcelIgnoreUnannotated
public class CompanyChangeInfoVictimsHistoryIndexAVo  implements Serializable {

    private Long cid;

    /**
     * 单位名称
     */
    @ExcelProperty(value = "单位名称", index = 0)
    private String name;

    /**
     * 统一社会信用代码
     */
    @ExcelProperty(value = "统一社会信用代码", index = 1)
    private String unifiedSocialCc;


    /**
     * 注销状态 0：存续 1：注销
     */
    private Byte businessState;

    private Byte irsBusinessState;
}
