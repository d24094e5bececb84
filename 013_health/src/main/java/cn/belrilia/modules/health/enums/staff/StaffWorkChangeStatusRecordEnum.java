/*
 * Staff work-status transitions, each with a label, a sequential byte value and a two-character
 * flag. The flag's first digit is the old status code and its second digit is the new one, using
 * the codes of StaffWorkStatusEnum (0 none, 1 on duty, 2 left, 3 on leave). Callers resolve a
 * transition either from a flag built this way or from a stored value.
 */
package cn.belrilia.modules.health.enums.staff;

import cn.belrilia.common.util.StringUtils;

public enum StaffWorkChangeStatusRecordEnum {

    /**
     * 00 is the only same-status pair present; flags such as "11", or any move into status 0 other
     * than from 0, have no constant.
     */
    NOSTATUS_TO_NOSTATUS("无岗-->无岗",(byte)0,"00"),
    NOSTATUS_TO_ONWORKING("无岗-->在岗",(byte)1,"01"),
    NOSTATUS_TO_NOWORKED("无岗-->离岗",(byte)2,"02"),
    NOSTATUS_TO_FURLOUGH("无岗-->休假",(byte)3,"03"),
    ONWORKING_TO_NOWORKED("在岗-->离岗",(byte)4,"12"),
    ONWORKING_TO_FURLOUGH("在岗-->休假",(byte)5,"13"),
    NOWORKED_TO_ONWORKING("离岗-->在岗",(byte)6,"21"),
    NOWORKED_TO_FURLOUGH("离岗-->休假",(byte)7,"23"),
    FURLOUGH_TO_ONWORKING("休假-->在岗",(byte)8,"31"),
    FURLOUGH_TO_NOWORKED("休假-->离岗",(byte)9,"32");

    private String name;
    private Byte value;
    private String flag;
    private StaffWorkChangeStatusRecordEnum(String name, Byte value,String flag){
        this.name = name;
        this.value = value;
        this.flag =flag;
    }

    public String getName() {
        return name;
    }

    public Byte getValue() {
        return value;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * Trims the input before comparing, so " 21 " resolves to NOWORKED_TO_ONWORKING (value 6).
     * Input that fails isNotEmpty, or a flag with no constant, returns null.
     */
    public static StaffWorkChangeStatusRecordEnum getThisEnumByFlag(String flag){
        if(StringUtils.isNotEmpty(flag)){
            StaffWorkChangeStatusRecordEnum[] all =values();
            for(StaffWorkChangeStatusRecordEnum s : all){
                if(s.getFlag().equals(flag.trim())){
                    return s;
                }
            }
        }
        return null;
    }

    /**
     * Matches the 0–9 value, not the flag. Null or an unknown value returns null.
     */
    public static StaffWorkChangeStatusRecordEnum getThisEnumByValue(Byte value){
        if(value!=null){
            StaffWorkChangeStatusRecordEnum[] all =values();
            for(StaffWorkChangeStatusRecordEnum s : all){
                if(s.getValue()==value){
                    return s;
                }
            }
        }
        return null;
    }
}
