package cn.belrilia.modules.health.dao.base.material;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialUseInfoArea;

import java.util.List;

/**
 * 使用信息-场所
 */
public interface PmcMaterialUseInfoAreaMapper extends HSEMapper<PmcMaterialUseInfoArea> {

    /**
     * Single unannotated id, so any placeholder name in the statement resolves to it.
     */
    List<PmcMaterialUseInfoArea> getByMaterId(Long materialId);
}
