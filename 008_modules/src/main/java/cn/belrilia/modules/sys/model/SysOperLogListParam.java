/*
 * Paged query for operation logs, filtered by operator category and by login account.
 */
package cn.belrilia.modules.sys.model;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;

import lombok.Data;

/**
 * 操作日志查询参数
 */
@Data
public class SysOperLogListParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 操作人类别，见 OperatorDataSourceEnum
     */
    private Integer dataOf;
    /**
     * 登录账号：按加密后的账号精确查找
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String keyword;
    /**
     * page and rows are primitives, so they read 0 when a request omits them and are never null.
     */
    private int page;
    private int rows;
}
