package cn.belrilia.modules.health.dao.base.material;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialHazardous;

/**
 * 化学品危险性
 */
public interface PmcMaterialHazardousMapper extends HSEMapper<PmcMaterialHazardous> {



}
