/*
 * Declares user-focus records for legal items: removing one user's focus on one legal item, and
 * listing focus records by cid.
 */
package cn.belrilia.modules.health.supervise.service.legal;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalFocus;

import java.util.List;

/**
 * <p>
 * 法律法规-用户关注表 服务类
 * </p>
 *
 */
public interface ISysLegalFocusService extends IBaseService<SysLegalFocus> {

    /**
     * Arguments go user id first, then legal id.
     */
    void delByLeaglId(Long userId, Long legalId);

    List<SysLegalFocus> getSysLegalFocusListByCid(Long cid);
}
