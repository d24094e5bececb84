/*
 * Declares rendering a URL into a PDF, which is written through the given servlet response.
 */
package cn.belrilia.modules.platform.provider;

import cn.belrilia.modules.platform.model.pdf.PDFRequestParam;

import jakarta.servlet.http.HttpServletResponse;

public interface IPdfConverterService {


    /**
     * 根据URL生成PDF
     */
    void url2pdf(PDFRequestParam param, HttpServletResponse response);
}
