package cn.belrilia.modules.platform.service.corp;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.corp.CorpBloc;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 描述: 集团企业相关Service
 */
@Transactional
public interface ICorpBlocService extends IBaseService<CorpBloc> {

    /**
     * 功能描述：&nbsp;&nbsp;获取企业所有的集团
     * @param cid 企业id
     * @return 返回list集团实体
     */
    List<CorpBloc> getCorpBlocListByCorpId(Long cid);

    /**
     * 功能描述：&nbsp;&nbsp;获取企业的集团
     * @param cid 企业id
     * @return 返回集团实体
     */
    CorpBloc getCorpBlocByCorpId(Long cid);

    /**
     * 功能描述：&nbsp;&nbsp;删除集团
     * @param blocId 集团企业id
     * @param cid 被邀请企业id
     */
    void removeCorpInvite(Long blocId, Long cid);


    /**
     * 根据blocId获取绑定数量
     * @param blocId
     * @return
     */
    Integer getNumByBlocId(Long blocId);

    /**
     * Unlike getCorpBlocListByCorpId, this takes the bloc enterprise id rather than a member cid.
     * It is the list counterpart of getNumByBlocId and runs under the interface-level transaction.
     */
    List<CorpBloc> getCorpBlocList(Long blocId);
}
