package cn.belrilia.modules.platform.service.corp;

import cn.belrilia.modules.platform.entity.corp.CorpSoft;
import cn.belrilia.modules.platform.entity.corp.CorpSoftLog;
import cn.belrilia.modules.platform.entity.corp.CorpSoftPaylog;

/**
 * 描述: 软件购买相关Service
 */
public interface ICorpSoftByService {

    /**
     * 功能描述：&nbsp;&nbsp;软件购买
     * @param payLog 购买日志记录
     * @param cid 企业id
     * @return 返回企业软件实体
     */
    CorpSoft processSofyGive(CorpSoftPaylog payLog,Long cid);

    /**
     * 功能描述：&nbsp;&nbsp;专家服务或代理记账购买
     * @param corpSoftLog 软件操作记录
     * @param corpSoftId 购买软件id
     * @return 返回软件操作记录实体
     */
    CorpSoftLog processSofy(CorpSoftLog corpSoftLog, Long corpSoftId);

}
