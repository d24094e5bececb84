/*
 * Imports third-party occupational health check rows from an uploaded spreadsheet. Each row is a
 * list of cell strings whose last element is its sheet name. importData checks the input and calls
 * init, which builds per-import lookup maps in instance fields. It then feeds the rows to
 * importBatch in chunks of 500, each chunk in its own transaction. For every row, convertToResult
 * validates the cells and resolves company, staff and harm-factor ids; setData matches the row
 * against results already stored for the check; addResultInfo updates existing rows at once or
 * queues inserts, which are written with any new staff at the end of the chunk. Row error messages
 * are collected and returned to the caller.
 */
package cn.belrilia.modules.health.supervise.service.check.impl;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.enums.check.ExamResultEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service;
import cn.belrilia.modules.health.supervise.dao.check.SuperviseCheckThirdOrganizationMapper;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataResultInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.ImportDataParam;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckThirdOrganizationImportService;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckThirdOrganizationService;
import cn.belrilia.modules.health.supervise.service.disease.IDiseaseThirdService;
import cn.belrilia.modules.health.supervise.service.sys.ISysAreaService;
import cn.belrilia.snowflake.IdWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * Read-only is the default for the class; importData overrides it with a read-write transaction,
 * and each batch opens its own transaction through txManager.
 */
@Transactional(readOnly = true)
@DubboService
public class SuperviseCheckThirdOrganizationImportServiceImpl implements
		ISuperviseCheckThirdOrganizationImportService {
	/**
	 * Supplies new ids for staff, staff basic info, check data and check result rows.
	 */
	@Autowired
	protected IdWorker idworker;
	@Autowired
	SuperviseCheckThirdOrganizationMapper dao;
	@Autowired
	ISysAreaService sysAreaService;
	@Autowired
	OssClientBean ossClientBean;
	@DubboReference
	IStaffInfoService staffInfoService;
	@DubboReference(version = "1.0.0")
	IHarmFactorService harmFactorService;
	@Autowired
	IDiseaseThirdService diseaseThirdService;
	@DubboReference(version = "1.0.0")
	ICompanyProvideByHSEService companyProvideByHSEService;
	@Autowired
	ISuperviseCheckThirdOrganizationService superviseCheckThirdOrganizationService;
	@Autowired
	DataSourceTransactionManager txManager;
	/**
	 * Next row number to report per sheet name. A sheet's first row is reported as row 2, and the
	 * stored value is always one past the row just read.
	 */
	private Map<String, Integer> addIndexMap;
	/**
	 * Rows accepted in this import, keyed by ID card and sheet name (plus company id when
	 * outputFlg is set). It spans all batches, so a repeat in a later batch is still caught.
	 */
	private Map<String, CheckDataResultInfo> importedResultMap;
	/**
	 * Cache from normalized harm name to harm factor id, filled by getHarmIds so each name is
	 * resolved remotely at most once per import.
	 */
	private Map<String, Long> harmMap;
	/**
	 * Built from the whole upload before any batch runs: the set of staff names seen for each ID
	 * card key, used to reject one ID card used with two different names.
	 */
	private Map<String, Set<String>> idCardMap;
	/**
	 * Staff loaded up front, keyed by "idCard_cid". A key can hold several records; lookups use
	 * the first.
	 */
	private Map<String, List<StaffBasicVo>> staffIdCardMap;
	/**
	 * Maps a suspected occupational disease name to its id; a name not in the map gives a null id.
	 */
	private Map<String, Integer> allDiseaseNameIdMap;
	/**
	 * Results already stored for this check, keyed by decrypted ID card and the result's data
	 * company id ("idCard_dataCid"), so setData can find them with "idCard_cid".
	 */
	private Map<String, List<CheckDataResultInfo>> existAllResultMap;

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	@Autowired
	IPhcPhysicalCheckV3221Service phcPhysicalCheckV3221Service;

	/**
	 * Must run before any batch because every row lookup reads these fields. Each call replaces
	 * all of them, so nothing carries over between imports.
	 */
	private void init(ImportDataParam param, List<List<String>> contents) {
		Long cid = param.getCid();
		Long checkId = param.getCheckId();
		Boolean outputFlg = param.getOutputFlg();
		addIndexMap = new HashMap<String, Integer>();
		importedResultMap = new HashMap<String, CheckDataResultInfo>();
		harmMap = new HashMap<String, Long>();
		idCardMap = getIdCardMap(contents, outputFlg);
		staffIdCardMap = new HashMap<String, List<StaffBasicVo>>();
		setStaffMap(cid, outputFlg);
		allDiseaseNameIdMap = diseaseThirdService
				.getAllSuspectDiseaseNameIdMap();
		existAllResultMap = getExistResultMap(checkId);
	}

	/**
	 * Loads every stored result of the check once and groups it by person and company. An empty or
	 * null query result gives an empty map, which makes every row be treated as new.
	 */
	private Map<String, List<CheckDataResultInfo>> getExistResultMap(
			Long checkId) {
		Map<String, List<CheckDataResultInfo>> resultMap = new HashMap<String, List<CheckDataResultInfo>>();

		CheckDataResultInfo resultInfo = new CheckDataResultInfo();
		resultInfo.setCheckId(checkId);
		List<CheckDataResultInfo> existResults = dao.queryData(resultInfo);
		if (existResults == null || existResults.isEmpty()) {
			return resultMap;
		}
		for (CheckDataResultInfo r : existResults) {
			// ID cards are stored encrypted; decrypting here lets the keys match the plain ID
			// cards read from the spreadsheet.
			r.setIdCard(SpringEncryptUtils.decrypt(r.getIdCard()));
			String key = r.getIdCard() + "_" + r.getDataCid();
			List<CheckDataResultInfo> infos = resultMap.get(key);
			if (infos == null)
				infos = new ArrayList<CheckDataResultInfo>();
			infos.add(r);
			resultMap.put(key, infos);
		}
		return resultMap;
	}

	/**
	 * With outputFlg each row names its own employing company, so the import's company id is
	 * cleared before the staff query instead of being passed in. Records are still keyed by each
	 * record's own cid.
	 */
	private void setStaffMap(Long cid, Boolean outputFlg) {

		if (outputFlg) {
			cid = null;
		}
		List<StaffBasicVo> staffInfos = staffInfoService.getStaffInfoByIdCard(
				cid, null);
		if (staffInfos == null || staffInfos.size() == 0) {
			return;
		}
		for (StaffBasicVo v : staffInfos) {
			String idCard = v.getIdCard();
			addStaffIdCardMap(idCard, v);
		}
	}

	/**
	 * Synchronized because the lookup maps are instance fields shared by every row; two imports
	 * running at once on the same instance would overwrite each other's maps.
	 */
	@Override
	@Transactional
	public synchronized List<String> importData(ImportDataParam param,
			List<List<String>> contents) {

		List<String> checkResults = new ArrayList<String>();
		// A null or empty row list, or a missing check id or check type, returns a single message
		// without touching the database.
		if (contents == null || contents.size() == 0) {
			checkResults.add("excel中没有数据导入");
			return checkResults;
		}
		if (param == null || param.getCheckId() == null
				|| param.getCheckType() == null) {
			checkResults.add("参数有误，请刷新重试");
			return checkResults;
		}

		init(param, contents);

		// Splits the rows into chunks of 500, with the final chunk taking whatever remains. With
		// 1200 rows: (1199)/500 = 2 full chunks, [0,500) and [500,1000), then [1000,1200). With
		// exactly 1000: one full chunk [0,500), then [500,1000).
		int len = contents.size();
		int subLen = 500;
		if (len > subLen) {

			int i = 0;
			for (; i < (len - 1) / subLen; i++) {
				List<List<String>> subList = contents.subList(i * subLen,
						(i + 1) * subLen);
				importBatch(subList, checkResults, param);
			}
			List<List<String>> lastList = contents.subList(i * subLen, len);
			importBatch(lastList, checkResults, param);
		} else {
			importBatch(contents, checkResults, param);
		}
		// Success is reported only when no row added a message. A batch that rolled back adds its
		// own message, so it never counts as success.
		if (checkResults.size() == 0)
			checkResults.add("导入成功");

		return checkResults;
	}

	private void importBatch(List<List<String>> subList,
			List<String> checkResults, ImportDataParam param) {

		DefaultTransactionDefinition def = new DefaultTransactionDefinition();
		// Each batch runs in its own REQUIRES_NEW transaction and commits on its own, apart from
		// the outer importData transaction. When a later batch fails, the batches before it stay
		// committed. Only the failing batch's rows are rolled back, and that failure is logged and
		// added to checkResults.
		def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		TransactionStatus status = txManager.getTransaction(def);
		try {

			// notExistStaffMap stops the same new person from being queued twice in one batch. The
			// two check lists collect data rows and result rows that need inserting; one
			// resultInfo object can sit in both lists.
			List<StaffBasicVo> notExistStaffList = new ArrayList<StaffBasicVo>();
			Map<String, StaffBasicVo> notExistStaffMap = new HashMap<String, StaffBasicVo>();
			List<CheckDataResultInfo> checkDataBatch = new ArrayList<CheckDataResultInfo>();
			List<CheckDataResultInfo> checkDataResultBatch = new ArrayList<CheckDataResultInfo>();
			for (List<String> content : subList) {
				String importResult = addData(content, param, notExistStaffList,
						notExistStaffMap, checkDataBatch, checkDataResultBatch);
				if (StringUtils.isNotEmpty(importResult))
					checkResults.add(importResult);
			}
			// Staff are inserted before the check rows that refer to their staff ids.
			addNotExistStaffs(notExistStaffList);
			addCheckInfos(checkDataBatch, checkDataResultBatch);
			txManager.commit(status);
		} catch (Exception e) {
			txManager.rollback(status);
			e.printStackTrace();
			logger.error("【分批次导入体检信息出错】", e);
			checkResults.add("导入数据出错，本批次数据未导入，请检查后重试!");
		}
	}

	/**
	 * Inserts data rows and then result rows. The same result list is then handed to
	 * phcPhysicalCheckV3221Service so it receives exactly the rows inserted here.
	 */
	private void addCheckInfos(List<CheckDataResultInfo> checkDataBatch,
			List<CheckDataResultInfo> checkDataResultBatch) {

		if (checkDataBatch != null && !checkDataBatch.isEmpty()) {
			dao.insertCheckDataBatch(checkDataBatch);
		}
		if (checkDataResultBatch != null && !checkDataResultBatch.isEmpty()) {
			dao.insertCheckDataResultBatch(checkDataResultBatch);

			// 同步v3221
			phcPhysicalCheckV3221Service.insertCheckDataBatch(checkDataResultBatch);
		}
	}

	private void addNotExistStaffs(List<StaffBasicVo> notExistStaffList) {
		staffInfoService.addNotExistStaffs(notExistStaffList);
	}

	/**
	 * Rows missing a name or an ID card are left out here; convertToResult reports them later.
	 * Cell 2 is read for every row but only becomes part of the key when outputFlg is set.
	 */
	private Map<String, Set<String>> getIdCardMap(List<List<String>> contents,
			Boolean outputFlg) {
		Map<String, Set<String>> idCardMap = new HashMap<String, Set<String>>();
		for (List<String> content : contents) {
			String staffName = content.get(0);
			String idCard = content.get(1);
			if (StringUtils.isEmpty(staffName) || StringUtils.isEmpty(idCard))
				continue;
			String key = getIdCardMapKey(idCard, content.get(2).trim(),
					outputFlg);

			Set<String> staffNameSet = idCardMap.get(key);
			if (staffNameSet == null)
				staffNameSet = new HashSet<String>();
			staffNameSet.add(staffName);
			idCardMap.put(key, staffNameSet);

		}
		return idCardMap;
	}

	/**
	 * Example: with outputFlg the key is "idCard_company name", so the same person under two
	 * companies gets two separate name sets; without it the key is the ID card alone.
	 */
	private String getIdCardMapKey(String idCard, String companyName,
			Boolean outputFlg) {
		if (outputFlg)
			return idCard.trim() + "_" + companyName.trim();
		return idCard.trim();
	}

	/**
	 * Returns "" for an accepted row or for a row shorter than 9 cells, which is skipped without a
	 * message; otherwise it returns the error text. Only accepted rows go into importedResultMap
	 * and the write lists.
	 */
	private String addData(List<String> content, ImportDataParam param,
			List<StaffBasicVo> notExistStaffList,
			Map<String, StaffBasicVo> notExistStaffMap,
			List<CheckDataResultInfo> checkDataBatch,
			List<CheckDataResultInfo> checkDataResultBatch) {

		String result = "";
		if (content == null || content.size() < 9) {
			return result;
		}
		CheckDataResultInfo resultInfo = new CheckDataResultInfo();
		result = convertToResult(resultInfo, content, param, notExistStaffList,
				notExistStaffMap);
		logger.info("resultInfo:::{}", resultInfo.getRessult());
		// The duplicate check runs after convertToResult, so a repeated ID card is reported only
		// if the row is otherwise valid.
		if (StringUtils.isEmpty(result)) {
			String sheetName = content.get(content.size() - 1);
			String importedResultKey = resultInfo.getIdCard() + "_" + sheetName;
			if (param.getOutputFlg()) {
				importedResultKey = resultInfo.getIdCard() + "_"
						+ resultInfo.getCid() + "_" + sheetName;
			}
			if (importedResultMap.containsKey(importedResultKey)) {
				// convertToResult has already moved the counter one past this row, so subtracting
				// 1 gives the row just read. For a sheet's first row, the counter holds 3 and the
				// message says row 2.
				return "工作簿：“" + sheetName + "”中第"
						+ (addIndexMap.get(sheetName) - 1)
						+ "行的“身份证号”在上传的excel中重复!";
			}
			importedResultMap.put(importedResultKey, resultInfo);

			setData(resultInfo);
			addResultInfo(resultInfo, checkDataBatch, checkDataResultBatch);
		}

		return result;
	}

	/**
	 * Cell layout, where o is 1 with outputFlg and 0 without: 0 name, 1 ID card, 2 company (only
	 * with outputFlg), 2+o harm years, 3+o job, 4+o harm factors, 5+o conclusion (or missing items
	 * on the "缺必检项" sheet), 6+o abnormal indicators, 7+o and 8+o advice, 9+o contraindication
	 * harms, 10+o suspected disease name. Returns the first error found, or "" when the row is
	 * valid.
	 */
	private String convertToResult(CheckDataResultInfo resultInfo,
			List<String> content, ImportDataParam param,
			List<StaffBasicVo> notExistStaffList,
			Map<String, StaffBasicVo> notExistStaffMap) {
		resultInfo.setCheckId(param.getCheckId());
		resultInfo.setCid(param.getCid());
		resultInfo.setCheckType(param.getCheckType());
		resultInfo.setCoverStaff(param.getCoverStaff());

		String errorMsg = "";
		String sheetName = content.get(content.size() - 1);
		int outputIndex = param.getOutputFlg() ? 1 : 0;
		// The row counter moves forward before any check, so rows that fail still take up a row
		// number.
		Integer index = addIndexMap.get(sheetName) == null ? 2 : addIndexMap
				.get(sheetName);
		addIndexMap.put(sheetName, index + 1);

		String staffName = content.get(0).trim();
		if (StringUtils.isEmpty(staffName)) {
			errorMsg = "工作簿：“" + sheetName + "“中第" + index + "行的“姓名“不能为空!";
			return errorMsg;
		}
		resultInfo.setStaffName(staffName);
		String idCard = content.get(1).trim();
		if (StringUtils.isEmpty(idCard)) {
			errorMsg = "工作簿：“" + sheetName + "”中第" + index + "行的“身份证号”不能为空!";
			return errorMsg;
		}
		if (!IDCardUtil.isIDCard(idCard)) {
			errorMsg = "工作簿：“" + sheetName + "”中第" + index + "行的“身份证号”:"
					+ idCard + "不合法!";
			return errorMsg;
		}
		// The key is built from the untrimmed-company cell before the company is validated;
		// getIdCardMapKey trims both parts, so it matches the key made in getIdCardMap.
		String staffNameSetKey = getIdCardMapKey(idCard,
				content.get(2).trim(), param.getOutputFlg());
		if (param.getOutputFlg()) {
			String companyName = content.get(2).trim();
			if (StringUtils.isEmpty(companyName)) {
				errorMsg = "工作簿：“" + sheetName + "”中第" + index
						+ "行的“实际用工单位”不能为空!";
				return errorMsg;
			}

			// With outputFlg the row's company is looked up by name and replaces the import's cid
			// on the result. Staff lookups and the existing-result key below then use that
			// company.
			CompanyBaseInfoModel company = companyProvideByHSEService
					.getByName(companyName);

			if (company == null || company.getId() == null) {
				errorMsg = "工作簿：“" + sheetName + "”中第" + index
						+ "行的“实际用工单位”不存在系统中!";
				return errorMsg;
			}
			logger.info("[checkImportCompanyType:]" + companyName + ":"
					+ company.getCompanyType() + ".");
			if (company.getCompanyType() != null
					&& company.getCompanyType() == 2) {
				errorMsg = "工作簿：“" + sheetName + "”中第" + index
						+ "行的“实际用工单位：" + companyName + "”为外包单位，请填写实际用工单位名称!";
				return errorMsg;
			}
			resultInfo.setCid(company.getId());
			resultInfo.setCompanyAreaId(company.getAreaId());
			resultInfo.setCompanyAddress(company.getWorkAddress());
		}
		Set<String> staffNameSet = idCardMap.get(staffNameSetKey);
		// More than one name under this key anywhere in the upload fails every row that shares the
		// key, not only the later ones.
		if (staffNameSet != null && staffNameSet.size() > 1) {
			errorMsg = "工作簿：“" + sheetName + "”中第" + index
					+ "行的“身份证号”在上传的excel中重复且姓名不一致!";
			return errorMsg;
		}
		resultInfo.setIdCard(idCard);

		StaffBasicVo existStaff = getExistStaff(idCard, resultInfo.getCid());
		if (existStaff == null) {
			// New staff are de-duplicated within one batch by ID card and company. The staff record
			// is queued before the remaining checks of this row run.
			existStaff = notExistStaffMap.get(idCard + "_" + resultInfo.getCid());
			if (existStaff != null)
				resultInfo.setStaffId(existStaff.getStaffId());
			else {
				StaffBasicVo notExistStaff = new StaffBasicVo();
				notExistStaff.setNew(true);
				notExistStaff.setStaffName(staffName);
				notExistStaff.setIdCard(idCard);
				notExistStaff.setStaffId(idworker.nextId());
				notExistStaff.setStaffBasicInfoId(idworker.nextId());
				notExistStaff.setCid(resultInfo.getCid());
				notExistStaff.setWorkName(content.get(3 + outputIndex).trim());
				resultInfo.setStaffId(notExistStaff.getStaffId());
				String harms = content.get(4 + outputIndex).trim();
				if (harms != null) {
					String harm = harms.replace("，", ",");
					notExistStaff.setHarms(harm);
				}
				if (IDCardUtil.isIDCard(idCard)) {
					notExistStaff.setGender(IDCardUtil.getGender(idCard));
					notExistStaff.setBirthday(IDCardUtil.getBirthday(idCard));
				}
				notExistStaffList.add(notExistStaff);
				notExistStaffMap.put(idCard + "_" + resultInfo.getCid(), notExistStaff);
			}

		} else {
			// The stored name is captured before updateStaffName overwrites the cached record's
			// name with the imported one.
			resultInfo.setExistStaffName(existStaff.getStaffName());
			resultInfo.setStaffId(existStaff.getStaffId());
			updateStaffName(resultInfo);
		}
		String harmYear = content.get(2 + outputIndex).trim();
		if (StringUtils.isEmpty(harmYear)) {
			errorMsg = "工作簿：“" + sheetName + "”中第" + index
					+ "行的“接害工龄”不能为空!";
			return errorMsg;
		}
		// Example: "3年5月" splits into ["3", "5月"], giving harm year "3年" and harm month "5月". "3年"
		// alone gives ["3"], and no month is set.
		String[] arr = harmYear.split("年");
		resultInfo.setHarmYear(arr[0] + "年");
		if (arr.length > 1) {
			resultInfo.setHarmMonth(arr[1]);
		}
		String workName = content.get(3 + outputIndex).trim();
		if (StringUtils.isEmpty(workName)) {
			errorMsg = "工作簿：“" + sheetName + "”中第" + index + "行的“工种”不能为空!";
			return errorMsg;
		}
		resultInfo.setWorkName(workName);

		String harmNames = content.get(4 + outputIndex).trim();
		if (StringUtils.isEmpty(harmNames)) {
			errorMsg = "工作簿：“" + sheetName + "”中第" + index
					+ "行的“接触职业病危害因素”不能为空!";
			return errorMsg;
		}
		// Duplicate names resolving to the same factor collapse in the set, and the ids are stored
		// as a comma-joined string in set order.
		Set<String> harmIds = new HashSet<String>();
		String harmErrorMsg = getHarmIds(harmNames, harmIds, sheetName, index,
				param.getCid(), param.getUserId(), "接触职业病危害因素");
		if (StringUtils.isNotBlank(harmErrorMsg)) {
			return harmErrorMsg;
		}
		String harmIdStr = String.join(",", harmIds);
		resultInfo.setHarmNames(harmNames);
		resultInfo.setHarmIds(harmIdStr);
		// The abnormal-indicator cell is stored before the conclusion branches because the recheck
		// and occupational branches require it, and setStaffInfo later reads it to set the result
		// code.
		resultInfo.setAbnormal(content.get(6 + outputIndex).trim());
		String resultName = "";
		if ("缺必检项".equals(sheetName)) {
			// A conclusion that matches no branch and sets no result code is rejected after the
			// branches below.
			resultName = sheetName;
			// On this sheet the conclusion cell holds the missing items, so the conclusion is
			// taken from the sheet name and the result code is set here; the later branches do not
			// match it.
			resultInfo.setRessult(ExamResultEnum.mis.getCode());
			resultInfo.setMissingItems(content.get(5 + outputIndex).trim());
			// 缺检项目一起随结论导入
			if (StringUtils.isEmpty(resultInfo.getMissingItems())) {
				errorMsg = "工作簿：“" + sheetName + "”中第" + index
						+ "行的“缺检项目”不能为空!";
				return errorMsg;
			}
			resultInfo.setCheckAdvice(content.get(7 + outputIndex).trim());
			resultInfo.setMedicalAdvice(content.get(8 + outputIndex).trim());

			if (StringUtils.isEmpty(resultInfo.getCheckAdvice())) {
				errorMsg = "工作簿：“" + sheetName + "”中第" + index
						+ "行的“处理意见”不能为空!";
				return errorMsg;
			}
		} else {
			resultName = content.get(5 + outputIndex).trim();
		}
		logger.info("resultName::::::{}", resultName);
		if (StringUtils.isEmpty(resultName)) {

			errorMsg = "工作簿：“" + sheetName + "”中第" + index + "行的“结论”不能为空!";
			return errorMsg;
		}
		// Normal and other-disease conclusions take medical advice from cell 7+o, not 8+o, and
		// need no advice or abnormal value.
		if ("目前未见异常".equals(resultName) || "其他疾病或异常".equals(resultName)) {
			if ("目前未见异常".equals(resultName))
				resultInfo.setRessult(ExamResultEnum.noraml.getCode());
			else if ("其他疾病或异常".equals(resultName)) {
				resultInfo.setRessult(ExamResultEnum.other.getCode());

			}
			resultInfo.setMedicalAdvice(content.get(7 + outputIndex).trim());
		} else if ("复查".equals(resultName)) {
			resultInfo.setRessult(ExamResultEnum.recheck.getCode());
			resultInfo.setCheckAdvice(content.get(7 + outputIndex).trim());
			resultInfo.setMedicalAdvice(content.get(8 + outputIndex).trim());
			if (StringUtils.isEmpty(resultInfo.getAbnormal())) {
				errorMsg = "工作簿：“" + sheetName + "”中第" + index
						+ "行的“异常指标”不能为空!";
				return errorMsg;
			}
			if (StringUtils.isEmpty(resultInfo.getCheckAdvice())) {
				errorMsg = "工作簿：“" + sheetName + "”中第" + index
						+ "行的“处理意见”不能为空!";
				return errorMsg;
			}
			if (StringUtils.isEmpty(resultInfo.getMedicalAdvice())) {
				errorMsg = "工作簿：“" + sheetName + "”中第" + index
						+ "行的“医学建议”不能为空!";
				return errorMsg;
			}
		} else if ("疑似职业病".equals(resultName) || "职业禁忌证".equals(resultName)) {
			if ("疑似职业病".equals(resultName)) {
				// The disease name must be present, but it need not appear in allDiseaseNameIdMap;
				// an unknown name is stored with a null disease id.
				resultInfo.setHarmDesc(content.get(10 + outputIndex).trim());

				if (!StringUtils.isNotEmpty(resultInfo.getHarmDesc())) {
					errorMsg = "工作簿：“" + sheetName + "”中第" + index
							+ "行的“疑似职业病名称”不能为空!";
					return errorMsg;
				}
				Integer diseaseId = allDiseaseNameIdMap.get(resultInfo
						.getHarmDesc());
				resultInfo.setHarmDescId(diseaseId);
				resultInfo.setRessult(ExamResultEnum.so.getCode());
			} else {
				// Contraindication harms are resolved through the same path as the row's exposure
				// harms, so unknown custom names can also create new harm factors here.
				String occHarms = content.get(9 + outputIndex).trim();
				if (StringUtils.isEmpty(occHarms)) {
					errorMsg = "工作簿：“" + sheetName + "”中第" + index
							+ "行的结论为“职业禁忌证”的“职业禁忌的危害因素”不能为空!";
					return errorMsg;
				}
				Set<String> occHarmIds = new HashSet<String>();
				String harmErrorMsg1 = getHarmIds(occHarms, occHarmIds,
						sheetName, index, param.getCid(), param.getUserId(),
						"危害因素");
				if (StringUtils.isNotBlank(harmErrorMsg1)) {
					return harmErrorMsg1;
				}
				String occHarmIdStr = String.join(",", occHarmIds);
				resultInfo.setOccHarmIds(occHarmIdStr);
				resultInfo.setRessult(ExamResultEnum.oc.getCode());
			}
			if (StringUtils.isEmpty(resultInfo.getRessult())) {
				if (sheetName.indexOf("疑似") < 0
						&& sheetName.indexOf("职业禁忌") < 0) {
					if (sheetName.indexOf("复查") >= 0) {
						errorMsg = "工作簿：“" + sheetName + "”中第" + index
								+ "行的“结论”填写不正确，“结论”的内容请从模板中的下拉选项中选择!";
						return errorMsg;
					} else if (sheetName.indexOf("其他人员名单") >= 0) {
						errorMsg = "工作簿：“" + sheetName + "”中第" + index
								+ "行的“结论”填写不正确，“结论”的内容请从模板中的下拉选项中选择!";
						return errorMsg;
					} else {
						errorMsg = "工作簿：“" + sheetName + "”中第" + index
								+ "行的“结论”填写不正确，“结论”的内容请从模板中的下拉选项中选择!";
						return errorMsg;
					}
				} else {
					errorMsg = "工作簿：“" + sheetName + "”中第" + index
							+ "行的“结论”填写不正确，“结论”的内容请从模板中的下拉选项中选择!";
					return errorMsg;
				}
			}
			resultInfo.setCheckAdvice(content.get(7 + outputIndex).trim());
			resultInfo.setMedicalAdvice(content.get(8 + outputIndex).trim());
			if (StringUtils.isEmpty(resultInfo.getAbnormal())) {
				errorMsg = "工作簿：“" + sheetName + "”中第" + index
						+ "行的“异常指标”不能为空!";
				return errorMsg;
			}
			if (StringUtils.isEmpty(resultInfo.getCheckAdvice())) {
				errorMsg = "工作簿：“" + sheetName + "”中第" + index
						+ "行的“处理意见”不能为空!";
				return errorMsg;
			}
			if (StringUtils.isEmpty(resultInfo.getMedicalAdvice())) {
				errorMsg = "工作簿：“" + sheetName + "”中第" + index
						+ "行的“医学建议”不能为空!";
				return errorMsg;
			}
		}
		if (StringUtils.isEmpty(resultInfo.getRessult())) {
			errorMsg = "工作簿：“" + sheetName + "”中第" + index
					+ "行的“结论”填写不正确，“结论”的内容请从模板中的下拉选项中选择!";
			return errorMsg;
		}
		return errorMsg;
	}

	/**
	 * Changes only the in-memory staff records for this ID card and company, so later rows and
	 * lookups in this import see the imported name; nothing is written to the staff service here.
	 */
	private void updateStaffName(CheckDataResultInfo resultInfo) {

		List<StaffBasicVo> staffInfos = staffIdCardMap.get(resultInfo
				.getIdCard() + "_" + resultInfo.getCid());
		if (staffInfos == null || staffInfos.size() == 0) {
			return;
		}

		StaffBasicVo vo = null;
		for (StaffBasicVo v : staffInfos) {
			v.setStaffName(resultInfo.getStaffName());
		}
	}

	/**
	 * Full-width commas are turned into full-width semicolons and the text is split on those.
	 * Example: "噪声，粉尘；苯" gives ["噪声", "粉尘", "苯"]. ASCII commas and semicolons do not split. Blank
	 * input gives an empty list.
	 */
	private List<String> multiSplit(String harmText) {
		List<String> arr = new ArrayList<>();
		if (StringUtils.isNotBlank(harmText)) {
			harmText = harmText.replaceAll("，", "；");
			String[] harmStrArr = StringUtils.splitByWholeSeparator(harmText,
					"；");
			if (ArrayUtils.isNotEmpty(harmStrArr)) {
				return Arrays.asList(harmStrArr);
			}
		}

		return arr;
	}

	/**
	 * 危害因素
	 *
	 * @param title
	 *            用于提示的填写错误信息字段名称
	 * @return 错误信息，无错误时为null
	 */
	private String getHarmIds(String harmNames, Set<String> harmIds,
			String sheetName, int index, Long cid, Long creator, String title) {
		// Stops at the first name that fails, so harmIds may already hold ids from earlier names
		// in the same cell.
		String errorMsg;
		List<String> arr = multiSplit(harmNames);

		for (String harmName : arr) {
			// 跳过空字符串
			if (StringUtils.isBlank(harmName))
				continue;
			// The normalized name is both the cache key and the name sent to the remote lookups.
			harmName = StringUtils.toDBC(harmName);
			Long harmId = harmMap.get(harmName);
			if (harmId != null) {
				harmIds.add(harmId + "");
				continue;
			}

			HarmFactor harmFactor = harmFactorService
					.getOccupationalRiskFactorsAutoCompleteByBlendName(null,
							harmName, cid);

			if (harmFactor != null && harmFactor.getId() != null) {
				// A matched factor without belongGbz188 set to 1 is updated to 1 through the harm
				// factor service before its id is used.
				if (harmFactor.getBelongGbz188() == null
						|| harmFactor.getBelongGbz188() != 1) {
					harmFactor.setBelongGbz188(1);
					harmFactorService.updateById(harmFactor, creator);
				}

				harmMap.put(harmName, harmFactor.getId());
				harmIds.add(harmFactor.getId() + "");
				continue;
			}
			// A custom entry such as "其他粉尘(硅尘)" gets the inner name "硅尘". If a valid factor
			// already has that Chinese name, the entry is rejected as a duplicate; otherwise a new
			// factor is created under the type taken from the prefix. A bare generic label in
			// parentheses, such as "其他粉尘(其他因素)", falls through to the error.
			if (isCustomHarm(harmName)) {

				String customHarmName = getCustomHarmName(harmName);
				if (!customHarmName.equals("其他化学因素")
						&& !customHarmName.equals("其他粉尘")
						&& !customHarmName.equals("其他物理因素")
						&& !customHarmName.equals("其他生物因素")
						&& !customHarmName.equals("其他放射性因素")
						&& !customHarmName.equals("其他因素")) {
					HarmFactor customHarmFactor = harmFactorService
							.getOccupationalRiskFactorsAutoCompleteByNameCh(
									null, customHarmName, cid);

					if (customHarmFactor != null
							&& customHarmFactor.getId() != null
							&& customHarmFactor.getIsValid() != null
							&& customHarmFactor.getIsValid()) {
						errorMsg = "工作簿：“" + sheetName + "”中第" + index
								+ "行的“" + title + "”：“" + harmName
								+ "”与系统中的危害因素：“"
								+ customHarmFactor.getBlendName() + "”重复!";
						return errorMsg;
					}

					String harmType = getHarmTypeByCustomType(harmName);
					HarmFactor newHarm = harmFactorService.addByNameAndType(
							harmName, harmType, cid, creator);
					harmMap.put(harmName, newHarm.getId());
					harmIds.add(newHarm.getId() + "");
					continue;
				}
			}

			errorMsg = "工作簿：“" + sheetName + "”中第" + index + "行的“" + title + "”："
					+ "“" + harmName
					+ "”不在系统选项中，请按以下格式填写：其他化学因素(具体成分)，其他"
					+ "粉尘(具体成分)，其他物理因素(具体名称），其他生物因素(具体名称)，其他放射性因素(具体名称)，其他因素(具体名称)";
			return errorMsg;
		}
		return null;
	}

	/**
	 * Prefixes are tested in order, and any name that matches none of them gets "其他因素". For
	 * example "其他粉尘(硅尘)" gives "粉尘".
	 */
	private String getHarmTypeByCustomType(String type) {
		// 自定义危害因素
		if (type.startsWith("其他化学因素")) {
			return "化学因素";
		} else if (type.startsWith("其他物理因素")) {
			return "物理因素";
		} else if (type.startsWith("其他放射性因素")) {
			return "放射因素";
		} else if (type.startsWith("其他生物因素")) {
			return "生物因素";
		} else if (type.startsWith("其他粉尘")) {
			return "粉尘";
		} else {
			return "其他因素";
		}

	}

	/**
	 * Only ASCII parentheses count; a name written with full-width parentheses passes here only
	 * after normalization turns them into ASCII ones.
	 */
	private boolean isCustomHarm(String customHarmName) {

		boolean isContains = customHarmName.contains("(")
				&& customHarmName.contains(")");
		if (!isContains)
			return false;
		return customHarmName.startsWith("其他化学因素")
				|| customHarmName.startsWith("其他粉尘")
				|| customHarmName.startsWith("其他物理因素")
				|| customHarmName.startsWith("其他生物因素")
				|| customHarmName.startsWith("其他放射性因素")
				|| customHarmName.startsWith("其他因素");
	}

	/**
	 * Returns everything after the first "(" without its last character. "其他粉尘(硅尘)" splits into
	 * ["其他粉尘", "硅尘)"], giving "硅尘". "其他因素(a(b))" rejoins to "a(b))" and becomes "a(b)". Callers
	 * first check isCustomHarm, so at least one "(" is present.
	 */
	private String getCustomHarmName(String customHarmName) {

		String[] harmInfos = customHarmName.split("\\(");
		String newHarmName = "";
		for (int i = 1; i < harmInfos.length; i++) {
			newHarmName += harmInfos[i];
			if (i < harmInfos.length - 1)
				newHarmName += "(";
		}

		return newHarmName.substring(0, newHarmName.length() - 1);
	}

	/**
	 * Checks the preloaded map first and only then asks the staff service. A remote hit is not
	 * added to the map, so it is fetched again on the next call.
	 */
	private StaffBasicVo getExistStaff(String idCard, Long cid) {
		String key = idCard + "_" + cid;
		List<StaffBasicVo> staffInfos = staffIdCardMap.get(key);
		if (staffInfos != null && staffInfos.size() != 0) {
			return staffInfos.get(0);
		}
		staffInfos = staffInfoService.getStaffInfoByIdCard(cid, idCard);
		if (staffInfos != null && staffInfos.size() > 0) {

			return staffInfos.get(0);
		}
		return null;
	}

	/**
	 * Looks for a stored result of this person and company in the same result group as the new
	 * row, with the last match winning. A match makes the new row reuse its data and result ids,
	 * so addResultInfo updates those rows. If stored results exist but none is in the group, only
	 * the data id is reused, and a new result row is attached to the existing data row.
	 */
	private void setData(CheckDataResultInfo resultInfo) {

		List<CheckDataResultInfo> existResults = existAllResultMap
				.get(resultInfo.getIdCard() + "_" + resultInfo.getCid());
		if (existResults == null || existResults.isEmpty()) {
			setStaffInfo(resultInfo);
			return;
		}
		CheckDataResultInfo existResult = null;
		boolean hasOtherResult = false;
		for (CheckDataResultInfo r : existResults) {
			if (ExamResultEnum.getGroup(r.getRessult()).equals(
					ExamResultEnum.getGroup(resultInfo.getRessult()))) {
				existResult = r;
			} else {
				hasOtherResult = true;
			}

		}

		if (existResult != null) {
			if (resultInfo.getDataId() == null) {

				resultInfo.setResultId(existResult.getResultId());
				resultInfo.setDataId(existResult.getDataId());

			} else {
				// 删除重复结论的数据后再导入
				if (!hasOtherResult)
					dao.deleteByDataId(existResult.getDataId());
				superviseCheckThirdOrganizationService
						.deleteCheckResultByIds(existResult.getResultId() + "");
			}
			setStaffInfo(resultInfo);

		} else {
			existResult = existResults.get(0);
			resultInfo.setDataId(existResult.getDataId());
			setStaffInfo(resultInfo);
		}

	}

	/**
	 * The abnormal-indicator text can replace the result code from convertToResult. Exact matches
	 * are checked first, then substrings in the order "复查", "其他", "正常". For example "其他，需复查"
	 * becomes "2". Text matching none of these keeps the code set earlier.
	 */
	private void setStaffInfo(CheckDataResultInfo resultInfo) {
		String idCard = resultInfo.getIdCard();
		if ("疑似职业病".equalsIgnoreCase(resultInfo.getAbnormal())) {
			resultInfo.setRessult("3");
		} else if ("职业禁忌证".equalsIgnoreCase(resultInfo.getAbnormal())) {
			resultInfo.setRessult("4");
		} else {
			if (resultInfo.getAbnormal().contains("复查")) {
				resultInfo.setRessult("2");
			} else if (resultInfo.getAbnormal().contains("其他")) {
				resultInfo.setRessult("5");

			} else if (resultInfo.getAbnormal().contains("正常")) {
				resultInfo.setRessult("1");
			}

		}
		// Staff queued as new in this batch are not stored yet, so this returns null for them, and
		// the staff id set in convertToResult is kept.
		StaffBasicVo staffInfo = getExistStaff(idCard, resultInfo.getCid());

		setStaffInfo(resultInfo, staffInfo);
	}

	private void setStaffInfo(CheckDataResultInfo resultInfo, StaffBasicVo staffInfo) {
		if (staffInfo != null) {
			resultInfo.setStaffId(staffInfo.getStaffId());
			resultInfo.setStaffDeptId(staffInfo.getDeptId());
			resultInfo.setStaffDeptName(staffInfo.getDeptName());
			resultInfo.setWorkNo(staffInfo.getWorkNo());
			resultInfo.setRealName(staffInfo.getStaffName());
		}
	}

	/**
	 * coverStaff must be non-null because the comparisons unbox it. A value of 1 keeps the stored
	 * name on the result, 2 writes the imported name back to the staff record, and any other value
	 * changes neither.
	 */
	@Override
	public void setStaffInfoByQuery(CheckDataResultInfo resultInfo) {
		Long cid = resultInfo.getCid();
		String idCard = resultInfo.getIdCard();
		Integer coverStaff = resultInfo.getCoverStaff();
		if (coverStaff == 1) {
			resultInfo.setStaffName(resultInfo.getExistStaffName());
		} else if (coverStaff == 2) {
			staffInfoService.updateStaffNameByIdCardAndCid(cid, idCard,
					resultInfo.getStaffName());
		}

		StaffBasicVo staffInfo = staffInfoService.getOrAddStaffInfoByQuery(
				resultInfo.getCid(), resultInfo.getStaffName(),
				resultInfo.getIdCard(), resultInfo.getWorkName(),
				resultInfo.getHarmIds(), null);
		setStaffInfo(resultInfo, staffInfo);
	}

	/**
	 * Several staff records can share an ID card and company; they are appended under one key in
	 * load order.
	 */
	private void addStaffIdCardMap(String idCard, StaffBasicVo staffInfo) {
		String key = idCard + "_" + staffInfo.getCid();
		List<StaffBasicVo> staffInfos = staffIdCardMap.get(key);
		if (staffInfos == null)
			staffInfos = new ArrayList<StaffBasicVo>();
		staffInfos.add(staffInfo);
		staffIdCardMap.put(key, staffInfos);
	}

	/**
	 * Rows that already exist are updated at once inside the batch transaction; new ones get fresh
	 * ids and wait for the batch insert in addCheckInfos. The data row and the result row are
	 * decided separately, so an existing data row can receive a newly inserted result.
	 */
	private void addResultInfo(CheckDataResultInfo resultInfo, List<CheckDataResultInfo> checkDataBatch, List<CheckDataResultInfo> checkDataResultBatch) {
		if (resultInfo.getDataId() != null) {
			dao.updateCheckData(resultInfo);
		} else {
			// 重新设置id
			resultInfo.setDataId(idworker.nextId());
			checkDataBatch.add(resultInfo);
		}
		if (resultInfo.getResultId() != null) {
			dao.updateCheckDataResult(resultInfo);
		} else {
			resultInfo.setResultId(idworker.nextId());
			checkDataResultBatch.add(resultInfo);
		}
	}
}
