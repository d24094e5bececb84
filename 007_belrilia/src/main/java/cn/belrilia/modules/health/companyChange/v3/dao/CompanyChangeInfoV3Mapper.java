package cn.belrilia.modules.health.companyChange.v3.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoV3;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexAuditAOrViewParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexSubAParam;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoIndexAuditAOrViewAListVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoIndexSubAVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoIndexVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeVictimsL3DataVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyChangeInfoV3Mapper extends HSEMapper<CompanyChangeInfoV3> {
	List<CompanySuperviseModel> getCompanyAndCompanySuperviseListByCidExcludeDelete(@Param("cidList") List<Long> cidList);

	List<CompanySuperviseModel> getCompanyAndCompanySuperviseListByNameExcludeDelete(@Param("nameList") List<String> nameList);

	List<CompanySuperviseModel> getCompanyAndCompanySuperviseListByUnitCodeExcludeDelete(@Param("codeList") List<String> codeList);

	List<CompanyChangeInfoIndexVo> getIndexList(CompanyChangeInfoIndexParam param);

	List<CompanyChangeInfoIndexSubAVo> getIndexSubAList(CompanyChangeInfoIndexSubAParam param);

	List<CompanyChangeInfoIndexAuditAOrViewAListVo> getIndexSubOrAuditBList(CompanyChangeInfoIndexAuditAOrViewParam param);

	/**
	 * The return type is a primitive long count, so it never returns null.
	 */
	long getIsTransProvincialCount(@Param("changeInfoId") Long changeInfoId);

	/**
	 * The return type is a single object, so MyBatis throws if the query matches more than one row
	 * and returns null when it matches none.
	 */
	CompanyChangeVictimsL3DataVo getVictimsL3DataVo(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

	/**
	 * 根据关键字查询表头id
	 *
	 * @param keyword 关键字
	 * @return 表头id List
	 */
	List<Long> getChangeIdListByKeyword(@Param("keyword") String keyword);
}
