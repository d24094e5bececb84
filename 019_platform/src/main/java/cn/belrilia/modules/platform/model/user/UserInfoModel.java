/*
 * Carries one user's account name, identity-review status and reason, avatar, and bound phone,
 * email and WeChat details as a serializable value object, with each field described for
 * Swagger-generated API documentation.
 */
package cn.belrilia.modules.platform.model.user;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so a field
 * added here appears in all of them and in the API model.
 */
@Data
public class UserInfoModel implements Serializable {

    /**
     * Fixed so serialized instances stay readable after edits; changing it makes previously
     * serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -571011316564661763L;

    /**
     * 用户账号
     */
    @ApiModelProperty("用户账号")
    private String username;

    /**
     * 是否允许变更账号(0-否，1-是)
     */
    @ApiModelProperty("是否允许变更账号(0-否，1-是)")
    private Boolean isSettingAccount;

    /**
     * 真实姓名
     */
    @ApiModelProperty("真实姓名")
    private String fullname;

    /**
     * 身份证号
     */
    @ApiModelProperty("身份证号")
    private String cardNo;

    /**
     * 审核状态(0-未认证,1-待认证,2-已认证,3-认证不通过)
     */
    @ApiModelProperty("审核状态(0-未认证,1-待认证,2-已认证,3-认证不通过)")
    private Byte reviewState;

    /**
     * 认证不通过的原因,认证通过时为null
     */
    @ApiModelProperty("认证不通过的原因,认证通过时为null")
    private String reviewResult;

    /**
     * 用户头像
     */
    @ApiModelProperty("用户头像")
    private String faceUrl;

    /**
     * 绑定的手机号(未绑定为空)
     */
    @ApiModelProperty("绑定的手机号(未绑定为空)")
    private String mobile;

    /**
     * 绑定的邮箱号(未绑定为空)
     */
    @ApiModelProperty("绑定的邮箱号(未绑定为空)")
    private String email;

    /**
     * 绑定微信昵称(未绑定为空)
     */
    @ApiModelProperty("绑定微信昵称(未绑定为空)")
    private String weixinNick;

    /**
     * 绑定微信头像(未绑定为空)
     */
    @ApiModelProperty("绑定微信头像(未绑定为空)")
    private String weixinFace;
}
