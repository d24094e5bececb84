/*
 * Gives the supervision side a read-only view of company certificates, turning mapper rows into
 * pages, counts and yes/no answers. Each counting method loads the matching rows and returns the
 * list size. The year-scoped queries get cid and year together in one map built by params.
 * Business licence attachments come from the remote certificate company service, not the local
 * mapper. The class-level annotation puts every method in a read-only transaction, and no method
 * overrides it.
 */
package cn.belrilia.modules.health.supervise.service.certificate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.certificate.CertificateCompany;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.service.work.certificate.ICertificateCompanyService;
import cn.belrilia.modules.health.supervise.dao.certificate.SuperviseCertificateMapper;
import cn.belrilia.modules.health.supervise.entity.certificate.CertificateInfo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 监管端查看企业证书
 */
@DubboService
@Transactional(readOnly = true)
public class SuperviseCertificateServiceImpl implements ISuperviseCertificateService {

    @Autowired
    private SuperviseCertificateMapper dao;

    /**
     * Remote Dubbo service, used only to fetch the business licence record whose files
     * getBusinessLicenseByCid returns.
     */
    @DubboReference
    private ICertificateCompanyService certificateCompanyService;

    @Override
    public PageInfo<CertificateInfo> getPreviousCertificateInfo(JqGridParam jqGridParam) {
        // startPage applies to the next MyBatis query on this thread, which is the mapper call
        // inside getPreviousCertificateInfoList; a query placed before it would take the paging
        // instead.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        return new PageInfo<>(getPreviousCertificateInfoList(jqGridParam.getCid()));
    }

    @Override
    public List<CertificateInfo> getPreviousCertificateInfoList(Long cid) {
        return dao.getCertificateInfoByCid(cid);
    }

    /**
     * 企业营业执照的附件
     */
    @Override
    public List<CertificateFiles> getBusinessLicenseByCid(Long cid) {
        CertificateCompany license = certificateCompanyService.getBusinessLicenseByCid(cid);
        // A missing licence or a licence without a file list both give an immutable empty list, so
        // callers can iterate without a null check but cannot add to the result.
        return license == null || license.getFiles() == null ? Collections.emptyList() : license.getFiles();
    }

    @Override
    public int getEffectiveCertByCidAndYear(Long cid, Integer year) {
        // The count is the number of rows the mapper returns, so three matching certificates give
        // 3; every row is loaded just to be counted.
        return dao.getEffectiveCertByCidAndYear(params(cid, year)).size();
    }

    @Override
    public int getExpireCertByCidAndYear(Long cid, Integer year) {
        return dao.getExpireCertByCidAndYear(params(cid, year)).size();
    }

    @Override
    public Boolean haveEffectiveCertByStaffid(Long staffId) {
        // True as soon as the mapper returns at least one certificate for the staff member.
        return !dao.getEffectiveCertByStaffId(staffId).isEmpty();
    }

    @Override
    public Boolean haveMainEffectiveCertByCid(Long cid) {
        return !dao.getMainEffectiveCertByCid(cid).isEmpty();
    }

    @Override
    public Boolean haveHseManageEffectiveCertByCid(Long cid) {
        // Reuses the HSE list query, so it agrees with getgetHaveEffectiveHseCertNumBycid: a count
        // of 0 here means false.
        return !getHaveEffectiveHseCertListBycid(cid).isEmpty();
    }

    @Override
    public int getEffectiveCertByCidThisYear(Long cid, Integer year) {
        return dao.getEffectiveCertByCidThisYear(params(cid, year)).size();
    }

    @Override
    public int getExpireCertByCidThisYear(Long cid, Integer year) {
        return dao.getExpireCertByCidThisYear(params(cid, year)).size();
    }

    @Override
    public List<CertificateInfo> getHaveEffectiveHseCertListBycid(Long cid) {
        return dao.getHaveEffectiveHseCertListBycid(cid);
    }

    @Override
    public int getgetHaveEffectiveHseCertNumBycid(Long cid) {
        return getHaveEffectiveHseCertListBycid(cid).size();
    }

    /**
     * The keys "cid" and "year" must match the names the mapper's SQL reads. A null cid or year is
     * still put into the map, so the mapper sees the key with a null value.
     */
    private Map<String, Object> params(Long cid, Integer year) {
        Map<String, Object> params = new HashMap<>();
        params.put("cid", cid);
        params.put("year", year);
        return params;
    }
}
