/*
 * Reads the attachment rows stored for a notice, either as full entities matched on noticeId or as
 * a single string of file ids built by the mapper.
 */
package cn.belrilia.modules.health.thirdOrganization.service.notice.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.thirdOrganization.dao.notice.ThirdOrgNoticeFileMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.notice.ThirdOrgNoticeFile;
import cn.belrilia.modules.health.thirdOrganization.service.notice.IThirdOrgNoticeFileService;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/** 通知附件业务实现
 */
@Service
@Transactional(readOnly = true)
public class ThirdOrgNoticeFileServiceImpl extends BaseServiceImpl<ThirdOrgNoticeFileMapper, ThirdOrgNoticeFile> implements IThirdOrgNoticeFileService {

    @Override
    public List<ThirdOrgNoticeFile> getFiles(Long id) {
        Example example = new Example(ThirdOrgNoticeFile.class);
        // Only noticeId is matched, and a notice without attachments yields an empty list from the
        // example query.
        example.createCriteria().andEqualTo("noticeId", id);
        return dao.selectByExample(example);
    }

    /** 根据通知id获取附件id
     *
     * @param noticeId 通知id
     * @return 文件id
     */
    public String getFileIdsByNoticeId(Long noticeId) {
        // The ids are joined into one string by the mapper query, not here, and this method adds
        // no handling of its own for a notice without files.
        return dao.getFileIdsByNoticeId(noticeId);
    }
}
