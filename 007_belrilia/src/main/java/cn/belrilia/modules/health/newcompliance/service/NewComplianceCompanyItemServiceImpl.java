/*
 * Maintains the item rows of a compliance record, one row per item code. addNewComplianceItem
 * reads the cached code list from the item-code service and matches it against the record's valid
 * items. It then passes the result to batchUpdateOrInsert, whose callback inserts rows that have
 * no id and selectively updates the rest. The lookup methods filter by compliance id and validity,
 * and the last two methods call the mapper only after guarding against null or empty input.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyItemMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItem;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemcode;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceItemCollectInfo;
import cn.belrilia.common.util.StringUtils;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Slf4j
public class NewComplianceCompanyItemServiceImpl extends BaseServiceImpl<NewComplianceCompanyItemMapper, NewComplianceCompanyItem> implements INewComplianceCompanyItemService {

    /**
     * Supplies the cached item-code list that decides which items a compliance record must have.
     */
    @Autowired
    INewComplianceCompanyItemcodeService itemcodeService;

    @Override
    public List<NewComplianceCompanyItem> getItemByComplianceId(Long id) {
        Example e = new Example(NewComplianceCompanyItem.class);
        e.createCriteria()
                .andEqualTo("complianceId", id).andEqualTo("isValid", true);
        return this.getListByExample(e);
    }

    /**
     * A null or blank code drops the code filter, so every valid item of the record is returned,
     * which is how addNewComplianceItem loads them all.
     */
    public List<NewComplianceCompanyItem> getItemByInfoIdCode(Long complianceId, String code) {
        Example e = new Example(NewComplianceCompanyItem.class);
        Example.Criteria criteria = e.createCriteria()
                .andEqualTo("complianceId", complianceId)
                .andEqualTo("isValid", true);
        if (StringUtils.isNotBlank(code)) {
            criteria.andEqualTo("itemcodeCode", code);
        }
        return this.getListByExample(e);
    }

    /**
     * Creates or refreshes one item per known item code for the given compliance record,
     * reusing the ids of items that already exist.
     */
    public void addNewComplianceItem(Long infoId, Long loginStaffId) {
        List<NewComplianceCompanyItem> itemList = new ArrayList<>();
        List<NewComplianceCompanyItemcode> allItemcode = itemcodeService.getCacheAllItemcode();
        // Only valid items are matched, so a code whose only row is invalid gets a fresh insert
        // instead of reusing that row.
        List<NewComplianceCompanyItem> itemByInfoIdCode = getItemByInfoIdCode(infoId, null);
        Map<String, NewComplianceCompanyItem> codeItemMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(itemByInfoIdCode)) {
            // Keyed by item code; if two valid items share a code the first is kept, and only its
            // id is reused.
            codeItemMap = itemByInfoIdCode.stream().collect(Collectors.toMap(NewComplianceCompanyItem::getItemcodeCode, Function.identity(), (v1, v2) -> v1));
        }
        // The set collapses repeated codes so each code yields one item. For example, codes A, B
        // and C with valid items for A and B give updates for A and B under their ids and one
        // insert for C. Items whose code is not listed are left untouched.
        Set<String> codeSet = allItemcode.stream().map(NewComplianceCompanyItemcode::getCode).collect(Collectors.toSet());
        for (String code : codeSet) {
            NewComplianceCompanyItem item = new NewComplianceCompanyItem();
            NewComplianceCompanyItem dbitem = codeItemMap.get(code);
            if (dbitem != null) {
                item.setId(dbitem.getId());
            }
            item.setComplianceId(infoId);
            item.setItemcodeCode(code);
            // Creator fields stay null on existing items, and the selective update skips null
            // fields, so the stored creator and create date are kept.
            if (dbitem == null) {
                item.setCreateBy(loginStaffId);
                item.setCreateDate(new Date());
            }
            item.setIsValid(true);
            itemList.add(item);
        }
        batchUpdateOrInsert(itemList, NewComplianceCompanyItemMapper.class,
                (item, mapper) -> {
                    // A null id means no matching row was found, so a new id is generated before
                    // the insert.
                    if (item.getId() == null) {
                        item.setCreateDate(new Date());
                        item.setId(IdWorker.getId());
                        item.setIsValid(true);
                        return mapper.insert(item);
                    } else {
                        item.setUpdateDate(new Date());
                        return mapper.updateByPrimaryKeySelective(item);

                    }

                });

    }

    @Override
    public List<NewComplianceItemCollectInfo> judgeComplianceItemHasObjectionOrAppeal(Long complianceId) {
        // A null id returns an empty list without querying.
        return complianceId == null ? Collections.emptyList() : dao.judgeComplianceItemHasObjectionOrAppeal(complianceId);
    }

    @Override
    public void delInvalid(List<NewComplianceCompanyItem> delitemList) {
        // A null or empty list skips the mapper call.
        if (CollectionUtils.isEmpty(delitemList)) {
            return;
        }
        dao.delInvalid(delitemList);
    }
}
