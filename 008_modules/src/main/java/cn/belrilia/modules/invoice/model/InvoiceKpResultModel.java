/*
 * Serializable Lombok holder for an invoicing result; it declares no fields.
 */
package cn.belrilia.modules.invoice.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 开票结果
 */
@Data
public class InvoiceKpResultModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
