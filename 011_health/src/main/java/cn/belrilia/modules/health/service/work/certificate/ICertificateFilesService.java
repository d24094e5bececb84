package cn.belrilia.modules.health.service.work.certificate;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;

import java.util.List;

public interface ICertificateFilesService extends IBaseService<CertificateFiles> {

    /**
     * 根据证照Id，删除相关证照证件
     * @param certId
     */
    void deleteByCerId(Long certId);

    /**
     * 根据证照Id获得对应的证件的列表
     * @param certId
     * @return
     */
    List<CertificateFiles> getByCerid(Long certId);

    /**
     * 根据证照的列表获得证件文件表的列表
     * @param certIds
     * @return
     */
    List<CertificateFiles> getByCertIdList(List<Long> certIds);


    /**
     * 插入对应的一些列证件文件列表
     * @param fileList
     */
    void insertList(List<CertificateFiles> fileList);

    /**
     * This is the list form of deleteByCerId and takes several certificate ids in one call.
     */
    void deleteByCerIds(List<Long> certIds);

    /**
     * 获取对应的证件
     * @param certificateFiles
     * @return
     */
    CertificateFiles getCertificateFileByModel(CertificateFiles certificateFiles);
}
