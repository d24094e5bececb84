/*
 * Serializable Lombok holder for invoice result query parameters; no fields declared.
 */
package cn.belrilia.modules.invoice.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 开票结果查询参数
 */
@Data
public class QueryInvoiceResultParam implements Serializable {
    private static final long serialVersionUID = 1L;
}
