/*
 * Holder of a userid, cid, staffname, tel, username, password and roleId. The field is lower-case
 * userid, so Lombok names its accessors getUserid and setUserid.
 */
package cn.belrilia.modules.health.entity.sys.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserFormSuperviseInfo implements Serializable {
    private Long userid;
    private Long cid;
    private String staffname;
    private String tel;
    private String username;
    private String password;
    private Long roleId;

    private static final long serialVersionUID = 1L;
}
