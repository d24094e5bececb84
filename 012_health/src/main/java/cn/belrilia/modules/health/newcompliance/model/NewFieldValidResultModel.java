/*
 * One field validation result, a field name (filedName) and a reason; chained setters return the
 * object, so both can be set in one expression.
 */
package cn.belrilia.modules.health.newcompliance.model;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class NewFieldValidResultModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String filedName;
    private String reason;
}
