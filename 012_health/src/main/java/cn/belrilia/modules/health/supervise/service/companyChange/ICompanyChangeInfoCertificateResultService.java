package cn.belrilia.modules.health.supervise.service.companyChange;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoCertificateResult;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeInfoCertificateResultModel;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeInfoCertificateResultVo;

/**
 * <p>
 * 企业变更新增单位资质证书审核结果Service
 * </p>
 *
 */
public interface ICompanyChangeInfoCertificateResultService extends IBaseService<CompanyChangeInfoCertificateResult> {
    /**
     * @Description:实例：从变更新增证书审核结果表中根据changeId、证书num、type获取详情
     * @param jqGridParam
     * @param changeInfoId
     * @param certificateNum
     * @param type
     * @return
     */
    JqGridData<CompanyChangeInfoCertificateResultVo> getCertificateResult(JqGridParam jqGridParam, Long changeInfoId
            , Long certificateNum, Integer type);

    /**
     * @Description:实例：变更新增证书审核结果变更
     * @param companyChangeInfoCertificateResultModel
     * @return
     */
    Boolean changeCertificateResult(CompanyChangeInfoCertificateResultModel companyChangeInfoCertificateResultModel);
}
