/*
 * Email verification states, each pairing an Integer code from 0 to 3 with a display label, plus a
 * static lookup from code to label.
 */
package cn.belrilia.modules.platform.enums.sys;

import com.google.common.base.Objects;

/**
 * <p> 邮件确认枚举类
 *
 */
public enum EmailCheckEnum {

    unverified("未认证", 0),
    verifing("认证中",1),
    verified_success("已绑定",2),
    verified_fail("不通过",3);

    private Integer state;

    private String value;

    EmailCheckEnum(String value, Integer state) {
        this.state = state;
        this.value = value;
    }
    
    /**
     * Scans values() with Guava's null-tolerant Objects.equal; an unknown code such as 7 gives
     * null, and 2 gives the label of verified_success.
     */
    public static String getValue(Integer state){
    	// The null check returns before the loop runs; the loop alone would also find no match,
    	// since every constant's state is non-null.
    	if (null == state){
    		return null;
    	}
    	for(EmailCheckEnum c : EmailCheckEnum.values()) {
    		if(Objects.equal(c.getState(), state)){
    			return c.value;
    		}
    	}
		return null;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
