package cn.belrilia.modules.health.service.work.impl.reform;
import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.common.model.TrainCompanyStaffModel;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.dao.work.reform.CompanyRiskCompletionMapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskNumInfoVo;
import cn.belrilia.modules.platform.model.AreaModel;

import com.github.pagehelper.Page;

import jakarta.annotation.Resource;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = false)
public class ReformItemBasicServiceImpl extends BaseServiceImpl<ReformItemBasicMapper, ReformItemBasic> implements
		IReformItemBasicService {
	
	@DubboReference(version = "1.0.0")
	private ISysAreaProvideService sysAreaProvideService;
	@Resource
	private CompanyRiskCompletionMapper riskCompleteMapper;
	@Autowired
	private RedisClient redisClient;
	
	private void postSetRegionName(List<TrainCompanyStaffModel> dataList) {
		if (CollUtil.isEmpty(dataList)) {
			return;
		}
		String regionIds = dataList.stream().map(TrainCompanyStaffModel::getRegionId).filter(Objects::nonNull).map(String::valueOf).collect(Collectors.joining(","));
		if(org.apache.commons.lang.StringUtils.isBlank(regionIds)){
			return;
		}
		List<AreaModel> regionList = sysAreaProvideService.getAreaListByIds(regionIds);
		if (CollUtil.isEmpty(regionList)) {
			return;
		}
		
		// Area ids must be unique and the derived names non-null, or toMap throws.
		Map<Long, String> regionNameMap = regionList.stream().collect(Collectors.toMap(AreaModel::getId, this::getSimpleRegionName));
		Map<Long, String> fullRegionNameMap = regionList.stream().collect(Collectors.toMap(AreaModel::getId, this::getFullRegionName));
		dataList.forEach(d -> {
			Long regionId = d.getRegionId();
			// Items whose region is not in regionList get null names, overwriting any earlier
			// values. The early returns above leave every item untouched.
			d.setRegionName(regionNameMap.get(regionId));
			d.setFullRegionName(fullRegionNameMap.get(regionId));
		});
	}
	
	/*
	0	国家
	1	省
	2	市
	3	县
	4	街道
	*/
	private String getSimpleRegionName(AreaModel region) {
		if (region == null) {
			return "";
		}
		switch (region.getLevel()) {
			case 0:
				return "国家";
			case 1:
				return region.getProvinceName(); //省
			case 2:
				return region.getCityName(); //市
			case 3:
				return region.getAreaName(); //县
			case 4:
				return region.getStreetName(); //街道
			default:
				return "";
		}
	}
	
	private String getFullRegionName(AreaModel region) {
		if (region == null) {
			return "";
		}
		// Level 3 gives province, city and area joined with slashes; levels outside 0..4 give an
		// empty string.
		switch (region.getLevel()) {
			case 0:
				return "国家";
			case 1:
				return region.getProvinceName(); //省
			case 2:
				return region.getProvinceName() + "/" + region.getCityName(); //市
			case 3:
				return region.getProvinceName() + "/" + region.getCityName() + "/" + region.getAreaName(); //县
			case 4:
				return region.getProvinceName() + "/" + region.getCityName() + "/" + region.getAreaName() + "/" + region.getStreetName(); //街道
			default:
				return "";
		}
	}
	
	public static Map<Long, List<TrainCompanyStaffModel>> convertTrainDataListToMap(List<TrainCompanyStaffModel> dataList) {
		if (CollUtil.isEmpty(dataList)) {
			return Collections.emptyMap();
		}
		// Entries with a null region id are dropped; the TreeMap keeps keys in ascending order.
		return dataList.stream().filter(t -> t.getRegionId() != null)
				.collect(Collectors.groupingBy(TrainCompanyStaffModel::getRegionId, TreeMap::new, Collectors.toList()));
	}
	
	/**
	 * 对 Map 数据根据 TreeMap 的特性进行分页（适配 List<TrainCompanyStaffModel>）
	 *
	 * @param dataMap  原始数据 Map
	 * @param pageNum  页码（从 1 开始）
	 * @param pageSize 每页条数
	 * @return 分页后的数据 Map
	 */
	public static Page<Map<Long, List<TrainCompanyStaffModel>>> paginateTrainDataMap(Map<Long, List<TrainCompanyStaffModel>> dataMap, int pageNum, int pageSize) {
		Page<Map<Long, List<TrainCompanyStaffModel>>> dataPage = new Page<>(pageNum, pageSize);
		// 获取 id_region 列表（Key 列表）（TreeMap自动升序排序）
		List<Long> regionIdList = new ArrayList<>(dataMap.keySet());
		// 手动按升序排序
		regionIdList.sort(Long::compareTo);
		// Total counts region keys, not staff records, and the page holds at most one map. Sorting
		// matters when dataMap is not a TreeMap. Example: 25 keys, pageNum 3, pageSize 10 gives
		// start 20, end 25 and five keys; pageNum 4 gives start 30, an empty page that still
		// reports total 25.
		int totalSize = regionIdList.size();
		// 设置总记录数（根据 Key 数量）
		dataPage.setTotal(totalSize);
		// 计算起始/结束索引
		int start = (pageNum - 1) * pageSize;
		// A pageNum below 1 makes start negative, and subList then throws
		// IndexOutOfBoundsException.
		if (start >= totalSize) {
			return dataPage; // 超范围返回空
		}
		int end = Math.min(start + pageSize, totalSize);
		
		// 提取当前页的 Key 列表
		Map<Long, List<TrainCompanyStaffModel>> pageData = new LinkedHashMap<>();
		regionIdList.subList(start, end).forEach(regionId -> {
			pageData.put(regionId, dataMap.get(regionId));
		});
		dataPage.add(pageData);
		return dataPage;
	}
	
	/************************************* 企业风险数量统计（按区域汇总）优化或重构 ***************************************/
	/**
	 * 企业风险数量统计（按区域汇总）优化或重构
	 *
	 * @param searchParam 查询参数
	 * @return 按区域汇总的风险数量列表
	 */
	public List<RegionRiskNumInfoVo> exportAreaRiskNumCountListData(RiskResolveResSearch searchParam) {
		Integer year = searchParam.getYear();
		List<RegionRiskNumInfoVo> riskTotalList;
		// Year holds both plain years and yyyyMM codes. Only 2024 and 202501 take the cached
		// history path; any other value, null included, is queried live.
		if (Objects.equals(year, 2024) || Objects.equals(year, 202501)) {
			riskTotalList = this.getRegionRiskInfoHistoryList(searchParam);
		} else {
			// 2025/2023及以下
			riskTotalList = this.getRegionRiskInfoAllList(searchParam);
		}
		
		if (CollUtil.isEmpty(riskTotalList)) {
			return Collections.emptyList();
		}
		// 排序
		this.setEnvSortBy(riskTotalList, searchParam.getEnvSortBy());
		return riskTotalList;
	}
	
	private List<RegionRiskNumInfoVo> getRegionRiskInfoAllList(RiskResolveResSearch searchParam) {
		Integer year = searchParam.getYear();
		Long regionId = searchParam.getAreaId();
		Byte regionLevel = searchParam.getAreaLevel();
		Integer isFcImportanceCompany = searchParam.getIsFcImportanceCompany();
		
		// 202401及以前的重要企业不查询
		boolean noDataSearch = year != null
				// 年份不大于202401
				&& year <= 202401
				&& Objects.equals(isFcImportanceCompany, 1);
		if (noDataSearch) {
			return Collections.emptyList();
		}
		this.handleQueryDateRange(searchParam);
		// 现有企业风险数量统计
		searchParam.setRegionIdList(CollUtil.toList(regionId))
				.setReformStatus(ReformStatusEnum.WC.getValue())
				.setSearchType(0)
				.setIsRegionRiskStatistics(true)
				.setEnableRiskDateFilter(true);
		// Levels 3 and 4 (county and street in the level list above) also set isCurrent.
		if (Objects.equals(regionLevel, (byte) 3) || Objects.equals(regionLevel, (byte) 4)) {
			searchParam.setIsCurrent(true);
		}
		List<RegionRiskNumInfoVo> riskTotalList =
				dao.areaRiskNumCountListDataOptimize(searchParam);
		if (CollUtil.isEmpty(riskTotalList)) {
			return Collections.emptyList();
		}
		// 存在数据再执行
		List<Long> regionIdList = riskTotalList.stream()
				.map(RegionRiskNumInfoVo::getRegionId)
				.filter(Objects::nonNull)
				.distinct()
				.collect(Collectors.toList());
		// Limits the resolve query to the regions that actually have risk totals.
		searchParam.setRegionIdList(regionIdList);
		List<RegionRiskNumInfoVo> resolveComNumList = riskCompleteMapper.getResolveComNumByRegionIdList(searchParam);
		// Collectors.toMap throws IllegalStateException on a repeated region id and
		// NullPointerException on a null count. The mapper must therefore return one row per
		// region with non-null counts.
		Map<Long, Long> resolveComNumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getResolveComNum));
		Map<Long, Long> singleResolvePxNumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getSingleResolvePxNum));
		Map<Long, Long> singleResolveTjNumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getSingleResolveTjNum));
		Map<Long, Long> multipleResolve2NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve2Num));
		Map<Long, Long> multipleResolve3NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve3Num));
		Map<Long, Long> multipleResolve4NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve4Num));
		Map<Long, Long> multipleResolve5NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve5Num));
		Map<Long, Long> multipleResolve6NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve6Num));
		Map<Long, Long> multipleResolve7NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve7Num));
		Map<Long, Long> multipleResolve8NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve8Num));
		// Regions with no resolve row get 0 for every count.
		riskTotalList.forEach(r ->
				setMultipleFieldValueByResolveComNum(r,
						resolveComNumMap.getOrDefault(r.getRegionId(), 0L),
						singleResolvePxNumMap.getOrDefault(r.getRegionId(), 0L),
						singleResolveTjNumMap.getOrDefault(r.getRegionId(), 0L),
						multipleResolve2NumMap.getOrDefault(r.getRegionId(), 0L),
						multipleResolve3NumMap.getOrDefault(r.getRegionId(), 0L),
						multipleResolve4NumMap.getOrDefault(r.getRegionId(), 0L),
						multipleResolve5NumMap.getOrDefault(r.getRegionId(), 0L),
						multipleResolve6NumMap.getOrDefault(r.getRegionId(), 0L),
						multipleResolve7NumMap.getOrDefault(r.getRegionId(), 0L),
						multipleResolve8NumMap.getOrDefault(r.getRegionId(), 0L)));
		return riskTotalList;
	}
	
	//2024-01-01至2024-12-31或2025-01数据
	private List<RegionRiskNumInfoVo> getRegionRiskInfoHistoryList(RiskResolveResSearch searchParam) {
		Integer year = searchParam.getYear();
		Long regionId = searchParam.getAreaId();
		Byte regionLevel = searchParam.getAreaLevel();
		Integer isFcImportanceCompany = searchParam.getIsFcImportanceCompany();
		Boolean isExistRadioactivity = searchParam.getIsExistRadioactivity();
		Integer page = searchParam.getPage();
		Integer rows = searchParam.getLimit();
		Date startDate = searchParam.getStartDate();
		Date endDate = searchParam.getEndDate();
		// A null importance flag is keyed as 0, so null and 0 share one cached result.
		String historyCacheKey = String.format("%s:%s", "RiskMitigationController:areaRiskNumCountListData:history",
				generateCacheKey(year, regionId,
						isFcImportanceCompany == null ? 0 : isFcImportanceCompany,
						isExistRadioactivity, page, rows, 
						startDate == null ? null : DateUtil.format(startDate, "yyyyMMdd"), 
						endDate == null ? null : DateUtil.format(endDate, "yyyyMMdd")
				));
		// The key holds page, limit and dates at day precision, so requests that differ only in
		// time of day share an entry. Empty results are cached too, so a miss is not queried
		// again.
		if (redisClient.hasKey(historyCacheKey)) {
			return (List<RegionRiskNumInfoVo>) redisClient.get(historyCacheKey);
		}
		// 现有企业风险数量统计
		searchParam.setRegionIdList(CollUtil.toList(regionId))
				.setReformStatus(ReformStatusEnum.WC.getValue())
				.setSearchType(0)
				.setIsRegionRiskStatistics(true)
				.setEnableRiskDateFilter(true);
		if (Objects.equals(regionLevel, (byte) 3) || Objects.equals(regionLevel, (byte) 4)) {
			searchParam.setIsCurrent(true);
		}
		List<RegionRiskNumInfoVo> riskTotalList;
		boolean flag;
		// Reached only from exportAreaRiskNumCountListData with year 2024 or 202501, so unboxing
		// never meets null. 2024 is split into the 202401 and 202402 periods, each queried with
		// its own clipped range.
		if (year == 2024) {
			// With the importance flag set to 1, only the 202402 period is queried.
			if (Objects.equals(isFcImportanceCompany, 1)) {
				// 判断时间是否相交
				flag = this.calcDateIntersection(searchParam.setYear(202402));
				riskTotalList = flag ?
						dao.areaRiskNumCountListDataOptimize(searchParam) :
						Collections.emptyList();
				searchParam.setStartDate(startDate).setEndDate(endDate);
			} else {
				// 查询202401
				flag = this.calcDateIntersection(searchParam.setYear(202401));
				List<RegionRiskNumInfoVo> riskList01 = flag ?
						dao.areaRiskNumCountListDataOptimize(searchParam) :
						Collections.emptyList();
				searchParam.setStartDate(startDate).setEndDate(endDate);
				// 查询202402
				flag = this.calcDateIntersection(searchParam.setYear(202402));
				List<RegionRiskNumInfoVo> riskList02 = flag ?
						dao.areaRiskNumCountListDataOptimize(searchParam) :
						Collections.emptyList();
				searchParam.setStartDate(startDate).setEndDate(endDate);
				riskTotalList = this.mergeRiskTotalLists(riskList01, riskList02);
			}
		} else {
			// 2025及以上
			flag = this.calcDateIntersection(searchParam.setYear(year));
			riskTotalList = flag ?
					dao.areaRiskNumCountListDataOptimize(searchParam) :
					Collections.emptyList();
			searchParam.setStartDate(startDate).setEndDate(endDate);
		}
		if (CollUtil.isEmpty(riskTotalList)) {
			redisClient.set(historyCacheKey, riskTotalList);
			return Collections.emptyList();
		}
		// 存在数据再执行
		List<Long> regionIdList = riskTotalList.stream()
				.map(RegionRiskNumInfoVo::getRegionId)
				.filter(Objects::nonNull)
				.distinct()
				.collect(Collectors.toList());
		searchParam.setRegionIdList(regionIdList);
		List<RegionRiskNumInfoVo> resolveComNumList;
		if (year == 2024) {
			// 查询202401
			flag = this.calcDateIntersection(searchParam.setYear(202401));
			List<RegionRiskNumInfoVo> resolveList01 = flag ?
					riskCompleteMapper.getResolveComNumByRegionIdList(searchParam) :
					Collections.emptyList();
			searchParam.setStartDate(startDate).setEndDate(endDate);
			// 查询202402
			flag = this.calcDateIntersection(searchParam.setYear(202402));
			List<RegionRiskNumInfoVo> resolveList02 = flag ?
					riskCompleteMapper.getResolveComNumByRegionIdList(searchParam) :
					Collections.emptyList();
			searchParam.setStartDate(startDate).setEndDate(endDate);
			resolveComNumList = this.mergeResolveComNumLists(resolveList01, resolveList02);
			Map<Long, Long> resolveComNumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getResolveComNum));
			// The 2024 periods carry only the resolved-company count; the single and multiple
			// counts are not set on this path.
			riskTotalList.forEach(r ->
					setMultipleFieldValueByResolveComNum_Old(r,
							resolveComNumMap.getOrDefault(r.getRegionId(), 0L)));
		} else {
			// 2025及以上
			flag = this.calcDateIntersection(searchParam.setYear(year));
			resolveComNumList = flag ? riskCompleteMapper.getResolveComNumByRegionIdList(searchParam) :
					Collections.emptyList();
			searchParam.setStartDate(startDate).setEndDate(endDate);
			Map<Long, Long> resolveComNumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getResolveComNum));
			Map<Long, Long> singleResolvePxNumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getSingleResolvePxNum));
			Map<Long, Long> singleResolveTjNumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getSingleResolveTjNum));
			Map<Long, Long> multipleResolve2NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve2Num));
			Map<Long, Long> multipleResolve3NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve3Num));
			Map<Long, Long> multipleResolve4NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve4Num));
			Map<Long, Long> multipleResolve5NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve5Num));
			Map<Long, Long> multipleResolve6NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve6Num));
			Map<Long, Long> multipleResolve7NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve7Num));
			Map<Long, Long> multipleResolve8NumMap = resolveComNumList.stream().collect(Collectors.toMap(RegionRiskNumInfoVo::getRegionId, RegionRiskNumInfoVo::getMultipleResolve8Num));
			riskTotalList.forEach(r ->
					setMultipleFieldValueByResolveComNum(r,
							resolveComNumMap.getOrDefault(r.getRegionId(), 0L),
							singleResolvePxNumMap.getOrDefault(r.getRegionId(), 0L),
							singleResolveTjNumMap.getOrDefault(r.getRegionId(), 0L),
							multipleResolve2NumMap.getOrDefault(r.getRegionId(), 0L),
							multipleResolve3NumMap.getOrDefault(r.getRegionId(), 0L),
							multipleResolve4NumMap.getOrDefault(r.getRegionId(), 0L),
							multipleResolve5NumMap.getOrDefault(r.getRegionId(), 0L),
							multipleResolve6NumMap.getOrDefault(r.getRegionId(), 0L),
							multipleResolve7NumMap.getOrDefault(r.getRegionId(), 0L),
							multipleResolve8NumMap.getOrDefault(r.getRegionId(), 0L)));
		}
		// Year was overwritten with period codes by setYear above. Restoring it and the dates
		// returns the caller's parameter as it came in, apart from the region list, status and
		// flags set here.
		searchParam.setYear(year).setStartDate(startDate).setEndDate(endDate);
		redisClient.set(historyCacheKey, riskTotalList);
		return riskTotalList;
	}
	
	/**
	 * Mutates searchParam: handleQueryDateRange replaces the caller's start and end with the range
	 * for the current year value, and the two are then clamped to their overlap. Callers must
	 * restore startDate and endDate after each query, or the next period would be intersected with
	 * an already narrowed range.
	 */
	private boolean calcDateIntersection(RiskResolveResSearch searchParam) {
		// 当前时间段
		Date d1 = searchParam.getStartDate();
		Date d2 = searchParam.getEndDate();
		boolean defaultQuery = d1 == null || d2 == null;
		// 统一年度时间段
		this.handleQueryDateRange(searchParam);
		// With either requested bound missing, the period range is kept as is and the query always
		// runs.
		if (defaultQuery) {
			return Boolean.TRUE;
		}
		// 统一年度时间段
		Date d3 = searchParam.getStartDate();
		Date d4 = searchParam.getEndDate();
		// Disjoint ranges mean nothing to query. Example: requested days 10..40 against a period
		// range of days 1..30 leaves days 10..30; requested days 35..40 returns false.
		if (d2.before(d3) || d4.before(d1)) {
			return Boolean.FALSE;
		}
		searchParam.setStartDate(d1.after(d3) ? d1 : d3);
		searchParam.setEndDate(d2.before(d4) ? d2 : d4);
		return Boolean.TRUE;
	}
	
}
