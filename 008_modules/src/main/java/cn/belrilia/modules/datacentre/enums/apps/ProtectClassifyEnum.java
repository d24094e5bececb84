/*
 * Ten protective-equipment categories, each with an integer id from 1 to 10 and a display name.
 * The two static getters translate between id and name by scanning values() in order and returning
 * the first match.
 */
package cn.belrilia.modules.datacentre.enums.apps;

import java.util.Objects;

/**
 * @Description: 防护分类
 */
public enum ProtectClassifyEnum {

    Head_Protect(1,"头部防护"),
    Feet_Protect(2,"足部防护"),
    Hands_Protect(3,"手部防护"),
    Face_Protect(4,"眼面防护"),
    Body_Protect(5,"躯干防护"),
    Noise_Protect(6,"听力防护"),
    Breathe_Protect(7,"呼吸防护"),
    Skin_Protect(8,"皮肤防护"),
    Falling_Protect(9,"坠落防护"),
    Other_Protect(10,"其他防护");

    /**
     * 名称
     */
    private String name;

    /**
     * Id
     */
    private Integer id;

    private ProtectClassifyEnum(Integer id,String name) {
        this.id =id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 根据name获取id
     * @param name
     * @return
     */
    public static Integer getId(String name){
        // A null name returns null, and so does a name matching no constant.
        if (name==null) {
            return null;
        }
        for (ProtectClassifyEnum c : ProtectClassifyEnum.values()) {
            if (c.getName().equals(name)) {
                return c.id;
            }
        }
        return null;
    }
    
    /**
     * 根据id获取name
     * @param id
     * @return
     */
    public static String getName(Integer id){
        // A null id returns an empty string, but an unknown id returns the fixed text below, so
        // callers can tell "no id" from "bad id".
        if (id==null) {
            return "";
        }
        for (ProtectClassifyEnum c : ProtectClassifyEnum.values()) {
            // Objects.equals compares the Integer values, not their identity.
            if (Objects.equals(c.getId(), id)) {
                return c.name;
            }
        }
        return "类型不对";
    }
}
