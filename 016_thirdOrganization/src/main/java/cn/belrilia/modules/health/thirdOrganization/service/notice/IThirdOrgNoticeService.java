/*
 * Declares the ThirdOrgNotice service over IBaseService: a paged and an unpaged query sharing one
 * MessageParam filter, detail lookup, reader registration, and lookups keyed by a notice id,
 * optionally narrowed to one organization id.
 */
package cn.belrilia.modules.health.thirdOrganization.service.notice;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageParam;
import cn.belrilia.modules.health.thirdOrganization.entity.notice.ThirdOrgNotice;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <b>功能：查看监管端通知消息列表 服务类IThirdOrgNoticeService<br>
 * </b>
 */
public interface IThirdOrgNoticeService extends IBaseService<ThirdOrgNotice> {

    /**
     * 分页
     *
     * @param jqGridParam
     * @param messageQueryParam
     * @return
     */
    PageInfo<ThirdOrgNotice> pageOrgNotices(JqGridParam jqGridParam, MessageParam messageQueryParam);


    /**
     * 查询列表
     *
     * @param messageQueryParam
     * @return
     */
    List<ThirdOrgNotice> listOrgNotices(MessageParam messageQueryParam);

    /**
     * 获取消息详情
     *
     * @param id
     * @return
     */
    ThirdOrgNotice getDetailById(Long id);

    /**
     * 添加查看者
     *
     * @param id
     * @param userId
     */
    void addReader(Long id, Long userId);

    ThirdOrgNotice getByNoticeIdAndOrgId(Long id, Long orgId);


    /**
     * Returns a List<Long>, whereas IThirdOrgNoticeProviderService declares a method of the same
     * name that returns an int.
     */
    List<Long> getPushedThirdOrgs(Long id);

    /**
     * Likewise returns a List<Long>; the provider service's getReadCount returns an int.
     */
    List<Long> getReadCount(Long id);

    /**
     * Takes the same two ids as getByNoticeIdAndOrgId but returns a list rather than a single
     * notice.
     */
    List<ThirdOrgNotice> getList(Long noticeId, Long orgId);

    void deleteByNoticeId(Long id);
}
