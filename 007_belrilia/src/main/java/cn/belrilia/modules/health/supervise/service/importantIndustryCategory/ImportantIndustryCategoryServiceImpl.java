/*
 * Manages "important industry" types and the industry-category and factory rows attached to each
 * type, resolves the supervision-unit organization ids stored on a type into names, and starts a
 * locked compliance-score refresh. Reads go through the DAO or the type and factory sub-services,
 * and PageHelper pages the first query of each page method. Write methods call clearCache, which
 * empties the Redis prefix holding the grouped factory-id map, so the next
 * getCategoryTypeFactoryIdListByCache call rebuilds it. Deletions are soft: they set isValid to
 * false, after checks that rows are disabled or that a type has no attached rows.
 */
package cn.belrilia.modules.health.supervise.service.importantIndustryCategory;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.compliance.task.ComplianceScoreRefreshTask;
import cn.belrilia.modules.health.supervise.dao.sysparam.ImportantIndustryCategoryFactoryMapper;
import cn.belrilia.modules.health.supervise.dao.sysparam.ImportantIndustryCategoryMapper;
import cn.belrilia.modules.health.supervise.dao.sysparam.ImportantIndustryCategoryTypeMapper;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryFactory;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryType;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.snowflake.IdWorker;

import com.fasterxml.jackson.core.type.TypeReference;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService

@Transactional(readOnly = true)
public class ImportantIndustryCategoryServiceImpl implements IImportantIndustryCategoryService {

    /**
     * Supplies the nextId values used as primary keys for each new type, category and factory row.
     */
    @Autowired
    protected IdWorker idworker;

    @Autowired
    private IImportantIndustryCategoryTypeService categoryTypeService;

    @Autowired
    private IImportantIndustryCategoryFactoryService categoryFactoryService;

    @Autowired
    private ImportantIndustryCategoryMapper dao;

    /**
     * Used only by ComplianceScoreRefresh, which runs its full refresh under a Redisson lock.
     */
    @Autowired
    private ComplianceScoreRefreshTask scoreRefreshTask;
    /**
     * Holds the cached factory-id grouping under the "importantIndustryCategory" prefix that
     * clearCache removes.
     */
    @Autowired
    private RedisClient redisClient;
    @Autowired
    private RedissonClient redissonClient;
    /**
     * Remote service that turns each id in a type's comma-separated supervisionUnit string into an
     * organization name.
     */
    @DubboReference
    private IOrganizationService organizationService;


    public List<ImportantIndustryCategory> getList(){
        return dao.getList();
    }

            /**
             * Counts by loading the whole company list and taking its size, so the cost grows with
             * the result. A null or empty list gives 0.
             */
            public int getImportIndustryCompanyNum(Long areaId,Byte areaLevel,Boolean isBelongType) {
        List<CompanySuperviseModel> resultList = getImportIndustryCompanyList(areaId,areaLevel,isBelongType);
        return CollectionUtils.isNotEmpty(resultList) ? resultList.size(): 0;
    }
    public List<CompanySuperviseModel> getImportIndustryCompanyList(Long areaId,Byte areaLevel,Boolean isBelongType) {
        return dao.getImportIndustryCompanyList(areaId,areaLevel,isBelongType);
    }

    /**
     * Always limits the result to valid types. The name, excluded-type, type-number and menuSet
     * filters are added only when the matching field is non-blank or non-null.
     */
    @Override
    public List<ImportantIndustryCategoryType> listCategoryType(ImportantIndustryCategoryType param) {
        Example example = new Example(ImportantIndustryCategoryType.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", Global.TRUE);
        if (StringUtils.isNotBlank(param.getImportantTypeName())) {
            criteria.andLike("importantTypeName", "%" + param.getImportantTypeName() + "%");
        }
        // The excluded string is parsed into a list of longs for a NOT IN filter on importantType,
        // such as "3,8" excluding types 3 and 8.
        if (StringUtils.isNotBlank(param.getExcludedImportantTypeStr())) {
            criteria.andNotIn("importantType", StringUtils.parseToLongList(param.getExcludedImportantTypeStr()));
        }
        if (param.getImportantType() != null) {
            criteria.andEqualTo("importantType", param.getImportantType());
        }
        if (param.getMenuSet() != null) {
            criteria.andEqualTo("menuSet", param.getMenuSet());
        }
        if (StringUtils.isNotBlank(param.getSortName())) {
            // 排序字段和方向只接受合法值，防止SQL注入
            String sortMethod = param.getSortMethod();
            // If either value fails its pattern, no ORDER BY is set and the query runs unsorted
            // without error. For example, "menu_sort" with "DESC" gives "menu_sort DESC", while
            // "menu_sort" with "up" leaves the order unset.
            if (param.getSortName().matches("[A-Za-z0-9_.]+") && sortMethod != null && sortMethod.matches("(?i)asc|desc")) {
                example.setOrderByClause(param.getSortName() + " " + param.getSortMethod());
            }
        }
        List<ImportantIndustryCategoryType> list = categoryTypeService.getListByExample(example);
        // 控制删除按钮显示
        if (param.getIsDelSearch()) {
            Set<Integer> noDelCategoryType = haveDetailCategoryType();
            for (ImportantIndustryCategoryType entity : list) {
                if (entity != null && !noDelCategoryType.contains(entity.getImportantType())) {
                    entity.setIsDel(true);
                }
            }
        }
        return list;
    }

    /**
     * A total of -1 skips PageHelper's count query. PageHelper pages only the next select, which
     * is the getListByExample call at the start of listCategoryType. The per-row lookups below run
     * after it and are not paged.
     */
    public PageInfo<ImportantIndustryCategoryType> pageCategoryType(JqGridParam jqGridParam, ImportantIndustryCategoryType param) {
        // startPage 为不查询count
        if (jqGridParam.getTotal() == -1L) {
            PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows(), false);
        } else {
            PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        }
        List<ImportantIndustryCategoryType> importantIndustryCategoryTypes = listCategoryType(param);
        for (ImportantIndustryCategoryType importantIndustryCategoryType : importantIndustryCategoryTypes) {
            List<String> unitList = new ArrayList<>();
            // Each type on the page triggers two extra queries, one for its factory rows and one
            // for its category rows, both matched by the type's id.
            importantIndustryCategoryType.setImportantIndustryCategoryFactoryList(
                    listCategoryTypeFactory(new ImportantIndustryCategoryFactory().setCategoryTypeId(importantIndustryCategoryType.getId())));
            importantIndustryCategoryType.setImportantIndustryCategoryList(
                    listCategory(new ImportantIndustryCategory().setCategoryTypeId(importantIndustryCategoryType.getId())));
            String supervisionUnit = importantIndustryCategoryType.getSupervisionUnit();
            // supervisionUnit holds organization ids separated by commas. "11,12" becomes two
            // remote lookups whose names keep that order. A part that is not a plain number, such
            // as " 12", makes Long.valueOf throw NumberFormatException. When the string is null or
            // empty, supervisionUnitList is left unset.
            if (supervisionUnit != null && !supervisionUnit.isEmpty()) {
                for (String s : supervisionUnit.split(",")) {
                    Long id = Long.valueOf(s);
                    unitList.add(organizationService.getOrgById(id).getName());
                }
                importantIndustryCategoryType.setSupervisionUnitList(unitList);
            }
        }
        return new PageInfo<>(importantIndustryCategoryTypes);
    }

    public List<ImportantIndustryCategory> listCategory(ImportantIndustryCategory param) {
        return dao.listCategory(param);
    }

    /**
     * Uses the same count switch as pageCategoryType. The only query after startPage is the DAO
     * listCategory call, so it is the one that gets paged.
     */
    public PageInfo<ImportantIndustryCategory> pageCategory(JqGridParam jqGridParam, ImportantIndustryCategory param) {
        // startPage 为不查询count
        if (jqGridParam.getTotal() == -1L) {
            PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows(), false);
        } else {
            PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        }
        return new PageInfo<>(listCategory(param));
    }

    public List<ImportantIndustryCategoryFactory> listCategoryTypeFactory(ImportantIndustryCategoryFactory param) {
        return dao.listCategoryTypeFactory(param);
    }

    /**
     * Pages the factory rows with the same rule: a total of -1 skips the count query.
     */
    public PageInfo<ImportantIndustryCategoryFactory> pageCategoryTypeFactory(JqGridParam jqGridParam, ImportantIndustryCategoryFactory param) {
        // startPage 为不查询count
        if (jqGridParam.getTotal() == -1L) {
            PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows(), false);
        } else {
            PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        }
        return new PageInfo<>(listCategoryTypeFactory(param));
    }

    public ImportantIndustryCategoryType getTypeByImportantType(Integer importantType) {
        return categoryTypeService.getByImportantType(importantType);
    }

    /**
     * A null id throws. An unknown id returns null. A found type has its supervision-unit names
     * resolved as in pageCategoryType.
     */
    public ImportantIndustryCategoryType getTypeById(Long id){
        if(id==null){
            throw new ServiceException("参数为空");
        }
        ImportantIndustryCategoryType importantIndustryCategoryType = categoryTypeService.getById(id);
        if(importantIndustryCategoryType!=null){
            String supervisionUnit = importantIndustryCategoryType.getSupervisionUnit();
            if(supervisionUnit!=null&&!supervisionUnit.isEmpty()){
                List<String> unitList = new ArrayList<>();
                for (String s : supervisionUnit.split(",")) {
                    Long oid = Long.valueOf(s);
                    unitList.add(organizationService.getOrgById(oid).getName());
                }
                importantIndustryCategoryType.setSupervisionUnitList(unitList);
            }
        }
        return importantIndustryCategoryType;
    }

    @Transactional(readOnly = false)
    public ImportantIndustryCategoryType addOrUpdateCategoryType(ImportantIndustryCategoryType categoryType, String method) {
        if (categoryType == null || StringUtils.isBlank(categoryType.getImportantTypeName()) || StringUtils.isBlank(method)) {
            throw new ServiceException("参数为空");
        }
        Example example = new Example(ImportantIndustryCategoryType.class);
        example.createCriteria().andEqualTo("isValid", Global.TRUE);
        example.setOrderByClause("important_type desc");
        // Loads every valid type once, so the name and number duplicate checks below both use this
        // single list.
        List<ImportantIndustryCategoryType> list = categoryTypeService.getListByExample(example);
        boolean isExit1 = list.stream().filter(Objects::nonNull).anyMatch(item -> item.getImportantTypeName().equals(categoryType.getImportantTypeName()));
        // The cache is cleared before validation, so a call that then throws has still emptied the
        // cached grouping.
        clearCache();
        if (method.equals("add")) {
            if (isExit1) {
                throw new ServiceException("重点行业名称已存在");
            }
            Integer importantType = categoryType.getImportantType();
            if (importantType == null) {
                throw new ServiceException("重点行业编号未填写");
            }
            // Both ends are allowed: 0 and 10000 pass, while -1 and 10001 are rejected.
            if (importantType < 0 || importantType > 10000) {
                throw new ServiceException("重点行业编号取值范围0~10000");
            }
            boolean isExit2 = list.stream().filter(Objects::nonNull).anyMatch(item -> item.getImportantType().equals(importantType));
            if (isExit2) {
                throw new ServiceException("重点行业编号已存在");
            }
            // New types start with menuSet 0. createBy is taken from updateBy, and the creation
            // and update times are set to now.
            categoryType.setId(idworker.nextId());
            categoryType.setMenuSet(0);
            categoryType.setCreateBy(categoryType.getUpdateBy());
            categoryType.setIsCount(categoryType.getIsCount());
            categoryType.setCreateDate(new Date());
            categoryType.setUpdateDate(new Date());
            return categoryTypeService.add(categoryType);
        } else {
            Long id = categoryType.getId();
            if (id == null) {
                throw new ServiceException("主键参数为空");
            }
            // Only id, name and isCount are copied into a fresh object, so the update call
            // receives no other field from the request, such as importantType or supervisionUnit.
            ImportantIndustryCategoryType categoryTypeNew = new ImportantIndustryCategoryType();
            categoryTypeNew.setId(id);
            categoryTypeNew.setImportantTypeName(categoryType.getImportantTypeName());
            categoryTypeNew.setIsCount(categoryType.getIsCount());
            categoryTypeService.update(categoryTypeNew, categoryType.getUpdateBy());
            // The type is read back to get its importantType. The new name is then copied onto
            // every category row with that number, with no isValid filter, so soft-deleted rows
            // are renamed too. For example, renaming type 5 updates all category rows whose
            // importantType is 5.
            ImportantIndustryCategoryType data = categoryTypeService.getById(id);
            ImportantIndustryCategory category = new ImportantIndustryCategory();
            category.setImportantTypeName(data.getImportantTypeName());
            Example example1 = new Example(ImportantIndustryCategory.class);
            example1.createCriteria().andEqualTo("importantType", data.getImportantType());
            dao.updateByExampleSelective(category, example1);
            return data;
        }
    }

    @Transactional(readOnly = false)
    public List<ImportantIndustryCategory> addCategoryList(List<Long> industryIds, Long categoryTypeId, Long operator) {
        if (CollectionUtils.isEmpty(industryIds) || categoryTypeId == null) {
            throw new ServiceException("参数为空");
        }
        Date date = new Date();
        ImportantIndustryCategoryType categoryType = categoryTypeService.getById(categoryTypeId);
        if (categoryType == null) {
            throw new ServiceException("找不到该重点行业类型数据");
        }
        Example example = new Example(ImportantIndustryCategory.class);
        example.createCriteria().andEqualTo("isValid", Global.TRUE).andEqualTo("importantType", categoryType.getImportantType());
        // Ids that already have a valid row for this type are skipped. With existing {3, 4} and a
        // request of [3, 5], only 5 is inserted. If nothing remains, an empty list is returned and
        // neither the cache nor the table is touched.
        Set<Long> already = dao.selectByExample(example).stream().filter(Objects::nonNull).map(ImportantIndustryCategory::getIndustryCategoryId).collect(Collectors.toSet());
        List<Long> collect = industryIds.stream().filter(item -> !already.contains(item)).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(collect)) {
            return Collections.emptyList();
        }
        clearCache();
        List<ImportantIndustryCategory> list = new ArrayList<>();
        for (Long industryCategoryId : collect) {
            ImportantIndustryCategory category = new ImportantIndustryCategory();
            category.setId(idworker.nextId());
            category.setIndustryCategoryId(industryCategoryId);
            category.setImportantType(categoryType.getImportantType());
            category.setImportantTypeName(categoryType.getImportantTypeName());
            // New rows start in state 0. delCategory can soft-delete rows in state 0 but refuses
            // any batch that contains a row in state 1.
            category.setState(0);
            category.setCreateBy(operator);
            category.setUpdateBy(operator);
            category.setCreateDate(date);
            category.setUpdateDate(date);
            category.setIsValid(true);
            list.add(category);
        }
        dao.insertList2(list);
        return list;
    }

    @Transactional(readOnly = false)
    public List<ImportantIndustryCategoryFactory> addCategoryFactoryList(List<Long> factoryIds, Long categoryTypeId, Long operator) {
        if (CollectionUtils.isEmpty(factoryIds) || categoryTypeId == null) {
            throw new ServiceException("参数为空");
        }
        Date date = new Date();
        ImportantIndustryCategoryType categoryType = categoryTypeService.getById(categoryTypeId);
        if (categoryType == null) {
            throw new ServiceException("找不到该重点行业类型数据");
        }
        Example example = new Example(ImportantIndustryCategoryFactory.class);
        example.createCriteria().andEqualTo("isValid", Global.TRUE).andEqualTo("importantType", categoryType.getImportantType());
        // Existing valid factory rows of the same importantType are collected so that their
        // factory ids are not inserted again.
        Set<Long> already = categoryFactoryService.getListByExample(example).stream().filter(Objects::nonNull).map(ImportantIndustryCategoryFactory::getFactoryId).collect(Collectors.toSet());
        List<Long> collect = factoryIds.stream().filter(item -> !already.contains(item)).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(collect)) {
            return Collections.emptyList();
        }
        clearCache();
        List<ImportantIndustryCategoryFactory> list = new ArrayList<>();
        for (Long factoryId : collect) {
            ImportantIndustryCategoryFactory category = new ImportantIndustryCategoryFactory();
            category.setId(idworker.nextId());
            category.setFactoryId(factoryId);
            category.setImportantType(categoryType.getImportantType());
            category.setState(0);
            category.setCreateBy(operator);
            category.setUpdateBy(operator);
            category.setCreateDate(date);
            category.setUpdateDate(date);
            category.setIsValid(true);
            list.add(category);
        }
        categoryFactoryService.batchUpdateOrInsert(list, ImportantIndustryCategoryFactoryMapper.class, (item, mapper) -> mapper.insert(item));
        return list;
    }

    @Transactional(readOnly = false)
    public int updateCategoryState(List<Long> ids, Integer state, Long operator) {
        if (CollectionUtils.isEmpty(ids) || state == null) {
            throw new ServiceException("参数为空");
        }
        clearCache();
        Example example = new Example(ImportantIndustryCategory.class);
        // The filter skips rows that are already in the requested state, so the returned count is
        // the number of rows actually changed. For ids [1, 2], where row 2 already has that state,
        // the result is 1.
        example.createCriteria().andEqualTo("isValid", Global.TRUE).andNotEqualTo("state", state).andIn("id", ids);
        ImportantIndustryCategory category = new ImportantIndustryCategory();
        category.setState(state);
        category.setUpdateBy(operator);
        category.setUpdateDate(new Date());
        return dao.updateByExampleSelective(category, example);
    }

    @Transactional(readOnly = false)
    public int updateCategoryFactoryState(List<Long> ids, Integer state, Long operator) {
        clearCache();
        return categoryFactoryService.updateCategoryFactoryState(ids, state, operator);
    }

    @Transactional(readOnly = false)
    public int delCategory(List<Long> ids, Long operator) {
        if (CollectionUtils.isEmpty(ids)) {
            throw new ServiceException("参数为空");
        }
        Example example = new Example(ImportantIndustryCategory.class);
        // The whole batch is rejected if any selected valid row is in state 1. Nothing is changed
        // in that case, and the cache is not cleared.
        example.createCriteria().andEqualTo("isValid", Global.TRUE).andEqualTo("state", 1).andIn("id", ids);
        int i = dao.selectCountByExample(example);
        if (i > 0) {
            throw new ServiceException("存在启用状态的行业，请刷新页面重试");
        }
        clearCache();
        Example exampleUpdate = new Example(ImportantIndustryCategory.class);
        // Only rows still in state 0 are soft-deleted. Rows in any other state are left as they
        // are, and the count of rows set invalid is returned.
        exampleUpdate.createCriteria().andEqualTo("isValid", Global.TRUE).andEqualTo("state", 0).andIn("id", ids);
        ImportantIndustryCategory category = new ImportantIndustryCategory();
        category.setIsValid(false);
        category.setUpdateBy(operator);
        category.setUpdateDate(new Date());
        return dao.updateByExampleSelective(category, exampleUpdate);
    }

    @Transactional
    public int delCategoryType(List<Long> ids, Long operator) {
        if (CollectionUtils.isEmpty(ids)) {
            throw new ServiceException("参数为空");
        }
        // A type cannot be deleted while its number appears among the valid category rows or among
        // the numbers reported by haveDetailCategoryFactory. One blocked type stops the whole
        // batch.
        Set<Integer> categoryType = haveDetailCategoryType();
        Set<Integer> categoryFactory = categoryFactoryService.haveDetailCategoryFactory();
        // The ids are joined as "1,2" for getListByIds. Callers receive 0 whatever the delegate
        // deleted.
        List<ImportantIndustryCategoryType> list = categoryTypeService.getListByIds(StringUtils.join(ids, ","));
        boolean isExit = list.stream().filter(Objects::nonNull).anyMatch(item -> categoryType.contains(item.getImportantType()));
        if (isExit) {
            throw new ServiceException("存在重点行业类型有所属行业，不能删除");
        }
        boolean isExit2 = list.stream().filter(Objects::nonNull).anyMatch(item -> categoryFactory.contains(item.getImportantType()));
        if (isExit2) {
            throw new ServiceException("存在重点行业类型有危害因素，不能删除");
        }
        clearCache();
        categoryTypeService.delCategoryType(ids, operator);
        return 0;
    }

    @Transactional(readOnly = false)
    public int delCategoryFactory(List<Long> ids, Long operator) {
        clearCache();
        return categoryFactoryService.delCategoryFactory(ids, operator);
    }

    /**
     * Returns the distinct importantType numbers of all valid category rows, whatever their state.
     * The whole rows are loaded to build the set.
     */
    public Set<Integer> haveDetailCategoryType() {
        Example example = new Example(ImportantIndustryCategory.class);
        example.createCriteria().andEqualTo("isValid", Global.TRUE);
        return dao.selectByExample(example).stream().filter(Objects::nonNull).map(ImportantIndustryCategory::getImportantType).collect(Collectors.toSet());
    }

    @Transactional(readOnly = false)
    public void checkCategoryTypeMenu(String ids) {
        if (StringUtils.isBlank(ids)) {
            throw new ServiceException("请勾选至少一个选项");
        }
        clearCache();
        // Splits the ids on commas and parses each part. A trailing comma is dropped by split, but
        // an empty middle part, as in "1,,2", makes Long.parseLong throw.
        Set<Long> select = Arrays.stream(ids.split(",")).filter(Objects::nonNull).map(Long::parseLong).collect(Collectors.toSet());
        categoryTypeService.checkCategoryTypeMenu(select);
    }

    @Transactional(readOnly = false)
    public int sortCategoryTypeMenu(List<ImportantIndustryCategoryType> categoryTypeList) {
        if (CollectionUtils.isEmpty(categoryTypeList)) {
            return 0;
        }
        clearCache();
        List<ImportantIndustryCategoryType> list = new ArrayList<>();
        int categoryTypeListSize = categoryTypeList.size();
        // Each type's menuSort is set to its position in the given list, so [A, B, C] become 0, 1
        // and 2. Only id and menuSort are set, so the selective primary-key update changes no
        // other column.
        for (int i = 0; i < categoryTypeListSize; i++) {
            ImportantIndustryCategoryType categoryType = categoryTypeList.get(i);
            ImportantIndustryCategoryType newCategoryType = new ImportantIndustryCategoryType();
            newCategoryType.setId(categoryType.getId());
            newCategoryType.setMenuSort(i);
            list.add(newCategoryType);
        }
        return categoryTypeService.batchUpdateOrInsert(list, ImportantIndustryCategoryTypeMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
    }

    //重点行业分类刷新合规分数
    public void ComplianceScoreRefresh(Long id) {
        // The lock is named only by the id's decimal string, and the id has no other use: the
        // refresh always covers all compliance scores. tryLock does not wait, so a second call
        // while one is running returns at once without refreshing. Any exception is passed on to
        // the caller. The finally block releases only a lock this call acquired.
        RLock lock = redissonClient.getLock(String.valueOf(id));
        if (lock.tryLock()) {
            try {
                scoreRefreshTask.refreshAllCompliance();
            } catch (Exception e) {
                // Checked and unchecked exceptions are both wrapped, so callers see a
                // RuntimeException whose cause is the original exception.
                throw new RuntimeException(e);
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * redis缓存
     * 按重点行业类型分组的危害因素Id集合
     *
     */
    @Override
    public Map<Integer, List<Long>> getCategoryTypeFactoryIdListByCache() {
        // The supplier builds the value from valid factory rows in state 1, grouping factory ids
        // by importantType. Rows (5, 10), (5, 11) and (7, 10) give {5: [10, 11], 7: [10]}. The
        // TypeReference gives the generic shape of that map to the library.
        return redisClient.get("importantIndustryCategory", "getCategoryTypeFactoryIdListByCache", cacheTimeOut, () -> {
            Example example = new Example(ImportantIndustryCategoryFactory.class);
            example.createCriteria().andEqualTo("isValid", Global.TRUE).andEqualTo("state", 1);
            return categoryFactoryService.getListByExample(example).stream().filter(Objects::nonNull).collect(Collectors.groupingBy(ImportantIndustryCategoryFactory::getImportantType, Collectors.mapping(ImportantIndustryCategoryFactory::getFactoryId, Collectors.toList())));
        }, new TypeReference<Map<Integer, List<Long>>>() {
        });
    }

    /**
     * Unlike the other page methods, this always runs the count query. The keyword is passed
     * unchanged to the DAO's listCategoryState.
     */
    public PageInfo<ImportantIndustryCategory> listCategoryPage(JqGridParam jqGridParam,String keyWord)
            {
                PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
                return new PageInfo<>(dao.listCategoryState(keyWord));
    }

    private void clearCache() {
        // Removes every key under the prefix, including the grouped factory-id map, so it is
        // rebuilt from the database on its next read.
        redisClient.delPrefix("importantIndustryCategory");
    }

    @Transactional
    public ResponseData<Boolean> updateIsCount(ImportantIndustryCategoryType categoryType) {
        // A result of 0 rows is reported as a fail response rather than an exception. Like
        // updateSupervisionUnit, this method does not clear the cache.
        int i = categoryTypeService.updateIsCount(categoryType);
        if(i==0) {
            return ResponseData.fail("更新数量为0");
        }else{
            return ResponseData.success(true);
        }
    }

    @Transactional
    public String updateSupervisionUnit(ImportantIndustryCategoryType categoryType) {
        // Returns a success message when at least one row changed and a failure message otherwise.
        // No exception is thrown either way.
        int i = categoryTypeService.updateSupervisionUnit(categoryType);
        if(i> 0) {
            return "更新成功";
        }else {
            return "更新失败";
        }
    }
}
