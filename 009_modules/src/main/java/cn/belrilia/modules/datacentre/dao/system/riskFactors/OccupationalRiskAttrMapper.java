/*
 * Reads valid occupational_risk_attr rows, the named attribute values kept per hazard_id. It
 * returns them for one factor or for all factors, or pivots them into per-factor dust limits.
 */
package cn.belrilia.modules.datacentre.dao.system.riskFactors;

import cn.belrilia.modules.datacentre.entity.system.riskFactors.OccupationalRiskAttr;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.OccupationalRiskAttrDc;
import cn.belrilia.modules.datacentre.model.system.riskFactors.FactorLimitValue;
import cn.belrilia.modules.datacentre.model.system.riskFactors.OccupationalRiskAttrModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 职业病危害因素属性
 */
public interface OccupationalRiskAttrMapper extends ZYJMapper<OccupationalRiskAttr> {

	/**
	 * Returns only the three columns OccupationalRiskAttrDc carries, grouped by hazard_id.
	 */
	@Select("SELECT hazard_id, attr_name, attr_value FROM occupational_risk_attr WHERE is_valid = 1 ORDER BY hazard_id, ID")
	List<OccupationalRiskAttrDc> getAll();

	@Select("SELECT * FROM occupational_risk_attr WHERE hazard_id = #{factorId} AND is_valid = 1 ORDER BY ID")
	List<OccupationalRiskAttrModel> getByFactorId(@Param("factorId") Long factorId);

	@Select("SELECT * FROM occupational_risk_attr WHERE is_valid = 1 ORDER BY hazard_id, ID")
	List<OccupationalRiskAttrModel> getAllRiskAttr();

	/**
	 * Pivots each hazard's attributes. A value whose name contains 总尘 (total dust) becomes
	 * twa_total, and 呼尘 (respirable dust) becomes twa_respirabel. HAVING drops hazards with
	 * neither. MAX compares raw text before the DECIMAL cast.
	 */
	@Select("SELECT hazard_id, MAX(name_ch) name, CAST(MAX(CASE WHEN attr_name LIKE '%总尘%' THEN attr_value END) AS DECIMAL(20,6)) twa_total, CAST(MAX(CASE WHEN attr_name LIKE '%呼尘%' THEN attr_value END) AS DECIMAL(20,6)) twa_respirabel FROM occupational_risk_attr WHERE is_valid = 1 GROUP BY hazard_id HAVING twa_total IS NOT NULL OR twa_respirabel IS NOT NULL")
	List<FactorLimitValue> queryFCLimitValues();
}
