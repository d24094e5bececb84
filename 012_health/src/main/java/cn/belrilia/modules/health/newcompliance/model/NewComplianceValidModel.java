/*
 * Groups the field validation results under one code, each result naming a field and a reason.
 */
package cn.belrilia.modules.health.newcompliance.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class NewComplianceValidModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private List<NewFieldValidResultModel> fields;
}
