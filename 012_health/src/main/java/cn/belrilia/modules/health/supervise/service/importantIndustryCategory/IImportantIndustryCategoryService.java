/*
 * Declares the supervisory-side operations on important industry categories at three levels: the
 * overall category type, the categories added under a type, and per-company category factory
 * entries. Reads come in pairs: a full list, and a PageInfo page driven by a JqGridParam. Add,
 * state-update and delete methods take id lists plus a cid. Unlike the sibling category services,
 * it does not extend IBaseService, so implementers inherit no base operations through it.
 */
package cn.belrilia.modules.health.supervise.service.importantIndustryCategory;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryFactory;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryType;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 监管端 重点行业类别（总）
 * </p>
 */
public interface IImportantIndustryCategoryService {
    /**
     * Interface fields are implicitly public static final, so this cache name is one shared
     * constant for every implementer and caller.
     */
    String cacheName = "importantIndustryCategory";
    /**
     * Evaluates to 6 × 60 × 60 = 21600; the unit is whatever the cache that reads it applies.
     */
    Integer cacheTimeOut = 6 * 60 * 60;

    /**
     *
     * 重点行业类别（总）
     */
    List<ImportantIndustryCategory> getList();

    /**
     *
     * <p>获取单位的重点行业类别数量</p>
     * @param areaId
     * @param areaLevel
     * @param isCount
     * @return
     */
    int getImportIndustryCompanyNum(Long areaId, Byte areaLevel, Boolean isCount);

    /**
     * Takes the same area and isCount filters as getImportIndustryCompanyNum, but returns the
     * matching company models instead of a count.
     */
    List<CompanySuperviseModel> getImportIndustryCompanyList(Long areaId, Byte areaLevel, Boolean isCount);

    List<ImportantIndustryCategoryType> listCategoryType(ImportantIndustryCategoryType categoryType);

    PageInfo<ImportantIndustryCategoryType> pageCategoryType(JqGridParam jqGridParam, ImportantIndustryCategoryType categoryType);

    List<ImportantIndustryCategory> listCategory(ImportantIndustryCategory category);

    PageInfo<ImportantIndustryCategory> pageCategory(JqGridParam jqGridParam, ImportantIndustryCategory category);

    List<ImportantIndustryCategoryFactory> listCategoryTypeFactory(ImportantIndustryCategoryFactory categoryFactory);

    PageInfo<ImportantIndustryCategoryFactory> pageCategoryTypeFactory(JqGridParam jqGridParam, ImportantIndustryCategoryFactory categoryFactory);

    ImportantIndustryCategoryType getTypeByImportantType(Integer importantType);

    ImportantIndustryCategoryType getTypeById(Long id);

    ImportantIndustryCategoryType addOrUpdateCategoryType(ImportantIndustryCategoryType categoryType, String layerNo);

    /**
     * 添加小类
     * @param categoryIds   小类ID列表
     * @param typeId    大类型ID
     * @param cid
     * @return
     */
    List<ImportantIndustryCategory> addCategoryList(List<Long> categoryIds, Long typeId, Long cid);

    /**
     * 添加个企小类
     * @param factoryIds   个企小类ID列表
     * @param typeId    大类型ID
     * @param cid
     * @return
     */
    List<ImportantIndustryCategoryFactory> addCategoryFactoryList(List<Long> factoryIds, Long typeId, Long cid);

    int updateCategoryState(List<Long> ids, Integer isCount,Long cid);

    /**
     * Same parameters and int return as updateCategoryFactoryState in
     * IImportantIndustryCategoryFactoryService: an id list, an isCount flag and a cid.
     */
    int updateCategoryFactoryState(List<Long> ids, Integer isCount,Long cid);

    int delCategory(List<Long> ids, Long cid);

    int delCategoryType(List<Long> ids, Long cid);

    int delCategoryFactory(List<Long> ids,Long cid);

    Set<Integer> haveDetailCategoryType();

    void checkCategoryTypeMenu(String menuNames);

    int sortCategoryTypeMenu(List<ImportantIndustryCategoryType> categoryTypes);

    void ComplianceScoreRefresh(Long cid);

    Map<Integer, List<Long>> getCategoryTypeFactoryIdListByCache();


    PageInfo<ImportantIndustryCategory> listCategoryPage(JqGridParam jqGridParam, String name);

    String updateSupervisionUnit(ImportantIndustryCategoryType categoryType);

    /**
     * Wraps its result in ResponseData<Boolean>, while updateIsCount on
     * IImportantIndustryCategoryTypeService returns a plain int for the same parameter type.
     */
    ResponseData<Boolean> updateIsCount(ImportantIndustryCategoryType param);
}
