/*
 * Lists special-operation types, each with a unique Integer code, an fcode naming its group and a
 * display name. Three static helpers work over values() in declaration order. getAllValues returns
 * every entry, getNameByCode looks up one name, and getListByFcode filters by group. Both list
 * helpers emit the same map shape, with the keys code, fcode and name, so their results can be
 * handled alike.
 */
package cn.belrilia.modules.health.enums.certificate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum SpecialOperationsDetailTypeEnum {

    /**
     * Codes run 1 to 51 with no gaps, in declaration order. Fcodes run 1 to 10, and every constant
     * of a group is declared together. For example, codes 1 to 3 have fcode 1 and codes 4 to 6
     * have fcode 2, even though no blank line separates them.
     */
    GYDGZY(1,1,"高压电工作业"),
    DYDGZY(2,1,"低压电工作业"),
    FBDQZY(3,1,"防爆电气作业"),
    RHHJYRQG(4,2,"熔化焊接与热切割作业"),
    YLHZY(5,2,"压力焊作业"),
    QHZY(6,2,"钎焊作业"),

    DGJSZY(7,3,"登高架设作业"),
    GCAZWHCC(8,3,"高处安装、维护、拆除作业"),
    ZLYKTSBYXCZZY(9,4,"制冷与空调设备运行操作作业"),
    ZLYKTSBAZWXZY(10,4,"制冷与空调设备安装维修作业"),
    MKJXDQZY(11,5, "煤矿井下电气作业"),
    MKJXBPZY(12,5, "煤矿井下爆破作业"),
    MKAQJCJKZY(13,5, "煤矿安全监测监控作业"),
    MKWSJCZY(14,5, "煤矿瓦斯检查作业"),
    MKAQJCZY(15,5, "煤矿安全检查作业"),
    MKYSJCZZY(16,5, "煤矿提升机操作作业"),
    MKCMJCZZY(17,5, "煤矿采煤机（掘进机）操作作业"),
    MKWSCCZY(18,5, "煤矿瓦斯抽采作业"),
    MKFTZY(19,5, "煤矿防突作业"),
    MKTFSZY(20,5, "煤矿探放水作业"),

    JSFJSKJTFZY(21,6, "金属非金属矿井通风作业"),
    WKZY(22,6, "尾矿作业"),
    JSFJSKSAQJCZY(23,6, "金属非金属矿山安全检查作业"),
    JSFJSKSTSJCZZY(24,6, "金属非金属矿山提升机操作作业"),
    JSFJSKSZZZY(25,6, "金属非金属矿山支柱作业"),
    JSFJSKSJXDQZY(26,6, "金属非金属矿山井下电气作业"),
    JSFJSKSPSZY(27,6, "金属非金属矿山排水作业"),
    JSFJSKSBPZY(28,6, "金属非金属矿山爆破作业"),

    SZZY(29,7, "司钻作业"),

    MQZY(30,8, "煤气作业"),

    GQJGQHGYZY(31,9, "光气及光气化工艺作业"),
    LJDJGYZY(32,9, "氯碱电解工艺作业"),
    LHGYZY(33,9, "氯化工艺作业"),
    XHGYZY(34,9, "硝化工艺作业"),
    HCAGYZY(35,9, "合成氨工艺作业"),
    LJLHGYZY(36,9, "裂解（裂化）工艺作业"),
    FHGYZY(37,9, "氟化工艺作业"),
    JQGYZY(38,9, "加氢工艺作业"),
    ZDHGYZY(39,9, "重氮化工艺作业"),
    YHGYZY(40,9, "氧化工艺作业"),
    GYHGYZY(41,9, "过氧化工艺作业"),
    AJHGYZY(42,9, "氨基化工艺作业"),
    HHGYZY(43,9, "磺化工艺作业"),
    JHGYZY(44,9, "聚合工艺作业"),
    WJGYZY(45,9, "烷基化工艺作业"),
    HGZDHKZYBZY(46,9, "化工自动化控制仪表作业"),

    YHYZZZY(47,10, "烟火药制造作业"),
    HHYZZZY(48,10, "黑火药制造作业"),
    YHXZZZY(49,10, "引火线制造作业"),
    YHBZCPSYZY(50,10, "烟花爆竹产品涉药作业"),
    YHBZCCZY(51,10, "烟花爆竹储存作业");


    /**
     * code identifies one operation and fcode identifies the group it belongs to. The lookups
     * compare both with equals, so they match Integer values regardless of boxing.
     */
    private Integer code;
    private Integer fcode;
    private String name;

    SpecialOperationsDetailTypeEnum(Integer code, Integer fcode, String name) {
        this.code = code;
        this.fcode = fcode;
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

    public Integer getFcode() {
        return fcode;
    }

    public void setFcode(Integer fcode) {
        this.fcode = fcode;
    }

    /**
     * Returns one new HashMap per constant, 51 in all, in declaration order. HashMap does not keep
     * insertion order, so the key order inside each map is not guaranteed.
     */
    public static List<Map<String,Object>> getAllValues(){
        SpecialOperationsDetailTypeEnum[] tss = SpecialOperationsDetailTypeEnum.values();
        List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
        for(SpecialOperationsDetailTypeEnum ts:tss){
            Map<String,Object> data = new HashMap<String,Object>();
            data.put("code",ts.getCode());
            data.put("fcode",ts.getFcode());
            data.put("name",ts.getName());
            list.add(data);
        }
        return list;
    }

    /**
     * Returns the name of the first constant whose code equals the argument. Null returns "", and
     * so does an unknown code such as 52.
     */
    public static String getNameByCode(Integer code){
        if(code==null){
            return "";
        }
        SpecialOperationsDetailTypeEnum[] tss = SpecialOperationsDetailTypeEnum.values();
        for(SpecialOperationsDetailTypeEnum ts:tss){
            if(ts.getCode().equals(code)){
                return ts.getName();
            }
        }
        return "";
    }

    /**
     * Keeps only the constants whose fcode equals the argument, preserving declaration order. For
     * example, fcode 7 yields a single map with code 29, and fcode 9 yields 16 maps, codes 31 to
     * 46. A null or unknown fcode matches nothing and returns an empty list, not null.
     */
    public static List<Map<String,Object>> getListByFcode(Integer fcode){
        SpecialOperationsDetailTypeEnum[] tss = SpecialOperationsDetailTypeEnum.values();
        List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
        for(SpecialOperationsDetailTypeEnum ts:tss){
            if(ts.getFcode().equals(fcode)){
                Map<String,Object> data = new HashMap<String,Object>();
                data.put("code",ts.getCode());
                data.put("fcode",ts.getFcode());
                data.put("name",ts.getName());
                list.add(data);
            }
        }
        return list;
    }
}
