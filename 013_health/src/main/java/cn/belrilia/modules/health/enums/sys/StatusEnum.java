/*
 * Lists workflow statuses, each with a Chinese label and a byte value from -2 to 8, and serializes
 * them through Jackson as objects. isNeedValidate marks complete (3) and finished (5) as statuses
 * that need checking. getNameByValue turns a stored byte back into its label.
 */
package cn.belrilia.modules.health.enums.sys;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 状态
 *
 * @Description 状态
 */
@JsonFormat(
        shape = JsonFormat.Shape.OBJECT
)
public enum StatusEnum {

    toVoid("作废", (byte) -2),
    none("无", (byte) -1),
    draff("可编辑", (byte) 0),
    approving("审批中", (byte) 1),
    approveFail("审批失败", (byte) 2),
    complete("完成", (byte) 3),
    approveSuccess("审批成功", (byte) 4),
    finished("结束", (byte) 5),
    ignore("忽略", (byte) 6),
    reformAboutComplete("整改相关信息完成", (byte) 7),
    sended("已发送", (byte) 8);

    /**
     * Both fields have public setters, so changing them changes the shared constant for all
     * callers.
     */
    private String name;

    private Byte value;

    /**
     * 状态为完成或结束时需要验证
     */
    public static boolean isNeedValidate(Byte status) {
        // A null status skips validation. Values are compared by Byte.equals, so only 3 and 5
        // return true; for example, 4 (approveSuccess) returns false.
        if (status == null) {
            return false;
        }
        if (StatusEnum.complete.getValue().equals(status)) {
            return true;
        }
        if (StatusEnum.finished.getValue().equals(status)) {
            return true;
        }
        return false;
    }

    StatusEnum(String name, Byte value) {
        this.name = name;
        this.value = value;
    }

    /**
     * 根据值获取对应的名称
     *
     * @param value
     * @return
     */
    public static String getNameByValue(Byte value) {
        // Null or unknown values give an empty string, never null; for example,
        // getNameByValue((byte) -2) returns toVoid's label.
        if (value == null) {
            return "";
        }
        for (StatusEnum type : StatusEnum.values()) {
            if (type.getValue().equals(value)) {
                return type.getName();
            }
        }
        return "";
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
