/*
 * Defines the options for showing statistics. Each constant pairs a Chinese display label with a
 * byte code; the codes run 1 to 17 without gaps. Only getName and getCode are provided, so there
 * is no lookup from a code back to its constant here.
 */
package cn.belrilia.modules.health.enums.statistics;

/**
 * 统计信息显示选项枚举
 */
public enum StatisticsOptionEnum {
    
    phcCount("职业健康监护统计",(byte)1),
    occCount("职业病危害因素检测统计",(byte)2),
    phcDataSumm("体检数据汇总",(byte)3),
    PhcAbnormalDataSumm("异常情况汇总",(byte)4),
    phcTrend("历年体检趋势",(byte)5),
    exceSumm("超标情况汇总",(byte)6),
    checkTrend("历年检测结果趋势",(byte)7),
    year("年度",(byte)8),
    cycle("周期",(byte)9),
    fiveYear("近五年",(byte)10),
    threeYear("近三年",(byte)11),
    countWorkRole("统计岗位",(byte)12),
    countDept("统计部门",(byte)13),
    sceneCount("隐患排查与治理统计",(byte)14),
    sceneInvestSumm("隐患排查统计",(byte)15),
    sceneGivermSumm("隐患治理统计",(byte)16),
    sceneTrend("历年隐患趋势",(byte)17),
    ;
    
    private String name;
    
    /**
     * Each constant has a distinct code, so a stored code names exactly one option.
     */
    private Byte code;
    
    
    StatisticsOptionEnum(String name,Byte code){
        this.name = name;
        this.code = code;
    }
    
    public String getName() {
        return name;
    }
    
    public Byte getCode() {
        return code;
    }
}
