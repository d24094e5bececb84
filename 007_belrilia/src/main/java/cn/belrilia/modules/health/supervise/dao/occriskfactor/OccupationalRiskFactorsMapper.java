package cn.belrilia.modules.health.supervise.dao.occriskfactor;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;

/**
 * 行业因素 DAO接口
 */
public interface OccupationalRiskFactorsMapper extends HSEMapper<OccupationalRiskFactors> {

}
