package cn.belrilia.modules.health.dao.base.material;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialUseInfo;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 使用信息
 */
public interface PmcMaterialUseInfoMapper extends HSEMapper<PmcMaterialUseInfo> {

    /**
     * The id is bound as materialId, not compenyMatterId.
     */
    List<PmcMaterialUseInfo> selectUseInfoByMatterId(@Param("cid") Long cid, @Param("materialId") Long compenyMatterId);

    /**
     * Null, not zero, when the statement yields no value.
     */
    BigDecimal getUsageTotalByMaterialId(@Param("materialId") Long materialId);

    PmcMaterialUseInfo selectUseInfoById(Long usageId);

    List<Long> getUseOrgIdsByMatterId( Long matterId );
}
