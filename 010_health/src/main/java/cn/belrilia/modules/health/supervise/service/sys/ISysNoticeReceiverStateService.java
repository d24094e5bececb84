/*
 * Service contract for per-receiver state of notices. State rows are created from a
 * SysNoticeReceiver and removed together by notice id. For one notice they are paged as
 * SysNoticeReceiverInfo view objects, or listed as receiving organisations in String form.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeReceiver;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeReceiverState;
import cn.belrilia.modules.health.supervise.vo.sys.SysNoticeReceiverInfo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ISysNoticeReceiverStateService extends IBaseService<SysNoticeReceiverState> {

    /**
     * 根据通知ID删除对应的接收详情
     * @param id
     */
    void deleteByNoticeId(Long id);

    /**
     * 新增通知接收详情
     * @param noticeReceiver
     */
    void addByReceiver(SysNoticeReceiver noticeReceiver);

    /**
     * 获取通知接收详情（分页）
     * @param jqGridParam
     * @param id
     * @return
     */
    PageInfo<SysNoticeReceiverInfo> getNoticeReceiverStatePage(JqGridParam jqGridParam, Long id);

    /**
     * 通过消息id，查询其接收机构
     *
     * @param noticeId
     * @return
     */
    List<String> receiveOrgList(Long noticeId);
}
