/*
 * Names the systems a user belongs to, each with an integer code and codeStr, which is the same
 * code followed by a comma. Static lookups convert between label and code.
 */
package cn.belrilia.modules.health.supervise.enums.sys;

import java.util.Objects;

public enum UserSystemWideEnum {
	ZLWQ("浙里卫企", 0,"0,"),
	RHO("放射卫生在线",1,"1,"),
	MAINTENANCE("运维", 2,"2,");

	private final String name;
	private final Integer code;
	/**
	 * For example, code 1 has the codeStr "1,".
	 */
	private final String codeStr;

	public static String getNameByValue(Integer code) {
		if (code == null) {
			return null;
		}
		for (UserSystemWideEnum c : UserSystemWideEnum.values()) {
			if (Objects.equals(c.getCode(), code)) {
				return c.name;
			}
		}
		return null;
	}

	/**
	 * A null or unmatched label gives null, and Objects.equals makes the match exact.
	 */
	public static Integer getValueByName(String name) {
		if (name == null) {
			return null;
		}
		for (UserSystemWideEnum c : UserSystemWideEnum.values()) {
			if (Objects.equals(c.getName(), name)) {
				return c.getCode();
			}
		}
		return null;
	}

	UserSystemWideEnum(final String name, final Integer code, final String codeStr) {
		this.name = name;
		this.code = code;
		this.codeStr = codeStr;
	}

	public String getName() {
		return name;
	}

	public Integer getCode() {
		return code;
	}

	public String getCodeStr() {
		return codeStr;
	}

}
