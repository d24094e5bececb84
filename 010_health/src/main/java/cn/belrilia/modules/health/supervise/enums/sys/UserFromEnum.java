/*
 * Records which client a user came from as a byte code and a label, with lookups in both
 * directions.
 */
package cn.belrilia.modules.health.supervise.enums.sys;

import java.util.Objects;

public enum UserFromEnum {
	SUPERVISE("监管", (byte)0),
	/**
	 * The deprecated constant is still returned by both lookups, so code 1 still resolves to its
	 * label.
	 */
	@Deprecated
	ZZD("浙政厅", (byte)1),
	MAINTENANCE("运维端",(byte) 2);

	private String name;
	private Byte code;

	public static String getNameByValue(Byte code) {
		if (code == null) {
			return null;
		}
		for (UserFromEnum c : UserFromEnum.values()) {
			if (Objects.equals(c.getCode(), code)) {
				return c.name;
			}
		}
		return null;
	}

	/**
	 * A null or unknown label gives null, and Objects.equals makes the match exact.
	 */
	public static Byte getValueByName(String name) {
		if (name == null) {
			return null;
		}
		for (UserFromEnum c : UserFromEnum.values()) {
			if (Objects.equals(c.getName(), name)) {
				return c.getCode();
			}
		}
		return null;
	}

	UserFromEnum(final String name, final Byte code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public Byte getCode() {
		return code;
	}

}
