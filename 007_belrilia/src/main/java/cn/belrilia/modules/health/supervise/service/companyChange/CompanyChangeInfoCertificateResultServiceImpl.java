/*
 * Reads and edits the certificate check results that belong to a company change record, as a
 * Spring and Dubbo service. getCertificateResult requires both changeId and fileId, pages the
 * mapper query with PageHelper, and wraps the page for jqGrid. changeCertificateResult builds an
 * entity from the editable model fields and saves it with a selective update by primary key inside
 * a transaction.
 */
package cn.belrilia.modules.health.supervise.service.companyChange;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.companyChange.CompanyChangeInfoCertificateResultMapper;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoCertificateResult;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeInfoCertificateResultModel;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeInfoCertificateResultVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.Objects;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@DubboService
public class CompanyChangeInfoCertificateResultServiceImpl extends BaseServiceImpl<CompanyChangeInfoCertificateResultMapper, CompanyChangeInfoCertificateResult> implements ICompanyChangeInfoCertificateResultService {

    @Override
    public JqGridData<CompanyChangeInfoCertificateResultVo> getCertificateResult(JqGridParam gparam, Long changeId, Long fileId, Integer exist) {
        if (Objects.isNull(changeId) || Objects.isNull(fileId)) {
            throw new HealthException("参数错误");
        }
        // startPage must run directly before the mapper call; the intercepted query then returns a
        // PageHelper Page, which is why the cast on the return line works.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<CompanyChangeInfoCertificateResultVo> list = dao.getCertificateResult(changeId, fileId, exist);
        return new JqGridData<>((Page<CompanyChangeInfoCertificateResultVo>) list, gparam);
    }

    @Override
    @Transactional
    public Boolean changeCertificateResult(CompanyChangeInfoCertificateResultModel param) {
        // The entity is new, so any field not set here stays null, and the selective update leaves
        // those columns unchanged.
        CompanyChangeInfoCertificateResult entity = new CompanyChangeInfoCertificateResult();
        entity.setId(param.getId());
        entity.setName(param.getName());
        entity.setUnifiedSocialCc(param.getUnifiedSocialCc());
        entity.setCategory(param.getCategory());
        entity.setReason(param.getReason());
        entity.setRemarks(param.getRemarks());
        entity.setExist(param.getExist());
        // When exist is 1, the no-exist reason is set to an empty string rather than null, so the
        // selective update writes it and clears any earlier reason. Any other value stores the
        // reason supplied in the request.
        entity.setNoExistReason(param.getExist() == 1 ? "" : param.getNoExistReason());
        entity.setUpdateBy(param.getUpdateBy());
        // Returns true only when a row with the given id was updated.
        return dao.updateByPrimaryKeySelective(entity) > 0;
    }

}
