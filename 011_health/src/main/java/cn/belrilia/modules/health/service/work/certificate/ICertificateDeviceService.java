/*
 * Declares device-certificate services over CertificateDevice: paged filtered listing, an export
 * list and a count per company, add and update with history, an existence check, and deletion with
 * history. Paged listing takes a JqGridParam and returns a PageHelper PageInfo.
 */
package cn.belrilia.modules.health.service.work.certificate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.certificate.CertificateDevice;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ICertificateDeviceService extends IBaseService<CertificateDevice> {
    /**
     * 通过对应的条件得到对应的设备证照信息
     * @param certificateDevice
     * @return
     */
    PageInfo<CertificateDevice> getCertficateList(CertificateDevice certificateDevice, JqGridParam jqGridParam);

    /**
     * 通过企业id获取对应的设备证照信息（用于导出）
     * @param cid
     * @return
     */
    List<CertificateDevice> getExportListByCid(Long cid);

    /**
     * Returns a primitive int count for the company id.
     */
    int getNumOfDeviceCertByCid(Long cid);

    /**
     * Takes the edited record and a user id but no company id, unlike addWithHistory and
     * delWithHis.
     */
    void updateWithHistory(CertificateDevice editCertDetail, Long userId);

    /**
     * Returns a CertificateDevice after the add, taking company and user ids separately.
     */
    CertificateDevice addWithHistory(CertificateDevice certificateDevice, Long cid, Long userId);

    /**
     * Arguments go in the declared order cid, staffId, id; the second is named staffId here.
     */
    Boolean haveThisDevice(Long cid, Long staffId, Long id);

    /**
     * Takes the record plus company and acting user ids.
     */
    void delWithHis(CertificateDevice editCertDetail, Long cid, Long userId);
}
