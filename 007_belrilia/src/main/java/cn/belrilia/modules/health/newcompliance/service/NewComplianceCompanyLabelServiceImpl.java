/*
 * Keeps one compliance record's label rows in step with its data. updateBypLabel maps a numeric
 * label to an enum constant and asks the matching mapper whether the condition behind that label
 * holds. If it does, updateClashLabel inserts or updates the label row; if not, delLabels removes
 * it. updateClashLabel compares incoming labels with the stored valid rows and writes only the
 * differences, in batches.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.hutool.core.collection.ListUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyExitItemMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyItemMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyLabelMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyObjectionApplyMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyLabel;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceInfoLabelEnum;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyLabelVo;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
@Slf4j
public class NewComplianceCompanyLabelServiceImpl extends BaseServiceImpl<NewComplianceCompanyLabelMapper, NewComplianceCompanyLabel> implements INewComplianceCompanyLabelService {

    /**
     * Each of the three mappers answers the existence check for one or two label kinds in
     * updateBypLabel.
     */
    @Autowired
    private NewComplianceCompanyExitItemMapper exitItemMapper;
    @Autowired
    private NewComplianceCompanyObjectionApplyMapper objectionApplyMapper;
    @Autowired
    private NewComplianceCompanyItemMapper itemMapper;

    @Override
    @Transactional
    public void updateBypLabel(Long complianceId, Integer label, Long userId) {
        // A null id or label leaves the data unchanged.
        if (complianceId == null || label == null ) {
            return;
        }
        // The same one-element list, marked valid and stamped with userId and the current time,
        // feeds either the save path or the delete path.
        List<NewComplianceCompanyLabel> list = toComplianceCompanyLabelList(complianceId, label ,userId);
        boolean shouldSave = false; // 插入标签
        boolean shouldDelete = false; // 删除标签
        NewComplianceInfoLabelEnum enumValue = null;
        // Finds the enum constant by a linear scan for a matching key; if none matches, enumValue
        // stays null.
        for (NewComplianceInfoLabelEnum value : NewComplianceInfoLabelEnum.values()) {
            if (value.getKey() == label) {
                enumValue = value;
                break;
            }
        }

        // With no matching constant the switch is skipped, shouldSave stays false and the label is
        // deleted.
        if (enumValue != null) {
            switch (enumValue) {
                case EXITITEMS:
                    shouldSave = exitItemMapper.hasExitItems(complianceId);
                    break;
                case OBJECTION:
                    // OBJECTION and APPEAL share this query and differ only in the type code, 1 or
                    // 2.
                    shouldSave = objectionApplyMapper.getUnprocessedBycomplianceId(complianceId, (byte)1);
                    break;
                case APPEAL:
                    shouldSave = objectionApplyMapper.getUnprocessedBycomplianceId(complianceId, (byte)2);
                    break;
                case PROMISEDATACLASH:
                    shouldSave = itemMapper.hasPromisedataclash(complianceId);
                    break;
                // A known label outside these four cases returns here, so neither save nor delete
                // runs.
                default:
                    return;
            }
        }
        // Exactly one of the two branches below runs.
        shouldDelete = !shouldSave;
        if (shouldSave) {
            updateClashLabel(list);
        } else if (shouldDelete){
            delLabels(list);
        }
    }

    private List<NewComplianceCompanyLabel> toComplianceCompanyLabelList(Long complianceId, Integer label, Long userId) {
        ArrayList<NewComplianceCompanyLabel> list = new ArrayList<>();
        NewComplianceCompanyLabel companyLabel = new NewComplianceCompanyLabel();
        Date now = new Date();
        companyLabel.setComplianceId(complianceId);
        companyLabel.setLabel(label);
        companyLabel.setCreateBy(userId);
        companyLabel.setUpdateBy(userId);
        companyLabel.setCreateDate(now);
        companyLabel.setUpdateDate(now);
        companyLabel.setIsValid(true);
        list.add(companyLabel);
        return list;
    }

    @Override
    public NewComplianceCompanyLabelVo selectLabelByComplianceId(Long complianceId, Integer label) {
        return dao.selectLabelByComplianceId(complianceId, label);
    }

    /**
     * Every entry is treated as carrying the first entry's label, since only that label is used in
     * the query.
     */
    @Override
    @Transactional(readOnly = false)
    public void updateClashLabel(List<NewComplianceCompanyLabel> labels) {
        if (CollectionUtils.isEmpty(labels)) {
            return;
        }
        Set<Long> complianceIdSet = labels.stream().map(NewComplianceCompanyLabel::getComplianceId).collect(Collectors.toSet());
        Integer label = labels.get(0).getLabel();
        Example e = new Example(NewComplianceCompanyLabel.class);
        e.createCriteria().andEqualTo("isValid", true)
                .andIn("complianceId", complianceIdSet)
                .andEqualTo("label", label);
        // Only id, complianceId and isValid are loaded, which is enough to choose between skip,
        // update and insert.
        e.selectProperties("id", "complianceId", "isValid");
        List<NewComplianceCompanyLabel> dbLabels = dao.selectByExample(e);
        Map<Long, NewComplianceCompanyLabel> dbDataMap = new HashMap<>();
        if (dbLabels != null && dbLabels.size() > 0 ) {
            // If one complianceId has several valid rows, the first row wins.
            dbDataMap = dbLabels.stream().collect(Collectors.toMap(k -> k.getComplianceId(), v->v, (v1,v2) -> v1));
        }
        List<NewComplianceCompanyLabel> needUpdateList = new ArrayList<>();
        for (NewComplianceCompanyLabel newLabel : labels) {
            if (dbDataMap.containsKey(newLabel.getComplianceId())) {
                NewComplianceCompanyLabel dbData = dbDataMap.get(newLabel.getComplianceId());
                // Only valid rows are stored in the map, so a valid incoming label is skipped and
                // an invalid one updates the stored row. Example: incoming ids 5 and 7 with a
                // stored row for 5 gives skip 5 and insert 7.
                if (Objects.equals(dbData.getIsValid(), newLabel.getIsValid())) {
                    continue;
                } else {
                    newLabel.setId(dbData.getId());
                    needUpdateList.add(newLabel);
                }
            } else {
                needUpdateList.add(newLabel);
            }
        }
        if (CollectionUtils.isNotEmpty(needUpdateList)) {
            // Writes in chunks of at most 1000 entries.
            for (List<NewComplianceCompanyLabel> complianceCompanyLabels : ListUtil.partition(needUpdateList, 1000)) {
                batchUpdateOrInsert(complianceCompanyLabels, NewComplianceCompanyLabelMapper.class, (item, mapper) -> {
                    if (item.getId() == null) {
                        // An invalid label with no stored row is not inserted, and the callback
                        // returns 0.
                        if (Objects.equals(item.getIsValid(), false)) {
                            return 0;
                        }
                        // A new row gets an id from idworker and a fresh createDate.
                        item.setId(idworker.nextId());
                        item.setCreateDate(new Date());
                        item.setIsValid(true);
                        return mapper.insert(item);
                    }
                    // A selective update leaves the columns of null fields untouched.
                    item.setUpdateDate(new Date());
                    return mapper.updateByPrimaryKeySelective(item);
                });
            }
        }
    }
    /**
     * Passes the list as it is to the mapper; from updateBypLabel it holds one entry.
     */
    @Transactional
    public void delLabels(List<NewComplianceCompanyLabel> list) {
        dao.delLabels(list);
    }
}
