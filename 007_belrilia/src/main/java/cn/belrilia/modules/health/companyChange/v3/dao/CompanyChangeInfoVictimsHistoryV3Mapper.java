package cn.belrilia.modules.health.companyChange.v3.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoVictimsHistoryV3;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoVictimsHistoryIndexAParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeVictimsHistoryIndexParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeVictimsHistoryYearParam;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoVictimsHistoryIndexAVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeVictimsHistoryIndexVo;

import java.util.List;

/**
 * Each method takes a single unannotated parameter object, so its statement refers to that
 * object's properties by name.
 */
public interface CompanyChangeInfoVictimsHistoryV3Mapper extends HSEMapper<CompanyChangeInfoVictimsHistoryV3> {
	List<CompanyChangeVictimsHistoryIndexVo> getVictimsHistoryIndexList(CompanyChangeVictimsHistoryIndexParam param);

	/**
	 * Returns plain year values rather than history rows.
	 */
	List<Integer> getVictimsHistoryYearList(CompanyChangeVictimsHistoryYearParam param);

	List<CompanyChangeInfoVictimsHistoryIndexAVo> getVictimsHistoryIndexAList(CompanyChangeInfoVictimsHistoryIndexAParam param);
}
