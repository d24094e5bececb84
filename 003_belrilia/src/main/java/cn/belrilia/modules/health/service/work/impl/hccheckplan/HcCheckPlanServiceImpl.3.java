package cn.belrilia.modules.health.service.work.impl.hccheckplan;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckPlanMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckTypeMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultDataPublicVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckType;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HarmCheckRateVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckAttachment;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckEvaluateOrCheckFileVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckEvaluateReportVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckPointMapVo;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckPlanStatusEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckServiceTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcQuarterEnum;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckTypeService;
import cn.belrilia.modules.health.vo.summary.HcCheckPlanSummaryVo;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed over Dubbo. All methods run in read-only transactions and write nothing back; changes to
 * loaded plans stay in memory.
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
	HcCheckTypeMapper hcCheckTypeMapper;

	@Autowired
	HcCheckPlanMapper hcCheckPlanMapper;

	@Autowired
	private ICompanyOrganizationService companyOrganizationService;

	@Autowired
	private HcCheckResultCollectDataMapper hcCheckResultCollectDataMapper;

	public List<HcCheckType> getHcCheckTypeListByCid(Long cid) {
		return hcCheckTypeMapper.getHcCheckTypeListByCid(cid);
	}

	@Override
	public HcCheckPlanSummaryVo getSummaryData(Long cid, String year) {
		HcCheckPlanSummaryVo vo = new HcCheckPlanSummaryVo();
		vo.setDailyCompletedCheckCount(hcCheckPlanMapper.getHcCheckPlanCountByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.DAILY.getValue(),HcCheckPlanStatusEnum.CHECKED.getCode()));
		vo.setDailyCheckingCount(hcCheckPlanMapper.getHcCheckPlanCountByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.DAILY.getValue(),HcCheckPlanStatusEnum.CHECKING.getCode()));
		vo.setDailyCompletedReformCount(hcCheckPlanMapper.getHcCheckPlanReformCompletedByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.DAILY.getValue(),StatusEnum.finished.getValue()));
		vo.setRegularCompletedCheckCount(hcCheckPlanMapper.getHcCheckPlanCountByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.REGULAR.getValue(),HcCheckPlanStatusEnum.CHECKED.getCode()));
		vo.setRegularCheckingCount(hcCheckPlanMapper.getHcCheckPlanCountByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.REGULAR.getValue(),HcCheckPlanStatusEnum.CHECKING.getCode()));
		vo.setRegularRefomCount(hcCheckPlanMapper.getHcCheckPlanReformCompletedByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.REGULAR.getValue(),StatusEnum.finished.getValue()));
		vo.setPresentCompletedCheckCount(hcCheckPlanMapper.getHcCheckPlanCountByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.PRESENT.getValue(),HcCheckPlanStatusEnum.CHECKED.getCode()));
		vo.setPresentCheckingCount(hcCheckPlanMapper.getHcCheckPlanCountByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.PRESENT.getValue(),HcCheckPlanStatusEnum.CHECKING.getCode()));
		vo.setPresentReformCount(hcCheckPlanMapper.getHcCheckPlanReformCompletedByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.PRESENT.getValue(),StatusEnum.finished.getValue()));

		vo.setControlassessmentCompletedCheckCount(hcCheckPlanMapper.getHcCheckPlanCountByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.CONTROLASSESSMENT.getValue(),HcCheckPlanStatusEnum.CHECKED.getCode()));
		vo.setControlassessmentCheckingCount(hcCheckPlanMapper.getHcCheckPlanCountByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.CONTROLASSESSMENT.getValue(),HcCheckPlanStatusEnum.CHECKING.getCode()));
		vo.setControlassessmentReformCount(hcCheckPlanMapper.getHcCheckPlanReformCompletedByTypeAndCidAndYear(cid,year,HcCheckTypeEnum.CONTROLASSESSMENT.getValue(),StatusEnum.finished.getValue()));

		vo.setCompeletedAgainCheckCount(hcCheckPlanMapper.getCompeletedAgainCheckCountByCidAndByYear(cid,year));
		vo.setCompeletedAgainCheckReformCount(hcCheckPlanMapper.getCompeletedAgainCheckReformCountByYearAndCid(cid,year, StatusEnum.finished.getValue()));
		return vo;
	}

	@Override
	public Integer getInformedHcCheckCountByCidAndYear(Long cid, String year) {
		return hcCheckPlanMapper.getInformedHcCheckCountByCidAndYear(cid, year);
	}

	public PageInfo<HarmCheckRateVo> getHarmCheckRateVosByHcId(JqGridParam jparam, Long cid, Long hcId) {
		// PageHelper pages only the next query, so this call must stay directly above the mapper
		// call on the following line. The per-row queries inside the loop are not paged.
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		List<HarmCheckRateVo> list=hcCheckResultCollectDataMapper.getHarmCheckRateVosByHcId(cid,hcId);
		for (HarmCheckRateVo vo : list) {
			Integer collectType=null;
			OccupationalRiskFactors o=null;
			// For biological, dust and chemical rows, the factor is loaded by harm id and the
			// collect type is derived from its param code. Every other type maps through the
			// enum's own param code to a single factor.
			if( !( vo.getCollectType() ==ResultCollectTypeEnum.BIOLOGICAL.getCode() || vo.getCollectType() ==ResultCollectTypeEnum.DUST.getCode()
				||	vo.getCollectType() ==ResultCollectTypeEnum.CHEMICAL.getCode()  )){
				 String paramCode = ResultCollectTypeEnum.getThisEnumByCode(vo.getCollectType()).getParamCode();
				 // If the enum has no param code, collectType stays null and all point counts for
				 // this row are skipped.
				 if(paramCode !=null){
					 o=occupationalRiskFactorsService.getOneOccupationalRiskFactorsByParamCode(paramCode);
					 collectType=vo.getCollectType();
				 }
			}else {
				 o=occupationalRiskFactorsService.getById(vo.getHarmId());
				 collectType=getResultCollectTypeEnumByHarmId(o);
			}
			if(o!=null) {
				vo.setHarmName(o.getNameCh());
			}
			if(collectType!=null) {
				List<HcCheckResultDataPublicVo> vs = hcCheckResultCollectDataMapper.getHcCheckCollectDatasByHcIdAndHarmIdAndResult(cid, hcId, o.getId(),collectType, null);
				vo.setCheckPointCount(vs.size());
				// The 1L result filter selects only non-conforming points. The good count is the
				// total minus these.
				vo.setNoGoodCheckPointCount(hcCheckResultCollectDataMapper.getHcCheckCollectDatasByHcIdAndHarmIdAndResult(cid, hcId, o.getId(),collectType, 1l).size());
				vo.setGoodCheckPointCount( vo.getCheckPointCount() - vo.getNoGoodCheckPointCount() );

			}
			// Rate is (total - non-conforming) / total * 100, rounded half up to two places, with
			// "%" appended. For example, 2 good points out of 3 gives 66.666… and the text
			// "66.67%". 7 good out of 8 gives "87.5%" because doubleValue drops the trailing zero.
			// The float cast avoids integer division, and the null/zero guard leaves the rate
			// unset instead of dividing by zero.
			if(vo.getCheckPointCount()!=null && vo.getCheckPointCount()!=0) {
				vo.setRate( new BigDecimal( ((float)(vo.getCheckPointCount()-vo.getNoGoodCheckPointCount()) / vo.getCheckPointCount())*100 ).setScale( 2, BigDecimal.ROUND_HALF_UP ).doubleValue()+"%");

			}
		}
		return new PageInfo<>(list);
	}

	/**
	 * Substrings are tested in the order HX, FC, SW, so a code containing several of them takes
	 * the first match. Any other code falls back to the enum lookup. A null factor or an empty
	 * param code returns null.
	 */
	private Integer getResultCollectTypeEnumByHarmId(OccupationalRiskFactors o) {

		if(o!=null && StringUtils.isNotEmpty(o.getParamcode())) {
			if( o.getParamcode().contains("HX")) {
				return ResultCollectTypeEnum.CHEMICAL.getCode();
			}else if( o.getParamcode().contains("FC")) {
				return ResultCollectTypeEnum.DUST.getCode();
			}else if( o.getParamcode().contains("SW")) {
				return ResultCollectTypeEnum.BIOLOGICAL.getCode();
			}
			return ResultCollectTypeEnum.getCodeByParamCode(o.getParamcode());
		}
		return null;
	}


	/**
	 * Builds point-map entries for checked plans of one company whose start time falls in the
	 * given year. A plan is kept only if at least one of its map file ids resolves to a stored
	 * file.
	 */
	public List<HcCheckPointMapVo> getHcCheckPointMapVosByCid(Long cid, int year) {
		HcCheckPlan hc=new HcCheckPlan();
		hc.setCid(cid);
		hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());
		List<HcCheckPlan> list = hcCheckPlanMapper.getHcCheckPlanListBySearchParam(hc);
		List<HcCheckPointMapVo> vos=new ArrayList<>();
		for (HcCheckPlan h : list) {
			// The mapper filters only by company and status, so the year is matched here in
			// memory. Plans without a start time are dropped.
			if(h.getCheckTimeBegin()==null || DateUtils.getYear(h.getCheckTimeBegin())!=year){
				continue;
			}
			if(StringUtils.isEmpty(h.getCheckPointMapFileIds())){
				continue;
			}
			HcCheckPointMapVo vo=new HcCheckPointMapVo();
			vo.setCheckWorkName(h.getCheckWorkName());
			if(h.getCheckType()!=null){
				HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
				if(type!=null) {
					h.setCheckTypeName(type.getCheckTypeName());
				}
			}
			vo.setCheckTypeName(h.getCheckTypeName());

			String checkTime="";
			if(h.getCheckTimeBegin()!=null){
				checkTime=DateUtils.formatDate(h.getCheckTimeBegin());
			}
			// The time text is "start至end". A missing end leaves a trailing "至", and a missing
			// start leaves a leading one.
			h.setCheckTime(checkTime+"至");
			if(h.getCheckTimeEnd()!=null){
				h.setCheckTime(h.getCheckTime()+DateUtils.formatDate(h.getCheckTimeEnd()));
			}
			vo.setCheckTime(h.getCheckTime());
			if (StringUtils.isNotEmpty(h.getCheckPointMapFileIds())) {
				List<HcCheckAttachment> attachments = new ArrayList<>();
				String[] fileIds = h.getCheckPointMapFileIds().split(",");
				for (String fileId : fileIds) {
					// Non-numeric pieces of the comma list are ignored and never looked up.
					if (StringUtils.isNumber(fileId)) {
						HcCheckAttachment attachment = new HcCheckAttachment();
						attachment.setFileId(Long.valueOf(fileId));
						SysFileModel sysFile = sysFileService.getFileById(Long.valueOf(fileId));
						if(sysFile!=null){
							attachment.setAttachmentName(sysFile.getFileName());
							attachment.setOssUrl(sysFile.getOssUrl());
							attachment.setSysFile(sysFile);
							attachments.add(attachment);
						}
					}
				}
				vo.setAttachments(attachments);
			}
			// An entry with no resolved attachments is not returned.
			if(vo.getAttachments()!=null && !vo.getAttachments().isEmpty()){
				vos.add(vo);
			}
		}
		return vos;
	}



	/**
	 * Lists evaluation or check files for checked plans started in the given year. Plans with no
	 * plan type are excluded as well.
	 */
	public List<HcCheckEvaluateOrCheckFileVo> getHcCheckEvaluateOrCheckFileVos(Long cid, int year) {
		HcCheckPlan hc=new HcCheckPlan();
		hc.setCid(cid);
		hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());
		List<HcCheckPlan> list = hcCheckPlanMapper.getHcCheckPlanListBySearchParam(hc);
		List<HcCheckEvaluateOrCheckFileVo> voList=new ArrayList<>();
		for (HcCheckPlan h : list) {
			if(h.getCheckTimeBegin()==null || DateUtils.getYear(h.getCheckTimeBegin())!=year){
				continue;
			} else if (h.getCheckPlanType()==null || h.getCheckPlanType()==3 ){
				//3为整改后复检，不在此显示
				continue;
			}
			HcCheckEvaluateOrCheckFileVo vo=new HcCheckEvaluateOrCheckFileVo();
			vo.setCheckWorkName(h.getCheckWorkName());
			if(h.getCheckType()!=null){
				HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
				if(type!=null) {
					h.setCheckTypeName(type.getCheckTypeName());
				}
			}
			vo.setCheckTypeName(h.getCheckTypeName());

			String checkTime="";
			if(h.getCheckTimeBegin()!=null){
				checkTime= DateUtils.formatDate(h.getCheckTimeBegin());
			}
			h.setCheckTime(checkTime+"至");
			if(h.getCheckTimeEnd()!=null){
				h.setCheckTime(h.getCheckTime() +DateUtils.formatDate(h.getCheckTimeEnd()));
			}
			vo.setCheckTime(h.getCheckTime());

			if(h.getCheckServiceType()==HcCheckServiceTypeEnum.THIRD.getValue() && h.getThirdPartyOrCheckOrgId()!=null){
			}
			// For self-performed checks, the organisation name is taken as it stood on the last
			// day of the requested year.
			if(h.getCheckServiceType()==HcCheckServiceTypeEnum.SELF.getValue()){
				h.setCheckOrgName(companyOrganizationService.getHistoryOrgNameByOrgIdAndYear(h.getThirdPartyOrCheckOrgId(),DateUtils.getYearLastDay(year)));
			}
			vo.setCheckOrgName(h.getCheckOrgName());

			// Location and file names are filled unless the plan is linked to a job evaluation and
			// its type is PRESENT or CONTROLASSESSMENT. In that case both stay unset.
			if(h.getRelatedJobEvaluationId()==null || h.getCheckType()==null || !( h.getCheckType()==HcCheckTypeEnum.PRESENT.getValue() ||
					h.getCheckType()==HcCheckTypeEnum.CONTROLASSESSMENT.getValue() ) ) {
				vo.setEvaluateOrCheckLocation(h.getEvaluateOrCheckLocation());
				if (StringUtils.isNotEmpty(h.getEvaluateOrCheckFile())) {
					String[] strs = h.getEvaluateOrCheckFile().split(",");
					String fileNameStr="";
					for (String str : strs) {
						if (StringUtils.isNumber(str)) {
							SysFileModel sysFile = sysFileService.getFileById(Long.valueOf(str));
							if(sysFile!=null){
								// File names are joined with two spaces, and the trailing
								// separator is kept.
								fileNameStr+=sysFile.getFileName()+"  ";
							}
						}
					}
					vo.setEvaluateOrCheckFile(fileNameStr);
				}
			}

			voList.add(vo);
		}
		return voList;
	}


	/**
	 * Unlike the file list above, this report includes plan type 3 and gives it its own type
	 * label.
	 */
	public List<HcCheckEvaluateReportVo> getHcCheckEvaluateReportVos(Long cid, int year) {
		HcCheckPlan hc=new HcCheckPlan();
		hc.setCid(cid);
		hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());
		List<HcCheckPlan> list = hcCheckPlanMapper.getHcCheckPlanListBySearchParam(hc);
		List<HcCheckEvaluateReportVo> voList=new ArrayList<>();
		for (HcCheckPlan h : list) {
			if(h.getCheckTimeBegin()==null || DateUtils.getYear(h.getCheckTimeBegin())!=year){
				continue;
			}
			HcCheckEvaluateReportVo vo=new HcCheckEvaluateReportVo();
			vo.setCheckWorkName(h.getCheckWorkName());
			if(h.getCheckType()!=null){
				HcCheckType type = hcCheckTypeService.getById(h.getCheckType());
				if(type!=null) {
					h.setCheckTypeName(type.getCheckTypeName());
				}
			}
			// This label replaces any name found through the check type lookup.
			if (h.getCheckPlanType() != null&&h.getCheckPlanType()==3) {
				h.setCheckTypeName("整改后检测");
			}
			vo.setCheckTypeName(h.getCheckTypeName());
			String checkTime="";
			if(h.getCheckTimeBegin()!=null){
				checkTime= DateUtils.formatDate(h.getCheckTimeBegin());
			}
			h.setCheckTime(checkTime+"至");
			if(h.getCheckTimeEnd()!=null){
				h.setCheckTime(h.getCheckTime() +DateUtils.formatDate(h.getCheckTimeEnd()));
			}
			vo.setCheckTime(h.getCheckTime());
			if(h.getRelatedJobEvaluationId()==null || h.getCheckType()==null || !( h.getCheckType()==HcCheckTypeEnum.PRESENT.getValue() ||
					h.getCheckType()==HcCheckTypeEnum.CONTROLASSESSMENT.getValue() ) ) {

				vo.setCheckEvaluateReportLocation(h.getCheckEvaluateReportLocation());
				if (StringUtils.isNotEmpty(h.getCheckEvaluateReportName())) {
					String[] strs = h.getCheckEvaluateReportName().split(",");
					String fileNameStr="";
					for (String str : strs) {
						if (StringUtils.isNumber(str)) {
							SysFileModel sysFile = sysFileService.getFileById(Long.valueOf(str));
							if(sysFile!=null){
								fileNameStr+=sysFile.getFileName()+"  ";
							}
						}
					}
					vo.setCheckEvaluateReportName(fileNameStr);
				}
			}
			// The check report is filled for every plan, whether or not it is linked to a job
			// evaluation.
			vo.setCheckReportLocation(h.getCheckReportLocation());
			if (StringUtils.isNotEmpty(h.getCheckReportName())) {
				String[] strs = h.getCheckReportName().split(",");
				String fileNameStr="";
				for (String str : strs) {
					if (StringUtils.isNumber(str)) {
						SysFileModel sysFile = sysFileService.getFileById(Long.valueOf(str));
						if(sysFile!=null){
							fileNameStr+=sysFile.getFileName()+"  ";
						}
					}
				}
				vo.setCheckReportName(fileNameStr);
			}

			voList.add(vo);
		}
		return voList;
	}

	@Override
	public List<Long> getHccheckplanDataByCidAndYearAndQuarter(Long cid, String year, HcQuarterEnum quarter) {
		List<Long> hcIds=new ArrayList<>();
		HcCheckPlan hc = new HcCheckPlan();
		hc.setCid(cid);
		hc.setStartTime(DateUtils.parseDate(year+"-"+quarter.getStartTime()));
		hc.setEndTime(DateUtils.parseDate(year+"-"+quarter.getEndTime()));
		hc.setStatus(HcCheckPlanStatusEnum.CHECKED.getCode());
		List<HcCheckPlan> list = hcCheckPlanMapper.getHccheckplanDataByCidAndYearAndQuarter(hc);
		for (HcCheckPlan h : list) {
			if(HcCheckTypeEnum.DAILY.getValue().equals(h.getCheckType())){
				hcIds.add(h.getId());
			}
		}
		return hcIds;
	}

}
