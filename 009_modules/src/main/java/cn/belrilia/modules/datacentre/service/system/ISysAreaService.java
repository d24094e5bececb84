/*
 * Declares the administrative-area service over SysArea records, on top of the generic
 * IBaseService. Most lookups walk the area tree through a parent id: lists of children, per-level
 * lists with optional name filters, child counts, previous and next areas, and full names joined
 * by a caller-chosen separator. Paged variants take a JqGridParam and return a PageHelper
 * PageInfo, while the V3 methods return their own view objects. Some methods pass tk.mybatis
 * Example criteria straight through, so callers can query and update rows outside the named
 * methods.
 */
package cn.belrilia.modules.datacentre.service.system;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.entity.system.SysArea;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.platform.model.SuperviseAreaModel;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3ListVo;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3Param;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

import tk.mybatis.mapper.entity.Example;

/**
 * 行政区域接口
 *
 */
public interface ISysAreaService extends IBaseService<SysArea> {

	/**
	 * 获取所有省信息
	 * @param parm
	 * @return
	 */
	public PageInfo<SysArea> getAllProvince(JqGridParam parm);

	public List<SysArea> getAllProvinceList();

	public List<SysArea> getAllProvinceList(String code);

	/**
	 * 获取城市列表
	 * @param parentId
	 * @return
	 */
	public List<SysArea> getCityList(Long parentId);

	/**
	 * Each of getCityList, getAreaList and getStreetList has an overload that adds a String name
	 * after the parent id; the single-argument forms take no name.
	 */
	public List<SysArea> getCityList(Long parentId,String name);

	/**
	 * 根据编码查询具体市、区
	 * @param supAreaModel
	 * @return
	 */
	public List<SysArea> getProvCityAreaList(SuperviseAreaModel supAreaModel);

	/**
	 * 获取区域列表
	 * @param parentId
	 * @return
	 */
	public List<SysArea> getAreaList(Long parentId);

	public List<SysArea> getAreaList(Long parentId, String name);

	/**
	 * 获取街道列表
	 * @param parentId
	 * @return
	 */
	public List<SysArea> getStreetList(Long parentId);

	public List<SysArea> getStreetList(Long parentId,String name);

	/**
	 * 分页获取下级区域列表
	 * @param parm
	 * @param parentId
	 * @return
	 */
	public PageInfo<SysArea> getChildList(JqGridParam parm, Long parentId);

	public List<AreaModel> getAreaListByIds(String ids);

	public List<SysArea> getChildByPid(Long pid);

	/**
	 * 根据编码前缀获取区域列表
	 * @param areaId
	 * @return
	 */
	public List<SysArea> getChildByPrefix(String areaId);

	public int getCountChildByPid(Long id);

	public Map<Long, Map<String, Long>> getCountChildByPids(List<Long> ids);

	/**
	 * 删除区域
	 * @param area
	 * @param userId
	 */
	public void del(SysArea area, Long userId);

	public void deleteByIds(List<Long> ids);

	public SysArea getAreaById(Long entityId);

	public void clearAreaCacheById(Long entityId);

	public String getAreaDetailNameById(Long areaId);

	public String getNameById(Long areaId);

	public Integer getChildCount(Long parentId);

	/**
	 * 获取下级区域
	 * @param areaId
	 * @return
	 */
	public List<SysArea> getChildByParentId(Long areaId,String name);

	/**
	 * 根据传入的编码，获取到省级
	 * @param areaCode
	 * @return
	 */
	public List<SysArea> getProvinceAllById(Long areaCode);

	public List<SysArea> listAllArea(SuperviseAreaModel sam);

	public List<SysArea> listAllAreaExcludeDeleteOrHide(SuperviseAreaModel sam);

	/**
	 * The tk.mybatis Example is built by the caller, so the selection criteria come from outside
	 * this interface.
	 */
	public List<SysArea> selectByExample(Example example);

	/**
	 * Takes both the record holding the new values and the Example selecting the rows; the int
	 * result is whatever the implementation reports for the update.
	 */
	public int updateByExampleSelective(SysArea record, Example example);

	/**
	 * 查询上一行政区域
	 * @param id
	 * @return
	 */
	public SysArea getLastArea(Long id);

	public SysArea getNextArea(Long id);

	public List<SysArea> getAreaListData(String areaId);

	public List<SysArea> getAreaListData(SysArea sa);

	/**
	 * getNewAreaId, resetAreaSortByPid and getNewSort each take only a parent id and return a
	 * String, so new ids and sort values are worked out per parent.
	 */
	public String getNewAreaId(Long pid);

	public Long getIdByAddress(String address);

	/**
	 * 获取所有大于area等级的区域数据
	 * @param pid
	 * @param level
	 * @return
	 */
	public List<SysArea> getAreaListDataGtLevel(String pid, Byte level, AreaModel condition);

	public String resetAreaSortByPid(Long pid);

	public String getNewSort(Long pid);

	/**
	 * 获取某parentId和level的所有地区信息
	 * @param parentId
	 * @return
	 */
	public List<SysArea> getAllAreaIdByParentAndLevel(Long parentId, Integer level);

	/**
	 * 获取id区域全名
	 * @param id 首地址ID
	 * @param separator 分隔符
	 * @return
	 */
	public String getFullAreaName(Long id, String separator);

	/**
	 * Like getFullAreaName, it joins names with the given separator, but it takes a target id
	 * rather than the first-address id.
	 */
	public String getFullName(Long targetId,String separator);

	/**
	 * V3版本获取所有的信息
	 * @return
	 */
	public List<SysAreaV3ListVo> getAllAreaV3();

	public List<SysAreaV3ListVo> getNextLevelAreaListByParentIdV3(SysAreaV3Param sysAreaV3Param);

	public SysAreaV3OneVo getAreaByIdV3(Long id);

	/**
	 * 查询地区信息 用parentId、isAllAreaNeed和isDefaultNeed
	 * @param parentId
	 * @param isAllAreaNeed
	 * @param isDefaultNeed
	 * @return
	 */
	public List<SysArea> getAreaListByParentId(Long parentId, Boolean isAllAreaNeed, Boolean isDefaultNeed);

}
