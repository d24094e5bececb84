/*
 * Saves and reads third-party organisation physical checks and the per-person check rows attached
 * to them, and exposes this as a Dubbo service. submit builds the check header from the submit
 * model and, for an existing check, recounts conclusions and genders from its stored rows. On
 * final submission it also creates staff records for ID cards the employer lacks, adjusts the
 * work-role status of people already known, and returns the reloaded detail from info.
 * addOrUpdateCheckStaff writes person rows against a saved header, and checkStaffInfo validates an
 * upload before that. checkStaffList turns stored comma-separated hazard and disease codes into
 * names using the static factorMap cache and the disease service.
 */
package cn.belrilia.modules.health.service.work.impl.check.checkV3221;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.dao.work.check.checkV3221.PhcPhysicalCheckV3221OrgMapper;
import cn.belrilia.modules.health.entity.base.disease.Disease;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckProjectVo;
import cn.belrilia.modules.health.enums.check.v3221.PhyPhcCheckConclusionEnum;
import cn.belrilia.modules.health.enums.staff.StaffAddFromEnum;
import cn.belrilia.modules.health.enums.staff.StaffFieldChangeEnum;
import cn.belrilia.modules.health.enums.staff.StaffGenderEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.model.phyphcCheck.AddCheckStaffModel;
import cn.belrilia.modules.health.model.phyphcCheck.CheckDetailModel;
import cn.belrilia.modules.health.model.phyphcCheck.CheckProjectModel;
import cn.belrilia.modules.health.model.phyphcCheck.CheckSubmitModel;
import cn.belrilia.modules.health.service.base.staff.IStaffFieldChangeLogService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221OrgService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.supervise.service.disease.IDiseaseThirdService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.RequiredArgsConstructor;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 第三方机构体检(PhcPhysicalCheckV3221)表服务实现类
 */
@DubboService
@RequiredArgsConstructor
public class PhcPhysicalCheckV3221OrgServiceImpl extends BaseServiceImpl<PhcPhysicalCheckV3221OrgMapper, PhcPhysicalCheckV3221>
		implements IPhcPhysicalCheckV3221OrgService {
	
	/**
	 * Final fields like this one are set through the Lombok-generated constructor; the non-final
	 * fields marked for Dubbo or autowiring are injected separately.
	 */
	private final IPhcPhysicalStaffCheckInfoService phcPhysicalStaffCheckInfoService;
	//文件服务
	@DubboReference
	private ISysFileProvideService sysFileProvideService;
	/**
	 * Used by addOrUpdateCheckStaff to load the employer of a check, whose unified social credit
	 * code is copied onto every person row.
	 */
	@DubboReference(version = "1.0.0")
	private ICompanyProvideBySuperviseService companyProvideService;
	//人员信息
	private final IStaffInfoService staffInfoService;
	//改造项目
	private final IReformItemBasicNewService reformItemBasicNewService;
	//疾病
	@DubboReference
	private IDiseaseThirdService diseaseThirdService;
	/**
	 * The only source for factorMap, which maps hazard factor ids to Chinese names.
	 */
	@DubboReference(version = "1.0.0")
	private IHarmFactorService harmFactorService;
	
	//危害因素map
	private static Map<Long, String> factorMap;
	/**
	 * Receives the work-status change logs that submit builds alongside the role updates.
	 */
	@Autowired
	private IStaffFieldChangeLogService staffFieldChangeLogService;
	/**
	 * Applies the status and leave-time changes that submit decides for existing staff.
	 */
	@Autowired
	private IStaffWorkRoleService staffWorkRoleService;
	
	/**
	 * Filled on first use and then shared by every instance through the static field. If the
	 * service returns no factors, the map stays empty and the lookup repeats on the next call.
	 */
	public Map<Long, String> getFactorMap() {
		if (MapUtils.isEmpty(factorMap)) {
			HarmFactor harm = new HarmFactor();
			List<HarmFactor> harmFactorList = harmFactorService.getByHarm(harm);
			// When two factors share an id, the first name is kept, so duplicates do not make
			// toMap throw.
			factorMap = harmFactorList.stream().collect(Collectors.toMap(HarmFactor::getId, HarmFactor::getNameCh, (o1, o2) -> o1));
		}
		return factorMap;
	}
	
	/**
	 * 提交
	 *
	 * @param model    提交参数
	 * @param operator 操作人
	 * @return 返回数据
	 */
	@Transactional
	public CheckDetailModel submit(CheckSubmitModel model, Long operator) {
		// A fresh header is built on every call and holds only what the model supplies. Whether it
		// is inserted or updated is decided by saveCheckV3221OrUpdate from the id: either the
		// given checkId or one generated below.
		PhcPhysicalCheckV3221 checkV3221 = new PhcPhysicalCheckV3221();
		checkV3221.setId(model.getCheckId());
		// The check year is taken from the begin date, so the begin date must be present.
		checkV3221.setCheckYear(DateUtils.getYear(model.getCheckDateBegin()));
		checkV3221.setCheckTime(model.getCheckDateBegin());
		checkV3221.setEndTime(model.getCheckDateEnd());
		checkV3221.setBodyCheckType(model.getBodyCheckType());
		// getOrgId is converted to text without a null check, so the model must carry an
		// organisation id.
		checkV3221.setOrgCode(model.getOrgId().toString());
		checkV3221.setOrgName(model.getOrgName());
		checkV3221.setNumberOfShouldCheck(model.getNumberOfShouldCheck());
		checkV3221.setCreditCode(model.getActualEmployerCreditCode());
		checkV3221.setCid(model.getActualEmployerId());
		checkV3221.setIsRecheck(model.getIsRecheck());
		checkV3221.setDataSource((byte) 2);
		checkV3221.setCheckName(model.getCheckWorkName());
		checkV3221.setCheckAddress(model.getCheckAddress());
		// The report file id is stored as text only when one is supplied; otherwise the column
		// receives null.
		if (model.getCheckReportFileId() != null) {
			checkV3221.setReportFileId(model.getCheckReportFileId().toString());
		}
		checkV3221.setEntrustEmployerId(model.getEntrustEmployerId());
		checkV3221.setCheckItems(model.getCheckItems());
		checkV3221.setUpdateDate(new Date());
		checkV3221.setUpdateBy(operator);
		// Counts are recomputed only for an existing check, because a new check has no stored
		// person rows yet. Create fields and a new id are set only in the else branch.
		if (model.getCheckId() != null) {
			List<PhcPhysicalStaffCheckInfo> staffList = phcPhysicalStaffCheckInfoService.getBySourceId(model.getCheckId());
			if (CollectionUtils.isNotEmpty(staffList)) {
				// These counts are per person, keyed by ID card and name, so a person with two
				// rows concluded "3" adds 1. numberOfCheck is distinct by ID card. Example: rows
				// (A,"3"), (A,"3"), (B,"2") give numberOfYszyb 1, numberOfXfc 1, numberOfCheck 2.
				int numberOfYszyb = (int) staffList.stream()
						.filter(checkInfo -> "3".equalsIgnoreCase(checkInfo.getConclusion()))
						.map(item -> item.getIdcardCode() + item.getName()).distinct().count();
				// Uses the same person key as the count above, but for conclusion "4"; the result
				// is stored as numberOfYsjjz.
				int numberOfYsjjz = (int) staffList.stream()
						.filter(checkInfo -> "4".equalsIgnoreCase(checkInfo.getConclusion()))
						.map(item -> item.getIdcardCode() + item.getName()).distinct().count();
				int numberOfFc = (int) staffList.stream()
						.filter(checkInfo -> "2".equalsIgnoreCase(checkInfo.getConclusion()))
						.map(item -> item.getIdcardCode() + item.getName()).distinct().count();
				// The sex code is compared exactly with the two Chinese gender words. Rows with
				// any other value fall into neither count, so the man and woman totals can be
				// lower than numberOfCheck.
				int numberOfMan = (int) staffList.stream().filter(checkInfo -> "男".equals(checkInfo.getSexCode())).map(item -> item.getIdcardCode() + item.getName()).distinct().count();
				int numberOfWoman = (int) staffList.stream().filter(checkInfo -> "女".equals(checkInfo.getSexCode())).map(item -> item.getIdcardCode() + item.getName()).distinct().count();
				// This key ignores the name, so one card stored under two spellings counts once
				// here but twice in each per-person count above.
				int numberOfCheck = (int) staffList.stream().map(PhcPhysicalStaffCheckInfo::getIdcardCode).distinct().count();
				checkV3221.setNumberOfYszyb(numberOfYszyb);
				checkV3221.setNumberOfYsjjz(numberOfYsjjz);
				checkV3221.setNumberOfXfc(numberOfFc);
				checkV3221.setNumberOfMan(numberOfMan);
				checkV3221.setNumberOfWoman(numberOfWoman);
				checkV3221.setNumberOfCheck(numberOfCheck);
			}
		} else {
			checkV3221.setCreateDate(new Date());
			checkV3221.setCreateBy(operator);
			// The id is set before saving so that info can reload this same record at the end.
			checkV3221.setId(idworker.nextId());
		}
		// Status 0 marks a draft, and delCheckProject only deletes records in that state. Status 1
		// is set only when the model asks for submission.
		byte status = 0;
		//提交的时候检查人员是否存在
		List<String> idCardList = new ArrayList<>();
		// getIsSubmit is unboxed here, so it must not be null.
		if (model.getIsSubmit()) {
			status = 1;
			checkV3221.setLoadTime(new Date());
			// Rereads all stored rows of this check, with no conclusion or keyword filter, to find
			// people not yet in the employer's staff table.
			List<AddCheckStaffModel> modelList = checkStaffList(model.getCheckId(), null, null);
			List<String> idcardList = modelList.stream().map(AddCheckStaffModel::getIdCardCode).distinct().collect(Collectors.toList());
			List<StaffInfo> staffInfoList = staffInfoService.getByIdcardList(checkV3221.getCid(), idcardList);
			// Stored cards are upper-cased before keying so they match the upper-cased upload
			// cards regardless of case. Where cards are duplicated, the first staff record wins.
			Map<String, StaffInfo> dbStaffMap = staffInfoList.stream().peek(m -> m.setIdCard(m.getIdCard().toUpperCase()))
					.collect(Collectors.toMap(StaffInfo::getIdCard, Function.identity(), (m1, m2) -> m1));
			//数据库中已存在的人员
			idCardList.addAll(dbStaffMap.keySet());
			//过滤出数据库中不存在的人员数据
			List<AddCheckStaffModel> addCheckStaffModelList = modelList.stream().filter(m -> !dbStaffMap.containsKey(m.getIdCardCode().toUpperCase()))
					.collect(Collectors.toList());
			//添加不存在的人员数据
			if (CollectionUtils.isNotEmpty(addCheckStaffModelList)) {
				// New staff are built with one record per distinct card and inserted in one call;
				// their initial role status comes from the check type.
				List<StaffInfo> insertList = computedInsertStaffList(addCheckStaffModelList, checkV3221.getCid(), checkV3221.getBodyCheckType());
				staffInfoService.addOrgCheckStaffInfo(insertList, operator);
			}
		}
		checkV3221.setStatus(status);
		// The header is saved first. The staff-row refresh on the next line is then given the same
		// object, so both use the values set above.
		dao.saveCheckV3221OrUpdate(checkV3221);
		//更新所有人员的体检信息表中的人员和用工单位信息
		dao.updateCheckStaffBaseInfoBySourceId(checkV3221);
		//处理人员表的在职状态
		if (model.getIsSubmit() && CollectionUtils.isNotEmpty(idCardList)) {
			Long cid = checkV3221.getCid();
			List<StaffFieldChangeLog> staffFieldChangeLogList = new ArrayList<>();
			List<StaffShowInfo> staffShowInfos = staffInfoService.getStaffInfoByCardIdList(cid, idCardList, model.getCheckId());
			List<StaffWorkRole> staffWorkRoleList = new ArrayList<>();
			if (CollectionUtils.isNotEmpty(staffShowInfos)) {
				for (StaffShowInfo showInfo : staffShowInfos) {
					Long sourceId = showInfo.getContractInformId();
					Date earliestCheckTime = showInfo.getEarliestCheckTime();
					Byte workStatus = showInfo.getWorkStatus();
					String bodyCheckType = showInfo.getRadiationTypeName();
					Date currentWorkBeginTime = showInfo.getCurrentWorkBeginTime();
					Date currentWorkLeaveTime = showInfo.getCurrentWorkLeaveTime();
					// A role change is considered only when the person's contract-inform id equals
					// this check's id and the check type, earliest check time and work status are
					// all present.
					if (ObjectUtil.isNotNull(sourceId) && StringUtils.isNotEmpty(bodyCheckType)
							&& ObjectUtil.isNotNull(earliestCheckTime) && ObjectUtil.isNotNull(model.getCheckId())
							&& sourceId.equals(model.getCheckId()) && ObjectUtil.isNotNull(workStatus)) {
						StaffWorkRole staffWorkRole = new StaffWorkRole();
						StaffFieldChangeLog log = new StaffFieldChangeLog();
						log.setStaffId(showInfo.getId());
						log.setCid(cid);
						log.setField(StaffFieldChangeEnum.WORK_ROLE_STATUS.getCode());
						//在职
						if (workStatus == 1 && "3".contains(bodyCheckType) &&
								(ObjectUtil.isNull(currentWorkBeginTime) || currentWorkBeginTime.before(earliestCheckTime))) {
							staffWorkRole.setId(showInfo.getWorkRoleId());
							//在职更新为离职
							staffWorkRole.setStatus((byte) 2);
							//离职时间为最早体检时间
							staffWorkRole.setLeaveTime(earliestCheckTime);
							staffWorkRole.setUpdateBy(operator);
							staffWorkRoleList.add(staffWorkRole);
							log.setBeforeInfo(StaffWorkStatusEnum.getWorkStatusStr(StaffWorkStatusEnum.ONWORKING.getValue()));
							log.setAfterInfo(StaffWorkStatusEnum.getWorkStatusStr(StaffWorkStatusEnum.NOWORKED.getValue()));
							log.setChangeReason("体检数据变更");
							staffFieldChangeLogList.add(log);
						} else if (workStatus == 2 && "1,2".contains(bodyCheckType) &&
								(ObjectUtil.isNull(currentWorkLeaveTime) || currentWorkLeaveTime.before(earliestCheckTime))) {
							//离职
							staffWorkRole.setId(showInfo.getWorkRoleId());
							// Returning to status 1 leaves the stored leave time unchanged.
							staffWorkRole.setStatus((byte) 1);
							staffWorkRole.setUpdateBy(operator);
							staffWorkRoleList.add(staffWorkRole);
							log.setBeforeInfo(StaffWorkStatusEnum.getWorkStatusStr(StaffWorkStatusEnum.NOWORKED.getValue()));
							log.setAfterInfo(StaffWorkStatusEnum.getWorkStatusStr(StaffWorkStatusEnum.ONWORKING.getValue()));
							log.setChangeReason("体检数据变更");
							staffFieldChangeLogList.add(log);
						}
					}
				}
			}
			// Logs are written before the role updates, and each call is skipped when it has
			// nothing to write.
			if (CollectionUtils.isNotEmpty(staffFieldChangeLogList)) {
				staffFieldChangeLogService.addChangeLogList(staffFieldChangeLogList, operator);
			}
			if (CollectionUtils.isNotEmpty(staffWorkRoleList)) {
				staffWorkRoleService.updateStaffWorkRoleStatus(staffWorkRoleList);
			}
		}
		// The result comes from a fresh query rather than from the object built here, so joined
		// fields and the report file are included.
		return info(checkV3221.getId());
	}
	
	/**
	 * Builds one StaffInfo graph per distinct ID card, and the first row for a card wins. Four new
	 * ids link the graph: StaffInfo points to StaffBasicInfo through staffBasicId, while
	 * StaffBasicWork and StaffWorkRole point back through staffId. Every part is stamped with cid.
	 */
	private List<StaffInfo> computedInsertStaffList(List<AddCheckStaffModel> addCheckStaffModelList, Long cid, Integer bodyCheckType) {
		Map<String, StaffInfo> map = new HashMap<>();
		for (AddCheckStaffModel m : addCheckStaffModelList) {
			if (!map.containsKey(m.getIdCardCode())) {
				Long staffId = idworker.nextId();
				Long staffBasicId = idworker.nextId();
				Long sbwId = idworker.nextId();
				Long swrId = idworker.nextId();
				StaffInfo staffInfo = new StaffInfo();
				StaffBasicInfo sbi = new StaffBasicInfo();
				StaffBasicWork sbw = new StaffBasicWork();
				StaffWorkRole swr = new StaffWorkRole();
				sbi.setId(staffBasicId);
				sbi.setCid(cid);
				staffInfo.setId(staffId);
				staffInfo.setCid(cid);
				staffInfo.setStaffBasicId(staffBasicId);
				sbw.setId(sbwId);
				sbw.setCid(cid);
				sbw.setStaffId(staffId);
				swr.setId(swrId);
				swr.setStaffId(staffId);
				swr.setCid(cid);
				sbw.setIsRadiation(Global.FALSE);
				// Check types 1, 2 and 5 create the person with role status 1. Any other type,
				// including null, gives status 2.
				List<Integer> list = Arrays.asList(1, 2, 5);
				if (list.contains(bodyCheckType)) {
					swr.setStatus((byte) 1);
				} else {
					swr.setStatus((byte) 2);
				}
				swr.setWorkProperty((byte) 1);
				swr.setIsHistory(false);
				swr.setIsThirdParty(false);
				sbi.setIdCard(m.getIdCardCode());
				sbi.setIdcardType(m.getIdCardType());
				sbi.setRealName(m.getName());
				sbi.setJobName(m.getOtherJobName());
				// Gender is set only when StaffGenderEnum recognises the sex code; otherwise it
				// stays unset.
				Integer value = StaffGenderEnum.getValue(m.getSexCode());
				if (value != null) {
					sbi.setGender(value.byteValue());
				}
				// The birthday is derived from the card only for card type "1". getIdCardType is
				// dereferenced here, so it must be non-null.
				if (m.getIdCardType().equalsIgnoreCase("1")) {
					Date birthday = IDCardUtil.getBirthday(m.getIdCardCode());
					sbi.setBirthday(birthday);
				}
				sbi.setAge(m.getAge());
				staffInfo.setStaffBasicInfo(sbi);
				sbw.setCurrentStaffWorkRole(swr);
				staffInfo.setStaffBasicWork(sbw);
				staffInfo.setIsThirdParty(false);
				//从体检导入的插入
				staffInfo.setAddFrom(StaffAddFromEnum.third_org_check_add.getValue().intValue());
				map.put(m.getIdCardCode(), staffInfo);
			}
		}
		return new ArrayList<>(map.values());
	}
	
	/**
	 * 查询详情
	 *
	 * @param checkId 主键
	 * @return 返回数据
	 */
	public CheckDetailModel info(Long checkId) {
		// The report file is fetched separately from the file service and attached only when the
		// stored detail has a file id.
		CheckDetailModel detail = dao.queryDataById(checkId);
		if (detail.getCheckReportFileId() != null) {
			SysFileModel fileModel = sysFileProvideService.getFileById(detail.getCheckReportFileId());
			detail.setCheckReportFile(fileModel);
		}
		return detail;
	}
	
	/**
	 * 添加第三方机构体检人员
	 *
	 * @param modelList 添加第三方机构体检人员
	 * @param operator  操作人
	 */
	@Transactional
	public void addOrUpdateCheckStaff(List<AddCheckStaffModel> modelList, Long operator) {
		// An empty or null batch is rejected before any lookup.
		if (CollectionUtils.isEmpty(modelList)) {
			throw new RuntimeException("体检人员信息不能为空");
		}
		// The header is loaded from the first row's checkId only, and its time, employer, credit
		// code, organisation and check type are copied to every row. sourceId, however, comes from
		// each row's own checkId.
		Long checkId = modelList.get(0).getCheckId();
		List<PhcPhysicalStaffCheckInfo> staffList = new ArrayList<>();
		PhcPhysicalCheckV3221 checkV3221 = this.getById(checkId);
		if (checkV3221 == null) {
			throw new RuntimeException("体检信息不存在");
		}
		// The check's employer must exist, because its credit code is needed for every row.
		CompanySuperviseModel company = companyProvideService.getCompanyInfoById(checkV3221.getCid());
		if (company == null) {
			throw new RuntimeException("请先选择用工单位");
		}
		for (AddCheckStaffModel model : modelList) {
			String idCardCode = model.getIdCardCode();
			if (StringUtils.isNotEmpty(idCardCode)) {
				// Cards are upper-cased before saving so that later lookups in submit and
				// checkStaffInfo, which upper-case as well, find them.
				model.setIdCardCode(idCardCode.toUpperCase());
			}
			PhcPhysicalStaffCheckInfo staffCheckInfo = new PhcPhysicalStaffCheckInfo();
			// copyProperties fills properties with matching names first, and the explicit sets
			// then override them. The card fields differ in case between the model (idCardCode)
			// and the entity (idcardCode), so they are set by hand.
			BeanUtils.copyProperties(model, staffCheckInfo);
			staffCheckInfo.setIsValid(true);
			//sourceId等于checkId
			staffCheckInfo.setSourceId(model.getCheckId());
			staffCheckInfo.setCheckTime(checkV3221.getCheckTime());
			staffCheckInfo.setCid(checkV3221.getCid());
			staffCheckInfo.setCreditCode(checkV3221.getCreditCode());
			staffCheckInfo.setCreditCodeEmployer(company.getUnifiedSocialCc());
			staffCheckInfo.setOrgCode(checkV3221.getOrgCode());
			staffCheckInfo.setIdcardCode(model.getIdCardCode());
			staffCheckInfo.setIdcardType(model.getIdCardType());
			staffCheckInfo.setConclusion(model.getConclusion());
			if (checkV3221.getBodyCheckType() != null) {
				staffCheckInfo.setBodyCheckType(checkV3221.getBodyCheckType().toString());
			}
			staffCheckInfo.setUpdateBy(operator);
			staffCheckInfo.setUpdateDate(new Date());
			staffCheckInfo.setCheckResultCode(model.getCheckResultCode());
			staffCheckInfo.setSuggest(model.getSuggest());
			staffCheckInfo.setHandlingOpinions(model.getHandlingOpinions());
			staffCheckInfo.setOtherJobName(model.getOtherJobName());
			staffCheckInfo.setAnomalyItems(model.getAnomalyItems());
			staffCheckInfo.setContactHazardCode(model.getContactHazardCode());
			staffCheckInfo.setContactHazardName(model.getContactHazardName());
			// An existing row keeps its id, with cardId as the text form of that id. A new row
			// gets a fresh id and create fields.
			if (model.getCheckStaffId() != null) {
				staffCheckInfo.setId(model.getCheckStaffId());
				staffCheckInfo.setCardId(model.getCheckStaffId().toString());
			} else {
				Long id = idworker.nextId();
				staffCheckInfo.setId(id);
				staffCheckInfo.setCardId(id.toString());
				staffCheckInfo.setCreateBy(operator);
				staffCheckInfo.setCreateDate(new Date());
				staffCheckInfo.setIsValid(true);
			}
			//疾病描述
			if (PhyPhcCheckConclusionEnum.ZYJJZ.getCode().toString().equals(staffCheckInfo.getConclusion())) {
				staffCheckInfo.setCotId(model.getAbnormalHazardCode());
			}
			if (PhyPhcCheckConclusionEnum.YSZYB.getCode().toString().equals(staffCheckInfo.getConclusion())) {
				staffCheckInfo.setSptId(model.getAbnormalHazardCode());
			}
			if (PhyPhcCheckConclusionEnum.REVIEW.getCode().toString().equals(staffCheckInfo.getConclusion())) {
				staffCheckInfo.setFcItem(model.getFcItem());
			}
			staffList.add(staffCheckInfo);
		}
		// All rows are written in one batch call at the end, so a failure on one row inside the
		// loop saves nothing.
		this.dao.saveCheckStaffV3221OrUpdate(staffList);
	}
	
	/**
	 * 第三方机构体检人员列表
	 *
	 * @param checkId    主键
	 * @param conclusion 体检结论
	 * @return 返回数据
	 */
	@Override
	public List<AddCheckStaffModel> checkStaffList(Long checkId, String conclusion, String keyword) {
		// The conclusion and keyword filters are passed straight to the query. With no rows, an
		// immutable empty list is returned.
		List<AddCheckStaffModel> modelList = this.dao.queryCheckStaffList(checkId, conclusion, keyword);
		if (CollectionUtils.isEmpty(modelList)) {
			return Collections.emptyList();
		}
		// Disease ids from every row are gathered first so that a single service call resolves
		// them all. Each part must parse as an integer, or a NumberFormatException is raised.
		List<Integer> sptIds = modelList.stream().map(AddCheckStaffModel::getSptId).filter(StringUtils::isNotEmpty)
				.flatMap(s -> Arrays.stream(StringUtils.split(s, ",")))
				.map(Integer::parseInt).collect(Collectors.toList());
		Map<Integer, Disease> diseaseMap = queryAbnormalName(sptIds);
		Map<Long, String> harmMap = getFactorMap();
		modelList.forEach(m -> {
			if (StringUtils.isNotEmpty(m.getContactHazardCode())) {
				// Hazard codes are split on commas, mapped to names with unknown ids dropped, and
				// joined with ";". Example: "12,7,12" gives the name of 12 and the name of 7 once
				// each.
				String contactHazardName = Arrays.stream(StringUtils.split(m.getContactHazardCode(), ","))
						.map(f -> harmMap.get(Long.parseLong(f)))
						.filter(Objects::nonNull)
						.distinct()
						.collect(Collectors.joining(";"));
				m.setContactHazardName(contactHazardName);
			}
			if (StringUtils.isNotEmpty(m.getSptId())) {
				String abnormalName = Arrays.stream(StringUtils.split(m.getSptId(), ",")).map(f -> diseaseMap.get(Integer.parseInt(f)))
						.filter(Objects::nonNull).map(Disease::getDiseaseName)
						.filter(Objects::nonNull).distinct().collect(Collectors.joining(";"));
				m.setAbnormalName(abnormalName);
				//异常所见和疑似病本来就敷在一起，保存需要从异常所见字段取值
				m.setAbnormalHazardCode(m.getSptId());
				m.setSptId(abnormalName);
			}
			// cotId is resolved against the hazard factor map, not the disease map, and is then
			// replaced with "/". When both fields are set, these values overwrite abnormalName and
			// abnormalHazardCode from the sptId step.
			if (StringUtils.isNotEmpty(m.getCotId())) {
				String abnormalName = Arrays.stream(StringUtils.split(m.getCotId(), ","))
						.map(f -> harmMap.get(Long.parseLong(f)))
						.filter(Objects::nonNull).distinct().collect(Collectors.joining(";"));
				m.setAbnormalName(abnormalName);
				m.setAbnormalHazardCode(m.getCotId());
				//异常所见和疑似病本来就敷在一起，保存需要从异常所见字段取值
				m.setCotId("/");
			}
		});
		return modelList;
	}
	
	/**
	 * 查询体检人员信息
	 *
	 * @param id 主键
	 * @return 返回数据
	 */
	@Override
	public AddCheckStaffModel getCheckStaff(Long id) {
		// Returns the row as the query gives it, without the code-to-name decoding that
		// checkStaffList performs.
		return this.dao.queryCheckStaff(id);
	}
	
	/**
	 * 第三方机构体检人员列表分页
	 *
	 * @param pageParam  分页参数
	 * @param checkId    主键
	 * @param conclusion 体检结论
	 * @param keyword    身份证/姓名
	 * @return 返回数据
	 */
	public PageInfo<AddCheckStaffModel> checkStaffListPage(JqGridParam pageParam, Long checkId, String conclusion, String keyword) {
		// startPage must come right before the query, because PageHelper pages the next query it
		// sees: here, queryCheckStaffList inside checkStaffList.
		PageHelper.startPage(pageParam.getPage(), pageParam.getRows());
		return new PageInfo<>(this.checkStaffList(checkId, conclusion, keyword));
	}
	
	
	//校验体检人员名字是否一致,体检结论是否重复
	
	/**
	 * checkStaffInfo 返回Map的key表示身份证号(结论重复时为姓名) value为一个二级map,二级map的key表示提示类型
	 * 二级map的value表示提示信息
	 *
	 * @param checkId   体检id
	 * @param modelList 体检人员信息
	 * @return Map<String, Map < String, String>>
	 */
	public Map<String, Map<String, String>> checkStaffInfo(Long checkId, List<AddCheckStaffModel> modelList) {
		// Three checks add entries to one result map. A later check overwrites an earlier entry
		// that has the same key.
		Map<String, Map<String, String>> resultMap = new HashMap<>();
		PhcPhysicalCheckV3221 checkV3221 = this.getById(checkId);
		if (Objects.isNull(checkV3221)) {
			throw new RuntimeException("体检信息不存在");
		}
		//1.判断上报的名字是否一致
		Map<String, List<AddCheckStaffModel>> idcardMap = modelList
				.stream()
				.peek(m -> m.setIdCardCode(m.getIdCardCode().toUpperCase()))
				.collect(Collectors.groupingBy(AddCheckStaffModel::getIdCardCode));
		for (String idCard : idcardMap.keySet()) {
			List<AddCheckStaffModel> tempList = idcardMap.get(idCard);
			// Only cards with more than one upload row are compared. Every put uses the same key,
			// so a flagged entry finally holds only the first row's name.
			if (tempList.size() > 1) {
				String firstName = tempList.get(0).getName();
				HashMap<String, String> tempMap = new HashMap<>();
				for (AddCheckStaffModel person : tempList) {
					if (!person.getName().equals(firstName)) {
						tempMap.put("上报的名字", person.getName());
					}
				}
				if (tempMap.size() > 0) {
					tempMap.put("上报的名字", firstName);
					resultMap.put(idCard, tempMap);
				}
			}
		}
		// 2.上传和系统内匹配的人员名字是否一致
		//取出身份证数据
		List<String> idCardList = modelList
				.stream()
				.map(AddCheckStaffModel::getIdCardCode)
				.distinct()
				.collect(Collectors.toList());
		//保存上传的人员
		Map<String, String> importMap = modelList
				.stream()
				.collect(Collectors.toMap(k -> k.getIdCardCode().toUpperCase(),
						AddCheckStaffModel::getName,
						(o1, o2) -> o1)
				);
		Long cid = checkV3221.getCid();
		List<String> idCardEncs = new ArrayList<>();
		if (CollectionUtil.isNotEmpty(idCardList)) {
			for (String idCard : idCardList) {
				// The staff lookup is given encrypted card values, one for each distinct upload
				// card.
				String encs = SpringEncryptUtils.encrypt(idCard);
				idCardEncs.add(encs);
			}
		}
		List<AddCheckStaffModel> staffInfoList = this.dao.queryCheckStaffListByCidIdCard(cid, idCardEncs);
		if (CollectionUtils.isNotEmpty(staffInfoList)) {
			//用系统内已有的人员进行匹配
			for (String idCard : importMap.keySet()) {
				for (AddCheckStaffModel staffCheckInfo : staffInfoList) {
					//上报名字和系统内的名字是否一致
					if (idCard.equalsIgnoreCase(staffCheckInfo.getIdCardCode())) {
						if (!Objects.equals(staffCheckInfo.getName(), importMap.get(idCard))) {
							HashMap<String, String> tempMap = new HashMap<>();
							tempMap.put("系统内名字", staffCheckInfo.getName());
							tempMap.put("上报的名字", importMap.get(idCard));
							resultMap.put(idCard, tempMap);
						}
					}
				}
			}
		}
		//3.校验体检结论是否重复
		List<AddCheckStaffModel> dbCheckList = this.dao.queryCheckStaffList(checkId, null, null);
		if (CollectionUtils.isNotEmpty(dbCheckList)) {
			//保存表中已经有的数据
			modelList.addAll(dbCheckList);
		}
		//用身份证和体检结论进行分组
		Map<String, List<AddCheckStaffModel>> map = modelList
				.stream()
				.collect(Collectors
						.groupingBy(k -> k.getConclusion() + "-"
								+ k.getIdCardCode())
				);
		//求出人员是否在一次体检上重复体检两次同样的结论
		for (String key : map.keySet()) {
			HashMap<String, String> tempMap = new HashMap<>();
			if (map.get(key).size() > 1) {
				tempMap.put("人员重复", key);
			}
			if (tempMap.size() > 0) {
				// Repeat entries are keyed by the first row's name rather than the card, so two
				// people with the same name share one entry.
				resultMap.put(map.get(key).get(0).getName(), tempMap);
			}
		}
		return resultMap;
	}
	
	/**
	 * 删除人员
	 */
	@Transactional
	public void delCheckStaff(List<Long> checkStaffIdList) {
		// A null or empty list does nothing, and no query is issued.
		if (CollectionUtils.isNotEmpty(checkStaffIdList)) {
			this.dao.delCheckStaff(checkStaffIdList);
		}
	}
	
	/**
	 * 查询所见对应的疾病
	 *
	 * @param abnormalCodeList 所见代码
	 * @return 疾病id与疾病的map
	 */
	public Map<Integer, Disease> queryAbnormalName(List<Integer> abnormalCodeList) {
		// An empty id list skips the remote call. toMap has no merge function here, so each
		// disease id returned must be distinct.
		if (CollectionUtils.isEmpty(abnormalCodeList)) {
			return Collections.emptyMap();
		}
		List<Disease> diseaseList = diseaseThirdService.listDiseases(abnormalCodeList);
		return diseaseList.stream().collect(Collectors.toMap(Disease::getId, Function.identity()));
	}
	
	/**
	 * 获取体检项目列表
	 *
	 * @param param 分页参数
	 * @return 返回数据
	 */
	public PageInfo<PhcPhysicalCheckProjectVo> getCheckProjectList(CheckProjectModel model, JqGridParam param) {
		// startPage applies to selectCheckProjectList, the query that immediately follows it.
		PageHelper.startPage(param.getPage(), param.getRows());
		List<PhcPhysicalCheckProjectVo> checkProjectList = dao.selectCheckProjectList(model);
		return new PageInfo<>(checkProjectList);
	}
	
	/**
	 * 删除草稿状态的体检项目
	 *
	 * @param model 参数
	 */
	@Transactional
	public void delCheckProject(CheckProjectModel model) {
		// Only a valid draft (status 0) can be removed. The record is soft-deleted by setting
		// isValid to false, after its person rows are deleted through the staff-check service.
		if (ObjectUtil.isNull(model.getCheckId())) {
			throw new HealthException("删除的体检项目id不能为空");
		}
		Example example = new Example(PhcPhysicalCheckV3221.class);
		example.createCriteria()
				.andEqualTo("id", model.getCheckId())
				.andEqualTo("status", 0)
				.andEqualTo("isValid", true);
		PhcPhysicalCheckV3221 phcPhysicalCheckV3221 = dao.selectOneByExample(example);
		if (ObjectUtil.isNull(phcPhysicalCheckV3221)) {
			throw new HealthException("体检项目不存在或者不是草稿状态");
		}
		phcPhysicalCheckV3221.setUpdateDate(new Date());
		phcPhysicalCheckV3221.setUpdateBy(model.getLoginUserId());
		phcPhysicalCheckV3221.setIsValid(false);
		//删除这个体检项目及其对应的人员
		phcPhysicalStaffCheckInfoService.batchDelectStaffCheckInfoBySourceId(model.getCheckId(), model.getLoginUserId());
		// updateByPrimaryKey writes every column of the loaded record, not just the three fields
		// changed above.
		dao.updateByPrimaryKey(phcPhysicalCheckV3221);
	}
}
