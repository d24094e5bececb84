/*
 * Combines a hazard-factor nature type (1 or 2) with whether any staff exceed the standard, and
 * picks one of four coded constants. The two convenience methods fix the type and delegate to the
 * general selector.
 */
package cn.belrilia.modules.health.enums.selfjudge;

/**
 * 危害因素性质 与 标准性质
 */
public enum HarmNatureStandardEnum {

    generalNotOver(1, 1, "一般职业病危害因素-不超标"),
    generalOver(2, 1, "一般职业病危害因素-超标"),
    seriousNotOver(3, 2, "严重职业病危害因素-不超标"),
    seriousOver(4, 2, "严重职业病危害因素-超标"),
    ;

    private Integer code; //编码
    private Integer type; //类型
    private String name; //名称

    HarmNatureStandardEnum(Integer code, Integer type, String name) {
        this.code = code;
        this.type = type;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public Integer getType() {
        return type;
    }

    /**
     * 根据性质类型、超标人数返回某枚举值
     * @param type 1 一般，2 严重
     * @param overStaffCount 超标人数
     */
    public static HarmNatureStandardEnum getThisEnumByTypeAndStaffCount(int type, int overStaffCount){
        if (type == 1) {
            // Any count above zero means the standard is exceeded. For example, type 1 with 3
            // staff gives generalOver (code 2), and type 1 with 0 or a negative count gives
            // generalNotOver (code 1).
            if (overStaffCount > 0) {
                return generalOver;
            }
            return generalNotOver;
        }
        if (type == 2) {
            if (overStaffCount > 0) {
                return seriousOver;
            }
            return seriousNotOver;
        }
        // Any type other than 1 or 2 reaches this line and returns null.
        return null;
    }

    public static HarmNatureStandardEnum getThisGeneralEnumByStaffCount(int overStaffCount){
        return getThisEnumByTypeAndStaffCount(1, overStaffCount);
    }

    public static HarmNatureStandardEnum getThisSeriousEnumByStaffCount(int overStaffCount){
        return getThisEnumByTypeAndStaffCount(2, overStaffCount);
    }
}
