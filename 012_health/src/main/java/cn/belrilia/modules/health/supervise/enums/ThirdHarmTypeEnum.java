/*
 * Specific harm factors with display names and integer values 1 to 7, plus a total entry at 99.
 * The gap keeps the total's value apart from the factor values, and only getters are provided.
 */
package cn.belrilia.modules.health.supervise.enums;

//职业病危害因素
public enum ThirdHarmTypeEnum {
    siliciousDust("硅尘", 1),
    coalDust("煤尘", 2),
    cementDust("水泥粉尘", 3),
    asbestos("石棉", 4),
    benzol("苯", 5),
    lead("铅", 6),
    noise("噪声", 7),
    total("合计", 99);

    private String harmTypeName;

    private Integer typeVal;

    private ThirdHarmTypeEnum(String harmTypeName,Integer typeVal){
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
