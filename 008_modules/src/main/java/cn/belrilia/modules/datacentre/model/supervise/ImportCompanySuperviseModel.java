/*
 * Extends CompanySuperviseModel with an import error message; because callSuper is true, Lombok
 * equality also compares the parent's fields.
 */
package cn.belrilia.modules.datacentre.model.supervise;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 导入的企业监督信息，带导入错误信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ImportCompanySuperviseModel extends CompanySuperviseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 导入错误信息
     */
    private String errorInfo;
}
