/*
 * Defines a per-item score calculator. An implementation reports the code value it handles and the
 * item's full score. It builds item data for a list of company ids and computes the points lost
 * from that data, keyed by field name. Default methods supply a clash check, validation rules and
 * value formatting that implementations may override.
 */
package cn.belrilia.modules.health.compliance.calcscore.handle;

import cn.hutool.core.lang.Pair;
import cn.belrilia.modules.health.compliance.calcscore.rule.FristStepDataValidRule;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：计算分数接口
 */
public interface ScoreCalcHandle {

    /**
     * Interface fields are implicitly public static final, so these three values are constants
     * shared by every implementing class.
     */
    Integer ZZHY_IMPORTANTTYPE=7;
    Integer MZJJ_IMPORTANTTYPE=8;
    Integer HXYL_IMPORTANTTYPE=9;

    /**
     * 返回当前实现类 支持的码表值
     *
     * @return
     */
    String support();

    /**
     * 每项考核内容总分数
     *
     * @return
     */
    BigDecimal itemTotalScore();

    /**
     * 根据所有的企业id列表（查询参考）
     *
     * @param cids
     * @return
     */
    List<ComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params);

    /**
     * 计算失分
     *
     * @param itemcodeId       itemcodeId
     * @param fieldsItemDataMap 字段集合
     * @return
     */
    BigDecimal calcLoseScore(Long itemcodeId, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap,String importantTypeStr);

    /**
     * 走访核实-数据冲突检查
     * 核实与走访的数据测试差异
     * @param itemcodeId       itemcodeId
     * @param fieldsItemDataMap 字段集合
     * @return
     */
    default Pair<Boolean, String> promiseDataClash(Long itemcodeId,
                                                   Map<String, ComplianceCompanyItemdata> fieldsItemDataMap,String importantTypeStr){
        // By default no clash is reported: the pair is false with a null message, so
        // implementations without their own check never flag conflicting data.
        return new Pair<Boolean, String>(false, null);
    }

    /**
     * 走访核实数据值的核实验证规则或者该类型真实性的规则说明
     * @return
     */
    default List<FristStepDataValidRule> fristStepDataValueRule(String importantTypeStr){
      // The default is null, not an empty list, so callers must null-check before iterating.
      return null;
    };


    default void test(List<Long> cids){

    }


    /**
     * By default the stored value passes through unchanged; an override can format it per item and
     * field name.
     */
    default String template(Long itemcodeId, String filedName, String resultData){
        return resultData;
    }

}
