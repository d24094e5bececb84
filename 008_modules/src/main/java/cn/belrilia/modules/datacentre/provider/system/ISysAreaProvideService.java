package cn.belrilia.modules.datacentre.provider.system;

import cn.hutool.core.lang.tree.Tree;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.platform.model.SuperviseAreaModel;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3AddParam;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3EditParam;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3ListVo;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3Param;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3ShowOrHideParam;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3TreeParam;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @描述：行政区域字典
 */
public interface ISysAreaProvideService {


    /**
     * 根据区域代码前缀查询行政区域
     *
     * @param prefix
     * @return
     */
    List<AreaModel> getChildByPrefix(String prefix);

    /**
     * 根据行政区域ID查询行政区域
     *
     * @param id 行政区域ID
     * @return SysAreaEntity
     */
    AreaModel getAreaById(Long id);

    /**
     * Takes the same argument types as getFullName below, so the compiler cannot catch a call to
     * the wrong one.
     */
    String getFullAreaName(Long areaId, String connector);

    String getFullName(Long areaId, String sep);

    /**
     * 根据行政区域IDS查询行政区域
     *
     * @param ids 行政区域ID
     * @return SysAreaEntity
     */
    List<AreaModel> getAreaListByIds(String ids);

    /**
     * 查询省级行政区域
     *
     * @return List
     */
    List<AreaModel> getAllProvinceList();

    /**
     * 查询省级行政区域
     *
     * @return List
     */
    List<AreaModel> getAllProvinceList(String areaIds);

    /**
     * 根据省级区域编号 查询市级行政区域 若省级编号为空则默认查询带北京市的行政区域
     *
     * @param provinceId 省级区域编号
     * @return List
     */
    List<AreaModel> getCityList(Long provinceId);

    /**
     * Overload with an extra String; the Beijing default for an empty id is documented only for
     * the one-argument form.
     */
    List<AreaModel> getCityList(Long provinceId, String areaIds);

    /**
     * 根据市级区域编号 查询联级行政区域 若市级编号为空则默认查询带北京市的行政区域
     *
     * @param cityId 市级区域编号
     * @return List
     */
    List<AreaModel> getAreaList(Long cityId);

    /**
     * Overload with an extra String; the Beijing default for an empty id is documented only for
     * the one-argument form.
     */
    List<AreaModel> getAreaList(Long cityId, String areaIds);

    /**
     * 根据联级区域编号 查询街道行政区域 若联级区域编号为空则默认查询带北京市的行政区域
     *
     * @param areaId 联级区域编号
     * @return List
     */
    List<AreaModel> getStreetList(Long areaId);

    /**
     * Overload with an extra String; the Beijing default for an empty id is documented only for
     * the one-argument form.
     */
    List<AreaModel> getStreetList(Long areaId, String areaIds);

    /**
     * 根据区域编号（forSelect用） 查询行政区域
     *
     * @param parentId 父级编号
     * @param name      搜索关键词
     * @return List
     */
    List<AreaModel> getChildByParentId(Long parentId, String name);

    /**
     * find areaId's (province city and area) model
     * return at least 3 areaId and at most 4
     *
     * @param provinceId
     * @return
     */
    List<AreaModel> getProvinceAllById(Long provinceId);

    /**
     * 根据区域编号 子级节点数量
     *
     * @param pid 父级编号
     * @return Integer
     */
    Integer getCountChildByPid(Long pid);

    /**
     * 根据一组区域父级编号 子级节点数量
     *
     * @param pids 父级编号
     * @return List
     */
    Map<Long, Map<String, Long>> getCountChildByPids(List<Long> pids);

    /**
     * Returns ids only, not models, unlike getChildByParentId.
     */
    List<Long> getAreaIdByParent(Long parentId);

    /**
     * 根据区域编号和区域名称查询
     *
     * @param parentId
     * @param name
     * @return
     */
    AreaModel getAreaByName(Long parentId, String name);

    /**
     * 新增/删除的时候查询维护情况
     *
     * @param areaId
     * @param areaLevel     areaId 所在的层级
     * @return
     */
    AreaModel centerAreaInfo(Long areaId, Byte areaLevel, Long centerAreaId);


    /**
     * 添加行政区域
     *
     * @param model        行政区域
     * @param loginUserId 当前登录用户
     */
    void addArea(AreaModel model, Long loginUserId);


    /**
     * 更新行政区域配置
     *
     * @param model        行政区域
     * @param loginUserId 当前登录用户
     */
    void saveArea(AreaModel model, Long loginUserId);

    /**
     * 删除行政区域
     *
     * @param ids         行政区域编号
     * @param loginUserId 当前登录用户
     */
    void delArea(Long ids, Long loginUserId);

    /**
     * 更新行政区域配置
     *
     * @param areaId      行政区域编号
     * @param sort        排序字段值
     * @param loginUserId
     */
    void sortArea(Long areaId, Integer sort, Long loginUserId);

    /**
     * 获取行政区域列表数据(分页)
     *
     * @param pageNum  页码
     * @param pageSize 每页条数
     * @return List
     */
    PageInfo<AreaModel> getAreaListData(Integer pageNum, Integer pageSize, String keyword);

    /**
     * 根据行政区域名称查询行政区域
     *
     * @param name 行政区域名称
     * @return SysAreaEntity
     */
    AreaModel getAreaByName(String name);

    /**
     * 获取area缓存map key=area.id
     *
     * @return
     */
    Map<Long, AreaModel> getAreaMap();

    /**
     * SuperviseAreaModel is both the query input and the element type of the result here.
     */
    List<SuperviseAreaModel> listAllArea(SuperviseAreaModel area);

    /**
     * Takes the same filter type as listAllArea but returns AreaModel rather than
     * SuperviseAreaModel.
     */
    List<AreaModel> getProvCityAreaList(SuperviseAreaModel area);

    List<SuperviseAreaModel> getChildOrSearch(SuperviseAreaModel area);

    /**
     * Same input and output types as getChildOrSearch, so the compiler cannot tell a call to the
     * wrong one.
     */
    List<SuperviseAreaModel> getChildOrSearchExcludeDeleteOrHide(SuperviseAreaModel area);

    /**
     * 【显示/隐藏】级联【子】行政区域数据
     * @param areaId
     * @param toShow true:显示 false:隐藏
     * @return
     */
    int showHideCascChild(Long areaId, Boolean toShow, Long loginUserId);

    /**
     * One method serves both add and update and returns the saved model.
     */
    SuperviseAreaModel addOrUpdateBySupervise(SuperviseAreaModel area, Long loginUserId);

    /**
     * Looks up by a raw area id, unlike the model-based methods above.
     */
    SuperviseAreaModel getSuperviseAreaById(Long areaId);

    /**
     * 是否包含行政区域的权限
     * @param areaId
     * @param orgAreaId
     * @return
     */
    boolean containAuthArea(Long areaId, Long orgAreaId);

    /**
     * 返回行政区域Map key=areaName
     * @return
     */
    Map<String, AreaModel> getAreaNameMap();

    /**
     * name 行政区域名称 like
     * @param keyword
     * @param level -1 没有层级
     * @param parentAreaModel
     * @return
     */
    List<AreaModel> getByAreaName(String keyword, Byte level, AreaModel parentAreaModel);

    /**
     * 重置（拖拽后）行政区域排序。组成规则：[1*100,2*100,etc]
     * @param pid
     * @param loginStaffId
     */
    void resetAreaSortByPid(Long pid, Long loginStaffId);

    /**
     * 行政区域不能超过数据库max int长度 若parentId=0时查询的是省行政区域
     * @param areaId
     * @param maxLevel
     * @return
     */
    List<Long> getAllAreaIdByParentAndLevel(Long areaId, Integer maxLevel);

    /**
     * 根据areaId 查询所有子行政区域List
     * @param areaId
     * @param resLevel 返回区域的层级
     * @param areaLevel areaId 所在的层级
     * @return
     */
    List<AreaModel> getListByLevel(Long areaId, Byte resLevel, Byte areaLevel);

    /**
     * 查询所有的区域树形结构
     *
     * @param param
     * @return 树形图
     */
    Tree<String> getAllAreaTreeV3(SysAreaV3TreeParam param);

    /**
     * 查询区域下所有的下级树形结构（除本身）
     *
     * @param param
     * @return 树形图
     */
    Tree<String> getNextLevelAreaTreeV3(SysAreaV3TreeParam param);

    /**
     * 查询所有的区域结构数量
     *
     * @return 区域数量结构
     */
    List<SysAreaV3ListVo> getAllAreaV3();

    /**
     * Takes an id list, unlike getAreaMap, which takes no arguments.
     */
    Map<Long, AreaModel>  getAreaMapByIdList(List<Long> idList);

    List<SysAreaV3ListVo> getNextLevelAreaListByParentIdV3(SysAreaV3Param sysAreaParamV2);

    /**
     * Returns a V3 view object, not the AreaModel that getAreaById gives.
     */
    SysAreaV3OneVo getAreaByIdV3(Long id);

    /**
     * The V3 writes return a boxed Boolean; unboxing a null result throws NullPointerException.
     */
    Boolean saveV3(SysAreaV3AddParam sysAreaAddParamV2);

    Boolean updateV3(SysAreaV3EditParam sysAreaEditParamV2);

    Boolean showOrHideV3(SysAreaV3ShowOrHideParam sysAreaShowOrHideParamV2);

    /**
     * 查身份证号对应的籍贯 传入身份证号 map里返回 身份证号-清理过的籍贯
     *
     * @param idCardList
     * @return
     */
    Map<String, String> getNativePlaceByIdCards(Set<String> idCardList);

    /**
     * Both flags are boxed Booleans, so null is a third possible value besides true and false.
     */
    List<AreaModel> getAreaListByParentId(Long parentId, Boolean isCity, Boolean isCountry);
}
