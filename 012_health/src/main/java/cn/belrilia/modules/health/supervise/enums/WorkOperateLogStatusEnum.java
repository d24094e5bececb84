/*
 * Lists the status of an operation-log record, from submit and return through pass, ignore and
 * restore to back-filled data, each as a display name plus a byte code from 1 to 6.
 */
package cn.belrilia.modules.health.supervise.enums;

/**
 * 监管指标处置操作记录微服务：
 * 业务枚举类
 * 此处枚举用于展示具体的状态类型，
 */
public enum WorkOperateLogStatusEnum {
    // 提交
    report("提交", (byte) 1),
    // 退回
    back("退回", (byte) 2),
    // 同意
    pass("同意", (byte) 3),
    // 忽略
    ignore("忽略", (byte) 4),
    // 恢复
    retip("恢复", (byte) 5),

    // 数据补录
    record("数据补录",(byte)6),
    ;

    private String name;

    private Byte val;

    WorkOperateLogStatusEnum(String name, Byte val) {
        this.name = name;
        this.val = val;
    }

    public Byte getVal() {
        return val;
    }

    public String getName() {
        return name;
    }
}
