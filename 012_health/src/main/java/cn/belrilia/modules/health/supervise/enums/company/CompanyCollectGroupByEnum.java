/*
 * Enumerates the dimensions a company summary can be grouped by (area, economic type, industry,
 * scale and risk class) with byte codes 1 to 5, plus a reverse lookup from code to constant.
 */
package cn.belrilia.modules.health.supervise.enums.company;

public enum CompanyCollectGroupByEnum {
    AREA("行政区划", (byte) 1),
    REGISTERTYPE("经济类型", (byte) 2),
    INDUSTRYCATEGORY("行业类别", (byte) 3),
    SCALE("企业规模", (byte) 4),
    OCCUPATIONALRISKCLASSIFY("风险分类", (byte) 5),
    ;
    private String name;
    private Byte value;

    CompanyCollectGroupByEnum(String name, Byte value) {
        this.name = name;
        this.value = value;
    }

    public static CompanyCollectGroupByEnum getEnumByValue(Byte value) {
        if (value == null) {
            return null;
        }
        for (CompanyCollectGroupByEnum c : CompanyCollectGroupByEnum.values()) {
            // Comparing byteValue rather than the Byte objects matches on numeric value; a null
            // argument or an unknown code such as 6 yields null.
            if (c.getValue().byteValue() == value.byteValue()) {
                return c;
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
