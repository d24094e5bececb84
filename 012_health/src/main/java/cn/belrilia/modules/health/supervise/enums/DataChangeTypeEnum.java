/*
 * Statistic kinds, each with a display name, a byte code from 1 to 21 and a display flag. Codes 4
 * to 7 carry false and every other code carries true. Codes 10 to 21 come in groups of three per
 * statistic, covering a total, a last-three-years and a this-year figure, as their constant names
 * show.
 */
package cn.belrilia.modules.health.supervise.enums;

public enum DataChangeTypeEnum {
    COMPANY("企业总数",(byte)1,true),
    HARMER("接害总人数",(byte)2,true),
    DISEASERS("职业病总人数",(byte)3,true),
    DECLEAR("申报率",(byte)4,false),
    TRAIN("培训率",(byte)5,false),
    CHECK("体检率",(byte)6,false),
    HCCHECK("检测率",(byte)7,false),
    KEYCOMPANY("重点行业涉及总企业数",(byte)8,true),
    KEYHARM("重点危害因素涉及总企业数",(byte)9,true),
    DECLEAR_TOTAL("申报（总累计）",(byte)10,true),
    DECLEAR_LAST_THREE_YEARS("申报（前三年）", (byte) 11,true),
    DECLEAR_THIS_YEAR("申报（本年度）", (byte) 12,true),
    TRAIN_TOTAL("培训（总累计）",(byte)13,true),
    TRAIN_LAST_THREE_YEARS("培训（前三年）", (byte) 14,true),
    TRAIN_THIS_YEAR("培训（本年度）", (byte) 15,true),
    CHECK_TOTAL("体检（总累计）",(byte)16,true),
    CHECK_LAST_THREE_YEARS("体检（前三年）", (byte) 17,true),
    CHECK_THIS_YEAR("体检（本年度）", (byte) 18,true),
    HCCHECK_TOTAL("检测（总累计）",(byte)19,true),
    HCCHECK_LAST_THREE_YEARS("检测（前三年）", (byte) 20,true),
    HCCHECK_THIS_YEAR("检测（本年度）", (byte) 21,true);

    private String name;
    private Byte code;
    private boolean displayFlag;


    private DataChangeTypeEnum(String name, Byte code,boolean displayFlag) {
        this.name = name;
        this.code = code;
        this.displayFlag = displayFlag;
    }

    public String getName() {
        return name;
    }

    public Byte getCode() {
        return code;
    }

    public boolean getDisplayFlag() {
        return displayFlag;
    }

    /**
     * A linear scan over all 21 constants comparing boxed Byte values; a null or unmatched code
     * gives null. For example, (byte)8 returns KEYCOMPANY's name, and (byte)22 returns null.
     */
    public static String getName(Byte code) {
        if (code == null) {
            return null;
        }

        for (DataChangeTypeEnum c : DataChangeTypeEnum.values()) {
            if (c.getCode().equals(code)) {
                return c.name;
            }
        }
        return null;

    }

}
