/*
 * Builds physical-examination reminder content for a batch of cids from each cid's latest check
 * record. fetchBusinessData picks a path by event. The yearly remind emits one entry per requested
 * cid for the generation year. The monthly remind compares the query year's records with the
 * current year's. Both paths read through the same remote check service and turn records into
 * MicrocomPreSmartContent with the two build methods. Both finish with a filter that drops cids
 * whose remind count has reached 3.
 */
package cn.belrilia.modules.health.micro.service.handle;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.enums.reform.RiskTypeEnum;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartContent;
import cn.belrilia.modules.health.micro.enums.PreSmartDocStaskEvent;
import cn.belrilia.modules.health.micro.service.PreSmartDocBusinessDataService;
import cn.belrilia.modules.health.micro.vo.PreSmartBussinessCommonParam;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.time.LocalDate;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class PhcPhysicalPreSmartDocHandle implements PreSmartDocBusinessDataService {

	/**
	 * Remote check service; every query here asks for the latest check records of a cid list in
	 * one given year.
	 */
	@DubboReference
	private IPhcPhysicalCheckV3221Service physicalCheckV3221Service;

	@Override
	public RiskTypeEnum getRiskType() {
		return RiskTypeEnum.PHYSICALEXAMINATION;
	}

	@Override
	public Collection<MicrocomPreSmartContent> fetchBusinessData(List<Long> cidList, LocalDate generateDate,
			PreSmartDocStaskEvent staskEvent, Map<Long, PreSmartBussinessCommonParam> cidRemindNumMap) {
		long startTime = System.currentTimeMillis();
		if (CollectionUtils.isEmpty(cidList)) {
			return Collections.emptyList();
		}

		int generateDateYear = generateDate.getYear();
		List<MicrocomPreSmartContent> list = null;

		// The yearly remind queries only the generation year and emits an entry for every cid,
		// including cids with no record in that year.
		if (staskEvent == PreSmartDocStaskEvent.YEAR_REMIND) {
			long stepStart = System.currentTimeMillis();
			List<PhcPhysicalStaffCheckInfo> currentYearData = physicalCheckV3221Service.getLatestCheckData(cidList,
					generateDateYear);
			long dataQueryTime = System.currentTimeMillis() - stepStart;
			log.error("体检预智单数据查询耗时：{}", dataQueryTime);

			stepStart = System.currentTimeMillis();
			list = buildMicrocomContentList(currentYearData, cidList);
			long dataBuildTime = System.currentTimeMillis() - stepStart;
			log.error("体检预智单数据构建耗时：{}", dataBuildTime);
		} else {
			list = handleMonthlyRemind(cidList, generateDate, generateDateYear);
		}
		long totalTime = System.currentTimeMillis() - startTime;
		log.error("体检预智单总耗时：{}", totalTime);
		// Both branches end here, so the remind-count limit applies to yearly and monthly output
		// alike.
		return postFilterOutFrequentReminders(list,cidRemindNumMap);

	}
	/**
	 * 过滤掉提醒次数已达上限的内容
	 */
	private List<MicrocomPreSmartContent> postFilterOutFrequentReminders(List<MicrocomPreSmartContent> contentList,
																		 Map<Long, PreSmartBussinessCommonParam> cidRemindNumMap) {
		if (CollUtil.isEmpty(contentList)) {
			return Collections.emptyList();
		}
		return contentList.stream()
				.filter(content -> {
					// Cids absent from the map are kept; a remind count of 2 keeps the entry,
					// while 3 or more drops it.
					PreSmartBussinessCommonParam remind = cidRemindNumMap.get(content.getCid());
					// 如果 remindNum >= 3，则在数据返回前直接过滤掉
					return remind == null || remind.getRemindNum() < 3;
				})
				.toList();
	}
	/**
	 * 处理月余提醒逻辑
	 * @param cidList 单位ID列表
	 * @param generateDate 生成日期
	 * @param generateDateYear 生成日期所在年份
	 * @return 月余提醒内容列表
	 */
	private List<MicrocomPreSmartContent> handleMonthlyRemind(List<Long> cidList, LocalDate generateDate, int generateDateYear) {
		int monthValue = generateDate.getMonthValue();
		boolean isDecember = (monthValue == 12);
 		// In December the generation year itself is queried; in any other month the previous year
 		// is, so a June generation date in year Y reads year Y-1.
 		int queryYear = isDecember ? generateDateYear : generateDateYear - 1;

		List<PhcPhysicalStaffCheckInfo> lastYearData = physicalCheckV3221Service.getLatestCheckData(cidList, queryYear);

		// Outside December, a cid is reminded only if it has a record in the query year and none
		// yet in the generation year, so the generation year's cids form the exclusion set.
		if (!isDecember) {
 			List<PhcPhysicalStaffCheckInfo> currentYearData = physicalCheckV3221Service.getLatestCheckData(cidList,
					generateDateYear);
			Set<Long> currentYearCids = currentYearData.stream()
					.map(PhcPhysicalStaffCheckInfo::getCid)
					.collect(Collectors.toSet());
			return buildMicrocomContentListWithCondition(lastYearData, currentYearCids);
		} else {
			// In December the lookup was already for the generation year, so every requested cid
			// gets an entry.
			return buildMicrocomContentList(lastYearData, cidList);
		}
	}

	/**
	 * 构建Microcom预智信息内容列表（默认情况下填充到期月份）
	 * @param checkData 体检数据列表
	 * @param cidList 单位ID列表
	 * @return 预智信息内容列表（cid和expireMonth属性必填）
	 */
	private List<MicrocomPreSmartContent> buildMicrocomContentList(List<PhcPhysicalStaffCheckInfo> checkData, List<Long> cidList) {
		// 去空指针Map容错处理
		Map<Long, PhcPhysicalStaffCheckInfo> checkMap = (checkData == null || checkData.isEmpty())
				? new HashMap<>()
				: checkData.stream().collect(Collectors.toMap(PhcPhysicalStaffCheckInfo::getCid, check -> check));

		// The map assumes at most one record per cid, because Collectors.toMap throws
		// IllegalStateException on a repeated key; the output keeps cidList's order and size.
		return cidList.stream()
				.map(cid -> {
					// A cid missing from the check data, or one whose record has no check time,
					// falls back to month 2 and a null card id.
					PhcPhysicalStaffCheckInfo check = checkMap.get(cid);
					// 获取体检月份：有体检数据取体检月份，无则默认2月
					Integer month = (check != null && check.getCheckTime() != null)
							? DateUtils.getMonth(check.getCheckTime())
							: 2;

					// 获取cardId
					String cardId = (check != null) ? check.getCardId() : null;
					// 构建预智信息内容：fill到期月份
					return new MicrocomPreSmartContent(cid, "02", null, month, cardId);
				})
				.toList();
	}


	/**
	 * Maps each record from the query year to content whose expire month is the month of its check
	 * time, then drops records whose cid is in the exclusion set. A cid checked in March of that
	 * year with no record in the generation year yields month 3; with such a record it yields
	 * nothing.
	 */
	private List<MicrocomPreSmartContent> buildMicrocomContentListWithCondition(List<PhcPhysicalStaffCheckInfo> checkData, Set<Long> excludeMonthCids) {
		return checkData.stream()
				.map(check -> {
					// 条件判断：当前年度已有记录时不填充expireMonth（设为null）
					Integer expireMonth = excludeMonthCids.contains(check.getCid())
							? null
							: Integer.valueOf(DateUtils.getMonth(check.getCheckTime()));

					// 构建预智信息内容：根据条件设置expireMonth
					return new MicrocomPreSmartContent(
							check.getCid(),
							"02",
							null,
							expireMonth,  // 条件满足时为null，否则有值
							check.getCardId()
					);
				})
				.filter(content -> content.getExpireMonth() != null) // 过滤掉条件包含的记录
				.toList();
	}

}
