/*
 * Service contract for MsInfoUploadFile records tied to MsInfo rows by company. It has lookups by
 * info id and file id, a boolean existence check, a batch add from a file id array, and calls that
 * take and return MsInfo lists.
 */
package cn.belrilia.modules.health.service.base.ms;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.ms.MsInfo;
import cn.belrilia.modules.health.entity.base.ms.MsInfoUploadFile;

import java.util.List;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
public interface IMsInfoUploadFileService extends IBaseService<MsInfoUploadFile> {

    List<MsInfo> setMsInfoUploadFileIdAndName(List<MsInfo> list,Long cid);

    List<MsInfoUploadFile> getByInfoIdAndFileId(Long id, Long fileId,Long cid);

    boolean getExistsByInfoIdAndFileId(Long id, Long fileId,Long cid);

    void addFile(Long infoId, Long[] fileIdArr,Long cid,Long operFlag);

    /**
     * This overload adds a year argument to the two-argument form above.
     */
    List<MsInfo> setMsInfoUploadFileIdAndName(List<MsInfo> list, Long cid, Integer year);

    List<MsInfoUploadFile> getByInfoId(Long id,Long cid);
}
