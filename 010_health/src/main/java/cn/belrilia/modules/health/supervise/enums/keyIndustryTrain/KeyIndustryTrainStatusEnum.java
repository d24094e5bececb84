/*
 * Holds the status of a key-industry training application as a label and an integer code, with
 * lookups both ways that return null on a miss.
 */
package cn.belrilia.modules.health.supervise.enums.keyIndustryTrain;

import java.util.Objects;

public enum KeyIndustryTrainStatusEnum {
	DRAFT("草稿", 1),
	SUBMIT("提交", 2),
	BACK("被（已）退回", 3),
	CONFIRM("已通过", 4),
	STOP("终止申请", 5);

	private final String name;
	private final Integer code;

	public static String getName(Integer code) {
		if (Objects.nonNull(code)) {
			for (KeyIndustryTrainStatusEnum c : KeyIndustryTrainStatusEnum.values()) {
				if (Objects.equals(c.getCode(), code)) {
					return c.name;
				}
			}
		}
		return null;
	}

	/**
	 * Matches the label exactly. The labels "提交" and "终止申请" also appear in the log-status enum,
	 * but here they map to 2 and 5 rather than 1 and 4, so codes from the two enums cannot be
	 * swapped.
	 */
	public static Integer getCode(String name) {
		if (Objects.nonNull(name) && !name.isEmpty()) {
			for (KeyIndustryTrainStatusEnum c : KeyIndustryTrainStatusEnum.values()) {
				if (c.getName().equals(name)) {
					return c.getCode();
				}
			}
		}
		return null;
	}

	KeyIndustryTrainStatusEnum(final String name, final Integer code) {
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
