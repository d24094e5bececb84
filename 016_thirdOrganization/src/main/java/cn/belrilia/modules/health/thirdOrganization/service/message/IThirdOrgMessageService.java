/*
 * Declares the service contract for ThirdOrgMessage records on top of the generic IBaseService
 * operations: a paged query and an unpaged list that share one MessageParam filter, plus deletion
 * by id, reader registration and an unread count scoped by organization and user.
 */
package cn.belrilia.modules.health.thirdOrganization.service.message;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageParam;
import cn.belrilia.modules.health.thirdOrganization.entity.message.ThirdOrgMessage;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <b>功能：点击查看消息详情 服务类IThirdOrgMessageService<br>
 * </b>
 */
public interface IThirdOrgMessageService extends IBaseService<ThirdOrgMessage> {



    /**
     * 重新分页，条件需要额外传入
     * @param jqGridParam 分页信息
     * @param messageQueryParam 查询条件
     * @return 查询的结果，一页
     */
    PageInfo<ThirdOrgMessage> page(JqGridParam jqGridParam, MessageParam messageQueryParam);

    /**
     * 查询列表
     *
     * @param messageQueryParam
     * @return
     */
    List<ThirdOrgMessage> list(MessageParam messageQueryParam);

    void deleteNoticeMessage(Long id);

    void addReader(Long id, Long userId);

    /**
     * Keyed by both an organization id and a user id; the result is a boxed Integer rather than an
     * int.
     */
    Integer getUnreadCount(Long orgId, Long userId);
}
