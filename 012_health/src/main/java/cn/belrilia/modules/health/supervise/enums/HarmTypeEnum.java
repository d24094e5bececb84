/*
 * Six harm categories, each a display name and an integer value, exposed through read-only getters
 * with no setters and no reverse lookup.
 */
package cn.belrilia.modules.health.supervise.enums;

public enum HarmTypeEnum {
    dust("粉尘", 1),
    chemical("化学", 2),
    physics("物理", 3),
    radiation("放射性", 4),
    biology("生物", 5),
    other("其他", 6);

    private String harmTypeName;

    /**
     * Values run 1 to 6 in declaration order, so typeVal equals ordinal() + 1.
     */
    private Integer typeVal;

    private HarmTypeEnum(String harmTypeName,Integer typeVal){
        this.harmTypeName = harmTypeName;
        this.typeVal = typeVal;
    }

    public String getHarmTypeName(){
        return this.harmTypeName;
    }

    public Integer getTypeVal(){
        return this.typeVal;
    }
}
