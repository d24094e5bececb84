/*
 * Names the collected measurement types by numeric code. DeviceTypeDataTypeEnum groups these same
 * codes by device type, e.g. 1002 and 1003 under dust.
 */
package cn.belrilia.modules.health.supervise.enums.onlinedevice;

/**
 * @description: 采集的数据 类型 枚举类
 */
public enum DataTypeEnum {

    TOTAL_DUST(1002,"总尘"),
    EXHALE_DUST(1003,"呼尘"),
    CHEMICAL_POISON(2001,"化学毒物"),
    NOISE_INTENSITY(3001,"噪声强度"),
    WBGT_INDEX(4001,"WBGT指数"),
    TEMPERATURE(4002,"温度"),
    AMBIENT_DOSE(5001,"周围剂量当量率"),
    OTHER_HAZARDS(9001,"其他危害因素"),
    ;

    private Integer code;
    private String content;

    DataTypeEnum(Integer code, String content) {
        this.code = code;
        this.content = content;
    }

    public Integer getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
