/*
 * Serializable Lombok holder for invoice cancellation parameters; it declares no fields.
 */
package cn.belrilia.modules.invoice.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 发票作废参数
 */
@Data
public class InValidInvoiceParam implements Serializable {
    private static final long serialVersionUID = 1L;
}
