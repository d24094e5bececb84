package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.entity.CompanySupervise;
import cn.belrilia.modules.datacentre.model.ComSuperviseAreaModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Typed on CompanySupervise, the same entity as CompanySuperviseMapper.
 */
public interface CompanySuperviseViewMapper extends ZYJMapper<CompanySupervise> {


    /**
     * areaLevel is a Byte, as in CompanyMapper.listCityLevelCid.
     */
    List<ComSuperviseAreaModel> queryComArea(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);
}
