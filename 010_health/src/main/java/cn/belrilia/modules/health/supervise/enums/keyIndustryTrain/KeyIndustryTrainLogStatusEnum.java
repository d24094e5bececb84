/*
 * Maps each log status of a key-industry training record to a display label and an integer code.
 * Static lookups work in both directions and return null when the input is null, empty or
 * unmatched.
 */
package cn.belrilia.modules.health.supervise.enums.keyIndustryTrain;

import java.util.Objects;

public enum KeyIndustryTrainLogStatusEnum {
	REPORT("提交", 1),
	BACK("退回", 2),
	PASS("同意", 3),
	STOP("终止申请", 4);

	private final String name;
	private final Integer code;

	/**
	 * Scans values() in order, and Objects.equals compares the boxed codes by value, so getName(3)
	 * gives the PASS label.
	 */
	public static String getName(Integer code) {
		if (Objects.nonNull(code)) {
			for (KeyIndustryTrainLogStatusEnum c : KeyIndustryTrainLogStatusEnum.values()) {
				if (Objects.equals(c.getCode(), code)) {
					return c.name;
				}
			}
		}
		return null;
	}

	public static Integer getCode(String name) {
		if (Objects.nonNull(name) && !name.isEmpty()) {
			for (KeyIndustryTrainLogStatusEnum c : KeyIndustryTrainLogStatusEnum.values()) {
				if (c.getName().equals(name)) {
					return c.getCode();
				}
			}
		}
		return null;
	}

	KeyIndustryTrainLogStatusEnum(final String name, final Integer code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public Integer getCode() {
		return code;
	}
}
