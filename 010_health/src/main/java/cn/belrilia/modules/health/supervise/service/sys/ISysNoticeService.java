/*
 * Service contract for notices: it creates or updates a notice together with its file ids, sending
 * OrganizationUser and target companies. It lists notices paged and unpaged for senders and
 * receivers, handles attachments, receipts and read counts, and offers status, resend and deletion
 * calls. Several methods mirror calls on the notice-file and notice-user services in this package,
 * such as file ids by notice id and adding a user to a notice.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.entity.sys.SysNotice;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeFiles;
import cn.belrilia.modules.health.supervise.entity.sys.ThirdNoticeSendCount;
import cn.belrilia.modules.health.supervise.model.sys.SysNoticeParam;
import cn.belrilia.modules.health.supervise.vo.sys.SysNoticeReadCountVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ISysNoticeService extends IBaseService<SysNotice> {

    PageInfo<SysNotice> getListByGridParam(JqGridParam jqGridParam, SysNoticeParam param);

    /**
     * Takes the same JqGridParam and SysNoticeParam as getListByGridParam but pages
     * SysNoticeReadCountVo rows instead of notices.
     */
    PageInfo<SysNoticeReadCountVo> getListReadCountVoByGridParam(JqGridParam jqGridParam, SysNoticeParam param);

    /**
     * Takes the notice id as a String, unlike the Long ids used elsewhere in this interface, and
     * pages data-centre CompanySuperviseModel rows for one area.
     */
    PageInfo<CompanySuperviseModel> pageUnreadList(JqGridParam jqGridParam, Long areaId, String noticeId);

    /**
     * 添加或者更新公告
     *
     * @param notice
     * @param fileIds
     */
    SysNotice addOrUpdateNotice(SysNotice notice, String[] fileIds, OrganizationUser user, List<Company> companies);

    /***
     * 查询公告列表
     * @param param
     * @return
     */
    List<SysNotice> getList(SysNoticeParam param);

    /**
     * 删除文件
     *
     * @param files
     * @param areaId
     */
    void deleteFile(SysNoticeFiles files, Long areaId);

    /**
     * 根据公告id获取附件列表
     *
     * @param noticeId
     * @return
     */
    List<SysNoticeFiles> getListByNoticeId(Long noticeId);

    /**
     * 添加用户
     *
     * @param id     公告id
     * @param userId 用户id
     */
    void addUser(Long id, Long userId);

    /**
     * Returns a notice's file ids as one String, the same shape
     * ISysNoticeFilesService.getFileIdsByNoticeId returns.
     */
    String getFileIdsByNoticeId(Long noticeId);

    /**
     * areaId is a String here, while getUnreadCount takes it as a Long.
     */
    List<Long> getOrgIds(Organization organization, String areaId);

    Integer getUnreadCount(Organization organization, Long areaId);

    /**
     * Argument order differs between the two received-notice queries: here receiverId comes before
     * areaId, in getReceivedList after it.
     */
    PageInfo<SysNotice> getReceivedPage(JqGridParam jqGridParam, Long receiverId, Long areaId);

    List<SysNotice> getReceivedList(Long areaId, Long receiverId);

    /**
     * Takes the area id first, then the notice id.
     */
    SysNotice getDetailById(Long areaId, Long noticeId);

    void receipt(Long id, Long noticeId, Long userId, Long areaId);

    List<SysNotice> getSendingList();

    /**
     * The status is a raw Byte code; this contract names no allowed values.
     */
    void updateStatus(Long noticeId, Byte status);

    /**
     * Builds its counts from the whole SysNotice passed in, not just its id, and returns them as a
     * ThirdNoticeSendCount.
     */
    ThirdNoticeSendCount countReceiverState(SysNotice notice);

    void resend(Long id);

    /**
     * 根据公告id，获取已发送的机构ids
     *
     * @param noticeId
     * @return
     */
    List<Long> getSendIds(Long noticeId);

    /**
     * 根据公告id，获取已发送并且已阅读的机构ids
     *
     * @param noticeId
     * @return
     */
    List<Long> getReadIds(Long noticeId);

    /**
     * @param noticeId
     * @param areaId
     * @param userId
     */
    void deleteNotice(Long noticeId, Long areaId, Long userId);
}
