/*
 * Defines the alarm conditions as codes 1 to 8 with display text, and resolves a code back to its
 * text by scanning the constants in order.
 */
package cn.belrilia.modules.health.supervise.enums.onlinedevice;

/**
 * 报警条件
 */
public enum AlarmCondition {

    DUST_OR_CHEMICAL_OVERPROOF(1,"浓度超标（粉尘、化学毒物）,且有未佩戴防护用具人员进入"),
    NOISE_OVERPROOF(2,"浓度超标（噪声），且有人进入"),
    NON_POST_ENTER(3,"非本岗位人员进入"),
    OCCUPATIONAL_CONTRAINDICATIONS_ENTER(4,"职业禁忌症人员进入"),
    NO_PRE_JOB_PHYSICAL_EXAMINATION_ENTER(5,"未进行岗前体检人员进入"),
    SUSPECTED_OCCUPATIONAL_DISEASE_PERSONNEL_ENTER(6,"疑似职业病人员进入"),
    PERSONNEL_WITHOUT_ON_THE_JOB_PHYSICAL_EXAMINATION_ENTER(7,"未进行在岗体检人员进入"),
    OCCUPATIONAL_DISEASE_PERSONNEL_ENTER(8,"职业病人员进入");
    private Integer code;
    private String content;


    /**
     * Each code is unboxed and compared as an int. For example, 4 returns the
     * occupational-contraindication text, and a code outside 1 to 8 returns null instead of
     * throwing.
     */
    public static String getEnumContent(int value) {
        for (AlarmCondition condition : AlarmCondition.values()) {
            if (value == condition.getCode()) {
                return condition.getContent();
            }
        }
        return null;
    }


    AlarmCondition(Integer code, String content) {
        this.code = code;
        this.content = content;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * These setters change the single shared constant, so every later getEnumContent call sees the
     * new code or text.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
