/*
 * Serializable Lombok holder for invoicing parameters; it declares no fields.
 */
package cn.belrilia.modules.invoice.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 开票参数
 */
@Data
public class InvoiceKpParam implements Serializable {
    private static final long serialVersionUID = 1L;
}
