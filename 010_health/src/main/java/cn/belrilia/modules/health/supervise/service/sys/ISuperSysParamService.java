package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.enums.sysParam.SysParamGroupEnum;
import cn.belrilia.modules.health.supervise.entity.sys.SysParam;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * getListByGroup has two overloads, one taking SysParamGroupEnum and one taking a plain String.
 * The String form lets callers pass a group name that has no enum constant. All methods are
 * declared transactional at interface level.
 */
@Transactional
public interface ISuperSysParamService extends IBaseService<SysParam>{

    /**
     * 根据分组名称查询系统参数列表
     * @param group
     * @return
     */
    List<SysParam> getListByGroup(SysParamGroupEnum group);

    /**
     * 根据分组名称查询系统参数列表
     * @param group
     * @return
     */
    List<SysParam> getListByGroup(String group);

    /**
     * 根据parentCode查询细分的group
     * @param code
     * @return
     */
    List<SysParam> getSysParamListByChildren(String code);

    /**
     * 通过名称获取某地区的参数
     * @param key        key名
     * @param areaId     区域id
     * @param groupType  参数类型
     * @return
     */
    SysParam getSysParamByName(String key, Long areaId, SysParamGroupEnum groupType);

    /**
     * 通过区域获取某一参数
     * @param key
     * @param areaId
     * @param grop
     * @param code
     * @return
     */
    SysParam getSysParamByNameGroupCode(String key, Long areaId, SysParamGroupEnum grop,String code);

}
