package cn.belrilia.modules.health.service.archive;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.archive.ArchiveGenerator;

import org.springframework.transaction.annotation.Transactional;

/**
 * Generator jobs follow the same exist, create, update-state pattern as the check jobs in
 * IArchiveCheckService.
 */
@Transactional
public interface IArchiveGeneratorService extends IBaseService<ArchiveGenerator> {

    // 获取一条ArchiveGenerator
    ArchiveGenerator getArchiveGenerator();

    /**
     * docType is a Long here but a byte in existGeneratorJob and createGeneratorJob.
     */
    int getArchiveGeneratorCount(Long docType);

    /**
     * 档案无纸化生成作业更新
     *
     * @param archiveGenerator
     * @param complete
     * @param errorInfo
     */
    void updateGeneratorState(ArchiveGenerator archiveGenerator, byte complete, String errorInfo);

    // 档案无纸化生成作业
    void generatorArchive();

    /**
     * 判断档案状态
     *
     * @param archiveId
     * @param docType
     * @param cid
     * @return
     */
    boolean existGeneratorJob(Long archiveId, byte docType, String cid);

    /**
     * 创建一条ArchiveGenerator
     *
     * @param archiveId
     * @param docType
     * @param cid
     * @param currentUserId
     * @param currentUserName
     * @param remark
     * @return
     */
    ArchiveGenerator createGeneratorJob(Long archiveId, byte docType, String cid, Long currentUserId, String currentUserName, String remark);

    /**
     * Unlike getCheckByArchiveId, this takes no cid, so the lookup is by archive id alone.
     */
    ArchiveGenerator getGeneratorByArchiveId(Long archiveId);
}
