/*
 * Maps each inspection type to a display name and a byte code, with static lookups from code to
 * name and from decimal text to code, plus a check for the superior-supervision code. Because of
 * the OBJECT shape, Jackson writes each constant as an object of its properties, not as its
 * constant name.
 */
package cn.belrilia.modules.health.enums.scene;

import com.fasterxml.jackson.annotation.JsonFormat;

import org.apache.commons.lang3.StringUtils;

/**
 * 检查类型
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum InspectionTypeEnum {
    comprehensive("综合性检查", (byte)6),//综合性检查
    professional("专项检查",(byte)7),//专项检查
    superiorsInspect("上级监督检查",(byte)17),//上级监督检查
    superviseSuperiorsInspect("上级监督检查",(byte)18),//上级监督检查
    dailyInspection("日常检查",(byte)5),//日常检查
    accidentAnalogy("事故类比检查",(byte)16),//事故类比检查
    majorHazard("重大危险源检查", (byte)8),//重大危险源检查
    holidayAround("节假日前后检查", (byte)9),//节假日前后检查
    seasonality("季节性检查", (byte)10),//季节性检查
    agency("中介机构检查", (byte)12),//中介机构检查
    other("其他类检查", (byte)13),//其他类检查
    ;

    private String name;//枚举值名称

    private Byte value;//枚举值

    InspectionTypeEnum(String name,byte value ) {
        this.name = name;
        this.value = value;
    }

    /**
     * Scans the constants in declaration order and returns the name of the first one whose code
     * equals the given value. A null value and an unmatched code both return an empty string.
     */
    public static String getNameByValue(Byte value){
        if (value == null) {
            return "";
        }
        for (InspectionTypeEnum type : values()) {
            if (type.getValue().equals(value)) {
                return type.getName();
            }
        }
        return "";
    }
    /**判断是否是上级监督类型**/
    public static boolean isSuperiorsType(Byte type){
        if(type == null){
            return false;
        }
        // Only code 17 returns true here. Code 18 has the same name but returns false.
        if(type.equals(superiorsInspect.getValue())){
            return true;
        }
        return false;
    }

    public static Byte getTypeByString(String typeStr){
        if(StringUtils.isEmpty(typeStr)){
            return null;
        }
        for (InspectionTypeEnum type : values()) {
            // Compares the input with the decimal text of each code, so "6" returns 6, while " 6"
            // or "06" returns null.
            if((""+type.getValue()).equals(typeStr)){
                return type.getValue();
            }
        }
        return null;
    }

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
}
