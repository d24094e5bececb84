/*
 * Numbers protective-equipment categories 1 to 10 with display names and lets a name be turned
 * back into its number.
 */
package cn.belrilia.modules.platform.enums.apps;

public enum ProtectClassifyEnum {
    Head_Protect(1, "头部防护"),
    Feet_Protect(2, "足部防护"),
    Hands_Protect(3, "手部防护"),
    Face_Protect(4, "眼面防护"),
    Body_Protect(5, "躯干防护"),
    Noise_Protect(6, "听力防护"),
    Breathe_Protect(7, "呼吸防护"),
    Skin_Protect(8, "皮肤防护"),
    Falling_Protect(9, "坠落防护"),
    Other_Protect(10, "其他防护"),
    ;

    ProtectClassifyEnum(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    private String name;
    private Integer id;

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
     * Static overload of getId that scans for an exact name match, so getId("手部防护") returns 3, and
     * null or any other text returns null; the no-argument getId() returns a constant's own number
     * instead.
     */
    public static Integer getId(String name){
        if (name == null) return null;
        for (ProtectClassifyEnum c : ProtectClassifyEnum.values()) {
            if (c.getName().equals(name)) {
                return c.id;
            }
        }
        return null;
    }
}
