package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRule;
import cn.belrilia.modules.health.entity.work.shield.vo.HarmfactorWorkInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldEquipRuleImportInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldEquipRuleInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 防护用品配置单Service接口
 * </p>
 */
public interface IShieldEquipRuleService extends IBaseService<ShieldEquipRule> {

    /**
     * 查询防护用品配置
     *
     * @param companyId
     * @param shieldEquipRule
     * @return
     */
    PageInfo<ShieldEquipRule> listDetails(int companyId, ShieldEquipRule shieldEquipRule);

    /**
     * 根据id查询防护用品详情和配置
     *
     * @param id
     * @return
     */
    ShieldEquipRule getDetailById(Long id);

    /**
     * 新增防护用品配置
     *
     * @param shield
     */
    ShieldEquipRule insertOrUpdate(ShieldEquipRule shield, Long userId, Long companyId);

    /**
     * 获取防护用品列表数据
     *
     * @param param
     * @param shieldEquipRule
     * @return
     */
    PageInfo<ShieldEquipRule> getList(JqGridParam param, ShieldEquipRule shieldEquipRule);

    /**
     * Overload without paging or company argument: the search fields of shieldEquipRule alone
     * drive the query. The other listDetails takes companyId as an int, while every other method
     * here uses Long for it, and it returns a PageInfo. Callers switching between the two must
     * widen or narrow the id and unwrap the page themselves.
     */
    List<ShieldEquipRule> listDetails(ShieldEquipRule shieldEquipRule);

    /**
     * 根据防护用品的id列表批量删除
     *
     * @param ids
     * @param status
     * @param companyId
     */
    void deleteByIds(String ids, Long status, Long companyId);

    /**
     * 获取当前工种（可新增防护用品的工种）
     *
     * @return
     */
    List<ShieldWorkRelation> getShieldInfosByWorkId(Long companyId, Long year);

    /**
     * 根据 harmIds workId 获取其详情
     *
     * @param equipRule
     * @return
     */
    ShieldEquipRule getDetailsByWorkId(ShieldEquipRule equipRule);

    /**
     * 获取防护用品配置单中的工种和其类别
     *
     * @param companyId
     * @return
     */
    List<HarmfactorWorkInfo> getHarmfactorListByRule(Long companyId);

    /**
     * 获取防护用品详情数据
     *
     * @param rule
     * @return
     */
    List<ShieldEquipRuleInfo> listDetailInfos(ShieldEquipRule rule);

    /**
     * 获取详情列表分页数据
     *
     * @param param
     * @param rule
     * @return
     */
    PageInfo<ShieldEquipRuleInfo> getPage(JqGridParam param, ShieldEquipRule rule);

    /**
     * 根据防护用品配置id获取其详情
     *
     * @param equipRule
     * @return
     */
    ShieldEquipRule getDetailByRule(ShieldEquipRule equipRule);

    /**
     * 根据id查询并一键推荐配置
     *
     * @param rule
     * @param companyId
     * @param userId
     * @return
     */
    ShieldEquipRule recommendPost(ShieldEquipRule rule, Long companyId, Long userId);

    /**
     * 根据防护用品配置id获取详情
     *
     * @param id
     * @return
     */
    ShieldEquipRule getRuleInfoById(Long id);

    /**
     * 根据ids删除危害因素关联
     *
     * @param ids
     * @param companyId
     */
    void deleteDanger(Long ids, Long companyId);

    /**
     * 获取已存在的工种ids
     *
     * @param year：关注年限
     */
    String getExistWorkIds(Long companyId, Long year);

    /**
     * decription:  协议过期后查询数据
     */
    List<ShieldWorkRelation> getHistoryShieldInfosByWorkId(Long companyId, Long year, Date endDate);

    /**
     * 获得配置单中的所有workId
     */
    List<Long> getIdsByWorkIds(List<Long> workIds);

    /**
     * 验证导入数据是否合法合规，并存储到数据库
     *
     * @param shields
     * @param companyId
     * @param userId
     * @return
     */
    ResponseData<Object> importRules(List<List<String>> shields, Long companyId, Long userId);

    /**
     * 获取企业符合条件下“防护用品配置单”的所有数据
     */
    List<ShieldEquipRuleImportInfo> listExistInfos(Long companyId);

    /**
     * 清除旧的防护用品配置单
     */
    void clearOldRule(List<Long> ruleIds);

}
