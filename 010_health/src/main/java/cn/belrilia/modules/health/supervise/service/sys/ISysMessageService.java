package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.SysMessage;
import cn.belrilia.modules.health.supervise.model.sys.SysMessageParam;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ISysMessageService extends IBaseService<SysMessage> {
    /**
     * 获取消息(分页)
     * @param param
     * @return
     */
    PageInfo<SysMessage> getPage(JqGridParam jqGridParam, SysMessageParam param);

    /**
     * 添加并发送
     * @param entity
     * @param senderId
     * @param userId
     */
    SysMessage push(SysMessage entity, Long senderId, Long userId);

    /**
     * 添加并发送
     * @param entity
     * @param userId
     * @param areaId 平台id (只限平台下发) 平台下发、平台拒绝、平台审核未通过的时候执行
     */
    SysMessage pushFromPlant(SysMessage entity, Long userId,Long areaId);

    /**
     * 通过消息id获取消息详情
     * @param id
     * @return
     */
    SysMessage getById(Long id,Long userId,boolean markRead);

    /**
     * 根据userId获取消息列表
     * @param sysMessageParam
     *
     * @return
     */
    List<SysMessage> getList(SysMessageParam sysMessageParam);

    /**
     * 获取未读消息数量
     * @return
     * @param areaId
     */
    Integer getUnreadCount(Long userId, Long areaId);

    /**
     * 发送给平台管理员
     * @param content
     * @param areaId
     */
    void sendMessage2Admin(String content, Long areaId);

}
