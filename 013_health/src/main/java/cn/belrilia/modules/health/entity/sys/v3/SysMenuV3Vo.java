/*
 * Serializable pair of a menuId and an Integer isTest, with no table annotation.
 */
package cn.belrilia.modules.health.entity.sys.v3;

import java.io.Serializable;

import lombok.Data;

@Data
public class SysMenuV3Vo implements Serializable {
    private Long menuId;
    private Integer isTest;

    private static final long serialVersionUID = 1L;
}
