/*
 * Declares SoftVersionCombo lookups that are all scoped to a soft id: a specific combo, the
 * default combo, a random one and the full combo list.
 */
package cn.belrilia.modules.platform.service.soft;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.soft.SoftVersionCombo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISoftVersionComboService extends IBaseService<SoftVersionCombo> {

    /**
     * Needs both the soft id and the combo id, not the combo id alone.
     */
    SoftVersionCombo getComboBySoft(Long softId, Long comboId);

    SoftVersionCombo getDefualtBySoft(Long softId);
    /**
     * 随机取一个套餐
     */
    SoftVersionCombo randomGet(Long softId);

    List<SoftVersionCombo> getComboList(Long softId);
}
