package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckPlanMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.SelectNoAccordCheckDataMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckType;
import cn.belrilia.modules.health.entity.work.hccheckplan.SelectNoAccordCheckData;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckAttachment;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckHarmConcentrationForWorkEveryYear;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcResultCertificateVo;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearSyncSO;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckPlanStatusEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckServiceTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckTypeService;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Methods run in read-only transactions unless they declare readOnly = false.
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckPlanServiceImpl extends BaseServiceImpl<HcCheckPlanMapper, HcCheckPlan> implements IHcCheckPlanService {

    @Autowired
    private IHcCheckTypeService hcCheckTypeService;

    @DubboReference
    private ISysFileProvideService sysFileService;
    @Autowired
    private IOccupationalRiskFactorsService occupationalRiskFactorsService;
    
    @Autowired
    HcCheckPlanMapper hcCheckPlanMapper;
    
    @Autowired
    private SelectNoAccordCheckDataMapper selectNoAccordCheckDataMapper;

    @Autowired
    private ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;
    
    @Autowired
    private IHarmfactorWorkService harmfactorWorkService;
    

    @Autowired
    private IBusinessNoService businessNoService;
    @DubboReference
    private ICheckPlanService checkPlanService;
    
	public List<HcResultCertificateVo> getHcResultCertificateVosByYear(Long cid, String year){
		HcCheckPlan hc = new HcCheckPlan();
		hc.setCid(cid);
		hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());
		hc.setCheckTime(year);
		List<HcCheckPlan> list = hcCheckPlanMapper.getHcResultCertificateVosByYear(hc);
		List<HcResultCertificateVo> vos = new ArrayList<HcResultCertificateVo>();
		HcResultCertificateVo vo = null;
		for (HcCheckPlan h : list) {
			vo = new HcResultCertificateVo();
			vo.setCheckWorkName(h.getCheckWorkName());
			// The name from the check type table is read first so that plan type 3 below can
			// overwrite it.
			if (h.getCheckType() != null){
				HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
				if (type != null){
					h.setCheckTypeName(type.getCheckTypeName());
				}
			}
			//检测计划类型3为整改后检测
			if (h.getCheckPlanType() != null && h.getCheckPlanType().byteValue() == 3){
				h.setCheckTypeName("整改后检测");
			}
			vo.setCheckTypeName(h.getCheckTypeName());
			String checkTime = "";
			if (h.getCheckTimeBegin() != null){
				checkTime = DateUtils.formatDate(h.getCheckTimeBegin());
			}
			// The range reads "begin至end"; a missing begin gives "至end", a missing end gives
			// "begin至", and both missing give "至".
			h.setCheckTime(checkTime+"至");
			if (h.getCheckTimeEnd() != null){
				h.setCheckTime(h.getCheckTime()+DateUtils.formatDate(h.getCheckTimeEnd()));
			}
			vo.setCheckTime(h.getCheckTime());
			//获取附件
			if (StringUtils.isNotEmpty(h.getCheckResultCertificateFileIds())){
				List<HcCheckAttachment> attachments = new ArrayList<HcCheckAttachment>(); 
				String[] fileIds = h.getCheckResultCertificateFileIds().split(",");
				for (String fileId:fileIds) {
					HcCheckAttachment attachment = new HcCheckAttachment();
					// Empty or non-numeric pieces are skipped, and ids with no file found are left
					// out, so there can be fewer attachments than ids. Each id costs one remote
					// lookup.
					if (StringUtils.isNotEmpty(fileId) && StringUtils.isNumber(fileId)){
						attachment.setFileId(Long.valueOf(fileId));
						//获取文件
						SysFileModel sysFile = sysFileService.getFileById(Long.valueOf(fileId));
						if (sysFile != null){
							attachment.setSysFile(sysFile);
							attachment.setAttachmentName(sysFile.getFileName());
							attachment.setOssUrl(sysFile.getOssUrl());
							attachments.add(attachment);
						}
					}
				}
				vo.setAttachments(attachments);
			}
			vos.add(vo);
		}
		return vos;
	}

	@Override
	public List<HcResultCertificateVo> getHcResultCertificateVosByYearNew(Long cid, String year) {
		// The year must be a plain year string; "2023" gives the range 2023-01-01 00:00:00 to
		// 2023-12-31 23:59:59.
		LocalDateTime start = cn.belrilia.util.common.date.DateUtils.parseDateTime(year + "-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
		LocalDateTime end = cn.belrilia.util.common.date.DateUtils.parseDateTime(year + "-12-31 23:59:59", "yyyy-MM-dd HH:mm:ss");
		List<CheckPlan> list = checkPlanService.getByStartDateAndEndDateRange(cid, start, end);

		List<HcResultCertificateVo> rList = new LinkedList<HcResultCertificateVo>();
		StringBuilder fileIds = new StringBuilder();
		Map<String, HcResultCertificateVo> fidToObjMap = new HashMap<>();
		for (CheckPlan checkPlan : list) {
			HcResultCertificateVo vo = new HcResultCertificateVo();
			vo.setCheckTime(cn.belrilia.util.common.date.DateUtils.formatDate(checkPlan.getCheckDateBegin()));
			Long checkType = checkPlan.getCheckType();
			// A missing type becomes -1 so intValue never unboxes null, and the name lookup then
			// returns "".
			if (checkType == null) {
				checkType = -1L;
			}
			vo.setCheckTypeName(getCheckPlanTypeName(checkType.intValue()));
			vo.setCheckWorkName(checkPlan.getCheckWorkName());
			vo.setAttachments(new LinkedList<HcCheckAttachment>());

			rList.add(vo);

			String fs = checkPlan.getCheckResultCertificateFileIds();
			// A value that is only "," holds no id and is skipped.
			if (fs != null && !fs.isEmpty() && !fs.equals(",")) {
				fileIds.append(fs);
				if (!fs.endsWith(",")) {
					fileIds.append(",");
				}
				String[] splits = fs.split(",");
				for (String fd: splits) {
					// A file id named by two plans maps only to the later plan, so that attachment
					// is added once, to the last plan that listed it. Empty pieces from ",," also
					// enter the map but match no file.
					fidToObjMap.put(fd, vo);
				}
			}
		}

		// No plan had certificate file ids, so the file service is not called and every plan is
		// returned with an empty attachment list.
		if (fileIds.length() == 0) {
			return rList;
		}

		// Every appended group ends with a comma, so dropping the last character turns "12,15,20,"
		// into "12,15,20". The empty case has already returned, so the end index is never
		// negative.
		List<SysFileModel> files = sysFileService.getListByIds(fileIds.substring(0, fileIds.length() - 1));
		if (CollectionUtils.isNotEmpty(files)) {
			for (SysFileModel file: files) {
				// Keys are the raw split strings, so an id stored with spaces or leading zeros
				// will not equal the file's numeric id and its attachment is dropped.
				HcResultCertificateVo vo = fidToObjMap.get("" + file.getId());
				if (vo != null) {
					HcCheckAttachment attachment = new HcCheckAttachment();
					attachment.setSysFile(file);
					attachment.setAttachmentName(file.getFileName());
					attachment.setOssUrl(file.getOssUrl());
					vo.getAttachments().add(attachment);
				}
			}
		}

		return rList;
	}

	/**
	 * Codes 1 to 5 map to display names; any other code, including -1 for a missing type, gives
	 * "".
	 */
	private String getCheckPlanTypeName(int checkTypeId){
		switch (checkTypeId){
			case 1:
				return "日常监测";
			case 2:
				return "定期检测";
			case 3:
				return "现状评价涉及的检测";
			case 4:
				return "控评涉及的检测";
			case 5:
				return "整改后检测";
			case -1:;
			default:
				return "";
		}
	}

	public List<Long> getTpCompanyIdsFromHcCheck(Long cid, int year) {
		HcCheckPlan hc = new HcCheckPlan();
		hc.setCid(cid);
		hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());
		List<HcCheckPlan> list =  hcCheckPlanMapper.getHcCheckPlanListBySearchParam(hc);
		List<Long> ids = new ArrayList<Long>();
		for (HcCheckPlan h : list) {
			// Plans without a begin time are never counted.
			if (h.getCheckTimeBegin() != null) {
				// 不属本年的检测不作为基础数据
				int y = DateUtils.getYear(h.getCheckTimeBegin());
				// 条件：是外检 、 本年、 非未分配检测机构
				if (y == year && h.getThirdPartyOrCheckOrgId() != null && h.getCheckServiceType() != null && h.getCheckServiceType() != HcCheckServiceTypeEnum.SELF.getValue()
					// 过滤已有的检测机构
					&& ids.indexOf(h.getThirdPartyOrCheckOrgId())<0) {
						ids.add(h.getThirdPartyOrCheckOrgId());
				}
			}
		}
		return ids;
	}

	public List<HcCheckPlan> getHcCheckPlansByReformIdList(List<Long> reformIdList) {
		Example e = new Example(SelectNoAccordCheckData.class);
		e.createCriteria().andIn("reformItemId", reformIdList);
		List<SelectNoAccordCheckData> list = selectNoAccordCheckDataMapper.selectByExample(e);
		List<HcCheckPlan> phcs = new ArrayList<HcCheckPlan>();
		for (SelectNoAccordCheckData s : list) {
			// One lookup is made per matching row, so a repeated hcId yields the same plan twice.
			phcs.add(getHcCHeckPlanById(s.getHcId()));
		}
		return phcs;
	}

	@Transactional(readOnly = false)
	public Long syncAddPlanYearByBL(PlanYearSyncSO detail) {
		HcCheckPlan hcCheckPlan = new HcCheckPlan();
		hcCheckPlan.setCid(detail.getCid());
		// A new plan starts as checking with plan type 0, and begin and end are both the planned
		// time.
		hcCheckPlan.setStatus(HcCheckPlanStatusEnum.CHECKING.getCode());
		hcCheckPlan.setIsValid(Global.TRUE);
		hcCheckPlan.setCheckWorkName(detail.getBusinessName());
		hcCheckPlan.setCheckPlanType((byte)0);
		hcCheckPlan.setCheckTimeBegin(detail.getBusinessPlantime());
		hcCheckPlan.setCheckTimeEnd(detail.getBusinessPlantime());
		// The subtype is trimmed and parsed as a Long; a non-numeric value throws
		// NumberFormatException, which rolls back this write transaction.
		if (StringUtils.isNotEmpty(detail.getWorkSubtype())) {
			hcCheckPlan.setCheckType(Long.valueOf(detail.getWorkSubtype().trim()));
		}
		hcCheckPlan.setOrgId(detail.getOrgId());
		hcCheckPlan.setCheckWorkNo(businessNoService.getBusinessNo(detail.getCid(), BusinessNoTypeEnum.HCCHECKPLAN.getCode()));
		hcCheckPlan.setCreateBy(detail.getCreatorBy());
		hcCheckPlan.setManager(detail.getManagerId());
		// The plan is added before the business is started, because that call is passed the new
		// plan's id.
		add(hcCheckPlan);
        // 启动危害因素检测业务
        sysCoreWorkModuleCorrelationService.businessStartPlan(CoreWorkEnum.harmfactorTest, hcCheckPlan.getId(), detail.getTipCreateBy(), detail.getCid(), detail.getBusinessName(), detail.getDetailId());
        return hcCheckPlan.getId();
	}

	public String getBatchByReformId(Long reformId) {
		Example e = new Example(SelectNoAccordCheckData.class);
		e.createCriteria().andEqualTo("reformItemId", reformId);
		List<SelectNoAccordCheckData> list = selectNoAccordCheckDataMapper.selectByExample(e);
		// Only the first matching row's batch is used; "" means no row.
		if (list != null && list.size() > 0) {
			return list.get(0).getBatch();
		}
		return "";
	}

	@Override
	@Transactional(readOnly = false)
	public void recoveryNoAccordsByReformId(Long reformId) {
		// A null reformId deletes nothing.
		if (reformId != null) {
			Example e = new Example(SelectNoAccordCheckData.class);
			e.createCriteria().andEqualTo("reformItemId", reformId);
			selectNoAccordCheckDataMapper.deleteByExample(e);
		}
		
	}
	
	/**
	 * Years are inclusive and one entry is added per year even if no type matches; a start after
	 * the end gives an empty list.
	 */
	public List<HcCheckHarmConcentrationForWorkEveryYear> getHcCheckHarmConcentrationForWorkEveryYears(Long cid,
			Long workId, Integer startYear, Integer endYear) {
		// 获取该岗位所有危害因素
		List<HarmfactorWorkSourceInfoVo> harmlist = harmfactorWorkService.getHarmfactorListByWork(cid, workId);
		
		List<ResultCollectTypeEnum> collectTypes = new ArrayList<ResultCollectTypeEnum>();
		String harmIds=""; 
		for (HarmfactorWorkSourceInfoVo vo : harmlist) {
			harmIds += vo.getHarmId()+",";
			// 本段代码使用危害因素库的数据，而非体检结果表备用
			OccupationalRiskFactors orf = occupationalRiskFactorsService.getById(vo.getHarmId());
			Integer collectType = null;
			if (orf != null && StringUtils.isNotEmpty(orf.getParamcode())) {
				// The order of these checks decides the type, so a param code containing both the
				// chemical and the dust code counts as chemical only. Duplicates in collectTypes
				// are harmless because only contains is used.
				if (orf.getParamcode().contains(ResultCollectTypeEnum.CHEMICAL.getParamCode())) {
					collectTypes.add(ResultCollectTypeEnum.CHEMICAL);
				} else if (orf.getParamcode().contains(ResultCollectTypeEnum.BIOLOGICAL.getParamCode())) {
					collectTypes.add(ResultCollectTypeEnum.BIOLOGICAL);
				} else if (orf.getParamcode().contains(ResultCollectTypeEnum.DUST.getParamCode())) {
                    collectTypes.add(ResultCollectTypeEnum.DUST);
                } else {
					collectType = ResultCollectTypeEnum.getCodeByParamCode(orf.getParamcode());
					if (collectType != null) {
						collectTypes.add(ResultCollectTypeEnum.getThisEnumByCode(collectType));
					}
				}
			}
		}
		// "-999" closes the trailing comma so the id list is never empty or comma-ended; harms 3
		// and 7 give "3,7,-999", and no harms gives "-999".
		harmIds += "-999";
		List<HcCheckHarmConcentrationForWorkEveryYear> list = new ArrayList<HcCheckHarmConcentrationForWorkEveryYear>();
		for (Integer i = startYear; i <= endYear; i++) {
			HcCheckHarmConcentrationForWorkEveryYear year = new HcCheckHarmConcentrationForWorkEveryYear();
			
			// 按不同检测项目加载危害因素实测浓度数据
			if (collectTypes.contains(ResultCollectTypeEnum.CHEMICAL)) {
				year.setChemicals(getHcCheckChemicalConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.CHEMICAL.getCode(), harmIds, i));
			}
			if (collectTypes.contains(ResultCollectTypeEnum.BIOLOGICAL)) {
				year.setBiologicals(getHcCheckBiologicalConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.BIOLOGICAL.getCode(), harmIds, i));
            }
            if (collectTypes.contains(ResultCollectTypeEnum.DUST)) {
                year.setDusts(getHcCheckDustConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.BIOLOGICAL.getCode(), harmIds, i));
            }
			if (collectTypes.contains(ResultCollectTypeEnum.NOISE)) {
				year.setNoise(getHcCheckNoiseConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.NOISE.getCode(), harmIds, i));
			}
			if (collectTypes.contains(ResultCollectTypeEnum.HIGHFREQUENCY)) {
				year.setHighFrequency(getHcCheckHighFrequencyConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.HIGHFREQUENCY.getCode(), harmIds, i));
			}
			if (collectTypes.contains(ResultCollectTypeEnum.IONIZINGRADIATION)) {
				year.setIonizingradiation(getHcCheckIonizingradiationConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.IONIZINGRADIATION.getCode(), harmIds, i));
			}
			if (collectTypes.contains(ResultCollectTypeEnum.ULTRAHIGHFREQUENCYRADIATION)) {
				year.setUltrahighfrequencyradiation(getHcCheckUltrahighfrequencyradiationConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.ULTRAHIGHFREQUENCYRADIATION.getCode(), harmIds, i));
			}
			if (collectTypes.contains(ResultCollectTypeEnum.HANDTRANSMITTED)) {
				year.setHandtransmitted(getHcCheckHandtransmittedConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.HANDTRANSMITTED.getCode(), harmIds, i));
			}
			if (collectTypes.contains(ResultCollectTypeEnum.MICROWAVERADIATION)) {
				year.setMicrowaveradiation(getHcCheckMicrowaveradiationConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.MICROWAVERADIATION.getCode(), harmIds, i));
			}
			if (collectTypes.contains(ResultCollectTypeEnum.ULTRAVIOLETLIGHT)) {
				year.setUltravioletlight(getHcCheckUltravioletlightConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.ULTRAVIOLETLIGHT.getCode(), harmIds, i));
			}
			if (collectTypes.contains(ResultCollectTypeEnum.POWERFREQUENCY)) {
				year.setPowerfrequency(getHcCheckPowerfrequencyConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.POWERFREQUENCY.getCode(), harmIds, i));
			}
			if (collectTypes.contains(ResultCollectTypeEnum.HIGHTEMPERATURE)) {
				year.setHightemperature(getHcCheckHightemperatureConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.HIGHTEMPERATURE.getCode(), harmIds, i));
			}
			if (collectTypes.contains(ResultCollectTypeEnum.LASERRADIATION)) {
				year.setLaserradiation(getHcCheckLaserradiationConcentrationVosByYearAndHarmIds(cid, ResultCollectTypeEnum.LASERRADIATION.getCode(), harmIds, i));
			}
			list.add(year);
		}
		return list;
	}






}
