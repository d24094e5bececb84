/*
 * Implementation states of an annual-plan detail with byte codes 0 to 4; get resolves a stored
 * code back to a constant.
 */
package cn.belrilia.modules.health.enums.planyear;

public enum PlanYearDetailImplState {

    progressing("进行中",(byte)0),
    implemented("已完成",(byte)1),
    unimplemented("未实施",(byte)2),
    deleted("已删除",(byte)3),
    terminated("已终止",(byte)4);

    private String name ;
    private byte value ;

    PlanYearDetailImplState(String name, byte value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte getValue() {
        return value;
    }

    public void setValue(byte value) {
        this.value = value;
    }

    /**
     * Null and unmatched codes both fall back to progressing, so a result of progressing does not
     * prove the stored code was 0.
     */
    public static PlanYearDetailImplState get(Byte value){
        if(value==null){
            return PlanYearDetailImplState.progressing;
        }
        for (PlanYearDetailImplState c : PlanYearDetailImplState.values()) {
            // The Byte is unboxed here, so codes are compared as numbers: get((byte)3) returns
            // deleted, get((byte)9) returns progressing.
            if (c.getValue()==value) {
                return c;
            }
        }
        return PlanYearDetailImplState.progressing;
    }

}
