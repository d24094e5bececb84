/*
 * Declares rule lookups: listing work types or getting one by integer id, then fetching its
 * selection and lifetime entries by passing the work type object.
 */
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.modules.health.entity.work.shield.L09PpeLifetime;
import cn.belrilia.modules.health.entity.work.shield.L09PpeSelection;
import cn.belrilia.modules.health.entity.work.shield.L09WorkType;

import java.util.List;

public interface IShieldUseRuleService{
    List<L09WorkType> listAllWorkType();

    L09WorkType getWorkTypeById(Integer id);

    List<L09PpeSelection> getSelection(L09WorkType item);

    List<L09PpeLifetime> getLifetime(L09WorkType item);

}
