/*
 * Requirement levels, each holding a label and an Integer code.
 */
package cn.belrilia.modules.health.enums.archive;

public enum LiteArchiveRequiredEnum {
	/**
	 * The codes are 0, 1, 4, 8 and 2, which does not follow declaration order, so ordinal() never
	 * equals getCode().
	 */
	NO("非必填", 0),
	UPLOAD("需上传附件", 1),
	UPLOADANDDATA("需上传附件以及数据完整", 4),
	REFER("参考附件需有值",8),
	DATA("需数据完整",2);

	private String name;
	private Integer code;

	LiteArchiveRequiredEnum(String name, Integer code) {
		this.name = name;
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}
}
