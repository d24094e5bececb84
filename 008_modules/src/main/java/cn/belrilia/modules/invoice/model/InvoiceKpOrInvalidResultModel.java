/*
 * Serializable Lombok holder for an invoicing or cancellation result; no fields declared.
 */
package cn.belrilia.modules.invoice.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 开票或作废结果
 */
@Data
public class InvoiceKpOrInvalidResultModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
