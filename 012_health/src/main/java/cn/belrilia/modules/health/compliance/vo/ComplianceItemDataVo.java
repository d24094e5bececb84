/*
 * View of one item data value: its field name, format code and result text.
 */
package cn.belrilia.modules.health.compliance.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ComplianceItemDataVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fieldName;
    private Integer format;
    private String resultData;
}
