/*
 * Declares lookups over SysParam records: a value, code or whole entity by id, children by parent
 * id or code, a single entry by name, parent, group and code, child counts, the full list and
 * industrial classifications.
 */
package cn.belrilia.modules.datacentre.service.system;

import cn.belrilia.modules.datacentre.entity.system.SysParam;
import cn.belrilia.modules.datacentre.enums.SysParamGroupEnum;
import cn.belrilia.modules.datacentre.model.system.IndustrialClassification;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;

public interface ISysParamService extends IBaseService<SysParam> {

	String getParamValue(Long entityId);

	String getCodeById(Long entityId);

    /**
     * 根据参数ID查询参数实体
     *
     * @param entityId
     * @return
     */
	SysParam getParamById(Long entityId);

    void clearParamCacheById(Long entityId);

    /**
     * 根据父ID获取参数列表
     *
     * @param pid
     * @return
     */
    List<SysParam> getListByPid(Long pid);

    List<SysParam> getSysParamList(String code);

    List<SysParam> getSysParamListByChildren(String code);

    List<SysParam> getSysParamListByChildren(String name, String oid);

    /**
     * The group argument is a SysParamGroupEnum constant, so only groups that enum defines can be
     * passed.
     */
    SysParam getSysParamByNameGroupCode(String name, Long pid, SysParamGroupEnum group, String code);

    Integer getChildCount(Long pid);

    List<SysParam> getParamList();

    List<IndustrialClassification> getIndustrialClassification();

}
