package cn.belrilia.modules.platform.service.corp;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.corp.CorpSoftUserInvite;
import cn.belrilia.modules.platform.enums.corp.CorpSoftUserInviteStateEnum;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 描述: 软件子账号邀请service
 */
@Transactional
public interface ICorpSoftUserInviteService extends IBaseService<CorpSoftUserInvite> {


    /**
     * 功能描述：&nbsp;&nbsp;根据用户id获取邀请集合
     * @param userId 用户id
     * @param invitation 是否邀请中
     * @param state 邀请中的状态
     * @return 邀请记录集合
     */
    List<CorpSoftUserInvite> getListByUserId(Long userId, Boolean invitation, CorpSoftUserInviteStateEnum state);

    /**
     * 更新实体
     * @param list
     */
    void updateByBatch(List<CorpSoftUserInvite> list);

    /**
     * 功能描述：&nbsp;&nbsp;接受邀请
     * @param entity
     */
    void accepteInvitation(CorpSoftUserInvite entity, Long cid, String remark);

    /**
     * 功能描述：&nbsp;&nbsp;拒绝邀请
     * @param entity
     * @param cid
     * @param remark
     */
    void refuseInvitation(CorpSoftUserInvite entity, Long cid, String remark);

    /**
     * 功能描述：&nbsp;&nbsp;取消邀请
     * @param id
     * @param cid
     */
    void cancleInvitation(Long id, Long cid);



    /**
     * 功能描述：&nbsp;&nbsp;根据用户id和消息id获取邀请实体
     * @param userId 用户Id
     * @param msgId 消息Id
     * @return 返回企业软件用户邀请记录实体
     */
    CorpSoftUserInvite getByUserIdAndMsgId(Long userId, Long msgId);

    /**
     * 功能描述：&nbsp;&nbsp;根据企业软件用户id获取邀请实体
     * @param corpSoftUserId 企业软件用户Id
     * @return 返回企业软件用户邀请记录实体
     */
    CorpSoftUserInvite getByCorpSoftUserId(Long corpSoftUserId);

}
