/*
 * Labels which party of an employer move a message is for, using a byte value with a lookup from
 * value to label.
 */
package cn.belrilia.modules.health.supervise.enums.sys;

import com.fasterxml.jackson.annotation.JsonFormat;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum CompanyChangeMessageUserTypeEnum {
	IN("迁出方", (byte)1),
	OUT("迁入方", (byte)2),
	ADD("迁出/迁入方", (byte)3);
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
	 * Returns null for null or for any value outside 1 to 3; otherwise it returns the label of the
	 * constant whose value equals the argument.
	 */
	public static String getName(Byte value){
		if(value == null){
			return null;
		}
		for(CompanyChangeMessageUserTypeEnum c : CompanyChangeMessageUserTypeEnum.values()){
			if(c.getValue().equals(value)){
				return c.name;
			}
		}
		return null;

	}
	CompanyChangeMessageUserTypeEnum(String name, Byte value){

		this.name = name;
		this.value = value;
	}
}
