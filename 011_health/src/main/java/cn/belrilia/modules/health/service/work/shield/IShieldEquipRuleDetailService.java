package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRule;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDetail;
import cn.belrilia.modules.health.model.HProEquipmentDetailModel;

import java.util.List;

/**
 * <p>
 * 防护用品配置详情Service接口
 * </p>
 */
public interface IShieldEquipRuleDetailService extends IBaseService<ShieldEquipRuleDetail> {

    /**
     * 根据防护用品配置主表修改相对应的详情表数据
     *
     * @param shieldEquipRule
     */
    void updateDetailsByParent(ShieldEquipRule shieldEquipRule);

    /**
     * 获取防护用品详情
     *
     * @param shieldEquipRuleDetail
     * @return
     */
    List<ShieldEquipRuleDetail> getDetailList(ShieldEquipRuleDetail shieldEquipRuleDetail);

    /**
     * 通过工种id获得其当前的防护用品信息
     *
     * @param workId
     * @return
     */
    List<HProEquipmentDetailModel> getByWorkId(Long workId);

    /**
     * 保存防护用品的数据
     *
     * @param shieldId
     * @param details
     * @param protectIds
     * @param companyId
     * @param shieldStatus
     */
    void updateByProtects(Long shieldId, String[] details, String[] protectIds, Long companyId, Long shieldStatus);

    /**
     * 根据防用品配置主表修改详情表数据
     *
     * @param shield
     * @param protectIds
     */
    void updateByProtects(ShieldEquipRule shield, String[] protectIds);

    /**
     * 根据防护用品配置主表获取详情数据
     *
     * @param equipRule
     * @return
     */
    List<ShieldEquipRuleDetail> getListByRule(ShieldEquipRule equipRule);

    /**
     * 新增配置时，选取数据库中的危害因素-防护用品数据，默认推荐
     *
     * @param shield
     */
    void addRecommends(ShieldEquipRule shield);

    /**
     * Builds table rows from a single search detail. getDetailTableV2_9 is the company-and-work-id
     * form.
     */
    List<ShieldEquipRuleDetail> getDetailTable(ShieldEquipRuleDetail detail);

    /**
     * V2_9 variant scoped by companyId and a list of work ids, not by a search model.
     */
    List<ShieldEquipRuleDetail> getDetailTableV2_9(Long companyId, List<Long> workIds);

    /**
     * Bulk removal by rule ids. It pairs with addRuleDetailBatch and updateRuleDetailBatch, like
     * clearOldRule and clearOldDanger in the sibling services.
     */
    void clearOldDetail(List<Long> ruleIds);


    /**
     * 批量插入数据
     */
    void addRuleDetailBatch(List<ShieldEquipRuleDetail> distinctList);

    /**
     * 批量修改数据
     */
    void updateRuleDetailBatch(List<ShieldEquipRuleDetail> distinctList);
}
