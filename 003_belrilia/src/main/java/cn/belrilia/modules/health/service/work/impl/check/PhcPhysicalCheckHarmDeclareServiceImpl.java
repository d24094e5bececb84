/*
 * Counts, for one company and year, how many distinct work ids are exposed to each tracked harm
 * category or named factor. Every check-work row from the check service is matched twice against
 * the fixed key list, once by its harm name and once by its harm type. A single row can therefore
 * count under both: for example, name "噪声" with type "物理因素" adds its work id to both keys.
 * Distinct ids per key become the VO's numbers. isChecked is set only when at least one key
 * matched.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckHarmDeclareService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.modules.health.vo.work.check.CheckHarmDeclareVO;
import cn.belrilia.modules.health.vo.work.check.CheckTipQuery;
import cn.belrilia.modules.health.vo.work.check.CheckWorkIdVO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@DubboService
@Transactional(readOnly = true)
public class PhcPhysicalCheckHarmDeclareServiceImpl implements IPhcPhysicalCheckHarmDeclareService {
	@Autowired
	IPhcPhysicalCheckService checkService;

	/**
	 * Mixes category names and individual factor names; a key is counted only if it appears here
	 * exactly.
	 */
	private List<String> keys = Arrays.asList("粉尘","化学因素","物理因素","放射因素","铅","噪声","苯");

	@Override
	public CheckHarmDeclareVO harmDeclareCheck(Long cid, int year) {
		CheckHarmDeclareVO vo = new CheckHarmDeclareVO();
		List<CheckWorkIdVO> checkWorkIds = checkService.getCheckWorks(cid,year);
		if (CollectionUtils.isEmpty(checkWorkIds)) {
			return vo;
		}

		Map<String,Set<Long>> harmWorkMap = new HashMap<>();
		for (CheckWorkIdVO c : checkWorkIds) {
			// Rows missing a work id or harm id are skipped, even when their name or type would
			// match a key.
			if (c == null || c.getWorkId() == null || c.getHarmId() == null) {
				continue;
			}
			Long workId = c.getWorkId();
			if (keys.contains(c.getHarmName())) {
				setMapValue(c.getHarmName(), harmWorkMap, workId);
			}

			if (keys.contains(c.getHarmType())) {
				setMapValue(c.getHarmType(), harmWorkMap, workId);
			}
		}

		// With rows present but no key matched, the VO is returned with isChecked left at its
		// default.
		if (CollectionUtils.isEmpty(harmWorkMap)) {
			return vo;
		}

		vo.setIsChecked(true);

		for (Map.Entry<String, Set<Long>> harmWork : harmWorkMap.entrySet()) {
			String key = harmWork.getKey();
			Set<Long> value = harmWork.getValue();
			if (CollectionUtils.isEmpty(value)) {
				continue;
			}

			vo.setNums(key, value.size());
		}

		return vo;
	}

	/**
	 * Adds the work id to the key's set, creating the set on first use, so repeated rows for the
	 * same work count once.
	 */
	private void setMapValue(String key, Map<String, Set<Long>> harmWorkMap, Long workId) {
		Set<Long> value = harmWorkMap.get(key);
		if (value == null) {
			value = new HashSet<>();
		}
		value.add(workId);
		harmWorkMap.put(key,value);
	}

	/**
	 * Delegates to the check service with a query holding only the company id and year.
	 */
	private boolean hasThisYearChecked(Long cid, int year) {
		CheckTipQuery query = new CheckTipQuery();
		query.setCid(cid);
		query.setYear(year);
		return checkService.hasThisYearChecked(query);
	}

}
