/*
 * Conversion states of a stored file, each a display name paired with an integer code from 0 to 4.
 * The static lookups go from code to name and from name to code by linear scan over values().
 */
package cn.belrilia.modules.datacentre.enums.sysfile;

import java.util.Objects;

import org.springframework.util.StringUtils;

public enum SysFileConvertEnum {
    NONE("无需转换",0),
    NEED("未转换",1),
    CONVERTING("转化中",2),
    ERROR("转换异常",3),
    CONVERTED("已转完",4);

    private String name;
    private Integer code;

    private SysFileConvertEnum(String name, Integer code){
        this.name = name;
        this.code = code;
    }

    public static String getName(Integer code){
        // A null code and an unmatched code both return the same fallback text, which matches no
        // constant's name.
        if(code == null){
            return "已关闭";
        }
        for (SysFileConvertEnum c : SysFileConvertEnum.values()) {
            if (Objects.equals(c.getCode(),code)) {
                return c.name;
            }
        }
        return "已关闭";
    }

    public static Integer getCodeByName(String name){
        // Spring's StringUtils.isEmpty treats both null and "" as empty, so either returns null
        // without scanning.
        if(StringUtils.isEmpty(name)){
            return null;
        }
        for (SysFileConvertEnum c : SysFileConvertEnum.values()) {
            // The match is exact and case-sensitive, so only a constant's stored name maps back to
            // its code.
            if (c.getName().equals(name)) {
                return c.getCode();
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

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
