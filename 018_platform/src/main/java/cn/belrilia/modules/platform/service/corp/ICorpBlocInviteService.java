package cn.belrilia.modules.platform.service.corp;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.corp.CorpBlocInvite;
import cn.belrilia.modules.platform.model.corp.CorpBlocInviteModel;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 描述: 集团企业邀请service
 */
@Transactional
public interface ICorpBlocInviteService extends IBaseService<CorpBlocInvite> {


    /**
     * 功能描述：&nbsp;&nbsp;获取集团企业邀请信息的方法
     *
     * @param cid     被邀请企业id
     * @param blocId  集团企业id
     * @param invited 邀请状态
     * @return 返回集团企业邀请信息实体
     */
    CorpBlocInvite getCorpBlocInvite(Long cid, Long blocId, Byte invited);

    /**
     * 功能描述：&nbsp;&nbsp;根据存在的处理中的邀请进行更新邀请信息
     *
     * @param blocId
     * @param cid
     * @param userId
     * @return
     */
    CorpBlocInvite replaceUpdateByPending(Long blocId, Long cid, Long userId);

    /**
     * 功能描述：&nbsp;&nbsp;添加集团邀请实体
     *
     * @param blocId  集团企业id
     * @param cid     被邀请企业id
     * @param userId  用户id
     * @return 返回集团邀请实体
     */
    CorpBlocInvite addCorpBlocInvite(Long blocId, Long cid, Long userId);

    /**
     * 功能描述：&nbsp;&nbsp;根据企业id获取被邀请集团集合
     *
     * @param cid 被邀请企业id
     * @return 返回被邀请企业实体集合
     */
    List<CorpBlocInvite> getListByCid(Long cid);

    /**
     * 功能描述：&nbsp;&nbsp;根据企业id获取被邀请集团模型集合
     *
     * @param cid 被邀请企业id
     * @return 返回被邀请企业model集合
     */
    List<CorpBlocInviteModel> getModelListByCid(Long cid);

    /**
     * 功能描述：&nbsp;&nbsp;拒绝加入集团
     * @param blocInviteId 邀请id
     */
    void refuse(Long blocInviteId);

    /**
     * 功能描述：&nbsp;&nbsp;接受邀请
     * @param blocInviteId 邀请id
     */
	String agree(Long blocInviteId);

	/**
	 * 功能描述：&nbsp;&nbsp;解绑
	 * @param id
	 */
	void untie(Long id);

    /**
     * 功能描述：
     * @param blocId
     * @param cid
     */
    void removeInvite(Long blocId, Long cid);

}
