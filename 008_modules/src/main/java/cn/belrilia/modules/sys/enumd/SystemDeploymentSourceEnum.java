/*
 * Lists system deployment sources, each with a label, a colon-terminated key string and a Byte
 * code, and provides linear lookups between code and label. Both lookups compare with
 * Objects.equals, so matching is by value, and null or unknown input returns null.
 */
package cn.belrilia.modules.sys.enumd;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 系统部署来源
 *
 */
@AllArgsConstructor
@Getter
public enum SystemDeploymentSourceEnum {
    NO("浙里卫企（默认）","no:",Byte.valueOf("0")),
    DONG_YANG("东阳市职业卫生管理系统","dong_yang:",Byte.valueOf("1")),
    ONLINE_TRAINING("在线培训","online_training:",Byte.valueOf("2")),
    YUE_CHENG("绍兴市越城区卫生健康哨","yue_cheng:",Byte.valueOf("3"))
    ;

    private final String name;
    private final String keyName;
    private final Byte code;


    public static String getNameByValue(Byte code) {
        if (code == null) {
            return null;
        }
        for (SystemDeploymentSourceEnum c : SystemDeploymentSourceEnum.values()) {
            // Objects.equals compares Byte values, so any Byte holding 3 finds YUE_CHENG whichever
            // instance it is.
            if (Objects.equals(c.getCode(),code)) {
                return c.name;
            }
        }
        return null;
    }

    /**
     * keyName takes no part in either lookup, so only an exact label such as "在线培训" yields its
     * code, 2.
     */
    public static Byte getValueByName(String name) {
        if (name == null) {
            return null;
        }
        for (SystemDeploymentSourceEnum c : SystemDeploymentSourceEnum.values()) {
            if (Objects.equals(c.getName(),name)) {
                return c.getCode();
            }
        }
        return null;
    }
}
