/*
 * Declares a SysParam service, marked transactional at interface level. It looks up system
 * parameters by group (given as an enum or a raw string), by name, cid and group, optionally with
 * a code, by a Long id returning only the value, and by a string key.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysParam;
import cn.belrilia.modules.health.enums.sysParam.SysParamGroupEnum;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISysParamService extends IBaseService<SysParam> {
	
	List<SysParam> getListByGroup(SysParamGroupEnum group);

	List<SysParam> getListByGroup(String groupStr);

	SysParam getSysParamByName(String name, Long cid, SysParamGroupEnum group);
	
	SysParam getSysParamByNameGroupCode(String name, Long cid, SysParamGroupEnum group, String code);
	
	public String getParamValue(Long preId);
	
	/**
	 * 从DB中获取String数据的统一接口
	 * @param key
	 * @return
	 */
	String getValueByKey(String key);
	
}
