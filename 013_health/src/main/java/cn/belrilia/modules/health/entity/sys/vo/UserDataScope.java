/*
 * Pairs a permissionCode with a Byte scope, which holds -128 to 127 or null.
 */
package cn.belrilia.modules.health.entity.sys.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserDataScope implements Serializable {
    private String permissionCode;
    private Byte scope;

    private static final long serialVersionUID = 1L;
}
