/*
 * Declares links between legal items and uploaded files within a cid. It covers lookup, an
 * existence check, attaching one file to several legal items under a menu id, and filling file ids
 * and names into a list of legal items.
 */
package cn.belrilia.modules.health.supervise.service.legal;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.legal.SysLegal;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalUploadFile;

import java.util.List;

/**
 * <p>
 * 法律法规-文件关联表 服务类
 * </p>
 *
 */
public interface ISysLegalUploadFileService extends IBaseService<SysLegalUploadFile> {


    /**
     * Parameter order is fileId then legalId, the reverse of the method name and of
     * getExistsByLegalIdAndFileId, so check the order when calling.
     */
    List<SysLegalUploadFile> getByLegalIdAndFileId(Long fileId, Long legalId,Long cid);

    boolean getExistsByLegalIdAndFileId(Long legalId, Long uploadFileId,Long cid);

    void addFile(Long cid, Long[] legalIds, Long fileId, Long cMenuId);

    List<SysLegal> setLegalUploadFileIdAndName(List<SysLegal> sysLegalListByCid, Long cid);
}
