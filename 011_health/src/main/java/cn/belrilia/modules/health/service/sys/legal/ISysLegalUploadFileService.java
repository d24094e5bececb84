package cn.belrilia.modules.health.service.sys.legal;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.legal.SysLegal;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalUploadFile;

import java.util.List;

/**
 * V_CSRES_LEGAL_FILE表Service
 */
public interface ISysLegalUploadFileService extends IBaseService<SysLegalUploadFile>{

    /**
     * 	根据legalId 以及fileID 获取所有的数据？
     * 	一个id最多指向一个，不考虑有多个id
     * @param legalId
     * @param fileId
     * @return
     */
    List<SysLegalUploadFile> getByLegalIdAndFileId(Long legalId, Long fileId, Long cid);

    /**
     * Same three keys as the list lookup above, but returns a primitive boolean, never null.
     */
    boolean getExistsByLegalIdAndFileId(Long legalId, Long fileId, Long cid);

    /**
     * 	给法规批量添加文件信息，删除无效的数据
     * @param fileIds
     * @param userId
     * @param cid
     * @param legalId
     */
    void addFile(Long legalId, Integer fileType, Long[] fileIds, Long userId, Long cid);

    /**
     * Takes the legal list and a cid and returns a list of SysLegal.
     */
    List<SysLegal> setLegalUploadFileIdAndName(List<SysLegal> legalList, Long cid);
}
