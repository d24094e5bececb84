/*
 * Pairs labels with codes 1 to 9, grouped by constant prefix into ends of the same system, plus a
 * separate code 20; getName maps a code back to its label.
 */
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum OperationSystemWideEnum {
    ZLWQ_SUPERVISION("浙里卫企监管端",1),
    ZLWQ_COMPANY("浙里卫企企业端",2),
    ZLWQ_ORG("浙里卫企机构端",3),

    ZXPX_SUPERVISION("在线培训监管端",4),
    ZXPX_COMPANY("在线培训企业端",5),

    FSWS_SUPERVISION("放射卫生监管端",6),
    FSWS_HOSPITAL("放射卫生医院端",7),

    YCQ_SUPERVISION("越城区监管端",8),
    YCQ_COMPANY("越城区企业端",9),

    WX_GZH("微信公众号", 20);

    private final String name;

    private final Integer value;

    /**
     * Codes 10 to 19 are not assigned, so getName(10) returns an empty string, as does null.
     */
    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        for (OperationSystemWideEnum item : values()) {
            if (item.getValue().equals(value)) {
                return item.name;
            }
        }
        return "";
    }
}
