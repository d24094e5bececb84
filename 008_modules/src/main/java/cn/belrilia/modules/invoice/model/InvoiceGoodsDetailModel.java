/*
 * Serializable Lombok holder for invoiced goods details; it declares no fields.
 */
package cn.belrilia.modules.invoice.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 开票商品明细
 */
@Data
public class InvoiceGoodsDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
