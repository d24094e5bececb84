package cn.belrilia.modules.health.supervise.dao.harmFactorDeclare;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareOccDistribution;

import java.util.List;

/**
 * 企业岗位分布Mapper
 */
public interface DeclareOccDistributionMapper extends HSEMapper<DeclareOccDistribution> {

    /**
     * Takes a lone unannotated argument, and the declare id is passed as a String, not a Long.
     */
    List<DeclareOccDistribution> selectByDeclareId(String declareId);
}
