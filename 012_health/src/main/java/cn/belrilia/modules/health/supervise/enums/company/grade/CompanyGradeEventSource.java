/*
 * Enumerates where a company grading event came from (audit, classification self-check, healthy
 * company change, company status change or industry risk class change) with byte codes 1 to 5 and
 * a reverse lookup by code.
 */
package cn.belrilia.modules.health.supervise.enums.company.grade;

// 重点用人单位分级-分级事件来源
public enum CompanyGradeEventSource {
    AUDIT("审核", (byte) 1),
    SELFCHECK("分类自查", (byte) 2),
    BESTCHANGE("健康企业变更",(byte) 3),
    COMPANYCHANGE("企业状态变更",(byte) 4),
    OCCTYPECHANGE("所属行业风险类别变更",(byte) 5),
    ;
    private String name;
    private Byte value;

    CompanyGradeEventSource(String name, Byte value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Null input returns null at once; otherwise the first constant whose code equals value
     * numerically is returned, else null.
     */
    public static CompanyGradeEventSource getEnumByValue(Byte value) {
        if (value == null) {
            return null;
        }
        for (CompanyGradeEventSource c : CompanyGradeEventSource.values()) {
            if(c.getValue().byteValue() == value.byteValue()){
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
