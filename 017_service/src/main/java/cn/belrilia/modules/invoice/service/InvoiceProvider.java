/*
 * Declares the operations for working with invoices: issuing one, looking up an issuing result by
 * its serial number, and voiding an issued invoice.
 */
package cn.belrilia.modules.invoice.service;

import cn.belrilia.modules.invoice.model.InValidInvoiceParam;
import cn.belrilia.modules.invoice.model.InvoiceKpOrInvalidResultModel;
import cn.belrilia.modules.invoice.model.InvoiceKpParam;
import cn.belrilia.modules.invoice.model.InvoiceKpResultModel;
import cn.belrilia.modules.invoice.model.QueryInvoiceResultParam;

/**
 * Issuing and voiding return the same InvoiceKpOrInvalidResultModel type, so callers read both
 * outcomes alike, while the serial-number query returns InvoiceKpResultModel.
 */
public interface InvoiceProvider {
    /**
     * 开票接口
     *
     * @param kpParam kpParam
     */
    InvoiceKpOrInvalidResultModel getInvoicing(InvoiceKpParam kpParam);

    /**
     * 根据流水号查询开票结果
     *
     * @param queryInvoiceResultParam queryInvoiceResultParam
     * @return InvoiceKpResultModel
     */
    InvoiceKpResultModel queryInvoiceBySerialNumber(QueryInvoiceResultParam queryInvoiceResultParam);

    /**
     * 发票作废
     *
     * @param param param
     */
    InvoiceKpOrInvalidResultModel inValidInvoice(InValidInvoiceParam param);

}
