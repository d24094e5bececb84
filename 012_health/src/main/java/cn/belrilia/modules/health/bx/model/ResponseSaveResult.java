/*
 * Field-less serializable type; @Data adds only equals, hashCode and toString.
 */
package cn.belrilia.modules.health.bx.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ResponseSaveResult implements Serializable {

    private static final long serialVersionUID = 1L;
}
