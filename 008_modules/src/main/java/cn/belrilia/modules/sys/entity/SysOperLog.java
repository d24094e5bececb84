/*
 * Persisted operation log row of sys_oper_log with the operator's username, password, operator
 * category and audit fields.
 */
package cn.belrilia.modules.sys.entity;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 操作日志
 */
@Data
@Table(name = "sys_oper_log")
public class SysOperLog implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    /**
     * Processed by the encryption framework in ACCURATE mode; SysOperLogListParam relies on this
     * when it matches its keyword against the stored value exactly.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String username;
    private String password;
    /**
     * 操作人类别，见 OperatorDataSourceEnum
     */
    private Integer dataOf;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
