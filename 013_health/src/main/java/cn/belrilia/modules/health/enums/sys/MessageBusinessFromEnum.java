/*
 * Names the business sources of message notifications, each with a Chinese label and an integer
 * value. The values are not contiguous; for example, 101 to 104, 201 and 301 to 303 form separate
 * runs. Jackson's OBJECT shape serializes each constant as an object built from its getters, not
 * as its bare name. The static getName turns a stored value back into its label.
 */
package cn.belrilia.modules.health.enums.sys;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 消息通知表，业务来源
 *
 * @Description 消息通知表，业务来源
 */
@JsonFormat(
        shape = JsonFormat.Shape.OBJECT
)
public enum MessageBusinessFromEnum {
    evaluate("评价工作管理",101),
    scene("隐患排查",102),
    harmfactorTest("职业病危害因素检测",103),
    workPlan("工作计划",104),
    reform("隐患治理",201),
    blocNotice("监管集团版通知公告",301),
    superviseNotice("监管通知公告",302),
    maintenanceTrainingVideo("运维培训视频通知公告",303),
    law("法律法规",401),
    systemUpdate("系统通知",501),
    onlineTraining("在线培训",601);
    /**
     * The setters change shared enum constants, so an update is seen by every user for the rest of
     * the JVM's life.
     */
    private String name;
    private Integer value;

    MessageBusinessFromEnum(String name, Integer value) {
        this.name = name;
        this.value = value;
    }

    /**
     * 根据value得到对应的name
     *
     * @param value
     * @return
     */
    public static String getName(Integer value) {
        // A null or unmatched value returns null; for example, getName(201) returns reform's
        // label.
        if (value == null) {
            return null;
        }
        for (MessageBusinessFromEnum c : MessageBusinessFromEnum.values()) {
            if (c.getValue().equals(value)) {
                return c.name;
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

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}
