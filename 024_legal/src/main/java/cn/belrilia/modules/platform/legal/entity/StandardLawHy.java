/*
 * Field-free class; Lombok's toString gives only StandardLawHy().
 */
package cn.belrilia.modules.platform.legal.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class StandardLawHy implements Serializable {
    private static final long serialVersionUID = 1L;
}
