package cn.belrilia.modules.datacentre.dao.system.riskFactors;

import cn.belrilia.modules.datacentre.entity.system.riskFactors.OccupationalRiskAttr;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.OccupationalRiskAttrDc;
import cn.belrilia.modules.datacentre.model.system.riskFactors.FactorLimitValue;
import cn.belrilia.modules.datacentre.model.system.riskFactors.OccupationalRiskAttrModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 职业病危害因素属性
 */
public interface OccupationalRiskAttrMapper extends ZYJMapper<OccupationalRiskAttr> {

	List<OccupationalRiskAttrDc> getAll();

	/**
	 * Returns a list because one factor id can have several attribute rows. An id that matches
	 * nothing gives an empty list.
	 */
	List<OccupationalRiskAttrModel> getByFactorId(@Param("factorId") Long factorId);

	List<OccupationalRiskAttrModel> getAllRiskAttr();

	List<FactorLimitValue> queryFCLimitValues();
}
