/*
 * Imports per-job protective equipment issue rules from spreadsheet rows, where each row is a list
 * of cell strings. importRules calls init to load the company's lookup maps into instance fields,
 * then checkImportDatas validates every row and sorts the valid ones into pending insert and
 * update lists, which doImport writes in batches. Rows that fail validation come back as error
 * entries, while the valid rows are still written. The maps and lists are fields shared across
 * calls, which is why importRules is synchronized and rebuilds them on every run.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.modules.health.dao.work.shield.ShieldEquipRuleImportMapper;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.shield.L09HarmType;
import cn.belrilia.modules.health.entity.work.shield.ProtectList;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRule;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDanger;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDetail;
import cn.belrilia.modules.health.entity.work.shield.vo.ProtectQuery;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldEquipRuleImportInfo;
import cn.belrilia.modules.health.enums.shield.ShieldCountUnitEnum;
import cn.belrilia.modules.health.enums.shield.ShieldCycleUnitEnum;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.shield.IL09HarmTypeService;
import cn.belrilia.modules.health.service.work.shield.IProtectListService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleDangerService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleDetailService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleImportService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleService;
import cn.belrilia.modules.health.vo.base.ImportErrorInfo;
import cn.belrilia.snowflake.IdWorker;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Methods run in read-only transactions by default; importRules is the only method that opens a
 * writable one.
 */
@Service
@Transactional(readOnly = true)
public class ShieldEquipRuleImportServiceImpl implements IShieldEquipRuleImportService {

	@Autowired
	IShieldEquipRuleDetailService detailService;
	@Autowired
	IShieldEquipRuleDangerService dangerService;
	@Autowired
	IWorkRoleInfoService workService;
	@Autowired
	IProtectListService protectListService;
	@Autowired
	IShieldEquipRuleService shieldEquipRuleService;
	@Autowired
	IL09HarmTypeService l09HarmTypeService;

	@Autowired
	ShieldEquipRuleImportMapper mapper;
	@Autowired
	protected IdWorker idworker;

	/**
	 * Joins an item name and its protection level into the key used by protectListMap. For
	 * example, name "Gloves" with level "II" gives "Gloves/II".
	 */
	private String protectNameAndLevelSplitor = "/";

	/**
	 * Lookup tables rebuilt by init for each import, mapping job name to job, "name/level" to
	 * item, workId to rule id, "workId_shieldId" to detail id, "workId_dangerId" to rule danger
	 * id, and harm type text to its id.
	 */
	private Map<String, WorkRoleInfo> workRoleInfoMap;
	private Map<String, ProtectList> protectListMap;
	/**
	 * Besides the existing rows, these three maps also receive the ids of rows queued for insert,
	 * so later rows in the same file see them.
	 */
	private Map<Long, Long> existRuleMap;
	private Map<String, Long> existRuleDetailMap;
	private Map<String, Long> existRuleDangerMap;
	private Map<String, Long> dangerMap;

	/**
	 * Pending writes filled by checkImportDatas and flushed by doImport; init replaces them with
	 * empty lists on each run.
	 */
	private List<ShieldEquipRule> needImportRules;
	private List<ShieldEquipRuleDetail> needAddeRuleDetails;
	private List<ShieldEquipRuleDetail> needUpdateRuleDetails;
	private List<ShieldEquipRuleDanger> needAddRuleDangers;
	private List<ShieldEquipRuleDanger> needUpdateRuleDangers;

	/**
	 * getWorkInfoMap returns null when the company has no jobs, and importRules checks for that
	 * right after this call.
	 */
	private void init(Long cid) {
		workRoleInfoMap = getWorkInfoMap(cid);
		protectListMap = getProtectMap();
		setExistRules(cid);
		dangerMap = getDangerMap();

		needImportRules = new ArrayList<>();

		needAddeRuleDetails = new ArrayList<>();
		needUpdateRuleDetails = new ArrayList<>();

		needAddRuleDangers = new ArrayList<>();
		needUpdateRuleDangers = new ArrayList<>();
	}

	/**
	 * When two harm types share the same text, the id of the last one read is kept.
	 */
	private Map<String, Long> getDangerMap() {
		Map<String, Long> map = new HashMap<>();
		List<L09HarmType> list = l09HarmTypeService.getList(null);
		if (list == null || list.isEmpty()) {
			return map;
		}
		list.forEach(l -> map.put(l.getHarmType(), l.getId().longValue()));
		return map;
	}

	/**
	 * Builds three maps from one flat list in which each entry carries a rule, one detail and one
	 * danger. For example, an entry with workId 5, shieldId "P1" and dangerId 7 puts 5→ruleId,
	 * "5_P1"→detailId and "5_7"→ruleDangerId. Several entries for the same job all write the same
	 * existRuleMap key.
	 */
	private void setExistRules(Long cid) {
		existRuleMap = new HashMap<>();

		existRuleDetailMap = new HashMap<>();

		existRuleDangerMap = new HashMap<>();

		List<ShieldEquipRuleImportInfo> infos = shieldEquipRuleService.listExistInfos(cid);
		if (infos == null || infos.isEmpty()) {
			return;
		}
		for (ShieldEquipRuleImportInfo info : infos) {
			Long workId = info.getWorkId();
			Long ruleId = info.getId();
			String shiledId = info.getShieldId();
			Long dangerId = info.getDangerId();

			existRuleMap.put(workId, ruleId);

			existRuleDetailMap.put(workId + "_" + shiledId, info.getDetailId());

			existRuleDangerMap.put(workId + "_" + dangerId, info.getRuleDangerId());
		}
	}

	@Override
	@Transactional(readOnly = false)
	public synchronized ResponseData<Object> importRules(List<List<String>> contents, Long staffId, Long cid) {
		ResponseData<Object> responseData = new ResponseData<>();
		responseData.setState(ResponseStateEnum.warning);
		if (contents == null || contents.isEmpty()) {
			responseData.setContent("导入的文件中没有数据，请按规则填写之后再导入！");
			return responseData;
		}
		// init must run before checking, because the check both reads and extends the shared maps
		// and lists.
		init(cid);
		if (workRoleInfoMap == null || workRoleInfoMap.isEmpty()) {
			responseData.setContent("系统中缺少岗位工种信息，请先添加！");
			return responseData;
		}
		List<ImportErrorInfo> errors = new ArrayList<>();
		checkImportDatas(contents, errors, staffId, cid);

		// Runs whether or not some rows had errors, so the valid rows are persisted.
		doImport();

		if (!errors.isEmpty()) {
			responseData.setResult(errors);
			responseData.setContent("部分导入失败！");
		} else {
			responseData.setState(ResponseStateEnum.success);
			responseData.setContent("导入成功！");
		}
		return responseData;
	}

	private boolean hasImportDatas() {
		return needImportRules.isEmpty() && needUpdateRuleDetails.isEmpty() && needAddRuleDangers.isEmpty()
				&& needAddeRuleDetails.isEmpty() && needUpdateRuleDangers.isEmpty();
	}

	private void doImport() {
		addBatches();
		updateBatches();
	}

	/**
	 * Rules are inserted first, so the new rule rows exist before the danger and detail rows that
	 * carry their ids; any batch whose list is empty is skipped.
	 */
	private void addBatches() {
		if (!needImportRules.isEmpty()) {
			mapper.addRuleBatch(needImportRules);
		}
		if (!needAddRuleDangers.isEmpty()) {
			dangerService.addRuleDangerBatch(needAddRuleDangers);
		}
		if (!needAddeRuleDetails.isEmpty()) {
			detailService.addRuleDetailBatch(needAddeRuleDetails);
		}
	}

	private void updateBatches() {
		if (!needUpdateRuleDangers.isEmpty()) {
			dangerService.updateRuleDangerBatch(needUpdateRuleDangers);
		}
		if (!needUpdateRuleDetails.isEmpty()) {
			detailService.updateRuleDetailBatch(needUpdateRuleDetails);
		}
	}

	/**
	 * Expects at least nine cells per row: job name, item name, level, description, on-demand
	 * flag, count, count unit, cycle length and cycle unit. A row that collects any message is
	 * added to errors with its zero-based index as rowNum; a row with none is routed to an insert
	 * or an update according to the ids already known.
	 */
	private void checkImportDatas(List<List<String>> contents, List<ImportErrorInfo> errors, Long staffId, Long cid) {
		ShieldEquipRuleDetail detail;
		Date now = new Date();
		for (int i = 0; i < contents.size(); i++) {
			detail = new ShieldEquipRuleDetail();
			detail.setCreateBy(staffId);
			detail.setUpdateBy(staffId);
			detail.setCid(cid);
			ImportErrorInfo importErrorInfo = new ImportErrorInfo();
			importErrorInfo.setRowNum(i);
			List<String> errorMsg = new ArrayList<>();
			List<String> content = contents.get(i);
			String workName = content.get(0);
			Long workId = null;
			if (StringUtils.isEmpty(workName)) {
				errorMsg.add("岗位/工种不能为空！");
			} else {
				WorkRoleInfo workRoleInfo = workRoleInfoMap.get(workName);
				if (workRoleInfo == null) {
					errorMsg.add("找不到该岗位/工种“" + workName + "”！");
				} else {
					workId = workRoleInfo.getId();
				}
			}

			String shieldName = content.get(1);
			String protectLevel = content.get(2);
			ProtectList protect = null;
			String shieldId = null;
			if (StringUtils.isEmpty(shieldName)) {
				errorMsg.add("防护用品名称不能为空！");
			} else {
				// A level cell holding only the separator counts as no level, so the lookup key
				// becomes "Gloves/".
				if (protectNameAndLevelSplitor.equals(protectLevel)) {
					protectLevel = "";
				}
				protect = protectListMap.get(shieldName + protectNameAndLevelSplitor + protectLevel);
				if (protect == null) {
					errorMsg.add("防护用品名称和保护等级不对应，请按照防护用品名称参照表规则填写！");
				} else {
					shieldId = protect.getPpeId();
					detail.setShieldId(shieldId);
					detail.setDetailName(protect.getProName());
					detail.setFunc(protect.getFunction());
				}
			}

			String danger = "";
			String desc = content.get(3);
			detail.setShieldDesc(desc);

			Long dangerId = dangerMap.get(danger);

			ShieldEquipRuleDanger ruleDanger = createDanger(dangerId, staffId, cid);

			String isOnDemand = content.get(4);
			String count = content.get(5);
			String countUnit = content.get(6);
			String time = content.get(7);
			String timeUnit = content.get(8);

			// The units and the on-demand flag are set before validation; when the row is
			// rejected, its detail is simply never queued.
			detail.setCycleUnit(ShieldCycleUnitEnum.getCode(timeUnit));
			detail.setCountUnit(ShieldCountUnitEnum.getCode(countUnit));
			detail.setIsOnDemand(("1".equals(isOnDemand)));

			// Either the on-demand cell is "1" with all four cycle cells empty, or it is empty
			// with all four cycle cells filled. Joining the cells tests whether they are all empty
			// at once. For example, cells "", "2", unit, "6", unit give amount 2 and cycle 6.
			if (StringUtils.isEmpty(isOnDemand + count + countUnit + time + timeUnit)) {
				errorMsg.add("按需发放和发放周期不能同时为空！");
			} else {
				if (StringUtils.isNotEmpty(isOnDemand) && StringUtils.isNotEmpty(count + countUnit + time + timeUnit)) {
					errorMsg.add("按需发放和发放周期只能填写其中之一！");
				} else {
					if (StringUtils.isNotEmpty(isOnDemand) && !"1".equals(isOnDemand)) {
						errorMsg.add("请按说明填写按需发放！");
					} else {
						if (StringUtils.isEmpty(isOnDemand)) {
							if (StringUtils.isEmpty(count) || StringUtils.isEmpty(countUnit) || StringUtils.isEmpty(time)
									|| StringUtils.isEmpty(timeUnit)) {
								errorMsg.add("请填写完整的发放周期！");
							} else {
								// Count and cycle length must both be positive integers before
								// they are parsed, so parseInt sees only validated text.
								if (!NumberUtil.isPositiveInteger(count) || !NumberUtil.isPositiveInteger(time)) {
									errorMsg.add("请按说明填写数量！");
								} else {
									detail.setCycle(Integer.parseInt(time));
									detail.setAmount(Integer.parseInt(count));
								}
							}
						}
					}
				}
			}

			if (!errorMsg.isEmpty()) {
				importErrorInfo.setErrorMsg(errorMsg);
				errors.add(importErrorInfo);
			} else {
				Long ruleId = existRuleMap.get(workId);
				String detailKey = workId + "_" + shieldId;
				String dangerKey = workId + "_" + dangerId;

				// For a job with no rule, a rule is created and its id is recorded, so later rows
				// for the same job attach to this pending rule instead of creating another one.
				if (ruleId == null) {
					ShieldEquipRule rule = createRule(workId, staffId, cid);
					needImportRules.add(rule);

					Long newRuleId = rule.getId();
					existRuleMap.put(workId, newRuleId);

					detail.setRuleId(newRuleId);
					detail.setId(idworker.nextId());
					// Recording the new id means a later row with the same job and item is queued
					// as an update that carries this id.
					existRuleDetailMap.put(detailKey, detail.getId());
					needAddeRuleDetails.add(detail);

					ruleDanger.setRuleId(newRuleId);
					existRuleDangerMap.put(dangerKey, ruleDanger.getId());
					needAddRuleDangers.add(ruleDanger);
				} else {
					// For a job that already has a rule, the detail is updated in place when the
					// job already has this item; otherwise it is added with a fresh id. The danger
					// is handled the same way, keyed by job and danger id.
					Long detailId = existRuleDetailMap.get(detailKey);
					if (detailId != null) {
						detail.setId(detailId);
						detail.setUpdateBy(staffId);
						detail.setUpdateDate(now);
						needUpdateRuleDetails.add(detail);
					} else {
						detail.setRuleId(ruleId);
						detail.setId(idworker.nextId());
						existRuleDetailMap.put(detailKey, detail.getId());
						needAddeRuleDetails.add(detail);
					}

					Long ruleDangerId = existRuleDangerMap.get(dangerKey);
					if (ruleDangerId != null) {
						ruleDanger.setId(ruleDangerId);
						ruleDanger.setRuleId(ruleId);
						ruleDanger.setUpdateBy(staffId);
						ruleDanger.setUpdateDate(now);
						needUpdateRuleDangers.add(ruleDanger);
					} else {
						ruleDanger.setRuleId(ruleId);
						ruleDanger.setId(idworker.nextId());
						existRuleDangerMap.put(dangerKey, ruleDanger.getId());
						needAddRuleDangers.add(ruleDanger);
					}
				}
			}
		}

	}

	/**
	 * Each danger gets a fresh id here; the update branch replaces it with the id of the existing
	 * row.
	 */
	private ShieldEquipRuleDanger createDanger(Long dangerId, Long staffId, Long cid) {
		ShieldEquipRuleDanger danger = new ShieldEquipRuleDanger();
		danger.setId(idworker.nextId());
		danger.setDangerId(dangerId);
		danger.setCid(cid);
		danger.setCreateBy(staffId);
		danger.setUpdateBy(staffId);
		return danger;
	}

	/**
	 * The id is assigned here, so callers can read it right away and link details and dangers to
	 * it before anything is inserted.
	 */
	private ShieldEquipRule createRule(Long workId, Long staffId, Long cid) {
		ShieldEquipRule rule = new ShieldEquipRule();
		rule.setId(idworker.nextId());
		rule.setWorkId(workId);
		rule.setCid(cid);
		rule.setCreateBy(staffId);
		rule.setUpdateBy(staffId);
		return rule;
	}

	/**
	 * The query is sent with no criteria set. When two items share the same "name/level" key, the
	 * last one read is kept.
	 */
	private Map<String, ProtectList> getProtectMap() {
		Map<String, ProtectList> protectListMap = new HashMap<>();
		ProtectQuery query = new ProtectQuery();
		List<ProtectList> list = protectListService.getList(query);
		if (list == null || list.isEmpty()) {
			return protectListMap;
		}
		// keyed by "name/level"
		list.forEach(
				protect -> protectListMap.put(protect.getProName() + protectNameAndLevelSplitor + protect.getProLevel(),
						protect));
		return protectListMap;

	}

	/**
	 * Returns null rather than an empty map when the company has no jobs, and importRules treats
	 * both cases as missing job data. Because jobs are keyed by name, a duplicate name keeps the
	 * last job read.
	 */
	private Map<String, WorkRoleInfo> getWorkInfoMap(Long cid) {
		Map<String, WorkRoleInfo> workRoleInfoMap = new HashMap<>();
		List<WorkRoleInfo> list = workService.getWorkRoleOrganByCidAndSearch(cid, null);
		if (list == null || list.isEmpty()) {
			return null;
		}
		list.forEach(workRoleInfo -> {
			workRoleInfoMap.put(workRoleInfo.getWorkName(), workRoleInfo);
		});
		return workRoleInfoMap;
	}

}
