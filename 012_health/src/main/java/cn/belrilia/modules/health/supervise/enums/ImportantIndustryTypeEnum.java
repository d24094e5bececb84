/*
 * Eight industry categories, each a display name and an integer code 1 to 8 in declaration order,
 * so codeVal equals ordinal() + 1. They are exposed only through read-only getters, with no
 * reverse lookup.
 */
package cn.belrilia.modules.health.supervise.enums;

public enum ImportantIndustryTypeEnum {
    mine("矿山", 1),
    metallurgy("冶金", 2),
    chemical("化工", 3),
    building("建材", 4),
    automobile("汽车制造", 5),
    storagebattery("蓄电池制造", 6),
    ZZHY("铸造行业数", 7),
    MZJJHY("木质家具行业数", 8);


    private String typeName;

    private Integer codeVal;

    private ImportantIndustryTypeEnum(String typeName, Integer codeVal){
        this.typeName = typeName;
        this.codeVal = codeVal;
    }

    public String getTypeName(){
        return this.typeName;
    }

    public Integer getCodeVal(){
        return this.codeVal;
    }
}
