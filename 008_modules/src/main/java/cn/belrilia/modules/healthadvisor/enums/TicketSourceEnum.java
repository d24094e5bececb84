/*
 * Ticket source codes, each pairing a display label with a Byte code; the static getValue(Integer)
 * maps a stored code back to its label.
 */
package cn.belrilia.modules.healthadvisor.enums;

public enum TicketSourceEnum {
    corp("企业号分配",(byte)1),
    www("平台赠送",(byte)2),
    party1("2018年6月19活动赠送",(byte)8);
    private TicketSourceEnum(String value,Byte state) {
    	this.state = state;
        this.value = value;
    }
    private Byte state;
    private String value;


	public Byte getState() {
		return state;
	}

	/**
	 * This changes the code on the shared constant itself, and every later getValue(Integer)
	 * lookup then matches against the new code.
	 */
	public void setState(Byte state) {
		this.state = state;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	

	
	/**
	 * Scans every constant and compares the unboxed values, so getValue(8) returns party1's label,
	 * while null or an unused code such as 3 returns null.
	 */
	public static String getValue(Integer state) {
        if (state == null) {
            return null;
        }

        for (TicketSourceEnum c : TicketSourceEnum.values()) {
            if (c.getState().intValue() == state) {
                return c.value;
            }
        }

        return null;
    }
}
