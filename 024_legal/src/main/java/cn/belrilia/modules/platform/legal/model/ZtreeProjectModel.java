/*
 * No fields; Lombok's toString yields only ZtreeProjectModel().
 */
package cn.belrilia.modules.platform.legal.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ZtreeProjectModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
