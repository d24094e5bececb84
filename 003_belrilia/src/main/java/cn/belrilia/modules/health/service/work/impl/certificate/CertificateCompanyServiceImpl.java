/*
 * Manages company certificates and their attached files, and derives counts from them. Saves and
 * updates write the certificate first and then its files, each file tied to the certificate id; an
 * update removes all existing files before adding the given ones. Reads either page through
 * PageHelper or load full lists. The summary sorts each valid certificate into overdue, awaiting
 * review or effective by comparing its dates with the current time.
 */
package cn.belrilia.modules.health.service.work.impl.certificate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.modules.health.dao.work.certificate.CertificateCompanyMapper;
import cn.belrilia.modules.health.dao.work.certificate.CertificateNameMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateCompany;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.entity.work.certificate.CertificateName;
import cn.belrilia.modules.health.service.work.certificate.ICertificateCompanyService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateFilesService;
import cn.belrilia.modules.health.vo.summary.CertificateNumSummVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 企业证照Service
 */
@DubboService
@Transactional(readOnly = true)
public class CertificateCompanyServiceImpl extends BaseServiceImpl<CertificateCompanyMapper, CertificateCompany> implements ICertificateCompanyService {

	/** 证件名称：营业执照（企业类证件，nameType = 1） */
	private static final String BUSINESS_LICENSE = "营业执照";

	@Autowired
	private ICertificateFilesService certificateFilesService;

	@Autowired
	private CertificateNameMapper certificateNameMapper;

	public PageInfo<CertificateCompany> getCertficateList(CertificateCompany certificateCompany, JqGridParam jqGridParam) {
		// Without a company id no query runs and null is returned.
		if (certificateCompany.getCid() == null) {
			return null;
		}
		// Both helpers are set up immediately before getByParam, the query they are to affect.
		PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
		DataScopeHelper.startDataScope("certificate", "certificate_company");
		return new PageInfo<>(dao.getByParam(certificateCompany));
	}

	@Transactional(readOnly = false)
	public void updateCertComp(CertificateCompany companyCertifiacteViewVO, Long id) {
		update(companyCertifiacteViewVO, id);
		CertificateFiles entity = new CertificateFiles();
		entity.setCerId(companyCertifiacteViewVO.getId());
		// 附件整体替换：先删除证照的全部附件，再重新添加
		certificateFilesService.delete(entity);
		// The same id passed to update is used as the user for the new file rows.
		addFiles(companyCertifiacteViewVO, companyCertifiacteViewVO.getCid(), id);
	}

	@Transactional(readOnly = false)
	public void addCertComp(CertificateCompany companyCertifiacteViewVO, Long cid, Long id) {
		// add must give the certificate its id before addFiles, which copies that id into each
		// file.
		add(companyCertifiacteViewVO, id, cid);
		addFiles(companyCertifiacteViewVO, cid, id);
	}

	private void addFiles(CertificateCompany cert, Long cid, Long userId) {
		if (cert.getFiles() == null) {
			return;
		}
		for (CertificateFiles file : cert.getFiles()) {
			file.setCerId(cert.getId());
			// File ids are cleared so that every file is inserted as a new row.
			file.setId(null);
			certificateFilesService.add(file, userId, cid);
		}
	}

	public CertificateCompany getByIdWithFile(Long id) {
		// Files are loaded only when the certificate exists.
		CertificateCompany info = getById(id);
		if (info != null) {
			info.setFiles(certificateFilesService.getByCerid(id));
		}
		return info;
	}

	public List<CertificateCompany> getExportListByCid(Long cid) {
		if (cid == null) {
			return null;
		}
		CertificateCompany info = new CertificateCompany();
		info.setCid(cid);
		info.setIsValid(true);
		List<CertificateCompany> list = dao.getByParam(info);
		// Serial numbers follow the query's order, e.g. three certificates get 1, 2 and 3.
		int serialNum = 1;
		for (CertificateCompany cert : list) {
			cert.setSerialNum(serialNum++);
		}
		return list;
	}

	public PageInfo<CertificateCompany> getExpireCertficateList(CertificateCompany record, JqGridParam jqGridParam) {
		if (record.getCid() == null) {
			return null;
		}
		PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
		return new PageInfo<>(dao.getExpireList(record));
	}

	public Integer getExpireCertficateNum(Long cid) {
		if (cid == null) {
			return 0;
		}
		CertificateCompany info = new CertificateCompany();
		info.setCid(cid);
		// Counts by loading the whole expired list, with no paging; a null cid gives 0 without
		// querying.
		return dao.getExpireList(info).size();
	}

	public CertificateCompany getBusinessLicenseByCid(Long cid) {
		// The business-licence name id is looked up first, even when cid is null; the first
		// matching name is used.
		CertificateName name = new CertificateName();
		name.setName(BUSINESS_LICENSE);
		name.setNameType((byte) 1);
		List<CertificateName> names = certificateNameMapper.getByName(name);
		if (cid == null || names == null || names.isEmpty()) {
			return null;
		}
		CertificateCompany info = new CertificateCompany();
		info.setCid(cid);
		info.setNameId(names.get(0).getId());
		info.setIsValid(true);
		List<CertificateCompany> list = dao.select(info);
		// The first valid certificate with that name is reloaded together with its files, which
		// takes a further query.
		return list.isEmpty() ? null : getByIdWithFile(list.get(0).getId());
	}

	/**
	 * 企业证照数量统计：有效期已过为过期；未过期时复审日期已过为待复审；其余为有效
	 */
	public CertificateNumSummVo getCertStaffSummaryInfo(Long cid) {
		CertificateNumSummVo vo = new CertificateNumSummVo();
		CertificateCompany info = new CertificateCompany();
		info.setCid(cid);
		info.setIsValid(true);
		List<CertificateCompany> list = dao.select(info);
		int effectiveNum = 0;
		int reviewNum = 0;
		int overdueNum = 0;
		Date thisDay = new Date();
		for (CertificateCompany cert : list) {
			// Dates equal to now count as passed, because !before means on or before now. Example:
			// a validity date of yesterday is overdue whatever the review date; a validity date
			// next year with a review date of yesterday is awaiting review; no dates at all is
			// effective.
			if (cert.getValidityDate() != null && !thisDay.before(cert.getValidityDate())) {
				overdueNum++;
			} else if (cert.getRepeatData() != null && !thisDay.before(cert.getRepeatData())) {
				reviewNum++;
			} else {
				effectiveNum++;
			}
		}
		// Each certificate adds to exactly one of the three counts, so they always sum to this
		// total.
		vo.setTotalNum(list.size());
		vo.setEffectiveNum(effectiveNum);
		vo.setReviewNum(reviewNum);
		vo.setOverdueNum(overdueNum);
		return vo;
	}

	public int getCertficateNumByCid(Long cid) {
		// Counts every row getByParam returns for the company, and a null list counts as 0.
		CertificateCompany info = new CertificateCompany();
		info.setCid(cid);
		List<CertificateCompany> list = dao.getByParam(info);
		return list == null ? 0 : list.size();
	}

	/**
	 * 企业是否已有该证件名称的有效证照
	 */
	public Boolean haveThisName(Long nameId, Long cid) {
		CertificateCompany info = new CertificateCompany();
		info.setCid(cid);
		info.setNameId(nameId);
		info.setIsValid(true);
		// Any valid certificate of that company and name makes this true.
		return !dao.select(info).isEmpty();
	}

	@Transactional(readOnly = false)
	public void deleWithHis(CertificateCompany editCert, Long cid, Long userId) {
		delete(editCert, userId);
	}
}
