/*
 * One data field of a compliance item: its name, its format code and its value as text.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewComplianceItemDataVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fieldName;
    private Integer format;
    private String resultData;
}
