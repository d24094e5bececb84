/*
 * Carries the details for creating a user for a company: company id, username, password, user id
 * and creator.
 */
package cn.belrilia.modules.health.supervise.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CreateUserModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;
    private String username;
    private String password;
    private Long userId;
    private Long createBy;
}
