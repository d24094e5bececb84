/*
 * Expenditure categories for annual plans, codes 1 to 12 in declaration order, with lookups from a
 * code to its label or to the constant. Jackson writes each constant as an object of its "name"
 * and "value" properties.
 */
package cn.belrilia.modules.health.enums.planyear;

import com.fasterxml.jackson.annotation.JsonFormat;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum PlanYearExpendTypeEnum {
    type1("职业卫生管理机构的组织工作经费",1),
    type2("生产车间改造费用",2),
    type3("生产工艺改进费用",3),
    type4("防护设施建设与维护费用",4),
    type5("个人劳动防护用品采购/维护费用",5),
    type6("工作场所职业卫生检测/评价费用",6),
    type7("职业病危害因素监测设备采购/维护费用",7),
    type8("职业卫生宣传培训费用",8),
    type9("职工职业健康监护费用",9),
    type10("职业病人诊疗费用",10),
    type11("警示标识采购费用",11),
    type12("其他",12);

    private String name ;

    private Integer value ;

    PlanYearExpendTypeEnum(String name, Integer index) {
        this.name = name;
        this.value = index;
    }

    /**
     * Scans every constant; getName(9) yields "职工职业健康监护费用", and null or an unlisted code yields
     * null.
     */
    public static String getName(Integer index) {
        if (index == null) {
            return null ;
        }
        for (PlanYearExpendTypeEnum c : PlanYearExpendTypeEnum.values()) {
            if (c.getValue().equals(index)  ) {
                return c.name ;
            }
        }
        return null ;
    }

    /**
     * Same scan as getName but returns the constant itself: getThisEnum(12) returns type12 ("其他"),
     * and null or an unlisted code returns null.
     */
    public static PlanYearExpendTypeEnum getThisEnum(Integer index) {
        if (index == null) {
            return null ;
        }
        for (PlanYearExpendTypeEnum c : PlanYearExpendTypeEnum.values()) {
            if (c.getValue().equals(index)    ) {
                return c ;
            }
        }
        return null ;

    }

    public String getName() {
        return name ;
    }

    public void setName(String name) {
        this.name = name ;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer index) {
        this.value = index;
    }

}
