/*
 * Declares a serializable data class with no fields beyond its fixed version id.
 */
package cn.belrilia.modules.health.supervise.model.companyChange.ocr;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyChangeOcrDeleteModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
