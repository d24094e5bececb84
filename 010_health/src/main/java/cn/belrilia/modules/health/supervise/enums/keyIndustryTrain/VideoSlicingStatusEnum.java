/*
 * Labels the progress of a video slicing job with the codes 1 to 4, looked up by code or by label;
 * null, empty or unmatched input yields null.
 */
package cn.belrilia.modules.health.supervise.enums.keyIndustryTrain;

import java.util.Objects;

public enum VideoSlicingStatusEnum {
	NOT("未开始", 1),
	IN("进行中", 2),
	SUCCESS("已完成", 3),
	FAIL("失败", 4);

	private final String name;
	private final Integer code;

	public static String getName(Integer code) {
		if (Objects.nonNull(code)) {
			for (VideoSlicingStatusEnum c : VideoSlicingStatusEnum.values()) {
				if (Objects.equals(c.getCode(), code)) {
					return c.name;
				}
			}
		}
		return null;
	}

	/**
	 * The empty-string guard returns null before the scan, so only an exact, non-empty label
	 * yields a code, such as the SUCCESS label giving 3.
	 */
	public static Integer getCode(String name) {
		if (Objects.nonNull(name) && !name.isEmpty()) {
			for (VideoSlicingStatusEnum c : VideoSlicingStatusEnum.values()) {
				if (c.getName().equals(name)) {
					return c.getCode();
				}
			}
		}
		return null;
	}

	VideoSlicingStatusEnum(final String name, final Integer code) {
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
