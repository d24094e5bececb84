package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.model.regcollect.CompanyGovernQuery;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Declared transactional at interface level. listCity, listArea and listStreet declare throws
 * Exception, so every caller must catch or rethrow a checked exception. listProvince does not.
 * getAreaByName is overloaded, by name alone and by parent id, level and name. Level is a Byte, as
 * in getListByLevel, so level values must fit -128..127. Coordinates, range and unit in the
 * coordinate searches are Strings, so parsing happens in the implementation.
 */
@Transactional
public interface ISuperviseSysAreaService extends IBaseService<SysArea>{

	/**
	 * 获取省级区域
	 * @return
	 */
	public List<SysArea> listProvince();

	/**
	 * 获取市级区域
	 * @param parentId
	 * @return
	 * @throws Exception
	 */
	List<SysArea> listCity(Long parentId) throws Exception;

	/**
	 * 获取区县区域
	 * @param parentId
	 * @return
	 * @throws Exception
	 */
	List<SysArea> listArea(Long parentId) throws Exception;

	/**
	 * 获取街道区域
	 * @param parentId
	 * @return
	 * @throws Exception
	 */
	List<SysArea> listStreet(Long parentId) throws Exception;
	/**
	 * 获取该区域的层级名称
	 */
	public String getFullName(Long areaId,String char2);

	/**
	 * 获取该区域名称ID
	 */
	public Long getAreaIdByName(String areaName);

	/**
	 * 根据区域名称获取区域对象
	 * @param areaName
	 * @return
	 */
	SysArea getAreaByName(String areaName);

	/**
	 * 根据查询条件获取区域对象
	 * @param query
	 * @return
	 */
	SysArea getAreaByNameTwo(CompanyGovernQuery query);

	/**
	 * 根据父级id获取所有子区域列表信息
	 * @param parentId
	 * @param areaStatus
	 * @return
	 */
	List<SysArea> getChildByParentId(Long parentId,String areaStatus);

	/**
	 * Overload without areaStatus, so no status filter value is passed.
	 */
	List<SysArea> getChildByParentId(Long parentId);


	/**
	 * 返回包含权限范围内的的列表, 自带 GetSysArea 的areaId 和 authAreaStatus过滤
	 * @param sysArea
	 * @return
	 */
	public List<SysArea> containAuthArea(SysArea sysArea);

	/**
	 * 获取该区域子区域的数量
	 */
	public int countParentId(Long parentId);

	/**
	 *
	 * @param parentId 父级ID
	 * @param level 当前层级
	 * @param areaName 当前名称
	 * @return
	 */
	SysArea getAreaByName(Long parentId, Byte level, String areaName);

    /**
     * 获取该区域该层级的子列表
     * @param parentId
     * @param minLevel
     * @param maxLevel
     * @return
     */
    List<SysArea> getListByLevel(Long parentId, Byte minLevel, Byte maxLevel);

	/**
     * 根据经纬度和半径, 计算范围内的所有街道；
     * @param areaId
     * @param longitude
     * @param latitude
     * @param range
     * @param unit
     * @return
     */
    List<SysArea> getStreetListByCoordinate(Long areaId, String longitude, String latitude, String range, String unit);

    /**
     * 根据经纬度和半径, 计算范围内的所有区县；
     * @param longitude
     * @param latitude
     * @param range
     * @param unit
     * @return
     */
    List<SysArea> getDistrictListByCoordinate(String longitude, String latitude, String range, String unit);

    /**
     * 根据名称获取区域对象，如果当前市已存在当前名称的则获取第一个，一般用于获取省市的父级对象
     * @param name
     * @return
     */
    SysArea queryByName(String name);

    /**
     * Goes up the tree by id, the opposite direction to getChildByParentId.
     */
    SysArea getParentAreaById(Long areaId);

    /**
     * 返回区域的接口登录账号
     *
     * @param areaId 区域id
     * @param type   1:更新库存接口账号，2：更新销售接口账号
     * @return
     */
	String getBxLoginCode(Long areaId, Byte type);
}
