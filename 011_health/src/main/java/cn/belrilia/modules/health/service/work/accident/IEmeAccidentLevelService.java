/*
 * Declares accident-level operations: listing EmeAccidentLevel rows for a company id and deleting
 * by an ids string together with two Long ids.
 */
package cn.belrilia.modules.health.service.work.accident;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.accident.EmeAccidentLevel;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IEmeAccidentLevelService extends IBaseService<EmeAccidentLevel> {
    List<EmeAccidentLevel> list(Long cid);

    /**
     * The ids to delete arrive as one String rather than a list, alongside two Long ids.
     */
    void deleteByIds(String ids,Long id,Long userId);
}
