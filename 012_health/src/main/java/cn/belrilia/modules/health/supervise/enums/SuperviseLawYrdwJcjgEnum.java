/*
 * Fourteen inspection outcomes keyed by integer codes 1 to 14, each with a display name. Static
 * helpers either turn the whole set into a list of code/name maps or resolve a single code back to
 * its name.
 */
package cn.belrilia.modules.health.supervise.enums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum SuperviseLawYrdwJcjgEnum {
    one1(1, "未发现问题"),
    one2(2, "发现问题经责令已改正"),
    one3(3, "未发现本次抽查涉及的生产经营活动"),
    one4(4, "不配合检查情节严重"),
    one5(5, "注销"),
    one6(6, "暂停营业"),
    one7(7, "吊证"),
    one8(8, "关闭已关闭停业或正在组织清算"),
    one9(9, "发现问题待后续处理"),
    one10(10, "通过登记的住所（经营场所）无法联系"),
    one11(11, "被撤销"),
    one12(12, "迁出"),
    one13(13, "未按规定公示应当公示的信息"),
    one14(14, "公示信息隐瞒真实情况弄虚作假");

    private Integer code;
    private String name;

    private SuperviseLawYrdwJcjgEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Builds a new list on each call, with one fresh HashMap per constant in declaration order
     * holding keys "code" and "name". Callers can therefore change the result without touching the
     * enum constants.
     */
    public static List<Map<String, Object>> getAllValues() {
        SuperviseLawYrdwJcjgEnum[] tss = SuperviseLawYrdwJcjgEnum.values();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> data = null;
        for (SuperviseLawYrdwJcjgEnum ts : tss) {
            data = new HashMap<String, Object>();
            data.put("code", ts.getCode());
            data.put("name", ts.getName());
            list.add(data);
        }
        return list;
    }

    /**
     * Returns an empty string rather than null for a null or unmatched code, so callers can use
     * the result directly as text. For example, 9 gives one9's name and 15 gives the empty string.
     */
    public static String getNameByCode(Integer code) {
        if (code == null) {
            return "";
        }
        SuperviseLawYrdwJcjgEnum[] tss = SuperviseLawYrdwJcjgEnum.values();
        for (SuperviseLawYrdwJcjgEnum ts : tss) {
            if (ts.getCode().equals(code)) {
                return ts.getName();
            }
        }
        return "";
    }
}
