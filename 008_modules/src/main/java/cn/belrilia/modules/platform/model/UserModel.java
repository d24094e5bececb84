/*
 * Serializable user data exchanged with the platform. It holds both the platform user id and this
 * system's user id, whose names differ only in case (userId and userid), plus company ids,
 * credentials, names, phone, a manager flag, a role and a token.
 */
package cn.belrilia.modules.platform.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 平台用户
 */
@Data
public class UserModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 平台用户id
     */
    private Long userId;
    /**
     * 本系统用户id，为空时新建用户
     */
    private Long userid;
    /**
     * 平台企业id
     */
    private Long corpId;
    private Long cid;
    private String username;
    private String password;
    private String fullname;
    private String staffname;
    private String tel;
    private Boolean isManger;
    private Long roleId;
    private String usertoken;
}
