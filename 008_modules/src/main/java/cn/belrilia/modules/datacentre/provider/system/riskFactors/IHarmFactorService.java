/*
 * Declares the operations callers use on HarmFactor records. It covers lookups by type, search
 * key, name, ids and cid; creating, updating and hiding factors; and converting between id
 * strings, name strings and lookup maps. Many methods come as overloads that differ by an extra
 * cid, a version suffix or a flag, so a caller picks the variant by the arguments it holds. Ids
 * and names travel as single Strings in getHarmByIds, getHarmIdsByNames and getHarmNames. The
 * interface holds no state, so behaviour and any needed call order come from its implementation.
 */
package cn.belrilia.modules.datacentre.provider.system.riskFactors;

import cn.belrilia.modules.datacentre.model.harmfactor.DcHarmFactorQueryModel;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.FactorAttr;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;

import java.util.List;
import java.util.Map;

public interface IHarmFactorService {

    /**
     * Returns a single HarmFactor, not a list.
     */
    public HarmFactor getOccupationalRiskFactorsAutoCompleteByNameCh(String type, String name, Long cid);

    /**
     * Has the same parameters and return type as the NameCh lookup above and differs only by name,
     * so the matching rule lives in the implementation.
     */
    public HarmFactor getOccupationalRiskFactorsAutoCompleteByBlendName(String type, String name, Long cid);

    /**
     * type and searchKey are Strings and cid is a Long.
     */
    public List<HarmFactor> getOccupationalRiskFactorsListByCid(String type, String searchKey, Long cid);

    /**
     * Takes the same three arguments as getOccupationalRiskFactorsListByCid; the overload further
     * down adds an int gbz22007 argument.
     */
    public List<HarmFactor> getOccupationalRiskFactors(String type, String searchKey, Long cid);

    /**
     * Takes the ids as one String rather than a list, unlike getByFactorIds, which takes
     * List<Long> and returns FactorAttr.
     */
    public List<HarmFactor> getHarmByIds(String factorIds);

    /**
     * The five-argument overload also takes a map of known harms, cid, harmType and creator.
     */
    String getHarmIdsByNames(String harmNames);

    /**
     * Overload without the isRiskEvAdd flag that the four-argument form below takes.
     */
    Map<Boolean, HarmFactor> addOtherHarmFactorSubmit(HarmFactor factors, Long userId, Long cid);

    /**
     * 添加自定义危害因素
     *
     * @param factors         前台传递的自定义危害因素实体
     * @param userId 登录用户ID
     * @param cid         调用方所属公司ID
     * @param isRiskEvAdd      是否是编辑
     */
    Map<Boolean, HarmFactor> addOtherHarmFactorSubmit(HarmFactor factors, Long userId, Long cid, boolean isRiskEvAdd);

    /**
     * Takes a single Long id and returns nothing, so a caller sees a failure only as an exception.
     */
    void deleteOtherOccupationalRiskFactorsById(Long riskId);

    /**
     * Returns a list, so a caller must handle zero or several matches for one name and cid.
     */
    List<HarmFactor> getHarmByNameAndCid(String name, String customerNameCh, Long cid);

    /**
     * Returns only the Long id rather than the HarmFactor, and takes the same cid, harmType and
     * creator values as the five-argument getHarmIdsByNames.
     */
    public Long getOrAddHarmIdByName(String name, Long cid, String harmType, Long creator);

    /**
     * existHarm maps String keys to Long values and is passed alongside cid, harmType and creator.
     */
    public String getHarmIdsByNames(String harmNames, Map<String, Long> existHarm, Long cid, String harmType, Long creator);

    /**
     * Uses a HarmFactor as the query argument; getSortByHarm takes the same type but returns
     * results grouped in a String-keyed map instead.
     */
    List<HarmFactor> getByHarm(HarmFactor harm);

    /**
     * The second argument is a Long named type, whereas most other methods here pass the harm type
     * as a String.
     */
    void addCustomHarm(HarmFactor factor, Long type);

    /**
     * This cid overload maps each String key to one HarmFactor, while the no-argument overload
     * below maps each key to a List, so the two are not interchangeable.
     */
    Map<String, HarmFactor> getAllMap(Long cid);

    Map<String, List<HarmFactor>> getAllMap();

    /**
     * The id-to-name variants (check plan, include invalid, 2007, 2019) all return String to
     * String, so ids are keyed as Strings here, unlike doGetAllIdAndTypeMap, which keys by Long.
     */
    Map<String, String> getAllIdAndNameMap();

    Map<String, String> getAllIdAndNameMapForCheckPlan();

    Map<String, String> getAllIdAndNameMapIncludeInValid();

    Map<String, String> getAllIdAndNameMapIncludeInValid2007();

    Map<String, String> getAllIdAndNameMapIncludeInValid2019();

    /**
     * Works in the reverse direction of getAllIdAndNameMap: the name is the key and the id the
     * value, both as Strings.
     */
    Map<String, String> getAllNameAndIdMap();

    /**
     * 获取2007版名称与ID的映射
     */
    Map<String, String> getAllNameAndIdMap2007();

    /**
     * 获取2019版名称与ID的映射
     */
    Map<String, String> getAllNameAndIdMap2019();

    /**
     * 根据公司ID获取2007版名称与ID的映射
     *
     * @param cid 公司ID
     */
    Map<String, String> getAllNameAndIdMap2007(Long cid);


    /**
     * 根据公司ID获取2007版名称与ID的映射，包含ray
     *
     * @param cid 公司ID
     */
    Map<String, String> getAllNameAndIdMap2007ContailRay(Long cid);

    /**
     * 根据公司ID获取2019版名称与ID的映射
     *
     * @param cid 公司ID
     */
    Map<String, String> getAllNameAndIdMap2019(Long cid);

    /**
     * 根据公司ID获取2019版名称与ID的映射，包含ray
     *
     * @param cid 公司ID
     */
    Map<String, String> getAllNameAndIdMap2019ContailRay(Long cid);

    /**
     * Returns the HarmFactor itself, whereas getOrAddHarmIdByName, with a similar argument list,
     * returns only the Long id.
     */
    HarmFactor addByNameAndType(String harmName, String harmType, Long cid, Long creator);

    /**
     * 根据传入的参数返回相应的危害因素数据
     *
     * @param type   危害因素类型编号：（1：职业病危害因素，2：放射因素）
     * @param searchKey 搜索关键词
     * @param cid 企业ID
     */
    List<HarmFactor> getOccupationalRiskFactors(String type, String searchKey, Long cid, int gbz22007);

    List<FactorAttr> getByFactorIds(List<Long> factorIds);

    /**
     * Takes the acting user's id separately from the factor, as showOrHide also does; updateHarm
     * takes only the factor and returns one.
     */
    void updateById(HarmFactor harmFactor, Long loginUserId);

    HarmFactor getThisById(Long factorId);

    /**
     * Mirrors getHarmIdsByNames in shape: ids go in as one String and names come out as one
     * String.
     */
    String getHarmNames(String harmIds);

    Map<String, List<HarmFactor>> getSortByHarm(HarmFactor harm);

    /**
     * Has the same signature as getSortByHarm plus a Long standardId argument.
     */
    Map<String, List<HarmFactor>> getCheckFactorSortByHarm(HarmFactor harm, Long standardId);

    Map<String, List<HarmFactor>> getUnionFactorSortByHarm(HarmFactor harm);

    List<HarmFactor> getByHazardRating(String hazardRating);

    List<String> getTypes();

    /**
     * 添加危害因素
     *
     * @param harmFactor
     */
    HarmFactor addHarm(HarmFactor harmFactor);

    /**
     * Takes the current harmId alongside the name, as isSameParamCode does with the code, and
     * answers with a boolean.
     */
    boolean isSameHarmName(String nameCh, Long harmId);

    boolean isSameParamCode(String paramCode, Long harmId);

    /**
     * status is a boxed Integer, so a caller may pass null; how null is handled depends on the
     * implementation.
     */
    List<HarmFactor> getHarmFactorListBySearch(String type, Integer status, String searchKey);

    HarmFactor updateHarm(HarmFactor harmFactor);

    void showOrHide(Integer isShow, Long id, Long loginUserId);

    /**
     * Keys are Long ids here, unlike the String-keyed id maps above.
     */
    Map<Long, String> doGetAllIdAndTypeMap();

    Map<Long, String> doGetAllIdAndTypeFactorMap();

    String getTypeByName(String name);

    String getHarmIdsForApiByNames(String name);

    /**
     * harmTypes is passed as a single String, not a list.
     */
    List<HarmFactor> selectList(Long cid, String keyword, String harmTypes);

    List<HarmFactor> selectListByQueryModel(DcHarmFactorQueryModel queryModel);

    List<HarmFactor> getHarmFactorsForInvestigation(String searchKey, Long cid);

    Map<Long, String> getFactorNature();

    /**
     * Has the same signature as getListByInitials in IRiskFactorsProvideByPlatformService and also
     * returns HarmModel rather than HarmFactor.
     */
    List<HarmModel> getListByInitials(String initials, String type, String keyword);

    List<HarmFactor> getAllListIncludeInvalid();
}
