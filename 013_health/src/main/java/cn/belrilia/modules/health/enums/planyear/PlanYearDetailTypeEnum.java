/*
 * Categories of annual-plan detail items, with codes 1 to 10 matching declaration order; getName
 * turns a stored code into its Chinese label.
 */
package cn.belrilia.modules.health.enums.planyear;

public enum PlanYearDetailTypeEnum {
    type1("职业健康监护",1),
    type2("职业病危害因素监测",2),
    type3("教育培训",3),
    type4("防护设施维护",4),
    type5("个人防护用品采购",5),
    type6("隐患排查",6),
    type7("应急演练",7),
    type8("个人剂量监测",8),
    type9("职业病危害评价工作",9),
    type10("其他",10);

    private String name ;

    private Integer value ;

    PlanYearDetailTypeEnum(String name, Integer value ) {
        this.name = name;
        this.value = value;
    }

    /**
     * Codes are compared with equals, so a boxed Integer of any origin matches: getName(8) returns
     * "个人剂量监测", while null or anything outside 1 to 10 returns null.
     */
    public static String getName(Integer index) {
        if (index == null) {
            return null ;
        }
        for (PlanYearDetailTypeEnum c : PlanYearDetailTypeEnum.values()) {
            if (c.getValue().equals(index)  ) {
                return c.name ;
            }
        }
        return null ;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer index) {
        this.value = index;
    }
}
