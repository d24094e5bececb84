/*
 * Declares a serializable data class with no fields, so @Data adds only equals, hashCode and
 * toString.
 */
package cn.belrilia.modules.health.supervise.entity.sys;

import java.io.Serializable;

import lombok.Data;

@Data
public class SysFileThirdModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
