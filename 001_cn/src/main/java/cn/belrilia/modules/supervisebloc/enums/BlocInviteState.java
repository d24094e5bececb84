/*
 * Pairs each company-invite state with a Chinese display label and a byte code, from 0 for draft
 * to 3 for refused.
 */
package cn.belrilia.modules.supervisebloc.enums;

/**
 * 企业集团邀请企业认证状态枚举
 */
public enum BlocInviteState {

	draft("草稿", (byte) 0),
	pending("待处理", (byte) 1),
	pass_yes("同意", (byte) 2),
	pass_no("拒绝", (byte) 3),
	;
	private Byte state;
	private String value;
	
	/**
	 * Takes the label first, then the code.
	 */
	private BlocInviteState(String value,Byte state){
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
