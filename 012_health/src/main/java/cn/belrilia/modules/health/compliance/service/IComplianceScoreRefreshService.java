package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.model.ComplianceValidModel;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 合规分刷新服务
 * </p>
 *
 */
public interface IComplianceScoreRefreshService {

    /**
     * 同步刷新
     *
     * @param cid        企业id
     * @param reloadData 参数
     * @param refDatas   引用数据
     */
    void syncRefresh(Long cid, Map<String, Object> reloadData, String... refDatas);

    /**
     * 批量刷新合规基础数据和风险提示
     * @param cids 企业id
     * @param reloadData 参数
     * @param refDatas 引用数据
     */
    void reloadRefData(List<Long> cids, Map<String, Object> reloadData, String... refDatas);

    /***
     * 刷新工具项的引用数据
     * @param cid
     */
    void tryToolsReloadRefData(Long cid);

    /**
     * 装载企业引用数据
     *
     * @param cid      企业id
     * @param itemId   合规项id
     * @param itemSign 合规项唯一标识
     * @param type     版本类型
     */
    List<ComplianceCompanyItemdata> loadItemData(Long cid, Long itemId, String itemSign, Integer type);

    /**
     * 保存引用承诺书
     *
     * @param list 引用承诺书集合
     */
    Boolean savePromiseData(List<ComplianceCompanyItemdata> list);

    /**
     * 合规打分
     *
     * @param cids 企业id
     */
    void refreshScore(List<Long> cids);

    /**
     * 校验首页数据
     *
     * @param cid       企业id
     * @param checkItem 校验项
     * @return 校验结果
     */
    List<ComplianceValidModel> validaFristStepData(Long cid, String... checkItem);

    /**
     * 每日定时更新
     * @param cids 企业id
     */
    void recordDailyChangeLog(List<Long> cids);

    /**
     * 新增默认值
     * @param cid 企业id
     * @param defaultValue 默认值（PUBLIC_USER：拥有合规权限的账户）
     */
    void addDefaultValue(Long cid, String defaultValue);
}
