/*
 * Maintains the equipment detail rows that hang off a shield equipment rule: it syncs them from a
 * rule's own detail list, adds or removes them by protection-list ids, and turns them into
 * equipment detail models for a work. Reads and writes go through the inherited dao, mostly with
 * tk.mybatis Example criteria keyed on ruleId and shieldId. The add paths share addDetails, which
 * upserts on the (ruleId, shieldId) pair and tags each new row with a source byte. Transactions
 * are read-only by default, and each method that writes overrides that.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.shield.ShieldEquipRuleDetailMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRule;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDetail;
import cn.belrilia.modules.health.model.HProEquipmentDetailModel;
import cn.belrilia.modules.health.service.work.shield.IProtectListService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleDetailService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class ShieldEquipRuleDetailServiceImpl extends BaseServiceImpl<ShieldEquipRuleDetailMapper, ShieldEquipRuleDetail> implements IShieldEquipRuleDetailService {
    @Autowired
    ShieldEquipRuleDetailMapper shieldEquipRuleDetailMapper;
    @Autowired
    IProtectListService protectListService;

    /**
     * Source type stored on rows created from protection-list selections; both updateByProtects
     * overloads use it.
     */
    private final static Byte PROTECT_QUERY_RECOMMEND = 1;//防护用品清单来源
    /**
     * Source type stored on rows created by addRecommends.
     */
    private final static Byte HARM_DANGER_RECOMMEND = 2;//个人PPE推荐来源

    @Override
    @Transactional(readOnly = false)
    public void updateDetailsByParent(ShieldEquipRule rule) {
        // Syncs a rule's stored details with its list: rows without an id are inserted, rows with
        // one are updated, and any other stored row of the rule is deleted afterwards. For
        // example, ids [5, null] become [5, 9] and every other row of the rule is removed. A
        // detail with an empty shieldId is skipped, so it is left out of the kept ids.
        if (rule == null) return;
        List<ShieldEquipRuleDetail> details = rule.getDetails();
        if (rule.getId() == null || details == null) return;
        List<Long> excludeIds = new ArrayList<>();

        for (ShieldEquipRuleDetail detail : details) {
            if (StringUtils.isEmpty(detail.getShieldId()))
                continue;
            setParentInfos(rule, detail);
            if (detail.getId() == null) {
                detail.setId(idworker.nextId());
                add(detail);
            } else {
                // Only existing rows get a null isOnDemand turned into false; new rows are added
                // as given.
                if(detail.getIsOnDemand() == null)
                    detail.setIsOnDemand(false);
                update(detail);
            }
            excludeIds.add(detail.getId());
        }
        // The delete must run last so it knows the ids that were just kept or created.
        deleteByExcludeIds(excludeIds, rule.getId());
    }

    private void deleteByExcludeIds(List<Long> excludeIds, Long ruleId) {
        // With no kept ids nothing is deleted, so a list whose entries all lack a shieldId leaves
        // the old rows in place.
        if (excludeIds == null || excludeIds.isEmpty())
            return;
        Example example = new Example(ShieldEquipRuleDetail.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andNotIn("id", excludeIds);
        criteria.andEqualTo("ruleId", ruleId);
        dao.deleteByExample(example);
    }

    @Transactional(readOnly = false)
    public void deleteShieldByRule(ShieldEquipRule rule) {
        if (rule == null || rule.getId() == null)
            return;
        Example example = new Example(ShieldEquipRuleDetail.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("ruleId", rule.getId());
        dao.deleteByExample(example);
    }

    /**
     * Both the create and the update audit fields take the rule's update user and date.
     */
    private void setParentInfos(ShieldEquipRule rule, ShieldEquipRuleDetail detail) {
        detail.setRuleId(rule.getId());
        detail.setCid(rule.getCid());
        detail.setCreateBy(rule.getUpdateBy());
        detail.setCreateDate(rule.getUpdateDate());
        detail.setUpdateBy(rule.getUpdateBy());
        detail.setUpdateDate(rule.getUpdateDate());
    }

    public List<ShieldEquipRuleDetail> getDetailList(ShieldEquipRuleDetail param) {
        return dao.getDetailList(param);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<HProEquipmentDetailModel> getByWorkId(Long workId) {
        // Returns null rather than an empty list, both for a null workId and when no rows match.
        if (workId == null)
            return null;
        List<ShieldEquipRuleDetail> list = dao.getByWorkId(workId);

        return convertToModels(list);
    }

    private List<HProEquipmentDetailModel> convertToModels(List<ShieldEquipRuleDetail> list) {
        List<HProEquipmentDetailModel> results = new ArrayList<>();
        // An empty or null input gives null, even though an empty results list was already built;
        // null entries are skipped.
        if (list == null || list.size() == 0)
            return null;
        for (ShieldEquipRuleDetail detail : list) {
            if (detail == null)
                continue;
            HProEquipmentDetailModel model = createModel(detail);
            results.add(model);
        }
        return results;
    }

    /**
     * Field mapping: description to describe, shieldDesc to instructions, cycleRule to issueCycle,
     * shieldName to protectiveName, func as is.
     */
    private HProEquipmentDetailModel createModel(ShieldEquipRuleDetail detail) {
        HProEquipmentDetailModel model = new HProEquipmentDetailModel();
        model.setDescribe(detail.getDescription());
        model.setInstructions(detail.getShieldDesc());
        model.setIssueCycle(detail.getCycleRule());
        model.setProtectiveName(detail.getShieldName());
        model.setFunc(detail.getFunc());

        return model;
    }

    @Transactional(readOnly = false)
    public void updateByProtects(Long ruleId, String[] checkedProtectPPEIds, String[] removedProtectPPEIds, Long staffId, Long cid) {
        if (ruleId == null)
            return;
        deleteByProtectIds(ruleId, removedProtectPPEIds);
        addByProtectIds(ruleId, checkedProtectPPEIds, staffId, cid);
    }

    /**
     * Drops null or empty ids and duplicates while keeping first-seen order, so ["a", "", "a",
     * "b"] gives ["a", "b"]. The array must be non-null; both callers check this first.
     */
    private List<String> getPPEIds(String[] ppeArray) {
        List<String> ids = new ArrayList<>();
        for (String id : ppeArray) {
            if (!StringUtils.isEmpty(id) && !ids.contains(id))
                ids.add(id);
        }
        return ids;
    }

    private void addByProtectIds(Long ruleId, String[] checkedProtectPPEIds, Long staffId, Long cid) {
        if (checkedProtectPPEIds == null || checkedProtectPPEIds.length == 0)
            return;
        List<String> ids = getPPEIds(checkedProtectPPEIds);
        if (ids == null || ids.size() == 0)
            return;
        // The dao builds candidate detail rows for these ids under this rule, and addDetails then
        // upserts them.
        List<ShieldEquipRuleDetail> details = dao.getHaveNotProtects(ids, ruleId);
        addDetails(details, ruleId, staffId, cid, PROTECT_QUERY_RECOMMEND);
    }

    /**
     * Upserts by (ruleId, shieldId). A matching stored row gets only its update audit, shieldDesc
     * and other changed, and keeps its original type. Otherwise the candidate itself is filled in
     * and inserted with a new id and the given source type.
     */
    private void addDetails(List<ShieldEquipRuleDetail> details, Long ruleId, Long staffId, Long cid, Byte ori) {
        if (ruleId == null || details == null || details.size() == 0) {
            return;
        }
        for (ShieldEquipRuleDetail d : details) {
            if (StringUtils.isEmpty(d.getShieldId()))
                continue;
            ShieldEquipRuleDetail detail = getDetail(ruleId, d.getShieldId());
            if (detail != null) {
                detail.setUpdateBy(staffId);
                detail.setUpdateDate(new Date());
                detail.setShieldDesc(d.getShieldDesc());
                detail.setOther(d.getOther());
                update(detail);
            } else {
                d.setRuleId(ruleId);
                d.setCid(cid);
                d.setCreateBy(staffId);
                d.setCreateDate(new Date());
                d.setUpdateBy(staffId);
                // Uses the same Date object as createDate, so both timestamps are equal.
                d.setUpdateDate(d.getCreateDate());
                d.setType(ori);
                d.setId(idworker.nextId());
                dao.insert(d);
            }
        }
    }

    /**
     * If several rows share the pair, the first one returned is used; none gives null.
     */
    private ShieldEquipRuleDetail getDetail(Long ruleId, String shieldId) {
        Example example = new Example(ShieldEquipRuleDetail.class);
        example.createCriteria().andEqualTo("ruleId", ruleId).andEqualTo("shieldId", shieldId);
        List<ShieldEquipRuleDetail> list = dao.selectByExample(example);
        if (list == null || list.size() == 0)
            return null;
        return list.get(0);
    }

    private void deleteByProtectIds(Long ruleId, String[] removedProtectPPEIds) {
        if (removedProtectPPEIds == null || removedProtectPPEIds.length == 0)
            return;
        List<String> ids = getPPEIds(removedProtectPPEIds);
        if (ids.isEmpty())
            return;
        Example example = new Example(ShieldEquipRuleDetail.class);
        // Limited to this rule, so the same shieldId under other rules is left alone.
        example.createCriteria().andEqualTo("ruleId", ruleId).andIn("shieldId", ids);
        dao.deleteByExample(example);
    }

    @Transactional(readOnly = false)
    public void updateByProtects(ShieldEquipRule rule, String[] removedProtectPPEIds) {
        if (rule == null || rule.getId() == null)
            return;
        Long ruleId = rule.getId();
        List<ShieldEquipRuleDetail> details = rule.getDetails();
        deleteByProtectIds(ruleId, removedProtectPPEIds);
        addDetails(details, ruleId, rule.getCreateBy(), rule.getCid(), PROTECT_QUERY_RECOMMEND);
    }

    @Override
    public List<ShieldEquipRuleDetail> getListByRule(ShieldEquipRule rule) {
        if (rule == null || rule.getId() == null)
            return null;
        return dao.getListByRule(rule);
    }

    @Override
    @Transactional(readOnly = false)
    public void addRecommends(ShieldEquipRule rule) {
    	// The rule must be non-null, since it is read without a check; a null rule id makes
    	// addDetails do nothing.
    	List<ShieldEquipRuleDetail> details = rule.getDetails();
        addDetails(details, rule.getId(), rule.getCreateBy(), rule.getCid(), HARM_DANGER_RECOMMEND);
    }

    @Override
    public List<ShieldEquipRuleDetail> getDetailTable(ShieldEquipRuleDetail param) {
        return dao.getDetailTable(param);
    }

    /**
     * An empty list returns an empty result without querying, while a null list is passed on to
     * the dao unchanged.
     */
    public List<ShieldEquipRuleDetail> getDetailTableV2_9(Long cid, List<Long> ruleIds) {
        // 判断能检索的规则id
        if (ruleIds != null && ruleIds.size() == 0)
            return new ArrayList<>();

        return dao.getDetailTableV2_9(cid, ruleIds);
    }

    @Transactional(readOnly = false)
    public void clearOldDetail(List<Long> ruleIds) {
        // Deletes every detail of the listed rules; a null or empty list deletes nothing.
        if (ruleIds == null || ruleIds.isEmpty())
            return;
        Example example = new Example(ShieldEquipRuleDetail.class);
        Example.Criteria c = example.createCriteria();
        c.andIn("ruleId", ruleIds);
        dao.deleteByExample(example);
    }

    @Override
    @Transactional(readOnly = false)
    public void addRuleDetailBatch(List<ShieldEquipRuleDetail> details) {
        // Hands the list straight to the mapper, so unlike addDetails no id or audit field is
        // assigned here.
        dao.addRuleDetailBatch(details);
    }

    @Override
    @Transactional(readOnly = false)
    public void updateRuleDetailBatch(List<ShieldEquipRuleDetail> needUpdateRuleDetails) {
        // Runs one selective update per element, so null fields keep their stored values; a null
        // list throws.
        needUpdateRuleDetails.forEach(ruleDetail -> {
            dao.updateByPrimaryKeySelective(ruleDetail);
        });
    }
}
