/*
 * Declares certificate-name services over CertificateName: paged filtered listing, listing by
 * type, a summary per company and table, add and update with history, a name check, deletion with
 * history and a list of all custom names.
 */
package cn.belrilia.modules.health.service.work.certificate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.certificate.CertificateName;
import cn.belrilia.modules.health.vo.summary.BaseSummaryVO;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ICertificateNameService extends IBaseService<CertificateName> {
    /**
     * 通过对应的条件得到对应的设备证照信息
     * @param record
     * @return
     */
    PageInfo<CertificateName> getCertNameList(CertificateName record, JqGridParam jqGridParam);

    /**
     * The filter is a CertificateName even though the parameter is named certificateStaff.
     */
    List<CertificateName> getListByType(CertificateName certificateStaff);

    /**
     * Takes the company id and a table name as a plain String, returning a BaseSummaryVO.
     */
    BaseSummaryVO getSummaryData(Long cid, String tableName);

    /**
     * Takes no company id, unlike addWithHistory and delWithHis.
     */
    void updateWithHistory(CertificateName editCertDetail, Long userId);

    CertificateName addWithHistory(CertificateName certificateName, Long cid, Long userId);

    /**
     * Checks by the name String with company id and a Byte type; null-check the Boolean before
     * unboxing.
     */
    Boolean haveThisName(String name, Long cid,Byte type);

    void delWithHis(CertificateName editCertDetail, Long cid, Long userId);

    /**
     * Takes no company id, so its parameters do not scope it to one company.
     */
    List<CertificateName> getAllCustom();

}
