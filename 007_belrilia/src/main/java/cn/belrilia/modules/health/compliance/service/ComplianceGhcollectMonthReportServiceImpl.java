/*
 * Rebuilds the current week's collection report rows. collectReport derives the week number and
 * loads that week's valid rows through selectAll. It asks the mapper for freshly aggregated rows
 * and stamps each with the week. It then matches new rows to old ones by the region-plus-week key
 * from generateMapKey, so that matched rows keep their id. Finally it inserts or updates in
 * batches of 1000 inside one writable transaction. getHgCollectData is a direct mapper query.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.hutool.core.collection.ListUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.compliance.dao.complianceGhcollectMonthReportMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceGhcollectWeekReport;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualParam;
import cn.belrilia.common.util.StringUtils;

import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */

@Slf4j
@DubboService
public class ComplianceGhcollectMonthReportServiceImpl extends BaseServiceImpl<complianceGhcollectMonthReportMapper, ComplianceGhcollectWeekReport> implements IComplianceGhcollectMonthReportService {
	/**
	 * Returns valid rows only; a null weekNum drops the week filter and returns every valid row.
	 */
	public List<ComplianceGhcollectWeekReport> selectAll(Integer weekNum) {
		final Example example = new Example(ComplianceGhcollectWeekReport.class);
		final Example.Criteria criteria = example.createCriteria().andEqualTo("isValid", true);
		if (weekNum != null) {
			criteria.andEqualTo("weekNum", weekNum);
		}
		return this.getListByExample(example);
	}


	@Override
	public List<ComplianceGhcollectWeekReport> getHgCollectData(ComplianceVisualParam param) {
		return this.dao.getHgCollectData(param);
	}

	/**
	 * Builds a matching key from province, city, area and street ids plus weekNum (held in
	 * monthNum); a null report or null field becomes 0, so two rows differing only by null versus
	 * 0 get the same key.
	 */
	public String generateMapKey(ComplianceGhcollectWeekReport report) {
		Long provinceId = Optional.ofNullable(report).map(ComplianceGhcollectWeekReport::getProvinceId).orElse(0L);
		Long cityId = Optional.ofNullable(report).map(ComplianceGhcollectWeekReport::getCityId).orElse(0L);
		Long areaId = Optional.ofNullable(report).map(ComplianceGhcollectWeekReport::getAreaId).orElse(0L);
		Long streetId = Optional.ofNullable(report).map(ComplianceGhcollectWeekReport::getStreetId).orElse(0L);
		Integer monthNum = Optional.ofNullable(report).map(ComplianceGhcollectWeekReport::getWeekNum).orElse(0);
		return StringUtils.join(provinceId, cityId, areaId, streetId, monthNum);
	}

	@Override
	@Transactional(readOnly = false)
	public void collectReport() {
		// The week number (the left value of the pair) is both the filter for existing rows and
		// the weekNum stamped on new rows.
		ImmutablePair<Integer, Integer> weekNumber = DateUtil.getWeekNumber(LocalDate.now());
		List<ComplianceGhcollectWeekReport> oldDataList = this.selectAll(weekNumber.getLeft());
		List<ComplianceGhcollectWeekReport> newDataList = dao.collectReport();
		// An empty aggregation returns early, so existing rows for the week are neither updated
		// nor invalidated.
		if (CollectionUtils.isEmpty(newDataList)) {
			return;
		}
		newDataList.forEach(report -> report.setWeekNum(weekNumber.getLeft()));
		Map<String, Long> okdMapKeyIdMap = new HashMap<>();
		if (CollectionUtils.isNotEmpty(oldDataList)) {
			// The merge function keeps the first id when two old rows share a key, which avoids
			// the IllegalStateException toMap throws on duplicates.
			okdMapKeyIdMap = oldDataList.stream().collect(Collectors.toMap(report -> this.generateMapKey(report), ComplianceGhcollectWeekReport::getId, (oldValue, newValue) -> oldValue));
		}

		for (ComplianceGhcollectWeekReport complianceGhcollectMonthReport : newDataList) {
			String mapKey = this.generateMapKey(complianceGhcollectMonthReport);
			// A new row with no matching old key gets a null id, which the batch callback below
			// treats as an insert.
			complianceGhcollectMonthReport.setId(okdMapKeyIdMap.get(mapKey));
		}

		// Splits the rows into chunks of at most 1000, e.g. 2500 rows become 1000, 1000 and 500.
		final List<List<ComplianceGhcollectWeekReport>> partition = ListUtil.partition(newDataList, 1000);

		for (List<ComplianceGhcollectWeekReport> complianceGhcollectMonthReports : partition) {
			this.batchUpdateOrInsert(complianceGhcollectMonthReports, complianceGhcollectMonthReportMapper.class, (item, mapper) -> {
				// Null id means insert with a fresh id, createDate and isValid true; otherwise
				// updateByPrimaryKeySelective writes only non-null fields and keeps the rest of
				// the stored row.
				if (item.getId() == null) {
					item.setId(idworker.nextId());
					item.setCreateDate(new Date());
					item.setIsValid(true);
					return mapper.insert(item);
				}
				item.setUpdateDate(new Date());
				return mapper.updateByPrimaryKeySelective(item);
			});
		}
	}
}
