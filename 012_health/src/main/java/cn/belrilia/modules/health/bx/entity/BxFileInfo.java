/*
 * Field-less serializable type; @Data adds only equals, hashCode and toString.
 */
package cn.belrilia.modules.health.bx.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class BxFileInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
