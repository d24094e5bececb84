/*
 * Serves third-party notices to the users of an organization: paged listing, a detail view with
 * receivers and attachments, read tracking, lookups by supervision notice id and organization, and
 * deletion of the copies of a supervision notice. Listing runs the mapper query under PageHelper
 * paging. The detail view loads the notice, then fills it from the receiver and attachment
 * services. Notice rows keep the supervision notice id in messageId and the receiving organization
 * in thirdOrgId, and the lookups match on these two fields.
 */
package cn.belrilia.modules.health.thirdOrganization.service.notice.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageParam;
import cn.belrilia.modules.health.enums.sysParam.SysNoticeStateEnum;
import cn.belrilia.modules.health.enums.sysParam.SysNoticeTypeEnum;
import cn.belrilia.modules.health.thirdOrganization.dao.notice.ThirdOrgNoticeMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.notice.ThirdOrgNotice;
import cn.belrilia.modules.health.thirdOrganization.entity.notice.ThirdOrgNoticeFile;
import cn.belrilia.modules.health.thirdOrganization.entity.notice.ThirdOrgNoticeReceiver;
import cn.belrilia.modules.health.thirdOrganization.service.notice.IThirdOrgNoticeFileService;
import cn.belrilia.modules.health.thirdOrganization.service.notice.IThirdOrgNoticeReceiverService;
import cn.belrilia.modules.health.thirdOrganization.service.notice.IThirdOrgNoticeService;
import cn.belrilia.modules.health.thirdOrganization.service.notice.IThirdOrgNoticeUserService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Collections;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgNoticeServiceImpl extends BaseServiceImpl<ThirdOrgNoticeMapper, ThirdOrgNotice> implements IThirdOrgNoticeService {



    @Autowired
    IThirdOrgNoticeFileService thirdOrgNoticeFileService;

    @Autowired
    IThirdOrgNoticeReceiverService thirdOrgNoticeReceiverService;

    @Autowired
    IThirdOrgNoticeUserService thirdOrgNoticeUserService;


    /**
     * 分页查询通知列表
     * @param gparam
     * @param param
     */
    public PageInfo<ThirdOrgNotice> pageOrgNotices(JqGridParam gparam, MessageParam param) {
        if(gparam == null) {
            // Without grid parameters there is no page or size, so an empty page comes back
            // without touching the database.
            return new PageInfo<>();
        }
        // PageHelper pages the next query on this thread. The finally block clears that setting so
        // it does not carry over to a later query, including when listOrgNotices returns early
        // without querying.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<ThirdOrgNotice> infoList;
        try {
            infoList = listOrgNotices(param);
        } finally {
            PageHelper.clearPage();
        }
        return new PageInfo<>(infoList);
    }

    public List<ThirdOrgNotice> listOrgNotices(MessageParam param) {
        // Both cid and userId are required, and missing either returns an empty list without
        // running the query.
        if(param.getCid() == null || param.getUserId() == null) {
            return Collections.emptyList();
        }
        return dao.listOrgNotices(param);
    }


    public ThirdOrgNotice getDetailById(Long id) {
        ThirdOrgNotice notice = getById(id);
        // Receivers are filled before attachments, and both are looked up by this third-party row
        // id.
        setNoticeReceviers(notice);
        List<ThirdOrgNoticeFile> files = thirdOrgNoticeFileService.getFiles(id);
        notice.setFiles(files);

        return notice;
    }

    /**
     * 查询通知接收机构
     * @param notice
     */
    private void setNoticeReceviers(ThirdOrgNotice notice) {
        List<ThirdOrgNoticeReceiver> receivers =
                thirdOrgNoticeReceiverService.getReceivers(notice.getId());
        if(receivers == null || receivers.isEmpty()) {
            return;
        }
        Long orgId = notice.getThirdOrgId();
        for(ThirdOrgNoticeReceiver r : receivers) {
            String receiverState = r.getReceiverState();
            String receiverType = r.getReceiverType();
            Long receiverId = r.getReceiverId();

            // Ids are compared by their string form, so two Long objects holding 12 match. The
            // receiver whose id equals this notice's organization and whose type is third party
            // becomes the notice's own receiver, and with several matches the last one wins.
            if(String.valueOf(receiverId).equals(String.valueOf(orgId)) && SysNoticeTypeEnum.third.getValue().equals(receiverType)) {
                notice.setReceiver(r);
            }

            // The send and separate states both go to the send list and copy goes to the copy
            // list; any other state lands in neither list, though it may still have been set as
            // the notice's own receiver above.
            if(SysNoticeStateEnum.send.getValue().equals(receiverState)) {
                notice.getSendReceivers().add(r);
            }else if(SysNoticeStateEnum.separate.getValue().equals(receiverState)) {
                notice.getSendReceivers().add(r);
            }else if(SysNoticeStateEnum.copy.getValue().equals(receiverState)) {
                notice.getCopyReceivers().add(r);
            }
        }
    }

    /**
     * 添加阅读者
     * @param loginUserId
     * @param id
     */
    @Transactional(readOnly = false)
    public void addReader(Long loginUserId, Long id) {
        // The id passed here is the third-party notice id, and updateReader stores the pair only
        // once, however often it is called.
        thirdOrgNoticeUserService.updateReader(loginUserId, id);
    }

    /**
     * 根据通知id 和机构id，查询通知详情
     * @param noticeId
     * @param orgId
     * @return
     */
    @Override
    public ThirdOrgNotice getByNoticeIdAndOrgId(Long noticeId, Long orgId) {
        List<ThirdOrgNotice> list = getList(noticeId, orgId);
        // Returns the first match or null, and the supervision add path relies on null to decide
        // whether to create a new copy.
        if(list != null && list.size() > 0) {
            return list.get(0);
       }
        return null;
    }
    /**
     * 根据通知id和机构id，查询通知对象s
     * @param noticeId
     * @param orgId
     * @return
     */

    @Override
    public List<ThirdOrgNotice> getList(Long noticeId, Long orgId) {
        // Matching messageId and thirdOrgId together means one supervision notice copied to two
        // organizations gives one row for each organization.
        Example example = new Example(ThirdOrgNotice.class);
        //消息业务id（id=该通知的id）
        example.createCriteria().andEqualTo("messageId", noticeId)
                .andEqualTo("thirdOrgId", orgId);
        return dao.selectByExample(example);
    }

    /**
     * 监管系统调用，查询通知推送机构-ids
     *
     * @param id 监管系统的通知id
     * @return
     */
    @Override
    public List<Long> getPushedThirdOrgs(Long id) {

        // The id is the supervision notice id, and the query itself is defined in the mapper.
        return dao.getPushedThirdOrgs(id);
    }

    /**
     * 监管系统调用，查询通知被阅读的机构-ids
     *
     * @param id 监管系统的通知id
     * @return
     */
    @Override
    public List<Long> getReadCount(Long id) {
        // Despite the name, this returns the ids of the organizations that read the notice, and
        // the provider's read count is the size of this list.
        return dao.getReadCount(id);
    }

    /**
     * 根据通知ID,删除通知通知relation表（通知和单位的关联）
     * @param id
     */
    @Override
    @Transactional(readOnly = false)
    public void deleteByNoticeId(Long id) {

        //删除该通知与各单位的关联记录
        ThirdOrgNotice orgNotice = new ThirdOrgNotice();
        // Only messageId is set on the probe entity handed to delete, so the organization is not
        // part of the match value.
        orgNotice.setMessageId(id);
        this.delete(orgNotice);

    }

}
