/*
 * Manages PhcOccupationalDiseaserDetail rows under a PhcOccupationalDiseaser parent, covering
 * lookup by parent id, single save or delete, bulk add under a given parent, and removal by result
 * ids.
 */
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser;
import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaserDetail;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface IPhcOccupationalDiseaserDetailService extends IBaseService<PhcOccupationalDiseaserDetail> {

	List<PhcOccupationalDiseaserDetail> getChildrenByPid(Long pid);

	PhcOccupationalDiseaserDetail insertOrUpdate(PhcOccupationalDiseaserDetail detail, Long cid, Long id);

	void deleteById(Long oId);

	void addList(PhcOccupationalDiseaser entity, List<PhcOccupationalDiseaserDetail> details);

	void deleteByResultIds(List<Long> resultIds);

	PhcOccupationalDiseaserDetail getByDiseaserId(Long diseaserId);
}
