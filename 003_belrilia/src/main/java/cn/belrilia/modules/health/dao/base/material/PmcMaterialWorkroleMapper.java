package cn.belrilia.modules.health.dao.base.material;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialWorkrole;

import java.util.List;

/**
 * 使用信息-工种
 */
public interface PmcMaterialWorkroleMapper extends HSEMapper<PmcMaterialWorkrole> {

    List<PmcMaterialWorkrole> selectListByUsageId(Long usageId);

    /**
     * Takes a material id, while getUseWorkIdsByUseId takes a usage id; both return id lists.
     */
    List<Long> getUseWorkIdsByMatterId( Long matterId);

    List<Long> getUseWorkIdsByUseId(Long useId);

}
