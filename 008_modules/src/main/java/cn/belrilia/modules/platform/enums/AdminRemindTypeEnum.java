/*
 * Maps each admin reminder type to a topic and message text, keyed by an integer code from 1 to 9.
 * The static lookups scan every constant and return null when the code is null or unknown.
 */
package cn.belrilia.modules.platform.enums;

public enum AdminRemindTypeEnum {
    company_certification_1("待认证的企业", "有最新的待认证企业", 1),
    personal_certification_2("待处理实名认证", "有最新的个人实名认证待处理", 2),
    doctor_certification_3("待处理医生认证", "有最新的待认证医生", 3),
    opinion_feedback_4("意见反馈", "有最新的意见反馈", 4),
    legal_feedback_5("法规反馈", "有最新的法规反馈，请及时处理", 5),
    platform_order_6("平台新订单", "有最新的平台续费订单", 6),
    healthAdvisor_order_7("健康顾问新订单", "有最新的健康顾问订单", 7),
    try_soft_8("申请试用", "有最新的申请试用", 8),
    try_soft_expired_9("试用到期", "xxx单位申请的xxx使用已到关闭时间，请及时处理", 9),
    ;

    private Integer value;
    private String topic;
    private String conent;

    /**
     * The arguments come in the order topic, content, code, which differs from the field order. A
     * new constant must follow this order, with its code last.
     */
    AdminRemindTypeEnum(String topic, String conent, Integer value) {
        this.value = value;
        this.topic = topic;
        this.conent = conent;
    }

    /**
     * Compares codes with Integer.equals, so getTopic(5) returns the topic of legal_feedback_5,
     * while getTopic(10) and getTopic(null) return null.
     */
    public static String getTopic(Integer value) {
        if (value == null) {
            return null;
        }
        for (AdminRemindTypeEnum c : AdminRemindTypeEnum.values()) {
            if (c.getValue().equals(value)) {
                return c.topic;
            }
        }
        return null;
    }

    /**
     * Works the same way as getTopic but returns the message text. For example, getContent(9)
     * gives the trial-expired text with its xxx placeholders unfilled.
     */
    public static String getContent(Integer value) {
        if (value == null) {
            return null;
        }
        for (AdminRemindTypeEnum c : AdminRemindTypeEnum.values()) {
            if (c.getValue().equals(value)) {
                return c.conent;
            }
        }
        return null;
    }

    public String getTopic() {
        return topic;
    }

    /**
     * Enum constants are single shared instances, so a setter call changes that constant for every
     * caller in the JVM.
     */
    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getConent() {
        return conent;
    }

    public void setConent(String conent) {
        this.conent = conent;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}
