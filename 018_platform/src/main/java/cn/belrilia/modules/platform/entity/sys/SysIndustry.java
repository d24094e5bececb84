/*
 * Empty serializable type whose stream version is pinned by serialVersionUID 1L.
 */
package cn.belrilia.modules.platform.entity.sys;

import java.io.Serializable;

import lombok.Data;

@Data
public class SysIndustry implements Serializable {
    private static final long serialVersionUID = 1L;
}
