package cn.belrilia.modules.health.service.work.impl.reform;
import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskCompletionService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView;
import cn.belrilia.modules.health.vo.work.keyFactory.HealthManagementArchiveVo;
import cn.belrilia.modules.health.vo.work.keyFactory.KeyFactoryStateVo;
import cn.belrilia.modules.health.vo.work.keyFactory.ThreeTimeDetailVo;
import cn.belrilia.modules.health.vo.work.reform.RiskLevelVo;
import cn.belrilia.modules.health.vo.work.reform.RiskTypeVo;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed as a Dubbo service. Every public method runs inside a read-write transaction.
 */
@DubboService
@Transactional(readOnly = false)
public class ReformItemBasicServiceImpl extends BaseServiceImpl<ReformItemBasicMapper, ReformItemBasic> implements IReformItemBasicService {

	@Autowired
	ReformItemBasicMapper reformItemBasicMapper;
	@Autowired
	private ILiteArchiveService liteArchiveService;
	@DubboReference
	private ICompanyRiskCompletionService riskCompletionService;


	/**
	 * 体检相关（疑似职业病、职业病、禁忌证、检测超标、复查）来源的数据
	 */
	private List<Byte> getTjGenerationSourceValue(){
		// Arrays.asList returns a fixed-size list, so it is copied to let callers add or remove
		// sources.
		List<Byte> list = Arrays.asList(ReformGenerationSourceEnum.YSZYB.getValue(),ReformGenerationSourceEnum.ZYB.getValue(),
				ReformGenerationSourceEnum.JJZ.getValue(),ReformGenerationSourceEnum.JCCB.getValue(),
				ReformGenerationSourceEnum.FC.getValue());
		return new ArrayList<>(list);
	}



	// 重点因素画像数据
	@Override
	public List<KeyFactoryStateVo> getKeyFactorPortraitDataList(Long cid) {
		RiskListSearch search = new RiskListSearch();
		search.setCid(cid);
		List<ReformItemBasic> reformList = reformItemBasicMapper.getRiskListUnfinishedData(search, null);
		if (CollUtil.isEmpty(reformList)) {
			// With no unfinished items, the default list is returned without building the risk
			// map.
			return DEFAULT_KEY_FACTOR_STATE_LIST;
		}
		//执行状态判断
		Map<Byte, String> riskMap = postConvertReformToRiskMap(reformList, cid);
		List<KeyFactoryStateVo> keyList = new ArrayList<>();
		for (Map.Entry<Byte, String> entry : riskMap.entrySet()) {
			ReformGenerationSourceEnum source = ReformGenerationSourceEnum.getByType(entry.getKey());
			String status = entry.getValue();
			// Sources the enum does not recognise are skipped. Output follows the map's iteration
			// order, not a fixed display order.
			if (source == null) {
				continue;
			}
			switch (source) {
				case DECLARE:
					// Any status text containing 未化解 marks the source as 有风险; every other status,
					// including an empty one, counts as 无风险.
					keyList.add(new KeyFactoryStateVo("declare", "申报", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case TJ:
					keyList.add(new KeyFactoryStateVo("physicalExamination", "体检", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case DETECTION:
					keyList.add(new KeyFactoryStateVo("detection", "检测", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case TRAIN:
					keyList.add(new KeyFactoryStateVo("training", "负责人培训", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case THREE_TIME:
					keyList.add(new KeyFactoryStateVo("trisimultaneity", "建设项目“三同时”", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case PROTECTION:
					keyList.add(new KeyFactoryStateVo("protection", "个人防护用品配置", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case WARNING_SIGNS:
					keyList.add(new KeyFactoryStateVo("warningMark", "现场警示标识设置", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case ARCHIVES:
					keyList.add(new KeyFactoryStateVo("archive", "职业卫生档案", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				default: break;
			}
		}
		return keyList;
	}

	@Override
	public List<KeyFactoryStateVo> getKeyFactorPortraitDataListNew(Long cid) {
		// The single company id is wrapped in a list to match the batch signature of the risk
		// completion service.
		List<RiskTypeVo> riskTypeList = riskCompletionService.selectRiskTypeListData(CollUtil.toList(cid), Boolean.FALSE);
		List<KeyFactoryStateVo> keyList = new ArrayList<>();
		for (RiskTypeVo riskType : riskTypeList) {
			ReformGenerationSourceEnum source = riskType.getGenerationSource();
			if (source == null) {
				continue;
			}
			// The status must be non-null, because contains() is called on it for every matched
			// source.
			String status = riskType.getRiskTypeStatus();
			// Only the sources listed here produce an entry; any other source is silently dropped.
			switch (source) {
				case DECLARE:
					keyList.add(new KeyFactoryStateVo("declare", "申报", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case TJ:
					keyList.add(new KeyFactoryStateVo("physicalExamination", "体检", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case DETECTION:
					keyList.add(new KeyFactoryStateVo("detection", "检测", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case TRAIN:
					keyList.add(new KeyFactoryStateVo("training", "负责人培训", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case THREE_TIME:
					keyList.add(new KeyFactoryStateVo("trisimultaneity", "建设项目“三同时”", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case PROTECTION:
					keyList.add(new KeyFactoryStateVo("protection", "个人防护用品配置", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case WARNING_SIGNS:
					keyList.add(new KeyFactoryStateVo("warningMark", "现场警示标识设置", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case ARCHIVES:
					keyList.add(new KeyFactoryStateVo("archive", "职业卫生档案", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				case GRJL:
					keyList.add(new KeyFactoryStateVo("grjl", "个人剂量监测", !status.contains("未化解") ? "无风险":"有风险"));
					break;
				default: break;
			}
		}
		return keyList;
	}

	@Override
	public ThreeTimeDetailVo getThreeTimeProjDetails(Long cid) {
		// A null company id returns null without querying the mapper.
		if (cid == null) {
			return null;
		}
		return reformItemBasicMapper.getThreeTimeProjDetails(cid);
	}


	@Override
	public List<HealthManagementArchiveVo> getHealthManagementArchivesData(Long cid) {
		Map<Integer, ZjArchiveCountView> archiveMap = liteArchiveService.getArchiveData(cid);
		TreeMap<Integer, ZjArchiveCountView> sortedMap = new TreeMap<>(archiveMap);
		// TreeMap orders the archive keys ascending, so the lowest key gives the earlier state and
		// the highest gives the current one. archiveMap must be non-null and hold at least one
		// entry. With a single entry, both columns show the same state.
		ZjArchiveCountView prevArchive = sortedMap.firstEntry().getValue();
		ZjArchiveCountView currArchive = sortedMap.lastEntry().getValue();
		// 建设项目职业卫生三同时档案
		HealthManagementArchiveVo thirdArchive = new HealthManagementArchiveVo("threeTime_archive", "建设项目职业卫生“三同时”档案",
				prevArchive.getThirdStateStr(), currArchive.getThirdStateStr());
		//'职业卫生管理档案',
		HealthManagementArchiveVo hseManageArchive = new HealthManagementArchiveVo("healthManagement_archive", "职业卫生管理档案",
				prevArchive.getHseManageStateStr(), currArchive.getHseManageStateStr());
		// '职业卫生宣传培训档案',
		HealthManagementArchiveVo trainArchive = new HealthManagementArchiveVo("healthTraining_archive", "职业卫生宣传培训档案",
				prevArchive.getTrainStateStr(), currArchive.getTrainStateStr());
		//'职业病危害因素监测与检测评价档案',
		HealthManagementArchiveVo checkArchive = new HealthManagementArchiveVo("monitorAndDetection_archive", "职业病危害因素监测与检测评价档案",
				prevArchive.getCheckStateStr(), currArchive.getCheckStateStr());
		//'用人单位职业健康监护管理档案',
		HealthManagementArchiveVo physicalArchive = new HealthManagementArchiveVo("guardianshipManagement_archive", "用人单位职业健康监护管理档案",
				prevArchive.getPhysicalStateStr(), currArchive.getPhysicalStateStr());
		//'劳动者个人职业健康监护档案',
		HealthManagementArchiveVo staffArchive = new HealthManagementArchiveVo("personalHealth_archive", "劳动者个人职业健康监护档案",
				prevArchive.getStaffStateStr(), currArchive.getStaffStateStr());

		// Archive rows are added in a fixed display order that callers receive unchanged.
		List<HealthManagementArchiveVo> archiveList = new ArrayList<>();
		archiveList.add(thirdArchive);
		archiveList.add(hseManageArchive);
		archiveList.add(trainArchive);
		archiveList.add(checkArchive);
		archiveList.add(physicalArchive);
		archiveList.add(staffArchive);

		return archiveList;
	}

	// 风险等级数据
	@Override
	public List<RiskLevelVo> getRiskLevelListData(Long cid) {
		int currentYear = LocalDate.now().getYear();
		RiskListSearch search = new RiskListSearch();
		search.setCid(cid);
		// The push date filter is the current year followed by 年, so only items pushed this year
		// are counted.
		search.setPushDate(currentYear+"年");
		List<ReformItemBasic> reformList = reformItemBasicMapper.getRiskListUnfinishedData(search, 6);
		return getRiskLevelListNew(reformList);
	}

	@Deprecated
	private List<RiskLevelVo> getRiskLevelListOld(List<ReformItemBasic> reformList, int currentYear) {
		reformList = postApplyFilterCondition(reformList, currentYear);
		if (CollUtil.isEmpty(reformList)) {
			return DEFAULT_WARNING_STATE_LIST;
		}
		// The four codes are reassembled in display order. An IllegalStateException is thrown if
		// the converted list lacks any of them.
		List<RiskLevelVo> levelList = postConvertReformToRiskLevelList(reformList);
		// 按预警等级顺序重组
		return Stream.of("firstAlert", "yellowAlert", "redAlert", "executeLaw")
				.map(code -> levelList.stream()
						.filter(r -> code.equals(r.getRiskLevelCode()))
						.findFirst()
						.orElseThrow(() -> new IllegalStateException("Missing risk level: " + code)))
				.collect(Collectors.toList());
	}

	private static List<RiskLevelVo> getRiskLevelListNew(List<ReformItemBasic> reformList) {
		if (CollUtil.isEmpty(reformList)) {
			return DEFAULT_WARNING_STATE_LIST;
		}
		//非完成状态的才能统计风险等级
		Predicate<ReformItemBasic> isValidStatus = r -> !ReformStatusEnum.WC.getValue().equals(r.getStatus()) && !ReformStatusEnum.WXZG.getValue().equals(r.getStatus());
		reformList = reformList.stream().filter(isValidStatus).collect(Collectors.toList());
		long firstAlertCount = 0;
		long yellowAlertCount = 0;
		long redAlertCount = 0;
		long executeLawCount = 0;

		// Only warning states 1 to 4 are counted; null or any other value is ignored. For example,
		// states 1, 1, 3, null, 5 give counts 2, 0, 1, 0.
		for (ReformItemBasic item : reformList) {
			if (item.getWarningState() != null) {
				switch (item.getWarningState()) {
					case 1:
						firstAlertCount++;
						break;
					case 2:
						yellowAlertCount++;
						break;
					case 3:
						redAlertCount++;
						break;
					case 4:
						executeLawCount++;
						break;
				}
			}
		}
		// Always returns all four levels in this fixed order, including those with zero counts.
		// The list is immutable.
		return List.of(
				new RiskLevelVo("firstAlert", "首次预警", firstAlertCount),
				new RiskLevelVo("yellowAlert", "黄色预警", yellowAlertCount),
				new RiskLevelVo("redAlert", "红色预警", redAlertCount),
				new RiskLevelVo("executeLaw", "启动执法", executeLawCount)
		);
	}

	@Override
	public List<RiskTypeVo> getRiskTypeListData(Long cid) {
		RiskListSearch search = new RiskListSearch();
		search.setCid(cid);
		List<ReformItemBasic> reformList = reformItemBasicMapper.getRiskListUnfinishedData(search, null);
		if (CollUtil.isEmpty(reformList)) {
			// With no unfinished items, the default type list is returned without building the
			// risk map.
			return DEFAULT_RISK_TYPE_STATE_LIST;
		}
		//执行状态判断
		Map<Byte, String> riskMap = postConvertReformToRiskMap(reformList, cid);
		// Returns all thirteen types in a fixed display order. A type with no matching items gets
		// a null status rather than being left out.
		return Stream.of(
				new RiskTypeVo("declare_riskType", "申报", riskMap.get(ReformGenerationSourceEnum.DECLARE.getValue())),
				new RiskTypeVo("detection_riskType", "检测", riskMap.get(ReformGenerationSourceEnum.DETECTION.getValue())),
				new RiskTypeVo("physicalExamination_riskType", "体检", riskMap.get(ReformGenerationSourceEnum.TJ.getValue())),
				new RiskTypeVo("training_riskType", "负责人培训", riskMap.get(ReformGenerationSourceEnum.TRAIN.getValue())),
				new RiskTypeVo("threeTime_riskType", "建设项目”三同时“", riskMap.get(ReformGenerationSourceEnum.THREE_TIME.getValue())),
				new RiskTypeVo("protective_riskType", "个人防护用品配置", riskMap.get(ReformGenerationSourceEnum.PROTECTION.getValue())),
				new RiskTypeVo("warningMark_riskType", "现场警示标识设置", riskMap.get(ReformGenerationSourceEnum.WARNING_SIGNS.getValue())),
				new RiskTypeVo("suspected_occ_disease", "体检结果异常-疑似职业病", riskMap.get(ReformGenerationSourceEnum.YSZYB.getValue())),
				new RiskTypeVo("occ_contraindications", "体检结果异常-职业禁忌证", riskMap.get(ReformGenerationSourceEnum.JJZ.getValue())),
				new RiskTypeVo("jccbzg_riskType", "监测结果超标整改", riskMap.get(ReformGenerationSourceEnum.JCCBZG.getValue())),
				new RiskTypeVo("jccb_riskType", "检测结果超标", riskMap.get(ReformGenerationSourceEnum.JCCB.getValue())),
				new RiskTypeVo("healthArchive_riskType", "职业卫生档案", riskMap.get(ReformGenerationSourceEnum.ARCHIVES.getValue())),
				new RiskTypeVo("grjl_riskType", "个人剂量监测", riskMap.get(ReformGenerationSourceEnum.GRJL.getValue()))
		).collect(Collectors.toList());
	}

	@Override
	public List<RiskTypeVo> getRiskTypeListDataNew(Long cid) {
		List<RiskTypeVo> riskTypeList = riskCompletionService.selectRiskTypeListData(CollUtil.toList(cid), Boolean.FALSE);
		// Every entry must carry a non-null generation source, because the key extractor
		// dereferences it. If two entries share a source, the later one wins.
		Map<Byte, String> riskMap = riskTypeList.stream().collect(Collectors.toMap(r -> r.getGenerationSource().getValue(), RiskTypeVo::getRiskTypeStatus, (v1, v2) -> v2));
		// Same layout as the map-based list, with one extra type, GRJLCB, at the end.
		return Stream.of(
				new RiskTypeVo("declare_riskType", "申报", riskMap.get(ReformGenerationSourceEnum.DECLARE.getValue())),
				new RiskTypeVo("detection_riskType", "检测", riskMap.get(ReformGenerationSourceEnum.DETECTION.getValue())),
				new RiskTypeVo("physicalExamination_riskType", "体检", riskMap.get(ReformGenerationSourceEnum.TJ.getValue())),
				new RiskTypeVo("training_riskType", "负责人培训", riskMap.get(ReformGenerationSourceEnum.TRAIN.getValue())),
				new RiskTypeVo("threeTime_riskType", "建设项目”三同时“", riskMap.get(ReformGenerationSourceEnum.THREE_TIME.getValue())),
				new RiskTypeVo("protective_riskType", "个人防护用品配置", riskMap.get(ReformGenerationSourceEnum.PROTECTION.getValue())),
				new RiskTypeVo("warningMark_riskType", "现场警示标识设置", riskMap.get(ReformGenerationSourceEnum.WARNING_SIGNS.getValue())),
				new RiskTypeVo("suspected_occ_disease", "体检结果异常-疑似职业病", riskMap.get(ReformGenerationSourceEnum.YSZYB.getValue())),
				new RiskTypeVo("occ_contraindications", "体检结果异常-职业禁忌证", riskMap.get(ReformGenerationSourceEnum.JJZ.getValue())),
				new RiskTypeVo("jccbzg_riskType", "监测结果超标整改", riskMap.get(ReformGenerationSourceEnum.JCCBZG.getValue())),
				new RiskTypeVo("jccb_riskType", "检测结果超标", riskMap.get(ReformGenerationSourceEnum.JCCB.getValue())),
				new RiskTypeVo("healthArchive_riskType", "职业卫生档案", riskMap.get(ReformGenerationSourceEnum.ARCHIVES.getValue())),
				new RiskTypeVo("grjl_riskType", "个人剂量监测", riskMap.get(ReformGenerationSourceEnum.GRJL.getValue())),
				new RiskTypeVo("grjlcb_riskType", "个人剂量监测结果异常", riskMap.get(ReformGenerationSourceEnum.GRJLCB.getValue()))
		).collect(Collectors.toList());
	}
}
