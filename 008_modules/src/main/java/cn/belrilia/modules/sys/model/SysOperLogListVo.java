/*
 * Operation log list row without the password, carrying the id, username, operator category,
 * creator and creation date.
 */
package cn.belrilia.modules.sys.model;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 操作日志
 */
@Data
public class SysOperLogListVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Annotated the same way as SysOperLog.username, so this value goes through the same ACCURATE
     * processing.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String username;
    /**
     * 操作人类别，见 OperatorDataSourceEnum
     */
    private Integer dataOf;
    private Long createBy;
    private Date createDate;
}
