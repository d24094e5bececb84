/*
 * Defines the contract for an invoice provider: invoicing and red-reversal or void requests each
 * return a serial-number string, and status lookups take several serial numbers at once.
 */
package cn.belrilia.modules.invoice.provider;

import cn.belrilia.modules.invoice.model.InvoiceKpParam;

public interface IInvoiceProviderService {


    /**
     * 发送开票请求获取流水号
     */
    String getInvoicingSerialNumber(InvoiceKpParam kpParam);


    /**
     * 根据流水号查询发票状态
     */
    String queryInvoiceBySerialNumber(String[] serialNumbers);


    /**
     * 发送红冲和作废请求获取流水号
     */
    String inValidInvoice(String serialNumber, String reason, String spbmbbh);
}
