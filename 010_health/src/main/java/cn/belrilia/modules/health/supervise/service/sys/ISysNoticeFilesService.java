/*
 * Transactional service contract linking uploaded files to notices: adds takes file ids as an
 * array of Strings plus the notice and user ids. The read side returns either the link records or
 * the notice's file ids as one String.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeFiles;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISysNoticeFilesService extends IBaseService<SysNoticeFiles>{

    /**
     * 批量新增附件与消息的关系
     * @param fileIds
     */
    void adds(String[] fileIds, Long noticeId, Long userId);

    /**
     * 通过消息id获取对应的通知附件数据列表
     * @param noticeId
     * @return
     */
    List<SysNoticeFiles> getListByNoticeId(Long noticeId);

    /***
     * 通过消息Id获取文件id串
     * @param noticeId
     * @return
     */
    String getFileIdsByNoticeId(Long noticeId);
}
