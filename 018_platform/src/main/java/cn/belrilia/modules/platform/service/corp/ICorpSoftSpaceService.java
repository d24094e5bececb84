package cn.belrilia.modules.platform.service.corp;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.corp.CorpSoftSpace;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 描述: 企业软件空间service
 */
@Transactional
public interface ICorpSoftSpaceService extends IBaseService<CorpSoftSpace>{


    /**
     * 功能描述： 获取企业软件空间集合
     * @return 返回集合
     */
    List<CorpSoftSpace> getCorpSoftSpaceList();

    /**
     * 功能描述：根据企业软件id获取软件空间
     * @param currentCorpSoftId 软件id
     * @return 返回实体
     */
    CorpSoftSpace getCorpSoftSpaceByCorpSoftId(Long currentCorpSoftId);

    /**
     * 功能描述：&nbsp;&nbsp;更新已使用的空间实体
     * @param cid 企业id
     * @param softId 软件id
     * @param usedSpace 已使用空间大小
     */
    void updateUsedSpace(Long cid, Long softId, int usedSpace);

    /**
     * 功能描述： 更新corpSoftSpace并处理变更信息
     * @param newCorpSoftSpace 实体
     * @param userId 用户id
     * @param type  变更类型
     */
    void updateCorpSoftSpace(CorpSoftSpace newCorpSoftSpace, Long userId, Long type);
}
