package cn.belrilia.modules.platform.service.corp;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.corp.CorpSoft;

import org.springframework.transaction.annotation.Transactional;

/**
 * 描述: 软件续费提醒
 */
@Transactional
public interface ICorpSoftRemindService extends IBaseService<CorpSoft> {

    /**
     * 功能描述：&nbsp;&nbsp;软件到期提醒
     */
    void remind();
}
