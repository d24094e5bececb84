/*
 * Login request body: Lombok's @Data generates getters, setters, equals, hashCode and toString for
 * the fields, and @NotBlank makes username and password required when the model is validated. The
 * int constants give the codes for loginType.
 */
package cn.belrilia.modules.platform.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import org.hibernate.validator.constraints.NotBlank;

/**
 * <p> 登录模型
 *
 */
@Data
public class LoginModel implements Serializable {

	private static final long serialVersionUID = -1865899828906030148L;

	/**
	 * Neither 0 nor 101 appears in the loginType notes, which list only 1, 3, 5 and 9.
	 */
	public static final int LOGIN_AUTHORIZATION_HEADER = 0;
    /**
     * 微信登录
     */
    public static final int LOGIN_USERWEIXIN = 101;
    /**
     * 用户名+密码登录
     */
    public static final int LOGIN_USERPASSWORD = 1;
    /**
     * 用户名+动态验证码
     */
    public static final int LOGIN_USERPASSWORDVCODE = 3;
    /**
     * 企业号+密码
     */
    public static final int LOGIN_CORPPASSWORD = 5;
    /**
     * 运营后台
     */
    public static final int LOGIN_ADMIN = 9;

    @NotBlank(message = "登录用户名不能为空")
    @ApiModelProperty(value = "登录用户名")
    private String username;

    @NotBlank(message = "登录密码不能为空")
    @ApiModelProperty(value = "登录加密密码")
    private String password;

    @ApiModelProperty(value = "登录类型", notes = "1-用户名+密码登录(默认), 3-用户名+动态验证码, 5-企业号+密码, 9-运营后台", required = false)
    private Integer loginType;

    /**
     * A primitive that defaults to false, so it is never null; when true, captchaKey and captcha
     * are expected as well, but only the Swagger notes say so and no annotation checks it.
     */
    @ApiModelProperty(value = "带验证码登录(默认false)", notes = "当captchaLogin=true时,图形验证为必填项", required = false)
    private boolean captchaLogin = false;

    @ApiModelProperty(value = "图形验证码Key", notes = "当captchaLogin=true时,图形验证Key为必填项", required = false)
    private String captchaKey;

    @ApiModelProperty(value = "图形验证码", notes = "当captchaLogin=true时,图形验证为必填项", required = false)
    private String captcha;

    /**
     * hidden = true keeps clientIp out of the generated Swagger docs, and it carries no validation
     * annotation.
     */
    @ApiModelProperty(value = "登录IP地址", required = false, hidden = true)
    private String clientIp;

}
