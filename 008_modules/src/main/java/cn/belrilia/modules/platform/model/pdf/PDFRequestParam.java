/*
 * Serializable Lombok holder for PDF conversion request parameters; no fields declared.
 */
package cn.belrilia.modules.platform.model.pdf;

import java.io.Serializable;

import lombok.Data;

/**
 * PDF 转换请求参数
 */
@Data
public class PDFRequestParam implements Serializable {
    private static final long serialVersionUID = 1L;
}
