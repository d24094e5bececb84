package cn.belrilia.modules.health.service.work.certificate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.certificate.CertificateDeviceDetail;
import cn.belrilia.modules.health.vo.summary.CertificateNumSummVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ICertificateDeviceDetailService extends IBaseService<CertificateDeviceDetail> {
    /**
     * 获得对应的证照的证件清单
     * @param certId
     * @return
     */
    List<CertificateDeviceDetail> getCertListByCertId(Long certId);

    /**
     * 新加一个新的证照且与证待，证件绑定
     * @param certificateDeviceDetail
     * @param ccid
     * @param id
     */
    void addCertDeviceDetail(CertificateDeviceDetail certificateDeviceDetail, Long ccid, Long id);

    /**
     * 获取带文件的id
     * @param id
     * @return
     */
    CertificateDeviceDetail getByIdWithAll(Long id);

    /**
     * 修改对应的证件的详细信息
     * @param certificateDeviceDetail
     * @param id
     */
    void updateCertDeviceDetail(CertificateDeviceDetail certificateDeviceDetail, Long cid,Long id);

    /**
     * 获取过期或马上过期的证照信息
     * @param record
     * @param jqGridParam
     * @return
     */
    PageInfo<CertificateDeviceDetail> getExpireCertficateList(CertificateDeviceDetail record, JqGridParam jqGridParam);


    /**
     * This returns a boxed Integer. A null result unboxed into an int throws NullPointerException.
     */
    Integer getExpireCertficateNum(Long cid);

    /**
     * 根据证照id，删除对应的所有证照证件
     * @param certId
     * @param id
     */
    void delByCertId(Long certId,Long id);


    /**
     * 根据设备id获取对应的证照信息（按是否过期排序，对应的数量）
     * @param deviceId
     * @param jqGridParam
     * @return
     */
    PageInfo<CertificateDeviceDetail> getCertListByDeviceId(Long deviceId, JqGridParam jqGridParam);

    /**
     * 获取设备
     * @param cid
     * @param deviceId
     * @return
     */
    CertificateNumSummVo certDeviceSummaryInfo(Long cid, Long deviceId);

    /**
     * Unlike the company version, this check also takes deviceId. The result is a Boolean wrapper,
     * so guard against null before unboxing.
     */
    Boolean haveThisName(Long cid, Long deviceId, Long id);

    void delWithHis(CertificateDeviceDetail editCertDetail, Long cid, Long userId);
}
