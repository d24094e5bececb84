/*
 * Twelve training types, each a display name and a byte code 1 to 12 in declaration order, with
 * getters only. There is no static lookup here, so mapping a stored code to a name means scanning
 * values() and comparing each getCode().
 */
package cn.belrilia.modules.health.supervise.enums;

public enum TrainPlanTypeEnum {
    GQ("岗前培训（含三级培训）", (byte) 1),
    ZG("转岗培训", (byte) 2),
    FG("复工培训", (byte) 3),
    ZGDQ("在岗期间定期培训", (byte) 4),
    SX("四新培训", (byte) 5),
    FS("放射培训", (byte) 6),
    ZYWS("职业卫生培训", (byte) 7),
    YJJY("应急救援培训", (byte) 8),
    QYFZR("企业主要负责人培训", (byte) 9),
    ZYWSGL("职业卫生管理人员培训", (byte) 10),
    DSF("第三方培训", (byte) 11),
    QT("其他培训", (byte) 12);

    private String name;

    private Byte code;


    private TrainPlanTypeEnum(String name, Byte code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public Byte getCode() {
        return code;
    }
}
