/*
 * Scores item 06, the handling of abnormal physical-exam findings, out of 15 points. loadRefData
 * reads reform items and suspected-disease counts from two Dubbo services. It turns them, for each
 * company id, into field rows under item codes 10601, 10602 and 10604. fristStepDataValueRule
 * lists the required fields for 10603 to 10605, calcLoseScore turns one item's not-disposed count
 * into a negative loss, and promiseDataClash checks that the 10604 counts add up. calcSubItemScore
 * then adds the subitem losses to 15 and floors the sum at zero.
 */
package cn.belrilia.modules.health.newcompliance.calcscore.handle;

import cn.hutool.core.lang.Pair;
import cn.hutool.core.util.NumberUtil;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.newcompliance.calcscore.rule.NewFristStepDataValidRule;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanySubitem;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

/**
 * 体检异常处置情况评分（06）
 */
@Service
@RequiredArgsConstructor
public class NewPhysicalAbnormalScoreCalcHandle implements NewScoreCalcHandle {

	/**
	 * Dubbo-injected remote service that returns the reform items for the given companies and
	 * year.
	 */
	@DubboReference
	private IReformItemBasicNewService reformItemBasicNewService;

	/**
	 * Dubbo-injected remote service whose countYszybNum result supplies the 10604 total for each
	 * company.
	 */
	@DubboReference
	private IPhcPhysicalStaffCheckInfoService phcPhysicalStaffCheckInfoService;

	/**
	 * Item code this handler answers for.
	 */
	@Override
	public String support() {
		return "06";
	}

	/**
	 * Full score for the item, and the starting value that calcSubItemScore adds the negative
	 * losses to.
	 */
	@Override
	public BigDecimal itemTotalScore() {
		return new BigDecimal("15");
	}

	/**
	 * Builds field rows for each company from the two service results, with every count stored as
	 * a string in resultData.
	 */
	@Override
	public List<NewComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
		List<NewComplianceCompanyItemdata> result = new ArrayList<>();
		// The same fixed year goes to both service queries, so the counts do not depend on params.
		int year = 2024;

		List<ReformItemBasic> reformItemBasicList = reformItemBasicNewService.getPhysicalAbnormalReform(cids, year);
		List<PhcPhysicalCheckV3221> ljYszybList = phcPhysicalStaffCheckInfoService.countYszybNum(cids,year);

		// Grouping by cid leaves companies without records out of the maps, so the lookups below
		// fall back to an empty list or "0".
		Map<Long, List<PhcPhysicalCheckV3221>> ljYszybMap = ljYszybList.stream().collect(Collectors.groupingBy(PhcPhysicalCheckV3221::getCid));
		Map<Long, List<ReformItemBasic>> reformMap = reformItemBasicList.stream().collect(Collectors.groupingBy(ReformItemBasic::getCid));

		// A reform item counts as disposed only when its status is WC or WXZG; any other status
		// counts as not disposed.
		List<Byte> wcList = Arrays.asList(ReformStatusEnum.WC.getValue(), ReformStatusEnum.WXZG.getValue());

		// Every cid in the input yields exactly seven rows, so a company with no data still gets
		// rows holding "0", and a cid listed twice gets its rows twice.
		for (Long cid : cids) {
			List<ReformItemBasic> list = reformMap.get(cid);
			if (CollectionUtils.isEmpty(list)) {
				list = Collections.emptyList();
			}

			// Only items whose generation source is JJZ feed the 10601 counts; items from other
			// sources are skipped here.
			List<ReformItemBasic> zyjjzList = list.stream().filter(r -> ReformGenerationSourceEnum.JJZ.getValue().equals(r.getGenerationSource())).collect(Collectors.toList());

			String totalNum = String.valueOf(zyjjzList.size());
			// The disposed and not-disposed counts split the same filtered list, so they always
			// sum to the total; five items with three WC or WXZG statuses give "5", "3" and "2".
			String dispositionNum = String.valueOf(zyjjzList.stream().filter(r -> wcList.contains(r.getStatus())).count());
			String notDispositionNum = String.valueOf(zyjjzList.stream().filter(r -> !wcList.contains(r.getStatus())).count());

			NewComplianceCompanyItemdata itemdata = new NewComplianceCompanyItemdata();
			itemdata.setCid(cid);
			itemdata.setItemcodeId(10601L);// 职业禁忌证
			itemdata.setFieldName("zyjjzTotalNum");
			itemdata.setResultData(totalNum);
			result.add(itemdata);

			// A fresh object is built for each row, and reassigning the variable only rebinds it,
			// so rows already in result are not changed.
			itemdata = new NewComplianceCompanyItemdata();
			itemdata.setCid(cid);
			itemdata.setItemcodeId(10601L);// 职业禁忌证
			itemdata.setFieldName("zyjjzDispositionNum");
			itemdata.setResultData(dispositionNum);
			result.add(itemdata);

			itemdata = new NewComplianceCompanyItemdata();
			itemdata.setCid(cid);
			itemdata.setItemcodeId(10601L);// 职业禁忌证
			itemdata.setFieldName("zyjjzNotDispositionNum");
			itemdata.setResultData(notDispositionNum);
			result.add(itemdata);



			// The same counting is repeated for YSZYB items under 10602.
			List<ReformItemBasic> yszybList = list.stream().filter(r -> ReformGenerationSourceEnum.YSZYB.getValue().equals(r.getGenerationSource())).collect(Collectors.toList());

			totalNum = String.valueOf(yszybList.size());
			dispositionNum = String.valueOf(yszybList.stream().filter(r -> wcList.contains(r.getStatus())).count());
			notDispositionNum = String.valueOf(yszybList.stream().filter(r -> !wcList.contains(r.getStatus())).count());

			itemdata = new NewComplianceCompanyItemdata();
			itemdata.setCid(cid);
			itemdata.setItemcodeId(10602L);// 疑似职业病
			itemdata.setFieldName("yszybTotalNum");
			itemdata.setResultData(totalNum);
			result.add(itemdata);

			itemdata = new NewComplianceCompanyItemdata();
			itemdata.setCid(cid);
			itemdata.setItemcodeId(10602L);// 疑似职业病
			itemdata.setFieldName("yszybDispositionNum");
			itemdata.setResultData(dispositionNum);
			result.add(itemdata);

			itemdata = new NewComplianceCompanyItemdata();
			itemdata.setCid(cid);
			itemdata.setItemcodeId(10602L);// 疑似职业病
			itemdata.setFieldName("yszybNotDispositionNum");
			itemdata.setResultData(notDispositionNum);
			result.add(itemdata);

			List<PhcPhysicalCheckV3221> phcPhysicalCheckV3221s = ljYszybMap.get(cid);
			// Only the first record's count is used for the company, and this loader fills only
			// the 10604 total field.
			String ljYszybTotalNum = CollectionUtils.isEmpty(phcPhysicalCheckV3221s) ? "0" : String.valueOf(phcPhysicalCheckV3221s.get(0).getNumberOfYszyb());

			itemdata = new NewComplianceCompanyItemdata();
			itemdata.setCid(cid);
			itemdata.setItemcodeId(10604L);// 累计疑似职业病
			itemdata.setFieldName("ljYszybTotalNum");
			itemdata.setResultData(ljYszybTotalNum);
			result.add(itemdata);
		}

		return result;
	}

	/**
	 * Returns nine rules, three each for item codes 10603, 10604 and 10605, each naming one field
	 * with the flag 1 and the message "未填写"; importantTypeStr does not change them.
	 */
	@Override
	public List<NewFristStepDataValidRule> fristStepDataValueRule(String importantTypeStr) {
		List<NewFristStepDataValidRule> rules = new ArrayList<>();
		rules.add(new NewFristStepDataValidRule(10603L, "fcTotalNum", 1, "未填写"));
		rules.add(new NewFristStepDataValidRule(10603L, "fcDispositionNum", 1, "未填写"));
		rules.add(new NewFristStepDataValidRule(10603L, "fcNotDispositionNum", 1, "未填写"));
		rules.add(new NewFristStepDataValidRule(10604L, "ljYszybTotalNum", 1, "未填写"));
		rules.add(new NewFristStepDataValidRule(10604L, "ljYszybDispositionNum", 1, "未填写"));
		rules.add(new NewFristStepDataValidRule(10604L, "ljYszybNotDispositionNum", 1, "未填写"));
		rules.add(new NewFristStepDataValidRule(10605L, "ljZybTotalNum", 1, "未填写"));
		rules.add(new NewFristStepDataValidRule(10605L, "ljZybDispositionNum", 1, "未填写"));
		rules.add(new NewFristStepDataValidRule(10605L, "ljZybNotDispositionNum", 1, "未填写"));
		return rules;
	}

	@Override
	public BigDecimal calcLoseScore(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
		BigDecimal score = BigDecimal.ZERO;
		Set<String> keySet = fieldsItemDataMap.keySet();
		double basicScore = -3D;


		// fieldsItemDataMap: key为字段名; value为对应的item数据
		NewComplianceCompanyItemdata itemdata = null;

		// The loss rests on the first key containing "NotDispositionNum", and if several match,
		// the map's key order decides which one. If none matches, itemdata stays null and the loss
		// is zero.
		Optional<String> notDispositionNumOptional = keySet.stream().filter(key -> key.contains("NotDispositionNum")).findFirst();
		if (notDispositionNumOptional.isPresent()) {
			String notDispositionNumKey = notDispositionNumOptional.get();
			itemdata = fieldsItemDataMap.get(notDispositionNumKey);
		}

		// itemcodeId is unboxed for these comparisons, so a null id throws NullPointerException.
		// Each not-disposed case costs 0.5 for 10603 and 1 for 10604 and 10605, and any other code
		// keeps the cost of 3.
		if (itemcodeId == 10603L) {
			basicScore = -0.5D;
		} else if (itemcodeId == 10604L || itemcodeId == 10605L) {
			basicScore = -1D;
		}

		// A value that NumberUtil.isNumber rejects leaves the loss at zero. For example, 10603
		// with "4" gives -0.5 × 4 = -2, and 10601 with "2" gives -6.
		if (itemdata != null && NumberUtil.isNumber(itemdata.getResultData())) {
			score = score.add(new BigDecimal(basicScore * Double.parseDouble(itemdata.getResultData())));
		}

		return score;
	}

	public BigDecimal calcSubItemScore(List<NewComplianceCompanySubitem> subItemList) {
		// Subitem losses are negative and are added to the item total of 15. The total is then floored at
		// 0, so losses of -9, -6 and -2 give -2, which becomes 0.
		BigDecimal totalScore = itemTotalScore();
		// A null or empty list leaves the full 15 points.
		if (CollectionUtils.isNotEmpty(subItemList)) {
			for (NewComplianceCompanySubitem subitem : subItemList) {
				totalScore = totalScore.add(subitem.getLoseScore());
			}
		}

		if (totalScore.compareTo(BigDecimal.ZERO) < 0) {
			totalScore = BigDecimal.ZERO;
		}

		return totalScore;
	}

	public boolean isComplete(List<NewComplianceCompanySubitem> subItemList) {
		return false;
	}

	/**
	 * Checks that the 10604 total equals its disposed plus not-disposed counts; every other item
	 * code returns (false, null).
	 */
	@Override
	public Pair<Boolean, String> promiseDataClash(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
		Pair<Boolean, String> result = new Pair<>(false, null);
		if (itemcodeId == 10604L) {
			NewComplianceCompanyItemdata ljYszybTotal = fieldsItemDataMap.get("ljYszybTotalNum");
			NewComplianceCompanyItemdata ljYszybDisposition = fieldsItemDataMap.get("ljYszybDispositionNum");
			NewComplianceCompanyItemdata ljYszybNotDisposition = fieldsItemDataMap.get("ljYszybNotDispositionNum");
			// If any of the three fields is absent, the data is treated as consistent and no clash
			// is reported.
			if (ljYszybTotal == null || ljYszybDisposition == null || ljYszybNotDisposition == null) {
				//合理的数据
			} else {
				// Each present value must parse as an int; a non-numeric string throws
				// NumberFormatException out of this method.
				int ljYszybTotalNum = Integer.parseInt(ljYszybTotal.getResultData());
				int ljYszybDispositionNum = Integer.parseInt(ljYszybDisposition.getResultData());
				int ljYszybNotDispositionNum = Integer.parseInt(ljYszybNotDisposition.getResultData());
				// For example, a total of 10 with 6 disposed and 3 not disposed sums to 9, so the
				// result becomes (true, "ljYszybNumClash").
				if (ljYszybTotalNum != ljYszybDispositionNum + ljYszybNotDispositionNum) {
					result = new Pair<>(true, "ljYszybNumClash");
				}
			}
		}
		return result;
	}
}
