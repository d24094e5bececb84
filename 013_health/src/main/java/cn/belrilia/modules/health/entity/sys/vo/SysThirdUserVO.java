/*
 * Holds the same three text fields that SysThirdUser maps to columns: workNo, username and
 * password.
 */
package cn.belrilia.modules.health.entity.sys.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SysThirdUserVO implements Serializable {
    private String workNo;
    private String username;
    private String password;

    private static final long serialVersionUID = 1L;
}
