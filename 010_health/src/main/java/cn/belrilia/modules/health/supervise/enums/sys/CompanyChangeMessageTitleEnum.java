/*
 * Names the titles of employer change messages, each a label with a byte value, and finds a label
 * from its value.
 */
package cn.belrilia.modules.health.supervise.enums.sys;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * Shape.OBJECT makes Jackson write each constant as an object built from its getters, name and
 * value, instead of the constant's name.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum CompanyChangeMessageTitleEnum {
	IN("迁入", (byte)1),
	OUT("迁出", (byte)2),
	ADD("新增申报用人单位",(byte) 3),
	CLOSE("用人单位关闭",(byte) 4),
	SUSPEND("用人单位暂停营业",(byte) 5),
	RECOVERY("用人单位恢复正常营业",(byte) 6),
	CITYIN("地市内迁移",(byte) 7),
	CITYOUTT("跨地市迁移",(byte) 8);
	private String name;
	private Byte value ;


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Byte getValue() {
		return value;
	}

	public void setValue(Byte value) {
		this.value = value;
	}

	/**
	 * Byte.equals compares by value, so a boxed (byte)8 finds CITYOUTT; a null argument returns
	 * null before the loop.
	 */
	public static String getName(Byte value){
		if(value == null){
			return null;
		}
		for(CompanyChangeMessageTitleEnum c : CompanyChangeMessageTitleEnum.values()){
			if(c.getValue().equals(value)){
				return c.name;
			}
		}
		return null;

	}
	CompanyChangeMessageTitleEnum(String name, Byte value){

		this.name = name;
		this.value = value;
	}
}
