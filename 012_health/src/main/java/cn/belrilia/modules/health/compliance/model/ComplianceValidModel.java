/*
 * Holds, for one code, a list of FieldValidResultModel entries, each a field name and a reason.
 */
package cn.belrilia.modules.health.compliance.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ComplianceValidModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private List<FieldValidResultModel> fields;
}
