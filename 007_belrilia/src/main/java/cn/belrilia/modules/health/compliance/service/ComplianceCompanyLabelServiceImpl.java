/*
 * Keeps one compliance label per company in step with the data that justifies it. updateBypLabel
 * builds a single valid label row and maps the integer label to a ComplianceInfoLabelEnum
 * constant. It then asks the matching mapper whether that label's condition currently holds, and
 * either upserts the row through updateClashLabel or removes it through delLabels.
 * updateClashLabel compares incoming rows with the valid rows already stored and writes only those
 * that are new or changed, in chunks. The class defaults to read-only transactions, so each
 * writing method declares its own writable one.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.hutool.core.collection.ListUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyExitItemMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyItemMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyLabelMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyObjectionApplyMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyLabel;
import cn.belrilia.modules.health.compliance.enums.ComplianceInfoLabelEnum;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyLabelVo;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 合规企业标签服务实现
 *
 */
@Slf4j
@DubboService
@Transactional(readOnly = true)
public class ComplianceCompanyLabelServiceImpl extends BaseServiceImpl<ComplianceCompanyLabelMapper, ComplianceCompanyLabel> implements IComplianceCompanyLabelService {

    /**
     * The three mappers below only answer the yes/no condition checks in updateBypLabel; label
     * rows themselves are read and written through the inherited dao.
     */
    @Autowired
    private ComplianceCompanyExitItemMapper exitItemMapper;
    @Autowired
    private ComplianceCompanyObjectionApplyMapper objectionApplyMapper;
    @Autowired
    private ComplianceCompanyItemMapper itemMapper;

    @Override
    @Transactional
    public void updateBypLabel(Long complianceId, Integer label, Long userId) {
        // A null complianceId or label makes the call do nothing at all, neither saving nor
        // deleting.
        if(complianceId != null && label != null) {
            List<ComplianceCompanyLabel> list = toComplianceCompanyLabelList(complianceId, label, userId);
            boolean shouldSave = false;
            ComplianceInfoLabelEnum enumValue = null;
            // Linear search over the constants by key; if none matches, enumValue stays null, the
            // switch is skipped, shouldSave stays false and the label is deleted.
            for (ComplianceInfoLabelEnum value : ComplianceInfoLabelEnum.values()) {
                if (value.getKey() == label) {
                    enumValue = value;
                    break;
                }
            }
            if (enumValue != null) {
                switch (enumValue) {
                    case EXITITEMS:
                        shouldSave = exitItemMapper.hasExitItems(complianceId);
                        break;
                    case OBJECTION:
                        // The same apply table serves two labels, told apart by the byte argument:
                        // 1 with OBJECTION here and 2 with APPEAL below.
                        shouldSave = objectionApplyMapper.getUnprocessedBycomplianceId(complianceId, (byte) 1);
                        break;
                    case APPEAL:
                        shouldSave = objectionApplyMapper.getUnprocessedBycomplianceId(complianceId, (byte) 2);
                        break;
                    case PROMISEDATACLASH:
                        shouldSave = itemMapper.hasPromisedataclash(complianceId);
                        break;
                    // Any other constant returns early, so its stored label rows are left exactly
                    // as they are.
                    default:
                        return;
                }
            }
            // The label is kept while its condition still holds and removed otherwise, so repeated
            // calls follow the current data.
            //新增或修改
            if(shouldSave) {
                updateClashLabel(list);
            }else{
                delLabels(list);
            }
        }
    }


    /**
     * Builds a one-element list with isValid true, so updateClashLabel inserts it when absent and
     * skips it when a valid row already exists.
     */
    private List<ComplianceCompanyLabel> toComplianceCompanyLabelList(Long complianceId, Integer label, Long userId) {
        ArrayList<ComplianceCompanyLabel> list = new ArrayList<>();
        ComplianceCompanyLabel companyLabel = new ComplianceCompanyLabel();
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
    public ComplianceCompanyLabelVo selectLabelByComplianceId(Long complianceId, Integer label) {
        // Plain pass-through to the dao, running in the class's read-only transaction.
        return dao.selectLabelByComplianceId(complianceId,label);
    }

    @Override
    @Transactional(readOnly = false)
    public void updateClashLabel(List<ComplianceCompanyLabel> labels) {
        if (CollectionUtils.isEmpty(labels)) {
            return;
        }
        // The label is taken from the first element only, so every element of the list is expected
        // to carry that same label.
        Set<Long> complianceIdSet = labels.stream().map(ComplianceCompanyLabel::getComplianceId)
                .collect(Collectors.toSet());
        Integer label = labels.get(0).getLabel();
        //1.查询数据库是否已经存在相同数据
        Example e = new Example(ComplianceCompanyLabel.class);
        e.createCriteria().andEqualTo("isValid", true)
                .andIn("complianceId", complianceIdSet)
                .andEqualTo("label",label);
        // Only id, complianceId and isValid are loaded, which is all the comparison below needs.
        e.selectProperties("id", "complianceId", "isValid");
        List<ComplianceCompanyLabel> dbLabels = dao.selectByExample(e);
        Map<Long, ComplianceCompanyLabel> dbDataMap = new HashMap<>();
        if (dbLabels != null && dbLabels.size() > 0) {
            // If several valid rows share a complianceId, the merge function keeps the first one
            // and ignores the rest.
            dbDataMap = dbLabels.stream()
                    .collect(Collectors.toMap(k -> k.getComplianceId(), Function.identity(), (v1, v2) -> v1));
        }
        List<ComplianceCompanyLabel> needUpdateList = new ArrayList<ComplianceCompanyLabel>();
        //2.比较数据库中已存在和新获取数据中状态
        for (ComplianceCompanyLabel newLabel : labels) {
            if (dbDataMap.containsKey(newLabel.getComplianceId())) {
                ComplianceCompanyLabel dbData = dbDataMap.get(newLabel.getComplianceId());
                // The query already filtered on isValid true, so a found row differs only when the
                // new row's isValid is false or null; a valid new row matching a valid stored row
                // is not written.
                if (!Objects.equals(dbData.getIsValid(), newLabel.getIsValid())) {
                    newLabel.setId(dbData.getId());
                    needUpdateList.add(newLabel);
                }
            } else {
                needUpdateList.add(newLabel);
            }
        }

        if (CollectionUtils.isNotEmpty(needUpdateList)) {
            // Writes in slices of at most 1000 rows; for example, 2500 rows become batches of
            // 1000, 1000 and 500.
            for (List<ComplianceCompanyLabel> complianceCompanyLabels : ListUtil.partition(needUpdateList, 1000)) {
                batchUpdateOrInsert(complianceCompanyLabels, ComplianceCompanyLabelMapper.class,
                        (item, mapper) -> {
                            if (item.getId() == null) {
                                // A new row that is not valid has nothing to insert, so it is
                                // skipped and counts as 0 affected rows.
                                if (Objects.equals(item.getIsValid(), false)) {
                                    return 0;
                                }
                                // New rows get an id from the inherited idworker and are forced
                                // valid before insert.
                                item.setId(idworker.nextId());
                                item.setCreateDate(new Date());
                                item.setIsValid(true);
                                return mapper.insert(item);
                            } else {
                                item.setUpdateDate(new Date());
                                // The selective update writes only the item's non-null fields,
                                // among them the changed isValid and the fresh updateDate.
                                return mapper.updateByPrimaryKeySelective(item);
                            }

                        }
                );
            }
        }
    }

    @Transactional
    public void delLabels(List<ComplianceCompanyLabel> labels) {
        // Declared writable because the class-level default is read-only.
        dao.delLabels(labels);
    }
}
