/*
 * Lists units of measure, each with a Chinese label and an integer code, and converts between the
 * two by scanning every constant. Jackson serializes each constant as an object built from its
 * getters ("name" and "value") rather than as the constant's name.
 */
package cn.belrilia.modules.health.enums.material;

import com.fasterxml.jackson.annotation.JsonFormat;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum UnitOfMeasurementEnum {
	Measurement1("万吨（10^4t）", 1),
	Measurement2("吨（t）", 2),
	Measurement3("千克（kg）", 3),
	Measurement4("克（g）", 4),
	Measurement5("毫克（mg）", 5),
	Measurement6("千米（km）", 6),
	Measurement7("米（m）", 7),
	Measurement8("分米（dm）", 8),
	Measurement9("厘米（cm）", 9),
	Measurement10("毫米（mm）", 10),
	Measurement11("平方千米（km2）", 11),
	Measurement12("平方米（m2）", 12),
	Measurement13("平方厘米（cm2）", 13),
	Measurement14("万立方米（万m3）", 14),
	Measurement15("立方米（m3）", 15),
	Measurement16("升（L）", 16),
	/**
	 * Declared out of numeric order, so ordinal() does not track value here: this constant is the
	 * 17th declared but has code 25.
	 */
	Measurement25("毫升（ML）", 25),
	Measurement17("个", 17),
	Measurement18("件", 18),
	Measurement19("套", 19),
	Measurement20("瓶", 20),
	Measurement21("桶", 21),
	Measurement22("盒", 22),
	Measurement23("箱", 23),
	Measurement24("台", 24);

	private String name;

	private Integer value;

	UnitOfMeasurementEnum(String name, Integer index) {
		this.name = name;
		this.value = index;
	}

	/**
	 * Linear scan for an equal Integer code: getName(25) returns "毫升（ML）", while null or an
	 * unlisted code such as 26 returns null.
	 */
	public static String getName(Integer index) {
		if (index == null) {
			return null;
		}
		for (UnitOfMeasurementEnum c : UnitOfMeasurementEnum.values()) {
			if (c.getValue().equals(index)) {
				return c.name;
			}
		}
		return null;
	}

	/**
	 * Needs the full label, including the parenthesised symbol: "千克（kg）" gives 3, "kg" gives null,
	 * and null input gives null.
	 */
	public static Integer getValue(String name) {
		if (name == null) {
			return null;
		}
		for (UnitOfMeasurementEnum c : UnitOfMeasurementEnum.values()) {
			if (c.getName().equals(name)) {
				return c.value;
			}
		}
		return null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getValue() {
		return value;
	}

	public void setValue(Integer index) {
		this.value = index;
	}
}
