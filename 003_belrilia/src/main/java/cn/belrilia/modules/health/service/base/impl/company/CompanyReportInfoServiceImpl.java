/*
 * Reads and writes a company's report-unit record, keyed by cid and limited to rows whose isValid
 * is true. Single lookups take the first valid row and log an error when a cid has several. Staff
 * counts fall back to the latest declaration from the physical-check service when the stored count
 * is null. addCompanyReportInfo is the main write path: it updates the existing row through
 * updateCompanyReportInfo, keeping its id, data update date and harm staff count, or inserts a new
 * row. It then sends a CODE03 refresh message and refreshes the archive. Transactions are
 * read-only at class level, and write methods override this.
 */
package cn.belrilia.modules.health.service.base.impl.company;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.dao.base.company.CompanyReportInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.service.base.company.CompanyReportInfoService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveUpdateService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * @Description 職場基本信息服务
 */
@DubboService
@Transactional(readOnly = true)
public class CompanyReportInfoServiceImpl extends BaseServiceImpl<CompanyReportInfoMapper, CompanyReportInfo> implements CompanyReportInfoService {
	
	@Autowired
	private ICompanyFunctionalOrganizationService functionalOrganizationService;
	
	@Autowired
	private IPhcPhysicalCheckService phcPhysicalCheckService;

	/**
	 * Remote service that receives a CODE03 business-data message after report data is added or
	 * changed.
	 */
	@DubboReference
	IBusinessDataUpdateRefreshService businessDataUpdateRefreshService;
	
	@Autowired
    private ILiteArchiveUpdateService archiveUpdateService;
	
	
	/**
	 * 根據企業等id獲取對應的上報單位
	 */
	@Override
	public CompanyReportInfo getCompanyReportInfoByCid(Long cid) {
		Example e = new Example(CompanyReportInfo.class);
		e.createCriteria().andEqualTo("isValid", true)
			.andEqualTo("cid", cid);
		List<CompanyReportInfo> listByExample = getListByExample(e);
		// Several valid rows for one cid are tolerated: the error is logged and the first row is
		// used. With no row, null is returned.
		if(CollUtil.isNotEmpty(listByExample)) {
			if(listByExample.size() > 1) {
				logger.error("该企业存在多个companyReport数据，cid:{}", cid);
			}
			return listByExample.get(0);
		}
		return null;
	}



	@Override
	public List<CompanyReportInfo> getCompanyReportInfoByCidList(List<Long> cidList) {
		// Every valid row for the listed cids is returned, including more than one per cid, and no
		// staff-count fallback is applied.
		Example e = new Example(CompanyReportInfo.class);
		e.createCriteria().andEqualTo("isValid", true)
			.andIn("cid", cidList);
		return getListByExample(e);
	}
	
	
	/** 
	* @Description: 根据cid列表获得对应的企业列表(如果企业没有对应的数据，则忽略)
	*/ 
	public List<CompanyReportInfo> getCompanyReportInfoByCids(List<Long> cids){
		Example e = new Example(CompanyReportInfo.class);
		e.createCriteria().andEqualTo("isValid", true)
			.andIn("cid", cids);
		List<CompanyReportInfo> companyReportInfos=dao.selectByExample(e);
		//人数为空时：获取企业最后一次申报信息
		if (CollectionUtils.isNotEmpty(companyReportInfos)) {
			for (CompanyReportInfo companyReportInfo : companyReportInfos) {
				// Only a null count triggers the fallback, so a stored 0 is kept. Example: a null
				// count whose latest declaration has staffNum "35" becomes 35L. A non-numeric
				// staffNum makes Long.valueOf throw NumberFormatException. The count is set on the
				// returned objects only, and no update is issued here.
				if (companyReportInfo.getStaffCount()==null) {
					WandaDeclare wandaDeclareInfo = phcPhysicalCheckService.getLastOneWandaDeclareByCid(companyReportInfo.getCid());
					if (wandaDeclareInfo!=null && StringUtils.isNotBlank(wandaDeclareInfo.getStaffNum())) {
						companyReportInfo.setStaffCount(Long.valueOf(wandaDeclareInfo.getStaffNum()));
					}
				}
			}
		}
		return companyReportInfos;
	}



	/***
	 * 查詢企業上報單位中 接害崗位人數是0的企業
	 */
	public List<CompanyReportInfo> listCompanyReportInfoHarmCountIsZero() {
		Example e = new Example(CompanyReportInfo.class);
		// Rows with a null harm count do not match an SQL equality on 0, so they are not returned.
		e.createCriteria().andEqualTo("isValid", true)
			.andEqualTo("harmStaffCount", 0);
		return getListByExample(e);
	}



	@Transactional(readOnly = false)
	public CompanyReportInfo updateCompanyReportInfo(CompanyReportInfo reportInfo, Long staffId, Long cid) {
		// The cid argument always replaces whatever cid the caller set on reportInfo.
		reportInfo.setCid(cid);
		// With an id, the caller's object is written by key as given, with no stored values
		// carried over.
		if(reportInfo.getId() != null) {
			updateByPrimaryKey(reportInfo, staffId);
		} else {
			// Without an id, the valid row for cid supplies its id, dataUpdateDate and
			// harmStaffCount, so the update hits that row and keeps those values. If no row
			// exists, nothing is written.
			CompanyReportInfo companyReportInfoByCid = getCompanyReportInfoByCid(cid);
			if(companyReportInfoByCid != null && companyReportInfoByCid.getId() != null) {
				reportInfo.setId(companyReportInfoByCid.getId());
				reportInfo.setDataUpdateDate(companyReportInfoByCid.getDataUpdateDate());
				reportInfo.setHarmStaffCount(companyReportInfoByCid.getHarmStaffCount());//保留原有接害人数
				updateByPrimaryKey(reportInfo, staffId);
			}
		}
		return reportInfo;

	}



	@Override
	@Transactional(readOnly = false)
	public CompanyReportInfo addCompanyReportInfo(CompanyReportInfo reportInfo, Long staffId, Long cid, String loginUserType) {
		// A null cid returns null before any read or write.
		if(cid == null) {
			return null;
		}
		reportInfo.setCid(cid);
		reportInfo.setIsValid(true);
		// The stored row is read before the update, and its values are used afterwards to detect
		// changes.
		CompanyReportInfo companyReportInfo = getCompanyReportInfoByCid(cid);
		if(companyReportInfo != null && companyReportInfo.getId() != null) {
			reportInfo.setId(companyReportInfo.getId());
			reportInfo.setDataUpdateDate(companyReportInfo.getDataUpdateDate());
			reportInfo.setHarmStaffCount(companyReportInfo.getHarmStaffCount());//保留原有接害人数
			// For any loginUserType other than "1", including null or blank, a null legal card
			// type or id is taken from the stored row. For "1" they stay null.
			if(StringUtils.isBlank(loginUserType) || !"1".equals(loginUserType)) {//非代理人员登录时，未填写的法人证件信息沿用原值
				if(reportInfo.getLegalCardType() == null) {
					reportInfo.setLegalCardType(companyReportInfo.getLegalCardType());
				}
				if(reportInfo.getLegalCardId() == null) {
					reportInfo.setLegalCardId(companyReportInfo.getLegalCardId());
				}
			}
			// reportInfo now carries the stored id, so this takes the update-by-key branch.
			updateCompanyReportInfo(reportInfo, staffId, cid);
			// The message is sent only if manageOrg, staffCount or manageOrgFiles differ from the
			// row read before the update, and two nulls count as equal. Example: a stored
			// staffCount of 20 and a new one of 25 sends it.
			if(!Objects.equals(reportInfo.getManageOrg(), companyReportInfo.getManageOrg())
					|| !Objects.equals(reportInfo.getStaffCount(), companyReportInfo.getStaffCount())
					|| !Objects.equals(reportInfo.getManageOrgFiles(), companyReportInfo.getManageOrgFiles())
					){
				businessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, null, ComplianceCodeEnum.CODE03);				
			}
		} else {
			// The id is cleared so the insert never uses an id the caller supplied. A new row
			// always sends the message.
			reportInfo.setId(null);
			add(reportInfo, staffId, cid);
			businessDataUpdateRefreshService.addBusinessDataUpdateMsg(cid, null, ComplianceCodeEnum.CODE03);	
		}
		
		// The archive is refreshed after both the update and the insert.
		archiveUpdateService.refreshArchive(cid, "202");
		return reportInfo;
	}



	public Integer getCompanyReportInfoStaffCount(Long cid) {
		Example e = new Example(CompanyReportInfo.class);
		e.createCriteria().andEqualTo("isValid", true)
			.andEqualTo("cid", cid);
		// Returns 0 when no valid row exists or neither source has a count. Math.toIntExact throws
		// ArithmeticException for counts beyond int range, and Integer.valueOf throws
		// NumberFormatException for a non-numeric staffNum.
		CompanyReportInfo companyReportInfo = getOneByExample(e);
		if(companyReportInfo != null) {
			if(companyReportInfo.getStaffCount() != null) {
				return Math.toIntExact(companyReportInfo.getStaffCount());
			} else {//获取万达信息
				WandaDeclare wandaDeclare = phcPhysicalCheckService.getLastOneWandaDeclareByCid(cid);
				if(wandaDeclare != null && StringUtils.isNotBlank(wandaDeclare.getStaffNum())){
					return Integer.valueOf(wandaDeclare.getStaffNum());
				}
			}
		}
		return 0;
	}



	/**
	 * Inserts without looking for an existing valid row for cid, and sends neither the refresh
	 * message nor the archive refresh.
	 */
	@Transactional(readOnly = false)
	public CompanyReportInfo addCompanyReportInfoNoVerificationRequired(CompanyReportInfo reportInfo, Long staffId, Long cid) {
		if(cid == null) {
			return null;
		}
		reportInfo.setCid(cid);
		reportInfo.setIsValid(true);
		reportInfo.setId(null);
		add(reportInfo, staffId, cid);
		return reportInfo;
	}



	

}
