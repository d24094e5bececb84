/*
 * Keeps the per-compliance self-check item rows in step with the item-code library and offers
 * lookups over them. addNewComplianceItem reads every cached item code and this compliance's
 * existing valid items, then builds one row per distinct code. Rows whose code already exists
 * reuse the stored id and are updated; the rest are inserted with a fresh id. Reads count only
 * rows with isValid true.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyItemMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItem;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemcode;
import cn.belrilia.modules.health.compliance.vo.ComplianceItemCollectInfo;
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

/**
 *  自查表项
 */
@DubboService
@Slf4j
public class ComplianceCompanyItemServiceImpl extends BaseServiceImpl<ComplianceCompanyItemMapper, ComplianceCompanyItem> implements IComplianceCompanyItemService {

    /**
     * Supplies the cached item-code library that addNewComplianceItem expands into rows.
     */
    @Autowired
    IComplianceCompanyItemcodeService itemcodeService;



    @Override
    public  List<ComplianceCompanyItem> getItemByComplianceId(Long id){
        // Only valid rows for the compliance are returned; invalid ones stay hidden.
        Example e = new Example(ComplianceCompanyItem.class);
        e.createCriteria().andEqualTo("complianceId",id)
                .andEqualTo("isValid", true);

        return this.getListByExample(e);
    }

    public  List<ComplianceCompanyItem> getItemByInfoIdCode(Long complianceId,String code){
        Example e = new Example(ComplianceCompanyItem.class);
        Example.Criteria criteria = e.createCriteria().andEqualTo("complianceId", complianceId)
                .andEqualTo("isValid", true);
        // A null or blank code leaves out the code filter, so all valid items of the compliance
        // come back; addNewComplianceItem relies on this by passing null.
        if (StringUtils.isNotBlank(code)){
            criteria.andEqualTo("itemcodeCode",code);
        }
        return this.getListByExample(e);
    }

    public void addNewComplianceItem(Long infoId,Long loginStaffId){
        //给这条自查表添加自查表项  简单 粗暴
        List<ComplianceCompanyItem> itemList = new ArrayList<>();
        List<ComplianceCompanyItemcode> allItemcode
                = itemcodeService.getCacheAllItemcode();
        List<ComplianceCompanyItem> itemByInfoIdCode
                = this.getItemByInfoIdCode(infoId, null);
        Map<String, ComplianceCompanyItem> codeItemMap = new HashMap<>();
        // If two existing rows share a code, the merge function keeps the first and only that
        // row's id is reused.
        if (CollectionUtils.isNotEmpty(itemByInfoIdCode)) {
            codeItemMap
                    = itemByInfoIdCode.stream().collect(Collectors.toMap(ComplianceCompanyItem::getItemcodeCode, Function.identity(), (v1, v2) -> v1));
        }
        Set<String> codeSet
                = allItemcode.stream().map(ComplianceCompanyItemcode::getCode).collect(Collectors.toSet());
        // Walking a set means a code listed twice in the library still yields one row. For codes
        // {A, B, C} where this compliance already has A and B, rows A and B are updated and C is
        // inserted. Existing rows whose code is absent from the library are not touched.
        for (String code : codeSet) {
            ComplianceCompanyItem item=new ComplianceCompanyItem();
            ComplianceCompanyItem dbitem =   codeItemMap.get(code);
            if (dbitem != null) {
                item.setId(dbitem.getId());
            } else {
                item.setCreateBy(loginStaffId);
                item.setCreateDate(new Date());
            }
            item.setComplianceId(infoId);
            item.setItemcodeCode(code);
            item.setIsValid(true);
            itemList.add(item);
        }
        batchUpdateOrInsert(itemList, ComplianceCompanyItemMapper.class, (item1, mapper) -> {
            // A missing id marks a row to insert; it gets a generated id here, just before the
            // insert.
            if (item1.getId() == null) {
                item1.setCreateDate(new Date());
                item1.setId(IdWorker.getId());
                item1.setIsValid(true);
                return mapper.insert(item1);
            } else {
                item1.setUpdateDate(new Date());
                // The selective update writes only non-null fields, such as complianceId,
                // itemcodeCode, isValid and updateDate.
                return mapper.updateByPrimaryKeySelective(item1);
            }
        });

    }

    @Override
    public List<ComplianceItemCollectInfo> judgeComplianceItemHasObjectionOrAppeal(Long complianceId) {
        // A null id returns an empty list without querying.
        return complianceId == null ? Collections.emptyList() : dao.judgeComplianceItemHasObjectionOrAppeal(complianceId);
    }

    @Override
    public void delInvalid(List<ComplianceCompanyItem> delitemList) {
        // A null or empty list returns early and never reaches the mapper.
        if (CollectionUtils.isEmpty(delitemList)){
            return;
        }
        dao.delInvalid(delitemList);
    }
}
