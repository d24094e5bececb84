/*
 * Maps a confirmation state code (0 pending, 1 approved, 2 rejected) to its display label, with a
 * static lookup from a Byte code.
 */
package cn.belrilia.modules.supervise.enums;

public enum CorpSuperviseEnum {

    /**
     * 0.待确认  1.通过  2.拒绝
     */

    confirmed("待确认", 0),success("通过", 1),failure("拒绝", 2);

    private Integer state;

    private String value;

    CorpSuperviseEnum(String value, Integer state){
        this.state = state;
        this.value = value;
    }

    /**
     * Unboxes via intValue() because Integer.equals(Byte) is always false; (byte)2 gives 拒绝, while
     * null or an unknown code gives null.
     */
    public static String getValue(Byte state) {
        if(state == null){
            return null;
        }

        for (CorpSuperviseEnum c : CorpSuperviseEnum.values()) {
            if (c.getState().equals(state.intValue())) {
                return c.value;
            }
        }
        return null;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
