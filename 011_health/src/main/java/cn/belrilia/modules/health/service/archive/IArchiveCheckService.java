package cn.belrilia.modules.health.service.archive;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.archive.ArchiveCheck;
import cn.belrilia.modules.health.enums.archive.ArchiveType;

import org.springframework.transaction.annotation.Transactional;

/**
 * Check jobs are keyed by archive, document type and cid. docType arrives as Long, byte or Integer
 * depending on the method, so callers must convert it.
 */
@Transactional
public interface IArchiveCheckService extends IBaseService<ArchiveCheck> {

    /**
     * docType is a Long here but a byte in existCheckJob and createCheckJob.
     */
    int getArchiveCheckCount(Long docType);

    // 获取一条ArchiveCheck
    ArchiveCheck getArchiveCheck();

    /**
     * 档案检查作业状态更新
     *
     * @param archiveCheck
     * @param state
     * @param message
     * @param docType
     * @param isCreate
     */
    void updateCheckState(ArchiveCheck archiveCheck, byte state, String message, Integer docType, boolean isCreate);

    // 档案评价检查作业
    void checkArchive();

    /**
     * 判断档案状态
     *
     * @param archiveId
     * @param docType
     * @param cid
     * @return
     */
    boolean existCheckJob(Long archiveId, byte docType, String cid);

    /**
     * 创建一条ArchiveCheck
     *
     * @param archiveId
     * @param docType
     * @param cid
     * @param currentUserId
     * @param currentUserName
     * @param remark
     * @return
     */
    ArchiveCheck createCheckJob(Long archiveId, byte docType, String cid, Long currentUserId, String currentUserName, String remark);

    /**
     * Unlike existCheckJob and createCheckJob, this lookup takes no docType.
     */
    ArchiveCheck getCheckByArchiveId(Long archiveId, String cid);

    /**
     * 获取档案检查数
     *
     * @param archiveId
     * @param docType
     * @return
     */
    Integer getDocCheckContent(Long archiveId, byte docType);

    /**
     * 评价完成的个数
     *
     * @param archiveId
     * @param archiveType
     * @return
     */
    int getDocCheckFinishedCount(Long archiveId, ArchiveType archiveType);
}
