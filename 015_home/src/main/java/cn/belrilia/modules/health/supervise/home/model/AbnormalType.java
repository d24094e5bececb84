/*
 * Lists abnormal-record categories, each pairing a numeric code from 1 to 10 with a description,
 * and maps a description back to its code.
 */
package cn.belrilia.modules.health.supervise.home.model;

public enum AbnormalType {
    Type1(1, "检测结果差异大"),
    Type2(2, "检测与体检危害不一致"),
    Type3(3, "未提交复查整改结果"),
    Type4(4, "未提交疑似职业病整改结果"),
    Type5(5, "未提交职业禁忌证整改结果"),
    Type6(6, "机构未及时上传职业病诊断结果"),
    Type7(7, "机构未及时上传复查体检记录"),
    Type8(8, "注销备案后开展业务"),
    Type9(9, "自评结果和参考数据不一致"),
    Type10(10, "未提交检测超标整改结果");

    private Integer type;

    private String desc;

    AbnormalType(Integer type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Scans the constants in declaration order and returns the code of the first one whose
     * description equals the argument exactly; an unknown or null description yields null.
     */
    public static Integer getType(String desc) {
        for(AbnormalType value : AbnormalType.values()) {
            if(value.getDesc().equals(desc)) {
                return value.getType();
            }
        }
        return null;
    }
}
