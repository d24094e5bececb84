/*
 * Lists occupational hazard categories, each with a display label and a two-letter code, and
 * resolves a code back to its label.
 */
package cn.belrilia.modules.platform.enums.apps;

public enum HazardTypeEnum {
    HX("化学因素", "HX"),
    FC("粉尘", "FC"),
    WL("物理因素", "WL"),
    FS("放射因素", "FS"),
    SW("生物因素", "SW"),
    QT("其他因素", "QT"),

    ;

    /**
     * The first argument is the label, stored in value, and the second is the code, stored in
     * type, so the argument order is the reverse of the field names.
     */
    HazardTypeEnum(String value, String type) {
        this.type = type;
        this.value = value;
    }

    /**
     * Linear, case-sensitive scan over the codes; getValue("FC") returns "粉尘", while null or an
     * unknown code such as "fc" returns null.
     */
    public static String getValue(String type) {
        if (type == null) return null;
        for (HazardTypeEnum c : HazardTypeEnum.values()) {
            if (c.getType().equals(type)) {
                return c.value;
            }
        }
        return null;
    }

    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
