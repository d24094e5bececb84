package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.CompliantChargePersonCertificate;
import cn.belrilia.modules.health.compliance.model.CompliantChargePersonCertificateParam;
import cn.belrilia.modules.health.compliance.vo.CompliantChargePersonCertificateVo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 合规化负责人企业资质 服务类
 * </p>
 *
 */
public interface ICompliantChargePersonCertificateService extends IBaseService<CompliantChargePersonCertificate> {

    /**
     * 加载负责人的资质数据
     * @param staffList 员工id集合
     */
    List<CompliantChargePersonCertificateVo> loadChargePersonCertificateData(List<Long> staffList);

    /**
     * 获取未选职业资质列表
     * @param searchParam 请求参数
     * @param param 查询条件
     * @return 未选职业资质列表
     */
    PageInfo<CertificateStaffDetail> getUnselectedCertPage(JqGridParam searchParam, CertificateStaffDetail param);

    /**
     * 获取已选职业资质列表
     * @param searchParam 请求参数
     * @param param 查询条件
     * @return 已选职业资质列表
     */
    PageInfo<CompliantChargePersonCertificateVo> getSelectedCertPage(JqGridParam searchParam, CompliantChargePersonCertificateParam param);

    /**
     * 选择职业资质
     * @param staffId 职工id
     * @param certId 职业资质id
     */
    void selectOrDeselect(Long staffId, Long certId);

}
