/*
 * Staff work statuses with byte codes. These codes 0–3 are the digits inside
 * StaffWorkChangeStatusRecordEnum flags.
 */
package cn.belrilia.modules.health.enums.staff;

public enum StaffWorkStatusEnum {

    NOSTATUS("无岗",(byte)0),
    ONWORKING("在岗",(byte)1),
    NOWORKED("离岗",(byte)2),
    FURLOUGH("休假",(byte)3),
    TRANSFER("转岗",(byte)5),
    UNEMPLOYED("未入职",(byte)10);

    private String name;
    private Byte value;

    private StaffWorkStatusEnum(String name, Byte value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Calls equals on the constant's value, so a null code returns "". Unused codes such as 4 or 7
     * also return "", while 10 returns the not-yet-hired label.
     */
    public static String getWorkStatusStr(Byte code){
    	for (StaffWorkStatusEnum statusEnum: values()){
			if(statusEnum.value.equals(code)){
				return statusEnum.name;
			}
		}
    	
    	return "";
    }
    
    public String getName() {
        return name;
    }

    public Byte getValue() {
        return value;
    }

}
