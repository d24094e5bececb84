package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysArea;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
* 行政区域 Service
*/
@Transactional
public interface ISysAreaService extends IBaseService<SysArea> {

	/**
	* 查询全部省份信息
	*/
	List<SysArea> listProvince();
	
	/**
	* 查询对应在省份下的城市信息
	*/
	List<SysArea> listCity(Long parentId) throws Exception;
	
	/**
	* 查询城市下的区县信息
	*/
	List<SysArea> listArea(Long parentId) throws Exception;

	/**
	 * 查询城市下的街道信息
	 */
	List<SysArea> listStreet(Long parentId) throws Exception;
	
	/**
	 * 获取该区的完整拼接名称（全拼，以下拼法）：
	 * 北京市直辖-北京市-海淀区/通州区、天津市直辖-天津市-滨海新区等
	 * 参数：
	 * 1.areaId 当前
	 * 2.fullName  连接后的name
	 */
	String getFullName(Long areaId, String fullName);
	
	/**
	 * 通过父级ID和当前节点 名称参数查询
	 */
	SysArea getAreaByName(Long parentId, String name);
}
