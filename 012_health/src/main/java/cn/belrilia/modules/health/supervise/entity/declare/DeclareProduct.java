/*
 * One product line of a declaration (declareId), numbered by serial, with its name, annual output
 * as text and unit, plus an error flag and reason.
 */
package cn.belrilia.modules.health.supervise.entity.declare;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "declare_product")
public class DeclareProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long declareId;
    private Integer serial;
    private Boolean haveError;
    private String errorReason;
    private String prodName;
    private String annualOutput;
    private String unitName;
    private Boolean isValid;
}
