/*
 * Lists two organization types, each an integer value with a label, and converts between the two;
 * Jackson writes each constant as an object of value and name.
 */
package cn.belrilia.modules.health.supervise.enums.sys;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Objects;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum OrganizationTypeEnum {
	HEALTH_CONSTRUCTION_SYSTEM(2, "卫建系统"),
	GOVERNMENT(4, "人民政府");

	private Integer value;
	private String name;

	/**
	 * The values are not consecutive: 2 and 4 match, while 3 or any other value falls through to
	 * null.
	 */
	public static String getNameByValue(Integer code) {
		if (code == null) {
			return null;
		}
		for (OrganizationTypeEnum c : OrganizationTypeEnum.values()) {
			if (Objects.equals(c.getValue(), code)) {
				return c.name;
			}
		}
		return null;
	}

	public static Integer getValueByName(String name) {
		if (name == null) {
			return null;
		}
		for (OrganizationTypeEnum c : OrganizationTypeEnum.values()) {
			if (Objects.equals(c.getName(), name)) {
				return c.getValue();
			}
		}
		return null;
	}

	OrganizationTypeEnum(final Integer value, final String name) {
		this.value = value;
		this.name = name;
	}

	public Integer getValue() {
		return value;
	}

	public String getName() {
		return name;
	}
}
