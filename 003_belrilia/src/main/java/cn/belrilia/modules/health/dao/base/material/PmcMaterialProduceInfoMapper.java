package cn.belrilia.modules.health.dao.base.material;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialProduceInfo;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 生产信息
 */
public interface PmcMaterialProduceInfoMapper extends HSEMapper<PmcMaterialProduceInfo> {

    List<PmcMaterialProduceInfo> selectListByMaterialId(PmcMaterialProduceInfo produceInfo);

    /**
     * Null, not zero, when the statement yields no row.
     */
    BigDecimal getProduceCountTotal(@Param("produceId") Long produceId);
}
