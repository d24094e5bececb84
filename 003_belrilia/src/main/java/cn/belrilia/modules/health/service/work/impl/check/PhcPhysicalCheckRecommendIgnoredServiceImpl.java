/*
 * Records staff whom a company has chosen to leave out of physical check recommendations, removes
 * those records per staff member, and lists them by company, check type and year. ignored()
 * requires the record and its staffId to be non-null, then passes the caller's staffId and cid to
 * the inherited add. The removal is skipped for a null staff id, so a null never reaches the
 * delete. The listing goes straight to the mapper.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.check.PhcPhysicalCheckRecommendIgnoredMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckRecommendIgnored;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckRecommendIgnoredService;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@Transactional(readOnly = true)
public class PhcPhysicalCheckRecommendIgnoredServiceImpl
		extends BaseServiceImpl<PhcPhysicalCheckRecommendIgnoredMapper, PhcPhysicalCheckRecommendIgnored> 
		implements IPhcPhysicalCheckRecommendIgnoredService
{
	@Override
	public void ignored(PhcPhysicalCheckRecommendIgnored data,Long staffId,Long cid) {
		if (data == null || data.getStaffId() == null) {
			return;
		}
		add(data,staffId,cid);
	}

	@Override
	public void removeIgnoredByStaffId(Long staffId) {
		if (staffId == null) {
			return;
		}
		Example example = new Example(PhcPhysicalCheckRecommendIgnored.class);
		// Removes every ignored record of this staff member, across all companies, check types and
		// years.
		example.createCriteria().andEqualTo("staffId", staffId);
		dao.deleteByExample(example);
	}

	@Override
	public List<PhcPhysicalCheckRecommendIgnored> getIgnoredStaffIds(Long cid, Byte checkType, Integer year) {
		return dao.getIgnoredStaffIds(cid,checkType, year);
	}
}
