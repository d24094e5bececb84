/*
 * Empty serializable holder; Lombok gives every instance hashCode 1.
 */
package cn.belrilia.modules.platform.entity.soft;

import java.io.Serializable;

import lombok.Data;

@Data
public class SoftApp implements Serializable {
    private static final long serialVersionUID = 1L;
}
