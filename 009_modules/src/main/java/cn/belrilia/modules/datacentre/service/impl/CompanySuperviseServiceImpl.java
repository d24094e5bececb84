/*
 * Manages company supervision records through the inherited mapper `dao`, mostly addressing rows
 * by company id (`cid`) rather than by their own key. Transactions are read-only by default, and
 * each write method opts out. Soft delete, restore, the best flag and business state each build a
 * partly filled record and pass it to `updateByCids`, which writes only its non-null fields. Paged
 * queries call `PageHelper.startPage` immediately before the mapper query it applies to.
 * `batchAddCompany` runs outside any transaction and calls `addCompanyInfo` through the `self`
 * proxy, so each company commits or rolls back on its own.
 */
package cn.belrilia.modules.datacentre.service.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.dao.CompanySuperviseMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.entity.CompanySupervise;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyAndOutpackModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseVerifyVo;
import cn.belrilia.modules.datacentre.model.supervise.ImportCompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.ImportCompanySuperviseResultModel;
import cn.belrilia.modules.datacentre.service.ICompanyService;
import cn.belrilia.modules.datacentre.service.ICompanySuperviseService;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 企业监管信息服务实现类
 */
@Service
@Transactional(readOnly = true)
public class CompanySuperviseServiceImpl extends ZYJBaseServiceImpl<CompanySuperviseMapper, CompanySupervise> implements ICompanySuperviseService {

    /**
     * Inserts the `Company` row whose generated id becomes the `cid` of the new supervision row in
     * `addCompanyInfo`.
     */
    @Autowired
    private ICompanyService companyService;

    @Autowired
    @Lazy
    private ICompanySuperviseService self;

    /**
     * count为false时分页不统计总数
     */
    @Override
    public PageInfo<CompanySuperviseModel> getAllOptionalEnterprisesBySystemDeploymentSourceEnum(
            CompanySuperviseSearchModel in, int pageNum, int pageSize, Boolean count) {
        // Only an explicit `Boolean.FALSE` skips the total count query; null or true both pass
        // `true`. `startPage` affects the next query run on this thread, so nothing may run
        // between it and the mapper call.
        PageHelper.startPage(pageNum, pageSize, !Boolean.FALSE.equals(count));
        return new PageInfo<>(dao.getAllOptionalEnterprisesBySystemDeploymentSourceEnum(in));
    }

    @Override
    public List<CompanySuperviseModel> listCompanyInfo(CompanySuperviseSearchModel modelIn, boolean isPage, Boolean notAll) {
        // Returns the mapper's list as is, with no `PageHelper` call; `notAll` is passed through
        // to the query.
        return dao.listCompanyInfo(modelIn, notAll);
    }

    /**
     * 按企业ID更新监管信息
     */
    @Override
    @Transactional(readOnly = false)
    public int updateSuperViseByCid(CompanySupervise model, Long cid) {
        // Updates every row with this `cid`, writing only the non-null fields of `model`.
        Example example = new Example(CompanySupervise.class);
        example.createCriteria().andEqualTo("cid", cid);
        return dao.updateByExampleSelective(model, example);
    }

    /**
     * 按主键更新，第二个参数为更新人
     */
    @Override
    @Transactional(readOnly = false)
    public Integer updateSuperViseById(CompanySupervise body, Long id) {
        return update(body, id);
    }

    /**
     * Shared path for the bulk flag updates. An empty or null id list returns 0 before any query,
     * so no `IN` condition is ever built with no values.
     */
    private int updateByCids(String ids, CompanySupervise record) {
        List<Long> cids = StringUtils.parseToLongList(ids);
        if (CollectionUtils.isEmpty(cids)) {
            return 0;
        }
        Example example = new Example(CompanySupervise.class);
        example.createCriteria().andIn("cid", cids);
        // Selective update: fields left null on `record` keep their stored values.
        return dao.updateByExampleSelective(record, example);
    }

    /**
     * 按企业ID删除监管企业，记录删除原因
     */
    @Override
    @Transactional(readOnly = false)
    public int delCompanySuperviseByIds(String ids, Integer delReasonItem, String delReason) {
        // Soft delete: the rows stay and are only flagged, with the time and reason recorded.
        CompanySupervise record = new CompanySupervise();
        record.setSuperviseIsDel(true);
        record.setSuperviseDelTime(new Date());
        record.setDelReasonItem(delReasonItem);
        record.setDelReason(delReason);
        return updateByCids(ids, record);
    }

    @Override
    @Transactional(readOnly = false)
    public int undoDelCompanySuperviseByIds(String ids) {
        // Only the flag and recovery time are set, so the earlier delete time and reason stay in
        // the row because null fields are skipped.
        CompanySupervise record = new CompanySupervise();
        record.setSuperviseIsDel(false);
        record.setRecoverTime(new Date());
        return updateByCids(ids, record);
    }

    /**
     * 按企业ID设为优秀企业，第二个参数为更新人
     */
    @Override
    @Transactional(readOnly = false)
    public int bestCompanyByIds(String ids, Long userId) {
        CompanySupervise record = new CompanySupervise();
        record.setIsBest(true);
        record.setBestUpdateTime(new Date());
        record.setUpdateBy(userId);
        record.setUpdateDate(new Date());
        return updateByCids(ids, record);
    }

    @Override
    @Transactional(readOnly = false)
    public int businessStateByIds(String ids, Byte businessState, Long userId) {
        CompanySupervise record = new CompanySupervise();
        record.setBusinessState(businessState);
        record.setBusinessUpdateTime(new Date());
        record.setUpdateBy(userId);
        record.setUpdateDate(new Date());
        return updateByCids(ids, record);
    }

    @Override
    public CompanySupervise getCompanySuperviseByCid(Long cid) {
        // Rows marked invalid are ignored even when their `cid` matches.
        Example example = new Example(CompanySupervise.class);
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true);
        return getOneByExample(example);
    }

    @Override
    public List<CompanySuperviseModel> listSuperviseCompanyData() {
        return dao.listSuperviseCompanyData();
    }

    @Override
    @Transactional(readOnly = false)
    public void batchUpdateOccType(List<CompanySuperviseModel> updateList) {
        // An empty or null list skips the mapper call entirely.
        if (CollectionUtils.isNotEmpty(updateList)) {
            dao.batchUpdateOccType(updateList);
        }
    }

    /**
     * 只更新接害人数与库中不同的企业
     */
    @Override
    @Transactional(readOnly = false)
    public void batchUpdatePickupCount(List<CompanySuperviseModel> allCompanyPickCountList, List<CompanySuperviseModel> listInvalidCid) {
        // Builds a map from stored model id to pickup count. Entries with a null id or count are
        // dropped, and on duplicate ids the first one wins.
        Map<Long, Integer> old = CollectionUtils.isEmpty(listInvalidCid) ? Map.of() : listInvalidCid.stream()
                .filter(m -> m.getId() != null && m.getPickupCount() != null)
                .collect(Collectors.toMap(CompanySuperviseModel::getId, CompanySuperviseModel::getPickupCount, (a, b) -> a));
        // Keeps only the counts that differ from the stored value. Example: stored {5→10}; id 5
        // with 10 is dropped, id 5 with 12 is kept, and id 6 with 3 is kept because a missing id
        // gives null. A null count with a missing id equals null and is dropped.
        List<CompanySuperviseModel> changed = allCompanyPickCountList.stream()
                .filter(m -> !Objects.equals(old.get(m.getId()), m.getPickupCount())).collect(Collectors.toList());
        if (!changed.isEmpty()) {
            dao.batchUpdatePickupCount(changed);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void batchUpdateSupervise(Set<Long> occType7CidList) {
        // An empty or null set skips the mapper call.
        if (CollectionUtils.isNotEmpty(occType7CidList)) {
            dao.batchUpdateSupervise(occType7CidList);
        }
    }

    @Override
    public Integer countSuperviseCompanyData() {
        return dao.countSuperviseCompanyData();
    }

    @Override
    public List<CompanySuperviseModel> listSuperviseCompanyData(int offsetCount, int fetchCount) {
        // Offset and fetch go straight to the mapper; `PageHelper` is not involved, so no count
        // query runs.
        return dao.listSuperviseCompanyDataPage(offsetCount, fetchCount);
    }

    @Override
    @Transactional(readOnly = false)
    public void addSuperviseData(CompanySupervise superviseCompany, Long operatorId) {
        add(superviseCompany, operatorId);
    }

    @Override
    public List<CompanyAndOutpackModel> listCompanyAndOutpack(CompanySuperviseSearchModel body) {
        return dao.listCompanyAndOutpack(body);
    }

    @Override
    public PageInfo<CompanyAndOutpackModel> pageCompanyAndOutpack(JqGridParam jqParam, CompanySuperviseSearchModel model) {
        // Uses the jqGrid page and rows as page number and size. The count query runs by default,
        // so the returned `PageInfo` carries the total.
        PageHelper.startPage(jqParam.getPage(), jqParam.getRows());
        return new PageInfo<>(dao.listCompanyAndOutpack(model));
    }

    /**
     * 新增企业及其监管信息，返回新增的企业
     */
    @Override
    @Transactional(readOnly = false)
    public Company addCompanyInfo(CompanySuperviseModel config, Long operatorId) {
        // Copies same-named properties from the model. The id is cleared so the model's id is not
        // inserted as the company key.
        Company company = new Company();
        BeanUtils.copyProperties(config, company);
        company.setId(null);
        // The `cid` below is read from `company.getId()` after this call, so it depends on the
        // insert putting the new key back on the object.
        companyService.add(company, operatorId);
        CompanySupervise supervise = new CompanySupervise();
        BeanUtils.copyProperties(config, supervise);
        // Copies from the same model, so the supervision fields must also be filled on it; the id
        // is cleared for the same reason as above.
        supervise.setId(null);
        supervise.setCid(company.getId());
        // Called directly, so it runs inside this method's transaction, and a runtime failure here
        // also rolls back the company insert.
        addSuperviseData(supervise, operatorId);
        return company;
    }

    /**
     * 逐个新增企业（各自提交），成功与失败的分别记录；isOverride为true时遇错即停止
     */
    @Override
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    public ImportCompanySuperviseResultModel batchAddCompany(List<CompanySuperviseModel> listImportCompanySupervise, Boolean isOverride) {
        // `NOT_SUPPORTED` suspends any caller transaction, so companies that succeed stay
        // committed when later ones fail.
        ImportCompanySuperviseResultModel result = new ImportCompanySuperviseResultModel();
        List<ImportCompanySuperviseModel> succList = new ArrayList<>();
        List<ImportCompanySuperviseModel> errorList = new ArrayList<>();
        for (CompanySuperviseModel model : listImportCompanySupervise) {
            // Copied before the attempt, so a failed item still carries its input fields in the
            // error list.
            ImportCompanySuperviseModel item = new ImportCompanySuperviseModel();
            BeanUtils.copyProperties(model, item);
            try {
                // Goes through `self` so `addCompanyInfo` gets its own transaction; no operator id
                // is passed.
                Company company = self.addCompanyInfo(model, null);
                item.setId(company.getId());
                item.setCid(company.getId());
                succList.add(item);
            } catch (Exception e) {
                logger.error("导入企业失败：{}", model.getName(), e);
                // The exception message is kept as the error text and may be null.
                item.setErrorInfo(e.getMessage());
                errorList.add(item);
                // With `isOverride` true the loop stops at the first failure, and the remaining
                // items appear in neither list. Example: five items and the third fails gives two
                // successes, one error, and items four and five absent. A null value keeps going.
                if (Boolean.TRUE.equals(isOverride)) {
                    break;
                }
            }
        }
        result.setSuccList(succList);
        result.setErrorList(errorList);
        return result;
    }

    @Override
    public List<CompanySuperviseModel> allCompanyId(CompanySuperviseSearchModel companySuperviseSearchModel) {
        return dao.allCompanyId(companySuperviseSearchModel);
    }

    @Override
    public List<CompanySuperviseModel> getNameCodeByCodes(List<String> unitCodeList) {
        // A null or empty code list returns a new empty list without querying.
        return CollectionUtils.isEmpty(unitCodeList) ? new ArrayList<>() : dao.getNameCodeByCodes(unitCodeList);
    }

    /**
     * 按已有ID批量新增
     */
    @Override
    @Transactional(readOnly = false)
    public void saveCompanySuperviseList(List<CompanySupervise> superviseList) {
        if (CollectionUtils.isNotEmpty(superviseList)) {
            dao.insertList2(superviseList);
        }
    }

    /**
     * 按企业ID批量更新监管信息
     */
    @Override
    @Transactional(readOnly = false)
    public void updateCompanySuperviseByCidList(List<CompanySupervise> updateSuperviseList) {
        // Each element is updated by its `cid`, writing only its non-null fields; how elements are
        // grouped is up to the base class's `batchUpdateOrInsert`.
        batchUpdateOrInsert(updateSuperviseList, CompanySuperviseMapper.class, (supervise, mapper) -> {
            Example example = new Example(CompanySupervise.class);
            example.createCriteria().andEqualTo("cid", supervise.getCid());
            return mapper.updateByExampleSelective(supervise, example);
        });
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteCompanyCompletely(List<Long> cids) {
        if (CollectionUtils.isNotEmpty(cids)) {
            dao.deleteCompanyCompletely(cids);
        }
    }

    @Override
    public String getCompanySupervisionUnitNameById(Long superviseId) {
        return dao.getCompanySupervisionUnitNameById(superviseId);
    }

    @Override
    public PageInfo<CompanySuperviseVerifyVo> getVerify2025Company(CompanySuperviseSearchModel body, int pageNum, int pageSize) {
        // The paging applies to the following mapper query, and its total is counted.
        PageHelper.startPage(pageNum, pageSize);
        return new PageInfo<>(dao.getVerify2025Company(body));
    }

    @Override
    @Transactional(readOnly = false)
    public void updateCompanyGradeReason(Long companyId, Integer gradeReason, Date updateGradeTime, Long updateUserId) {
        dao.updateCompanyGradeReason(companyId, gradeReason, updateGradeTime, updateUserId);
    }
}
