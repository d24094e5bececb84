package cn.belrilia.modules.health.thirdOrganization.service.notice;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.thirdOrganization.entity.notice.ThirdOrgNoticeFile;

import java.util.List;

/**
 * 功能：通知附件表 服务类IThirdOrgNoticeFileService
 */
public interface IThirdOrgNoticeFileService extends IBaseService<ThirdOrgNoticeFile> {

    /**
     * 获取消息的附件
     * @param noticeId
     * @return
     */
    List<ThirdOrgNoticeFile> getFiles(Long noticeId);

    /**
     * 获取消息的附件
     * @param noticeId 监管端消息id
     * @return 文件拼接字符串
     */
    String getFileIdsByNoticeId(Long noticeId);

}
