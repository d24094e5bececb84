/*
 * Stages of an annual plan, each with a label and a byte code from 1 to 3.
 */
package cn.belrilia.modules.health.enums.planyear;

public enum PlanYearStageEnum {
    stage1("计划阶段", (byte)1),
    stage2("总结阶段", (byte)2),
    /**
     * This "未实施" stage has code 3, while the state of the same name in PlanYearDetailImplState has
     * code 2.
     */
    stage3("未实施", (byte)3);

    private String name ;
    private byte stage ;

    PlanYearStageEnum(String name, byte stage) {
        this.name = name;
        this.stage = stage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte getStage() {
        return stage;
    }

    public void setStage(byte stage) {
        this.stage = stage;
    }

}
