/*
 * Links each device type number to the DataTypeEnum measurement codes that device collects.
 * Lookups go both ways, each scanning the constants in declaration order.
 */
package cn.belrilia.modules.health.supervise.enums.onlinedevice;

import java.util.Objects;

/**
 * @description: 设备类型 - 数据类型， 枚举类
 */
public enum DeviceTypeDataTypeEnum {


    FC(1,new Integer[]{1002,1003}),
    HXDW(0,new Integer[]{2001}),
    CS(2,new Integer[]{3001}),
    GW(4,new Integer[]{4001,4002}),
    DLFS(5,new Integer[]{5001}),
    QTWH(6,new Integer[]{9001}),
    ;

    private Integer type;
    private Integer[] dataType;

    DeviceTypeDataTypeEnum(Integer type, Integer[] dataType) {
        this.type = type;
        this.dataType = dataType;
    }

    /**
     * 根据设备类型值  获取采集的数据类型值    0化学毒物   1粉尘  2噪声  3监控  4高温  5电离辐射   6其他危害因素
     */
    public static Integer[] getDataType(Integer deviceType) {

        // Any unmatched type falls back to the other-hazards codes; this includes 3 (monitoring)
        // and null. For example, 4 gives {4001,4002} and 3 gives {9001}. The constant's own array
        // is returned, so writing to it changes the mapping.
        for(DeviceTypeDataTypeEnum value : DeviceTypeDataTypeEnum.values()){
            if(Objects.equals(value.getType(),deviceType)){
                return value.getDataType();
            }
        }
        return QTWH.getDataType();
    }

    /**
     * Reverse lookup: 4002 is found in GW and yields 4. A code that no constant holds, or null,
     * yields null.
     */
    public static Integer getDeviceTypeByDataType(Integer dataType) {
        for (DeviceTypeDataTypeEnum value : DeviceTypeDataTypeEnum.values()) {
            for (Integer dataTypeItem : value.getDataType()) {
                if (Objects.equals(dataType, dataTypeItem)) {
                    return value.getType();
                }
            }
        }
        return null;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer[] getDataType() {
        return dataType;
    }

    public void setDataType(Integer[] dataType) {
        this.dataType = dataType;
    }
}
