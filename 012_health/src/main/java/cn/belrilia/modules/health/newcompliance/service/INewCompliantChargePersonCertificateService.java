package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.newcompliance.entity.CompliantChargePersonCertificate;
import cn.belrilia.modules.health.newcompliance.model.NewCompliantChargePersonCertificateParam;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliantChargePersonCertificateVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 建筑安全达标复评 - 负责人证照
 */
public interface INewCompliantChargePersonCertificateService extends IBaseService<CompliantChargePersonCertificate> {
    /**
     * 返回 证照名称、人员ID 数据
     * @param cids
     * @return
     */
    List<NewCompliantChargePersonCertificateVo> loadChargePersonCertificateData(List<Long> cids);

    /**
     * 未选证照人员列表
     * @param jqGridParam
     * @param model
     * @return
     */
    PageInfo<CertificateStaffDetail> getUnselectedCertPage(JqGridParam jqGridParam, CertificateStaffDetail model);

    /**
     * 已选证照人员列表
     * @param jqGridParam
     * @param model
     * @return
     */
    PageInfo<NewCompliantChargePersonCertificateVo> getSelectedCertPage(JqGridParam jqGridParam,
                                                                        NewCompliantChargePersonCertificateParam model);

    /**
     * 选择/删除 证照人员
     * @param certificateDetailId
     * @param cid
     */
    void selectOrDeselect(Long certificateDetailId, Long cid);
}
