/*
 * Turns this year's unfinished reform items into physical-exception reminder content and renders
 * that content as text. fetchRiskData queries incomplete items for the cids, skipping source ids
 * already held in cidBusinessIdMap. It then loads the check records those items point to and
 * groups them by source id. Each group becomes one content entry whose text names staff by
 * conclusion. generateFrontData later searches that text for the same phrases and appends the
 * matching template sections cut out by getSection.
 */
package cn.belrilia.modules.health.micro.service.handle;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.common.IQaRecordService;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.RiskTypeEnum;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartContent;
import cn.belrilia.modules.health.micro.enums.PreSmartDocStaskEvent;
import cn.belrilia.modules.health.micro.service.PreSmartDocBusinessDataService;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartContentVo;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartTemplateVo;
import cn.belrilia.modules.health.micro.vo.PreSmartBussinessCommonParam;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class PhyRiskPreSmartDocHandle implements PreSmartDocBusinessDataService {

	/**
	 * Source of reform items, filtered by cid, year, generation source, completion and excluded
	 * source ids.
	 */
	@DubboReference
	private IReformItemBasicCommandService itemBasicCommandService;

	@DubboReference
	private IPhcPhysicalStaffCheckInfoService phcPhysicalStaffCheckInfoService;


	@DubboReference
	private IQaRecordService qaRecordService;


	@Override
	public RiskTypeEnum getRiskType() {
		return RiskTypeEnum.PHYSICAL_EXCEPTION;
	}

	@Override
	public Collection<MicrocomPreSmartContent> fetchBusinessData(List<Long> cids, LocalDate generateDate, PreSmartDocStaskEvent staskEvent, Map<Long, PreSmartBussinessCommonParam> cidRemindNumMap) {
		return null;
	}

	/**
	 * 根据单位ID和业务ID集合获取风险数据
	 * @param cids        单位ID列表
	 * @param cidBusinessIdMap 单位ID到业务ID集合的映射（key=单位ID，value=业务ID集合）
	 * @return 风险数据集合
	 */
	@Override
	public Collection<MicrocomPreSmartContent> fetchRiskData(List<Long> cids, Map<Long, Set<String>> cidBusinessIdMap) {
		if (CollectionUtils.isEmpty(cids)) {
			return Collections.emptyList();
		}
		// Business ids from every cid are flattened into one list, skipping null sets, and passed
		// as source ids to exclude from the item query.
		List<String> existList = cidBusinessIdMap.values().stream()
				.filter(Objects::nonNull)
				.flatMap(Collection::stream).toList();
		//查询本年度未完成的整改项
		ReformSearchVo reformSearchVo = new ReformSearchVo().setCidList(cids)
				.setYear(DateUtils.getYear(new Date()))
				.setGenerationSources(List.of(Byte.valueOf((byte) 4), Byte.valueOf((byte) 5)))
				.setIsCompleted(false)
				.setNotExistSourceIdList(existList);
		// The query year comes from the system clock, not from a generation date. Items without a
		// source id or with a blank business id are dropped, since the record lookup below needs
		// both.
		List<ReformItemBasic> basicList = itemBasicCommandService.getReformItemBasicList(reformSearchVo).stream().filter(item -> item != null && item.getReformItemSourceId() != null && StringUtils.isNotBlank(item.getTjBusinessId())).toList();
		// The three lists are filled in step, one slot per item, and passed together to the record
		// lookup.
		List<Long> tjCidList = new ArrayList<>();
		List<Long> sourceIdList = new ArrayList<>();
		List<String> tjBusinessIdList = new ArrayList<>();
		basicList.forEach(item -> {
			if (item == null) {
				return;
			}
			tjCidList.add(item.getCid());
			sourceIdList.add(item.getReformItemSourceId());
			tjBusinessIdList.add(item.getTjBusinessId());
		});

		// Grouping by source id means several staff checked under one source yield a single
		// content entry; every entry carries the current calendar month.
		Map<Long, List<PhcPhysicalStaffCheckInfo>> collect = phcPhysicalStaffCheckInfoService.getByCidAndSourceAndCardId(tjCidList, sourceIdList, tjBusinessIdList)
				.stream()
				.filter(Objects::nonNull)
				.collect(Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getSourceId));

		List<MicrocomPreSmartContent> contentList = new ArrayList<>();
		int month = DateUtils.getMonth(new Date());
		collect.forEach((sourceId, phyList) -> {
			if (CollectionUtils.isEmpty(phyList)) {
				return;
			}
			// The cid and the check date are read from the group's first record only.
			Long cid = phyList.get(0).getCid();
			String dateStr = DateUtils.format(phyList.get(0).getCheckTime(), "yyyy年MM月dd日");
			StringBuilder dynamicData = new StringBuilder();
			dynamicData.append(dateStr).append("体检结果存在异常");

			// Conclusion "4" lists staff under the contraindication heading and "3" under the
			// suspected-disease heading, with names deduplicated and comma-joined. For example, A
			// with "4" and B with "3" give text ending in 存在职业禁忌证人员：A；存在疑似职业病人员：B；
			String forbiddenNames = phyList.stream()
										   .filter(phy -> phy != null && Objects.equals("4", phy.getConclusion()))
										   .map(PhcPhysicalStaffCheckInfo::getName)
										   .distinct()
										   .collect(Collectors.joining(","));
			if (StringUtils.isNotBlank(forbiddenNames)) {
				dynamicData.append("，存在职业禁忌证人员：").append(forbiddenNames).append("；");
			}
			String suspectedNames = phyList.stream().filter(phy -> phy != null && Objects.equals("3", phy.getConclusion())).map(PhcPhysicalStaffCheckInfo::getName).distinct().collect(Collectors.joining(","));
			if (StringUtils.isNotBlank(suspectedNames)) {
				dynamicData.append("存在疑似职业病人员：").append(suspectedNames).append("；");
			}
			// The source id string fills the last constructor slot, where the physical-check
			// handler passes a card id.
			contentList.add(new MicrocomPreSmartContent(cid, RiskTypeEnum.PHYSICAL_EXCEPTION.getCode(), dynamicData.toString(), month, sourceId.toString()));

		});
		return contentList;
	}

	@Override
	public String generateFrontData(List<MicrocomPreSmartContentVo> contentList, MicrocomPreSmartTemplateVo template) {
		if (CollectionUtils.isEmpty(contentList)) {
			return null;
		}
		// Each element adds its dynamic text and an advice heading. For each keyword found in that
		// text, it also adds the matching template section, each piece on its own line.
		StringBuilder frontData = new StringBuilder("体检异常结果：");
		for (MicrocomPreSmartContentVo element : contentList) {
			if (element == null) {
				continue;
			}
			String dynamicData = element.getDynamicData();
			frontData.append(dynamicData).append("\n");
			frontData.append("体检异常处置建议：").append("\n");
			String templateStr = template.getTemplate();
			// These keywords must match the phrases written by fetchRiskData; changing either side
			// changes which sections are appended.
			if (dynamicData.contains("职业禁忌证")) {
				frontData.append(getSection(templateStr, "职业禁忌证")).append("\n");
			}
			if (dynamicData.contains("疑似职业病")) {
				frontData.append(getSection(templateStr, "疑似职业病")).append("\n");
			}
		}
		return frontData.toString();
	}

	/**
	 * 截取模板文件中的动态内容
	 *
	 * @param fullText 模板全文
	 * @param sectionName 内容识别名称
	 * @return 对应段落内容，未找到标题时返回null
	 */
	public static String getSection(String fullText, String sectionName) {
		// The returned section starts at the marker itself, so the heading is part of the output.
		String marker = "【" + sectionName + "】";
		int startIndex = fullText.indexOf(marker);
		if (startIndex == -1) {
			return null;
		}

		int nextIndex = -1;
		// Each known section ends where the other section's marker next appears after it; with no
		// later marker, or for any other section name, the section runs to the end. With
		// 【职业禁忌证】X【疑似职业病】Y, the two results are 【职业禁忌证】X and 【疑似职业病】Y.
		if ("职业禁忌证".equals(sectionName)) {
			// 从当前标题后查找下一个标题
			nextIndex = fullText.indexOf("【疑似职业病】", startIndex + marker.length());
		} else if ("疑似职业病".equals(sectionName)) {
			// 从当前标题后查找职业禁忌证标题
			nextIndex = fullText.indexOf("【职业禁忌证】", startIndex + marker.length());
			if (nextIndex == -1) {
				// 未找到时截取到末尾
				nextIndex = fullText.length();
			}
		}

		if (nextIndex == -1) {
			return fullText.substring(startIndex);
		}
		return fullText.substring(startIndex, nextIndex);
	}



}
