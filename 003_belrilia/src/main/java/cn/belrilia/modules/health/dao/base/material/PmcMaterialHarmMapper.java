package cn.belrilia.modules.health.dao.base.material;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialHarm;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 材料危害因素
 */
public interface PmcMaterialHarmMapper extends HSEMapper<PmcMaterialHarm> {

    List<PmcMaterialHarm> selectListByMaterialId(Long materialId);

    List<PmcMaterialHarm> selectListByMaterialIds(@Param("materialIds") List<Long> materialIds);

    /**
     * The list is bound as harmList; an unannotated list would be exposed as list instead.
     */
    void batchInsertPmcMaterialHarm( @Param("harmList") List<PmcMaterialHarm> harmList );

}
