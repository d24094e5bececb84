/*
 * Pairs each permission level with a Chinese label and a byte code: 1 to 3 run from super admin
 * down to user, and 0 leaves permissions unchanged.
 */
package cn.belrilia.modules.supervisebloc.enums;

public enum MangerType {
	super_admin("超级管理员", (byte) 1),
	admin("普通管理员", (byte) 2),
	user("普通用户", (byte) 3),
	no("权限不变", (byte) 0),
	;
	private Byte state;
	private String value;
	
	private MangerType(String value,Byte state){
		this.state = state;
		this.value = value;
		
	}

	public Byte getState() {
		return state;
	}

	public void setState(Byte state) {
		this.state = state;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
}
