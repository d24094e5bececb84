package cn.belrilia.modules.health.companyChange.v3.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.entity.CompanyProposedChange;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeIndexClueParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeJurisdictionIndexParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeJurisdictionWorkStartParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeStatisticsSearchParam;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeIndexClueVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeJurisdictionAutoAuditChangeVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeJurisdictionIndexVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeNeedAutoAuditChangeVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeStatisticsWithIdentifyDTO;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyChangeInfoDetailV3Mapper extends HSEMapper<CompanyChangeInfoDetailV3> {

	/**
	 * 查询操作日志
	 *
	 * @param areaId     区划id
	 * @param areaLevel  区划级别
	 * @param workModule 工作模块
	 */
	List<WorkOperateLog> getJurisdictionOperateList(@Param("areaId") Long areaId,
								   @Param("areaLevel") Byte areaLevel, @Param("workModule") Byte workModule);

	List<CompanyChangeInfoDetailV3> getRemainingAuditQuantityList(@Param("changeInfoId") Long changeInfoId);

	/**
	 * 根据表头id和公司id list查询公司是否在其他表中存在
	 *
	 * @param changeInfoId    表头id
	 * @param toSubmitCidList 要提交的cid list
	 * @return 已存在公司id List
	 */
	List<Long> getCidListInOtherForm(@Param("changeInfoId") Long changeInfoId,
											@Param("toSubmitCidList") List<Long> toSubmitCidList);

	/**
	 * With a single unannotated parameter, the statement refers to its properties directly by
	 * property name.
	 */
	List<CompanyChangeJurisdictionIndexVo> getJurisdictionList(CompanyChangeJurisdictionIndexParam param);

	List<CompanyChangeInfoDetailV3> getCompanyIsFormalProcessListByCidList(@Param("changeInfoId") Long changeInfoId,
																		   @Param("cidList") List<Long> cidList);

	/**
	 * year is a primitive int, so callers must always pass a value. changeType is an Integer and
	 * may be null.
	 */
	List<CompanyChangeInfoDetailV3> getCompanyVictimsListByCidList(@Param("year") int year,
																   @Param("changeType") Integer changeType,
																   @Param("cidList") List<Long> cidList);

	/**
	 * The paging parameter is bound as "jParam", so its fields are referenced as jParam.xxx next
	 * to areaId and areaLevel.
	 */
	List<CompanyChangeJurisdictionAutoAuditChangeVo> getJurisdictionAutoChangeList(@Param("jParam")JqGridParam jqGridParam,
																				   @Param("areaId") Long areaId,
																				   @Param("areaLevel") Byte areaLevel);

	/**
	 * The int result is the number of rows MyBatis reports as affected by the update.
	 */
	int updateWorkStartWhereStillEq0(CompanyChangeJurisdictionWorkStartParam param);

	@Select("SELECT d.change_info_id, d.change_type, d.id AS change_info_detail_id, d.cid, d.transfer_before_area_id, d.transfer_area_id, d.is_trans_provincial, d.work_start, d.confirm_type, d.work_countdown_start, d.level3_confirmed_countdown_start FROM company_change_info_detail d JOIN company_change_info i ON i.id = d.change_info_id AND i.is_valid = 1 WHERE d.is_valid = 1 AND d.confirm_time IS NULL AND ((IFNULL(d.work_start, 0) = 0 AND d.work_countdown_start IS NOT NULL) OR (d.work_start IN (1, 2) AND d.level3_confirmed_countdown_start IS NOT NULL))")
	List<CompanyChangeNeedAutoAuditChangeVo> getNeedAutoAuditList();

	List<CompanyChangeInfoDetailV3> getJurisdictionListByAreaId(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

	List<CompanyChangeIndexClueVo> getIndexClueList(CompanyChangeIndexClueParam param);

	List<CompanyProposedChange> getClueStopStatusListByStopTypeAndAreaId(@Param("stopType") Integer stopType, @Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

    List<CompanyChangeStatisticsWithIdentifyDTO> getComChangeStatisticsWithIdentifyCountList(CompanyChangeStatisticsSearchParam req);

	/**
	 * The list is bound as "list" and userId is bound separately, so one userId applies to every
	 * detail in the batch.
	 */
	void updateYcqScaleByDetailList(@Param("list") List<CompanyChangeInfoDetailV3> updateList, @Param("userId") Long userId);

	void updateYcqScaleByDetail(@Param("detail") CompanyChangeInfoDetailV3 detail, @Param("userId") Long userId);
}
