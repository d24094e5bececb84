package cn.belrilia.modules.health.newcompliance.calcscore.handle;

import cn.hutool.core.lang.Pair;
import cn.belrilia.modules.health.newcompliance.calcscore.rule.NewFristStepDataValidRule;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * One implementation per step code, chosen by support(). itemTotalScore is the step's full marks.
 * In the handlers here, calcLoseScore returns zero or a negative amount to deduct from it.
 */
public interface NewScoreCalcHandle {

    Integer ZZHY_IMPORTANTTYPE = 7;

    Integer MZJJ_IMPORTANTTYPE = 8;

    Integer HXYL_IMPORTANTTYPE = 9;


    /**
     * 判断当前handle 是否支持该nowstep 对应的 ITEMCODE.
     *
     * @return 当前handle 支持的nowstep
     */
    String support();

    /**
     * 总分
     *
     * @return
     */
    BigDecimal itemTotalScore();

    /**
     * 获取需要的参考数据 在校验前. 只会调用1次 这里只要返回需要的参考数据即可 非ref 的数据 由FORM 自己上传 若这里重复返回相同的 后续会自己计算保留哪一条.
     *
     * @param cids   公司id列表
     * @param params 可选的额外参数
     * @return 参考列表
     */
    List<NewComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params);

    /**
     * 根据相关数据 计算当前itemcode 应该扣的分数
     * 此处为自动化简化 如不用此 自身实现计算方式即可
     *
     * @param itemcodeId        当前itemcode
     * @param fieldsItemDataMap 该itemcode下所有的数据<field,value>
     * @return 该itemcode 应该扣的分数
     */
    BigDecimal calcLoseScore(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr);

    /**
     * 数据填报时 防止冲突 默认实现没有冲突
     *
     * @param itemcodeId        当前 要提交的 itemcode
     * @param fieldsItemDataMap 该itemcode下所有的数据<field,value>
     * @return <是否冲突,若有冲突则是哪几个FIELD>
     */
    default Pair<Boolean, String> promiseDataClash(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // No conflict by default, so a handler that does not override this never blocks a
        // submission.
        return new Pair<>(false, null);
    }

    /**
     * 提交第一步需要判断数据是否合理
     *
     * @return 需要判断合理的规则
     */
    default List<NewFristStepDataValidRule> fristStepDataValueRule(String importantTypeStr) {
        // The default returns null rather than an empty list, so callers must treat null as
        // meaning no first-step rules.
        return null;
    }

    ;

    /**
     * 验证复杂逻辑 可手动调用
     *
     * @param cids 公司id列表
     */
    default void test(List<Long> cids) {
    }

    ;


    /**
     * 当前item 的解释  原理是返回 一段html字符串 可用<em>|</em> 来截断 根据这个 FE打印信息
     * 或者如果需要用｜ 可调用 chr(value) 如chr(174)
     * 或者纯文本 记得预处理 防注入 xss 攻击
     *
     * @param filedName 当前列onlyField
     * @param resultData 当前列真实data
     * @return
     */
    default String template(Long itemcodeId, String filedName, String resultData) {
        return resultData;
    }

}
