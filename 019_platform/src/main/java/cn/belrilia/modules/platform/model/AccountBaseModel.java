/*
 * Serializable base for a logged-in account: it carries the access token, the token's state code
 * and lists of authority and role names. Each subclass supplies the account id through
 * getAccountId.
 */
package cn.belrilia.modules.platform.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p> 用户登录基础类
 *
 */
public abstract class AccountBaseModel implements Serializable {

    private static final long serialVersionUID = -3497833028708520681L;

    //正常
    public static final int tokenState_normal = 0;

    //超时
    public static final int tokenState_timeout = 1;

    //被踢
    public static final int tokenState_REPEAT = 2;

    @ApiModelProperty(value = "用户访问令牌")
    private String token;

    /**
     * Meant to hold one of the tokenState_ constants, though nothing here checks the value; it
     * stays null until set.
     */
    @ApiModelProperty(value = "用户访问令牌状态, 0-正常,1-超时,2-被踢")
    private Integer tokenState;

    /**
     * Both lists are public, mutable and start empty rather than null, so callers can add to them
     * without a null check.
     */
    @ApiModelProperty(value = "用户权限列表")
    public List<String> authorities = new ArrayList<>();

    @ApiModelProperty(value = "用户角色列表")
    public List<String> roles = new ArrayList<>();

    /**
     * 获取登录账户Id
     * 
     * @return
     */
    public abstract Long getAccountId();
    
    /**
     * @param token the token to set
     */
    public void setToken(final String token) {
        this.token = token;
    }

    /**
     * @return the token
     */
    public String getToken() {
        return token;
    }


	/**
	 * @return the tokenState
	 */
	public Integer getTokenState() {
		return tokenState;
	}

	/**
	 * @param tokenState the tokenState to set
	 */
	public void setTokenState(Integer tokenState) {
		this.tokenState = tokenState;
	}
    
}
