package cn.belrilia.modules.health.dao.work.reform;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.reform.RiskResolutionSource;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 风险消减关联源头 Mapper 接口
 * </p>
 *
 */
public interface RiskResolutionSourceMapper extends HSEMapper<RiskResolutionSource> {


    /**
     * The entity is bound as source, so the SQL reads its fields through that prefix.
     */
    int saveIfNotExist(@Param("source") RiskResolutionSource saveSource);

    int saveBatchIfNotExist(@Param("list") List<RiskResolutionSource> list);
}
