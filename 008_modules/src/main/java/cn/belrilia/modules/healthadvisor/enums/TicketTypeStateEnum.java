/*
 * Ticket type codes 1 to 7, each pairing a display label with a Byte code; the static
 * getValue(Integer) turns a stored code back into its label.
 */
package cn.belrilia.modules.healthadvisor.enums;

public enum TicketTypeStateEnum {
    type1("在线咨询",(byte)1),
    type2("电话咨询",(byte)2),
    type3("问诊",(byte)3),
    type4("住院",(byte)4),
    type5("手术",(byte)5),
    type6("通用",(byte)6),
    type7("限免",(byte)7);

    private TicketTypeStateEnum(String value,Byte state) {
    	this.state = state;
        this.value = value;
    }
    private Byte state;
    private String value;


	public Byte getState() {
		return state;
	}

	/**
	 * This changes the code on the shared constant for all users, and getValue(Integer) then
	 * matches against the new code.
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
	 * A linear scan with an unboxed comparison: getValue(5) gives type5's label, while null, 0 or
	 * 8 return null because no constant holds those codes.
	 */
	public static String getValue(Integer state) {
        if (state == null) {
            return null;
        }

        for (TicketTypeStateEnum c : TicketTypeStateEnum.values()) {
            if (c.getState().intValue() == state) {
                return c.value;
            }
        }

        return null;
    }
}
