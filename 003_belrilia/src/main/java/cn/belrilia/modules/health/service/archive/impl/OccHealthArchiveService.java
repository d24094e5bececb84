/*
 * Assembles a company's yearly occupational-health archive for a cid and a numeric year, and turns
 * it into files on disk. getDocData queries about twenty services into a map for a Word template,
 * and appends a marker entry with id -1 wherever a list comes back empty. getCheckData runs the
 * same queries but only records a 1 or 0 per check key. generatorArchive calls getDocData,
 * downloads attachments from object storage into numbered subfolders, and renders per-inspection
 * documents. It then decodes HTML entities in the whole map and renders the main document from it.
 */
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.enums.FilesTypeEnum;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.Java2WordGeneratorTemp;
import cn.belrilia.modules.common.IDocDataService;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganization;
import cn.belrilia.modules.health.entity.base.device.DeviceListView;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFenceView;
import cn.belrilia.modules.health.entity.base.ms.MsEmergencyPlan;
import cn.belrilia.modules.health.entity.base.ms.MsInfo;
import cn.belrilia.modules.health.entity.base.ms.MsPohop;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseListView;
import cn.belrilia.modules.health.entity.sys.legal.SysLegal;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckFile;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedDetail;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedStaff;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckConfiredInfo;
import cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclare;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckAttachment;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcResultCertificateVo;
import cn.belrilia.modules.health.entity.work.informmanager.vo.ContractInformDocVo;
import cn.belrilia.modules.health.entity.work.planyear.PlanYear;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearExpend;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.scene.SceneInspection;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchaseFile;
import cn.belrilia.modules.health.entity.work.shield.ShieldSend;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendFile;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecord;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecordDetail;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationService;
import cn.belrilia.modules.health.service.base.device.IDeviceListViewService;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceFenceViewService;
import cn.belrilia.modules.health.service.base.ms.IMsEmergencyPlanService;
import cn.belrilia.modules.health.service.base.ms.IMsInfoService;
import cn.belrilia.modules.health.service.base.ms.IMsPohopService;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseListViewService;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckCountService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.harmFactorDeclare.IHarmFactorDeclareService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.informmanager.IContractInformService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearDetailService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearExpendService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionService;
import cn.belrilia.modules.health.service.work.shield.IShieldPurchaseService;
import cn.belrilia.modules.health.service.work.shield.IShieldSendService;
import cn.belrilia.modules.health.vo.base.company.CompanyArchiveVo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Runs every public method in a read-only Spring transaction. No method writes through the
 * services; the changes are to the returned objects, the local file system and the rendered
 * documents.
 */
@Service
@Transactional(readOnly = true)
public class OccHealthArchiveService implements IDocDataService{
    private Logger logger = LoggerFactory.getLogger(OccHealthArchiveService.class);
    @Autowired
    private ICompanyService companyService;
    @Autowired
    private ICompanyFunctionalOrganizationService cfOrgService;
    @Autowired
    private ISysLegalService sysLegalService;
    @Autowired
    private IPlanYearDetailService planYearDetailService;
    @Autowired
    private IPlanYearExpendService planYearExpendService;
    @Autowired
    private IHarmFactorDeclareService harmFactorDeclareService;
    @Autowired
    private IMsInfoService msInfoService;
    @Autowired
    private IDeviceListViewService deviceListViewService;
    @Autowired
    private IDeviceMaintenanceFenceViewService deviceMaintenanceService;
    @Autowired
    private IShieldSendService shieldSendService;
    @Autowired
    private IShieldPurchaseService shieldPurchaseService;
    @Autowired
    private IWmBaseListViewService wmBaseListViewService;
    @Autowired
    private IContractInformService contractInfomService;
    @Autowired
    private IPhcPhysicalCheckDataResultService phcPhysicalCheckDataResultService;
    @Autowired
    private IMsEmergencyPlanService msEmergencyPlanService;
    @Autowired
    ISceneInspectionService sceneInspectionService;
    @Autowired
    IMsPohopService msPohopService;
    @Autowired
    IPhcPhysicalCheckCountService phcCheckCountService;
    /**
     * File metadata lookups go through this Dubbo remote reference. getFiles makes one call per
     * numeric id, and parseFileNameByFileIds makes one batch call per id string.
     */
    @DubboReference
    private ISysFileProvideService fileService;
    @Autowired
    private IHcCheckPlanService hcCheckPlanService;
    
    /**
     * Performs every actual attachment download in downLoadFile, from each file's ossUrl into a
     * local directory.
     */
    @Autowired
	OssClientBean ossClienBean;
    
	/**
	 * Builds the template data for one cid and year. Each section's list is put under a fixed key
	 * and is never left empty. A marker row (id, deviceId, workId, checkId, staffId set to -1, or
	 * checkTypeName "-1") is appended when nothing is found. generatorArchive reads the same keys
	 * and skips those markers by that value.
	 */
	@SuppressWarnings("unused")
	@Override
	public Map<String, Object> getDocData(Long cid, String docParamValue) {
		// Throws NumberFormatException when docParamValue is not an integer. Services below take
		// either this Integer or its string form ("" + year), depending on their signature.
		Integer year = Integer.parseInt(docParamValue);
		
		Map<String, Object> dataMap = new HashMap();
		
		// Stored as a String, not an Integer, so the template receives text.
		dataMap.put("year", "" + year);
		
		//52.1 基本情况
		CompanyArchiveVo company = companyService.getCompanyArchiveInfo(cid, year);
		dataMap.put("company", company);
		
		//52.2 法人代表、主要负责人、职业卫生管理人员(处级)
		List<SysLegal> sysLegalList = sysLegalService.getSysLegalListByCidAndYear(cid, year);
		// This is one of only two sections where a null result is replaced by a new list. The
		// other sections call size() on the service's list directly and append to it.
		if (sysLegalList == null || sysLegalList.size() == 0) {
			sysLegalList = new ArrayList<>();
			SysLegal sl = new SysLegal();
			sl.setId(-1l);
			sysLegalList.add(sl);
		}
		dataMap.put("sysLegalList", sysLegalList);
		
		//52.3 用人单位职业卫生管理领导机构及日常管理机构成立文件
		CompanyFunctionalOrganization comFunctionalOrg = cfOrgService.getFunOrgEHS(cid,year);
		// When no organization exists, "establishFileList" is never put. generatorArchive then
		// passes null to downLoadFile, which only creates the folder.
		if (comFunctionalOrg == null) {
			comFunctionalOrg = new CompanyFunctionalOrganization();
			comFunctionalOrg.setId(-1l);
		} else {
			List<SysFileModel> establishFileList = comFunctionalOrg.getEstablishFileList();
			dataMap.put("establishFileList", establishFileList);
		}
		dataMap.put("comFunctionalOrg", comFunctionalOrg);
		
		//52.4 年度职业病防治计划
		List<PlanYearDetail> planYearDetailList = planYearDetailService.getPlanYearDetailListByCidAndYear(cid, year);
		// Appends to the list the service returned, so the marker row becomes part of that list
		// object.
		if (planYearDetailList.size() == 0) {
			PlanYearDetail sl = new PlanYearDetail();
			sl.setId(-1l);
			planYearDetailList.add(sl);
		}
		dataMap.put("planYearDetailList", planYearDetailList);
		
		//52.5 职业卫生管理制度
		List<MsInfo> msInfoList = msInfoService.getMsInfoListByCid(cid,year);
		if (msInfoList.size() == 0) {
			MsInfo sl = new MsInfo();
			sl.setId(-1l);
			msInfoList.add(sl);
		} else {
			// Each management-system record also becomes two loose map entries keyed by its
			// cleaned name. This lets the template address a system by name rather than by
			// position.
			for (MsInfo msInfo : msInfoList) {
				String infoName = msInfo.getInfoName();
				// Strips the Chinese quote marks and the enumeration comma so the name works as a
				// plain key. For example, 建设项目职业卫生“三同时”管理制度 becomes 建设项目职业卫生三同时管理制度.
				infoName = infoName.replace("“", "");
				infoName = infoName.replace("”", "");
				infoName = infoName.replace("、", "");
				// The value is the comma-joined file names, or 空白 when there are none. The "files"
				// key holds the ids, so ids [3, 7] give "3,7".
				dataMap.put(infoName, parsemsInfoList(msInfo.getFileNames()));
				dataMap.put(infoName + "files", StringUtils.join(msInfo.getFileIds(), ","));
			}
		}
		dataMap.put("msInfoList", msInfoList);
		
		//52.6 职业卫生管理制度
		List<MsPohop> msPohopList = msPohopService.getMsPohopListByCid(cid,year);
		if (msPohopList.size() == 0) {
			MsPohop sl = new MsPohop();
			sl.setId(-1l);
			msPohopList.add(sl);
		}
		dataMap.put("msPohopList", msPohopList);
		
		//52.8 职业病危害因素申报相关材料
		List<HarmFactorDeclare> harmFactorDeclareList = harmFactorDeclareService.getHarmFactorDeclareByYear(cid,year);
		if (harmFactorDeclareList.size() == 0) {
			HarmFactorDeclare sl = new HarmFactorDeclare();
			sl.setId(-1l);
			harmFactorDeclareList.add(sl);
		} else {
			for (HarmFactorDeclare hd : harmFactorDeclareList) {
				//申报结果文件、回执文件
				hd.setDeclareFileName(parseFileNameByFileIds(hd.getDeclareFile()));
				hd.setFeedbackFileName(parseFileNameByFileIds(hd.getFeedbackFile()));
			}
		}
		dataMap.put("harmFactorDeclareList", harmFactorDeclareList);
		
		//52.9 近三年经费投入情况
		//52.10 近三年职业健康监护投入情况
		//52.11 近三年职业病防治设施投入情况
		//52.12 近三年职业病防护用品投入情况
		List<PlanYear> planYearList = planYearExpendService.getPlanYearListForDoc2ByCidAndYear(cid,year);
		// Guarantees two levels: at least one PlanYear, and at least one PlanYearExpend inside
		// every PlanYear. The template can then iterate the nested expenditure list without an
		// empty case.
		if (planYearList.size() == 0) {
			PlanYear sl = new PlanYear();
			sl.setId(-1l);
			planYearList.add(sl);
			
			PlanYearExpend sle = new PlanYearExpend();
			sle.setId(-1l);
			List<PlanYearExpend> planYearExpends = new ArrayList<>();
			planYearExpends.add(sle);
			sl.setPlanYearExpendList(planYearExpends);
		} else {
			for (PlanYear planYear : planYearList) {
				// Real years without expenditures get their own marker expend with id -1. The
				// PlanYear itself keeps its real id.
				if (CommonUtil.listIsEmpty(planYear.getPlanYearExpendList())) {
					PlanYearExpend sle = new PlanYearExpend();
					sle.setId(-1l);
					List<PlanYearExpend> planYearExpends = new ArrayList<>();
					planYearExpends.add(sle);
					planYear.setPlanYearExpendList(planYearExpends);
				}
			}
		}
		dataMap.put("planYearList", planYearList);
		
		//52.14 配置职业病防护设施情况
		List<DeviceListView> deviceviewList = deviceListViewService.getDeviceList(cid, "" + year);
		if (deviceviewList.size() == 0) {
			DeviceListView sl = new DeviceListView();
			sl.setId(-1l);
			deviceviewList.add(sl);
		}
		dataMap.put("deviceviewList", deviceviewList);
		
		//52.15 职业病防护设施运行维护及检修记录
		List<DeviceMaintenanceFenceView> deviceviewMainanceList = deviceMaintenanceService.getListByCid(cid, "" + year);
		if (deviceviewMainanceList.size() == 0) {
			DeviceMaintenanceFenceView sl = new DeviceMaintenanceFenceView();
			sl.setDeviceId(-1l);
			deviceviewMainanceList.add(sl);
		}
		dataMap.put("deviceviewMainanceList", deviceviewMainanceList);
		
     	//52.16 个人防护用品的购买、发放使用记录(1)
		List<ShieldSend> shieldSendList = shieldSendService.doc2Table11(cid, year);
		// Builds a three-level chain ShieldSend → ShieldSendRecord → ShieldSendRecordDetail. Only
		// the outer ShieldSend gets id -1; the inner record and detail are empty objects with no
		// marker id.
		if (shieldSendList.size() == 0) {
			ShieldSend sl = new ShieldSend();
			sl.setId(-1l);
			List<ShieldSendRecord> records = new ArrayList<>();
			ShieldSendRecordDetail detail = new ShieldSendRecordDetail();
			List<ShieldSendRecordDetail> detailsList = new ArrayList<>();
			detailsList.add(detail);
			ShieldSendRecord record = new ShieldSendRecord();
			record.setDetails(detailsList);
			records.add(record);
			sl.setRecords(records);
			shieldSendList.add(sl);
		} else {
			for(ShieldSend ss : shieldSendList){
				List<ShieldSendRecord> ssr = ss.getRecords();
				// A real send with null or empty records gets one record holding one empty detail,
				// matching the shape of the all-empty case.
				if(ssr == null || ssr.size() == 0 ){
					ShieldSendRecordDetail detail = new ShieldSendRecordDetail();
					List<ShieldSendRecordDetail> detailsList = new ArrayList<>();
					detailsList.add(detail);
					ShieldSendRecord record = new ShieldSendRecord();
					record.setDetails(detailsList);
					List<ShieldSendRecord> records = new ArrayList<>();
					records.add(record);
					ss.setRecords(records);
				}else {
					// Records that exist but have no details each get a single empty detail, so
					// every record has at least one detail row.
					for(ShieldSendRecord ssrf : ssr){
						List<ShieldSendRecordDetail> detailsList = ssrf.getDetails();
						if(detailsList == null || detailsList.size() == 0 ){
							ShieldSendRecordDetail detail = new ShieldSendRecordDetail();
							List<ShieldSendRecordDetail> detailsList2 = new ArrayList<>();
							detailsList2.add(detail);
							ssrf.setDetails(detailsList2);
						}
					}
				}
				
			}
		}
		dataMap.put("shieldSendList", shieldSendList);
		
		//52.17 个人防护用品的购买、发放使用记录(2)
		List<ShieldPurchase> shieldPurchaseList = shieldPurchaseService.doc2Table12(cid, year);
		if (shieldPurchaseList.size() == 0) {
			ShieldPurchase sl = new ShieldPurchase();
			sl.setId(-1l);
			shieldPurchaseList.add(sl);
		}
		dataMap.put("shieldPurchaseList", shieldPurchaseList);
		
		//52.18 职业病危害因素日常监测与查体记录
		List<WmBaseListView> wmBaseListViewList = wmBaseListViewService.getWmbaseListByCidAndYear(cid,year);
		if (wmBaseListViewList.size() == 0) {
			WmBaseListView sl = new WmBaseListView();
			sl.setId(-1l);
			wmBaseListViewList.add(sl);
		}
		dataMap.put("wmBaseListViewList", wmBaseListViewList);
		
		//52.19 中小微企业警示标识与职业病危害告知
		//52.20 中小微企业警示标识与职业病危安合同文件清单(2)
		List<ContractInformDocVo> contractInfomDocVoList = contractInfomService.getContractInformDocVoByCidAndYear(""+year, cid);
		if (contractInfomDocVoList.size() == 0) {
			ContractInformDocVo sl = new ContractInformDocVo();
			sl.setWorkId(-1l);
			contractInfomDocVoList.add(sl);
		}
		dataMap.put("contractInfomDocVoList", contractInfomDocVoList);
		
		//52.21 劳动者职业健康检查结果告知清单
		List<PhcPhysicalCheckConfiredInfo> phcCheckConfiredInfoList = phcPhysicalCheckDataResultService.getConfirmedCheckList(cid, year);
		// Replaces the service's list with a fresh one before adding the marker with checkId -1.
		if (phcCheckConfiredInfoList.size() == 0) {
			phcCheckConfiredInfoList = new ArrayList<>();
			PhcPhysicalCheckConfiredInfo sl = new PhcPhysicalCheckConfiredInfo();
			sl.setCheckId(-1l);
			phcCheckConfiredInfoList.add(sl);
		}
		dataMap.put("phcCheckConfiredInfoList", phcCheckConfiredInfoList);
		
		//52.22 劳动者职业病诊断确认结果告知清单
		List<PhcDiseaserConfirmedStaff> phcDisConfirmedStaffList = phcCheckCountService.getConfirmedListByQuery(cid, year);
		// The marker sits on the nested detail (staffId -1), not on the staff object.
		// generatorArchive checks each detail's staffId, so this staff row still passes through
		// its outer loop.
		if (phcDisConfirmedStaffList.size() == 0) {
			PhcDiseaserConfirmedStaff sl = new PhcDiseaserConfirmedStaff();
			PhcDiseaserConfirmedDetail detail = new PhcDiseaserConfirmedDetail();
			detail.setStaffId(-1l);
			sl.getDetails().add(detail);
			phcDisConfirmedStaffList.add(sl);
		}
		dataMap.put("phcDisConfirmedStaffList", phcDisConfirmedStaffList);
		
		//52.23 作业场所职业病危害因素检测评价结果告知清单(1)
		List<HcResultCertificateVo> hcResultCertificateVoList  = hcCheckPlanService.getHcResultCertificateVosByYearNew(cid, "" + year);
		// This marker sets checkTypeName to the string "-1" instead of an id. generatorArchive
		// does not test for it and treats the row like any other.
		if (hcResultCertificateVoList.size() == 0) {
			HcResultCertificateVo sl = new HcResultCertificateVo();
			sl.setCheckTypeName("-1");
			hcResultCertificateVoList.add(sl);
		}
		dataMap.put("hcResultCertificateVoList", hcResultCertificateVoList);
		
		//52.25 职业病危害事故应急预案及演练记录
		List<MsEmergencyPlan> msEmergencyPlanList = msEmergencyPlanService.getMsEmergencyPlanListByCid(cid, year);
		if (msEmergencyPlanList.size() == 0) {
			MsEmergencyPlan sl = new MsEmergencyPlan();
			sl.setId(-1l);
			msEmergencyPlanList.add(sl);
		}
		dataMap.put("msEmergencyPlanList", msEmergencyPlanList);
		
		//52.26 自查记录
		List<SceneInspection> sceneInspectionList = sceneInspectionService.getListCompanyInspection(cid, year);
		if (sceneInspectionList.size() == 0) {
			SceneInspection sl = new SceneInspection();
			sl.setId(-1l);
			sceneInspectionList.add(sl);
		}
		dataMap.put("sceneInspectionList", sceneInspectionList);
		
		//52.27 监管部门检查记录
		List<SceneInspection> sceneInspectionList2 = sceneInspectionService.getSupperInspectionInfo(cid, year);
		if (sceneInspectionList2.size() == 0) {
			SceneInspection sl = new SceneInspection();
			sl.setId(-1l);
			sceneInspectionList2.add(sl);
		} else {
			// Resolves each supervisory-opinion id string into display names. generatorArchive
			// later prepends the generated record file name to this value.
			for (SceneInspection si : sceneInspectionList2) {
				String supervisoryOpinionFiles = si.getSupervisoryOpinionFiles();
				supervisoryOpinionFiles = parseFileNameByFileIds(supervisoryOpinionFiles);
				si.setSupervisoryOpinionFilesName(supervisoryOpinionFiles);
			}
		}
		dataMap.put("sceneInspectionList2", sceneInspectionList2);
    	// Services other than companyService, sysLegalService and cfOrgService must return
    	// non-null lists here. Otherwise size() throws before the map is returned.
    	return dataMap;
	}

	/**
	 * Joins the given names with "," and no spaces, returning 空白 for a null or empty list. For
	 * example, ["a.pdf", "b.doc"] gives "a.pdf,b.doc".
	 */
	public String parsemsInfoList(List<String> msInfoUploadFile) {
		if (msInfoUploadFile == null || msInfoUploadFile.size() == 0) {
			return "空白";
		}
		StringBuffer sb = new StringBuffer();
		for (String msif : msInfoUploadFile) {
			// The separator is added only once the buffer is non-empty, so an empty first element
			// produces no leading comma. ["", "b"] gives "b".
			if (StringUtils.isNotEmpty(sb.toString())) {
				sb.append(",");
			}
			sb.append(msif);
		}
		return sb.toString();
	}
	
	/**
	 * Returns a 1/0 flag per check key for the same cid and year that getDocData covers. Each key
	 * is first set to 1 and then overwritten with 0 when its data is null or empty. Sections noted
	 * as having no check standard put no key at all.
	 */
	@Override
	public Map<String, Object> getCheckData(Long cid, String docParamValue) {
		Integer year = Integer.parseInt(docParamValue);
		Map<String, Object> dataMap = new HashMap();
    	//52.2 法人代表、主要负责人、职业卫生管理人员(处级),没有考核数据，不做设置
    	
    	//52.3 用人单位职业卫生管理领导机构及日常管理机构成立文件
    	dataMap.put("34-108", 1);
		// The key becomes 0 if no organization exists or the organization has no establishment
		// files. Only an organization with at least one file keeps 1.
		CompanyFunctionalOrganization comFunctionalOrg = cfOrgService.getFunOrgEHS(cid,year);
		if (comFunctionalOrg == null) {
			dataMap.put("34-108", 0);
		} else {
			List<SysFileModel> establishFileList = comFunctionalOrg.getEstablishFileList();
			if (establishFileList == null || establishFileList.size() == 0) {
				dataMap.put("34-108", 0);
			}
		}
    	
    	//52.4 年度职业病防治计划
		dataMap.put("34-109", 1);
		List<PlanYearDetail> planYearDetailList = planYearDetailService.getPlanYearDetailListByCidAndYear(cid, year);
		if (planYearDetailList == null || planYearDetailList.size() == 0) {
			dataMap.put("34-109", 0);
		}
    	
    	//52.5 52.7 职业卫生管理制度(1)
		for (int i = 1; i <= 12; i++) {
			dataMap.put("34-110." + i, 1);
		}
		
		List<MsInfo> msInfoList = msInfoService.getMsInfoListByCid(cid,year);
		if(msInfoList!= null && msInfoList.size() > 0 ){
			for (MsInfo msInfo : msInfoList) {
				// Names are compared with equals against the raw infoName. Unlike getDocData,
				// quote marks and commas are not stripped first.
				if ("职业病危害防治责任制度".equals(msInfo.getInfoName())) {
					if (msInfo.getFileIds() == null || msInfo.getFileIds().size() == 0) {
						dataMap.put("34-110.1", 0);
					}
				} else if ("职业病危害警示与告知制度".equals(msInfo.getInfoName())) {
					if (msInfo.getFileIds() == null || msInfo.getFileIds().size() == 0) {
						dataMap.put("34-110.2", 0);
					}
				} else if ("职业病危害项目申报制度".equals(msInfo.getInfoName())) {
					if (msInfo.getFileIds() == null || msInfo.getFileIds().size() == 0) {
						dataMap.put("34-110.3", 0);
					}
				} else if ("职业病防治宣传教育培训制度".equals(msInfo.getInfoName())) {
					if (msInfo.getFileIds() == null || msInfo.getFileIds().size() == 0) {
						dataMap.put("34-110.4", 0);
					}
				} else if ("职业病防护设施维护检修制度".equals(msInfo.getInfoName())) {
					if (msInfo.getFileIds() == null || msInfo.getFileIds().size() == 0) {
						dataMap.put("34-110.5", 0);
					}
				} else if ("职业病防护用品管理制度".equals(msInfo.getInfoName())) {
					if (msInfo.getFileIds() == null || msInfo.getFileIds().size() == 0) {
						dataMap.put("34-110.6", 0);
					}
				} else if ("职业病危害监测及评价管理制度".equals(msInfo.getInfoName())) {
					if (msInfo.getFileIds() == null || msInfo.getFileIds().size() == 0) {
						dataMap.put("34-110.7", 0);
					}
				} else if ("建设项目职业卫生“三同时”管理制度".equals(msInfo.getInfoName())) {
					if (msInfo.getFileIds() == null || msInfo.getFileIds().size() == 0) {
						dataMap.put("34-110.8", 0);
					}
				} else if ("劳动者职业健康监护及其档案管理制度".equals(msInfo.getInfoName())) {
					if (msInfo.getFileIds() == null || msInfo.getFileIds().size() == 0) {
						dataMap.put("34-110.9", 0);
					}
				} else if ("职业病危害事故处置与报告制度".equals(msInfo.getInfoName())) {
					if (msInfo.getFileIds() == null || msInfo.getFileIds().size() == 0) {
						dataMap.put("34-110.10", 0);
					}
				} else if ("职业病危害应急救援与管理制度".equals(msInfo.getInfoName())) {
					if (msInfo.getFileIds() == null || msInfo.getFileIds().size() == 0) {
						dataMap.put("34-110.11", 0);
					}
				} else if ("法律、法规、规章规定的其他职业病防治制度".equals(msInfo.getInfoName())) {
					if (msInfo.getFileIds() == null || msInfo.getFileIds().size() == 0) {
						dataMap.put("34-110.12", 0);
					}
				}
			}
		}
    	
    	//52.6 职业卫生管理制度
		dataMap.put("34-111", 1);
		List<MsPohop> msPohopList = msPohopService.getMsPohopListByCid(cid,year);
		if (msPohopList == null || msPohopList.size() == 0) {
			dataMap.put("34-111", 0);
		}
		
		//52.7 52.8 职业卫生操作规程(1 无考核标准,52.7 为（2）操作规程 )
		
		//52.8 职业病危害因素申报相关材料
		dataMap.put("34-112", 1);
		List<HarmFactorDeclare> harmFactorDeclareList = harmFactorDeclareService.getHarmFactorDeclareByYear(cid,year);
		if (harmFactorDeclareList == null || harmFactorDeclareList.size() == 0) {
			dataMap.put("34-112", 0);
		}
		
		//52.9 近三年经费投入情况
		dataMap.put("34-113", 1);
		// Checks planYearExpendService's flat expenditure list. This differs from getDocData,
		// which loads PlanYear objects with nested expenditures.
		List<PlanYearExpend> planYearExpendList = planYearExpendService.getPlanYearExpendListByCidAndYear(cid, year);
		if (planYearExpendList == null || planYearExpendList.size() == 0) {
			dataMap.put("34-113", 0);
		}
		
		//52.10 52.11 52.12 直接从52.9 ,无考核标准
		
		//52.14 配置职业病防护设施情况
		dataMap.put("34-114", 1);
		List<DeviceListView> deviceviewList = deviceListViewService.getDeviceList(cid, "" + year);
		if (deviceviewList == null || deviceviewList.size() == 0) {
			dataMap.put("34-114", 0);
		}
		
		//52.15 职业病防护设施运行维护及检修记录
		dataMap.put("34-115", 1);
		List<DeviceMaintenanceFenceView> deviceviewMainanceList = deviceMaintenanceService.getListByCid(cid, "" + year);
		if (deviceviewMainanceList == null || deviceviewMainanceList.size() == 0) {
			dataMap.put("34-115", 0);
		}
		
     	//52.16 个人防护用品的购买、发放使用记录(1)
		dataMap.put("34-116.1", 1);
		List<ShieldSend> shieldSendList = shieldSendService.doc2Table11(cid, year);
		if (shieldSendList == null || shieldSendList.size() == 0) {
			dataMap.put("34-116.1", 0);
		}
		
		//52.17 个人防护用品的购买、发放使用记录(2)b52.12 也考核此项
		dataMap.put("34-116.2", 1);
		List<ShieldPurchase> shieldPurchaseList = shieldPurchaseService.doc2Table12(cid, year);
		if (shieldPurchaseList == null || shieldPurchaseList.size() == 0) {
			dataMap.put("34-116.2", 0);
		}
		
		//52.18 职业病危害因素日常监测与查体记录
		dataMap.put("34-117.1", 1);
		List<WmBaseListView> wmBaseListView = wmBaseListViewService.getWmbaseListByCidAndYear(cid, year);
		if (wmBaseListView == null || wmBaseListView.size() == 0) {
			dataMap.put("34-117.1", 0);
		}
		
		//52.19 中小微企业警示标识与职业病危害告知
		//52.20 中小微企业警示标识与职业病危安合同文件清单(2)
		dataMap.put("34-117.2", 1);
		List<ContractInformDocVo> contractInfomDocVoList = contractInfomService.getContractInformDocVoByCidAndYear(""+year, cid);
		if (contractInfomDocVoList == null || contractInfomDocVoList.size() == 0) {
			dataMap.put("34-117.2", 0);
		}
		
		//52.21 劳动者职业健康检查结果告知清单 无考核标准
		
		//52.22 劳动者职业病诊断确认结果告知清单 无考核表 d54.4 劳动者职业健康检查结果告知清单
		
		//52.25 职业病危害事故应急预案及演练记录
		dataMap.put("34-118", 1);
		List<MsEmergencyPlan> msEmergencyPlanList = msEmergencyPlanService.getMsEmergencyPlanListByCid(cid, year);
		if (msEmergencyPlanList == null || msEmergencyPlanList.size() == 0) {
			dataMap.put("34-118", 0);
		}
		
		//52.26 自查记录
		dataMap.put("34-119", 1);
		List<SceneInspection> sceneInspectionList = sceneInspectionService.getListCompanyInspection(cid, year);
		if (sceneInspectionList == null || sceneInspectionList.size() == 0) {
			dataMap.put("34-119", 0);
		}
		
		//52.27 监管部门检查记录
		dataMap.put("34-120", 1);
		List<SceneInspection> sceneInspectionList2 = sceneInspectionService.getSupperInspectionInfo(cid, year);
		if (sceneInspectionList2 == null || sceneInspectionList2.size() == 0) {
			dataMap.put("34-120", 0);
		}
    	// Every key set above is present in the result, holding 0 or 1.
    	return dataMap;
	}

	/**
	 * Output lands under archiveTargetDir/职业卫生管理档案（docNo）/. The main document is named by
	 * formatting the zwgl file-name pattern with docNo. The returned map is the data after all
	 * per-row edits and the final HTML-entity decoding.
	 */
	@Override
	public Map<String, Object> generatorArchive(String archiveTargetDir, String docNo, Long cid, String docParamValue) {
		Map<String, Object> dataMap = getDocData(cid, docParamValue);
		
		// The format pattern is expected to contain one placeholder, which String.format fills
		// with docNo.
		String targetFileNameFormat = FilesTypeEnum.zwgl.getTargetFilenameFormat();
		FilesTypeEnum.zwgl.getDirs();
		String destFileDir = String.format("职业卫生管理档案（%s）", docNo);
		String destFileName = String.format(targetFileNameFormat, docNo);
		// Every download and per-row document below is addressed relative to this directory.
		// within checks that each derived path stays inside it.
		String destFilePath = archiveTargetDir + "/" + destFileDir + "/";
		
		dataMap.put("archive_doc__filename", destFileDir);
		dataMap.put("docNo", docNo);
		
		//2 职业病防治领导机构及职业卫生管理机构成立文件
		downLoadFile(dataMap.get("establishFileList"), destFilePath + "2 职业病防治领导机构及职业卫生管理机构成立文件/");
		
		//5 工作场所职业病危害类别申报及变更
		List<HarmFactorDeclare> harmFactorDeclareList = (List<HarmFactorDeclare>) dataMap.get("harmFactorDeclareList");
		
		String folder5 = "5 职业病危害项目申报表及回执";
		// getFiles("") returns null, so this call creates the empty folder 5 and downloads
		// nothing. The same idiom appears for folders 9, 10, 12 and 13.
		downLoadFile(getFiles(""), destFilePath + folder5 + "/");
		if (harmFactorDeclareList != null && harmFactorDeclareList.size() > 0) {
			for (HarmFactorDeclare hfD : harmFactorDeclareList) {
				// Skips the marker row that getDocData adds when no declarations exist.
				if (Long.valueOf(-1l).equals(hfD.getId())) {
					continue;
				}
				String workName = hfD.getWorkName();
				
				// Declaration files go into folder5/<workName>/. Feedback files go into
				// folder5/<yyyyMMdd> <workName>/, named from the declare date.
				downLoadFile(getFiles(hfD.getDeclareFile()), within(destFilePath, destFilePath + folder5 + "/" + workName + "/"));
				Date declareDate = hfD.getDeclareDate();
				String sdeclareDate = DateUtils.format(declareDate, "yyyyMMdd");
				String declareDatePath = sdeclareDate + " " + workName;
				downLoadFile(getFiles(hfD.getFeedbackFile()), within(destFilePath, destFilePath + folder5 + "/" + declareDatePath + "/"));
			}
		}
		
		//8 职业病防护设施维护检修记录
		List<DeviceMaintenanceFenceView> deviceviewMainanceList = (List<DeviceMaintenanceFenceView>) dataMap.get("deviceviewMainanceList");
		String folder8 = "8 职业病防护设施维护和检修记录";
		
		if (deviceviewMainanceList != null && deviceviewMainanceList.size() > 0) {
			// Maintenance rows sharing the same fileIds string are downloaded once. The first such
			// row's date and reason decide the folder name.
			Set<String> fileidsSet = new HashSet<>();
			for (DeviceMaintenanceFenceView deviceMaintenancef : deviceviewMainanceList) {
				if (Long.valueOf(-1l).equals(deviceMaintenancef.getDeviceId())) {
					continue;
				}
				String fileids = deviceMaintenancef.getFileIds();
				// Null fileIds also counts as a key, so only the first row with null ids reaches
				// getFiles. That call returns null and creates the folder only.
				if (fileidsSet.contains(fileids)) {
					continue;
				}
				fileidsSet.add(fileids);
				Date mainteTime = deviceMaintenancef.getMainteTime();
				String workName = deviceMaintenancef.getMainteReason();
				String smainteTime = DateUtils.format(mainteTime, "yyyyMMdd");
				String maintePath = smainteTime + " " + workName;
				downLoadFile(getFiles(fileids), within(destFilePath, destFilePath + folder8 + "/" + maintePath + "/"));
			}
		}
        
		
		//9 个人防护用品的购买、发放使用记录(1)
        List<ShieldSend> shieldSendList = (List<ShieldSend>) dataMap.get("shieldSendList");
        String folder9 = "9 个人防护用品的购买、发放使用记录";
        
        // There is no marker check for sends in this loop. The marker send from getDocData goes
        // through it like a real row.
        downLoadFile(getFiles(""), destFilePath + folder9 + "/");
        
		if (shieldSendList != null && shieldSendList.size() > 0) {
			for (ShieldSend ssd : shieldSendList) {
				Date sendTime = ssd.getSendTime();
				// Unlike other folders, the date is joined to the work name with no space, giving
				// <yyyyMMdd><workName>.
				String ssendTime = DateUtils.format(sendTime, "yyyyMMdd") + ssd.getWorkName();
				List<ShieldSendFile> ssfList = ssd.getFiles1();
				if (ssfList != null && ssfList.size() > 0) {
					for (ShieldSendFile ssf : ssfList) {
						downLoadFile(getFiles("" + ssf.getFileId()), within(destFilePath, destFilePath + folder9 + "/个人防护用品发放记录/" + ssendTime + "/"));
					}
				}
			}
		}
		List<ShieldPurchase> shieldPurchaseList = (List<ShieldPurchase>) dataMap.get("shieldPurchaseList");

		if (shieldPurchaseList != null && shieldPurchaseList.size() > 0) {
			for (ShieldPurchase sp : shieldPurchaseList) {
				Date buyDate = sp.getBuyDate();
				String ssendTime = DateUtils.format(buyDate, "yyyyMMdd");
				String workName = sp.getBuyName();
				String sdPath = ssendTime + " " + workName;

				// All three purchase file groups are downloaded into the same <yyyyMMdd> <buyName>
				// folder. Within that folder, files from the different groups are not separated.
				List<ShieldPurchaseFile> spFileList = sp.getFiles1();
				if (spFileList != null && spFileList.size() > 0) {
					for (ShieldPurchaseFile spFile : spFileList) {
						downLoadFile(getFiles("" + spFile.getFileId()), within(destFilePath, destFilePath + folder9 + "/个人防护用品采购记录/" + sdPath + "/"));
					}
				}

				List<ShieldPurchaseFile> spFileList2 = sp.getFiles2();
				if (spFileList2 != null && spFileList2.size() > 0) {
					for (ShieldPurchaseFile spFile : spFileList2) {
						downLoadFile(getFiles("" + spFile.getFileId()), within(destFilePath, destFilePath + folder9 + "/个人防护用品采购记录/" + sdPath + "/"));
					}
				}
				
				List<ShieldPurchaseFile> spFileList3 = sp.getFiles3();
				if (spFileList3 != null && spFileList3.size() > 0) {
					for (ShieldPurchaseFile spFile : spFileList3) {
						downLoadFile(getFiles("" + spFile.getFileId()), within(destFilePath, destFilePath + folder9 + "/个人防护用品采购记录/" + sdPath + "/"));
					}
				}
			}
		}
        
        
        //10 警示标识与职业病危害告知
        List<ContractInformDocVo> contractInfomDocVoList = (List<ContractInformDocVo>) dataMap.get("contractInfomDocVoList");
        String folder10 = "10 警示标识与职业病危害告知";
        
		if (contractInfomDocVoList != null && contractInfomDocVoList.size() > 0) {
			for (ContractInformDocVo cinfoDoc : contractInfomDocVoList) {
				// Skips the marker entry with workId -1 from getDocData.
				if (Long.valueOf(-1l).equals(cinfoDoc.getWorkId())) {
					continue;
				}
				// Wraps the single attachment in a list so the List overload of downLoadFile can
				// be used. A null attachment is skipped inside that method.
				List<SysFileModel> sfList = new ArrayList<>();
				SysFileModel sf = cinfoDoc.getAttachment();
				sfList.add(sf);
				String name = cinfoDoc.getRealName();
				String workName = cinfoDoc.getWorkName();
				String sdPath = name + " " + workName;
				downLoadFile(sfList, within(destFilePath, destFilePath + folder10 + "/合同告知清单/" + sdPath + "/"));
			}
		}

		// 劳动者职业健康检查结果告知清单
		List<PhcPhysicalCheckConfiredInfo> phcCheckConfiredInfoList = (List<PhcPhysicalCheckConfiredInfo>) dataMap
				.get("phcCheckConfiredInfoList");
		// Creates folder 10 before the loops, so it exists even when no notice files are found.
		downLoadFile(getFiles(""), destFilePath + folder10 + "/");
		if (phcCheckConfiredInfoList != null && phcCheckConfiredInfoList.size() > 0) {
			for (PhcPhysicalCheckConfiredInfo phcCheckInfo : phcCheckConfiredInfoList) {
				String workName = phcCheckInfo.getCheckName();
				// getCheckDate is concatenated as-is through string conversion, not formatted as
				// yyyyMMdd like the other dates here.
				String sdPath = phcCheckInfo.getCheckDate() + " " + workName;
				List<PhcPhysicalCheckFile> files = phcCheckInfo.getFiles();
				if (files != null && files.size() > 0) {
					for (PhcPhysicalCheckFile file : files) {
						downLoadFile(getFiles("" + file.getFileId()), within(destFilePath, destFilePath + folder10 + "/职业健康检查结果告知清单/" + sdPath + "/"));
					}
				}
			}
		}

		// 劳动者职业病诊断确认结果告知清单
		List<PhcDiseaserConfirmedStaff> phcDisConfirmedStaffList = (List<PhcDiseaserConfirmedStaff>) dataMap
				.get("phcDisConfirmedStaffList");
		if (phcDisConfirmedStaffList != null && phcDisConfirmedStaffList.size() > 0) {
			for (PhcDiseaserConfirmedStaff phcConfirmStaff : phcDisConfirmedStaffList) {
				String staffName = phcConfirmStaff.getStaffName();
				List<PhcDiseaserConfirmedDetail> details = phcConfirmStaff.getDetails();
				if (details != null && details.size() > 0) {
					for (PhcDiseaserConfirmedDetail detail : details) {
						// Skips only the marker detail with staffId -1. The staff row that holds
						// it has already been read, but produces no download.
						if (Long.valueOf(-1l).equals(detail.getStaffId())) {
							continue;
						}
						String workName = detail.getStaffWorkName();
						String sdPath = staffName + workName;
						// Credence files are passed as returned and are not resolved through
						// getFiles. The overload that handles them is chosen by the static type of
						// getCredenceFiles.
						downLoadFile(detail.getCredenceFiles(), within(destFilePath, destFilePath + folder10 + "/职业病诊断结果告知清单/" + sdPath + "/"));
					}
				}
			}
		}

		// 作业场所职业病危害因素检测评价结果告知清单(1)
		List<HcResultCertificateVo> hcResultCertificateVoList = (List<HcResultCertificateVo>) dataMap
				.get("hcResultCertificateVoList");
		if (hcResultCertificateVoList != null && hcResultCertificateVoList.size() > 0) {
			for (HcResultCertificateVo hcrcVo : hcResultCertificateVoList) {
				String checkTime = hcrcVo.getCheckTime();
				String workName = hcrcVo.getCheckWorkName();
				// Check time and work name are joined with no separator, as in folder 9's send
				// records.
				String sdPath = checkTime + workName;
				List<HcCheckAttachment> hcCheckAttachList = hcrcVo.getAttachments();
				if (hcCheckAttachList != null && hcCheckAttachList.size() > 0) {
					for (HcCheckAttachment hcCheckAttach : hcCheckAttachList) {
						downLoadFile(getFiles("" + hcCheckAttach.getFileId()), within(destFilePath, destFilePath + folder10 + "/作业场所职业病危害因素检测评价结果告知清单/" + sdPath + "/"));
					}
				}
			}
		}

		// 12. 用人单位职业卫生检查和处理记录
		List<SceneInspection> sceneInspectionList = (List<SceneInspection>) dataMap.get("sceneInspectionList");
		String folder12 = "12 用人单位职业卫生检查和处理记录";
		// Creates folder 12 up front, so it exists even when no inspection yields a document.
		downLoadFile(getFiles(""), destFilePath + folder12 + "/");
		if (sceneInspectionList != null && sceneInspectionList.size() > 0) {
			for (SceneInspection sit : sceneInspectionList) {
				Date checkTime = sit.getInspectionActualTime();
				String scheckTime = DateUtils.format(checkTime, "yyyyMMdd");
				String workName = sit.getWorkName();
				String sdPath = scheckTime + " " + workName;
				// Rows missing a work name or a formatted date produce no document and keep their
				// otherFiles unchanged.
				if (StringUtils.isNotBlank(workName) && StringUtils.isNotBlank(scheckTime)) {

					String fname = String.format("职业卫生检查和处理记录表（%s）.doc", sdPath);
					// Gives the inspection at least one reform item, the marker id -1 with empty
					// finishInfo, before it is rendered with template 12-1.
					if (sit.getReformList() == null || sit.getReformList().size() == 0) {
						List<ReformItemBasic> reformList = new ArrayList<>();
						ReformItemBasic rb = new ReformItemBasic();
						rb.setId(-1l);
						rb.setFinishInfo("");
						reformList.add(rb);
						sit.setReformList(reformList);
					}
					Map<String, Object> sitMap = new HashMap<>();
					sitMap.put("sit", sit);
					// handleHtml replaces the "sit" value in sitMap with a decoded copy. The
					// original sit in sceneInspectionList is not touched by this call.
					handleHtml(sitMap);
					// The rendered file is written directly into folder 12, named
					// 职业卫生检查和处理记录表（<yyyyMMdd> <workName>）.doc.
					Java2WordGeneratorTemp.createDoc(sitMap, "doc2zwgl/12-1.ftl", within(destFilePath, destFilePath + folder12 + "/" + fname));
					String ofnames = parseFileNameByFileIds(sit.getOtherFiles());
					// Must run before the final handleHtml and main render, which read this object
					// from dataMap. otherFiles becomes "<fname>、<names>", with an empty tail when
					// no other files exist.
					sit.setOtherFiles(fname + "、" + (ofnames == null ? "" : ofnames));
				}
			}
		}

		// 13. 卫生监督机构意见和落实情况资料
		List<SceneInspection> sceneInspectionList2 = (List<SceneInspection>) dataMap.get("sceneInspectionList2");
		String folder13 = "13 职业卫生监管意见和落实情况资料";
		// Creates folder 13 up front. Each inspection then gets its own subfolder named <yyyyMMdd>
		// <workName>.
		downLoadFile(getFiles(""), destFilePath + folder13 + "/");

		if (sceneInspectionList2 != null && sceneInspectionList2.size() > 0) {
			for (SceneInspection sit : sceneInspectionList2) {
				Date checkTime = sit.getInspectionActualTime();
				String scheckTime = DateUtils.format(checkTime, "yyyyMMdd");
				String workName = sit.getWorkName();
				// The guard is the same as for folder 12, but sdPath is built only inside it. Rows
				// that fail the guard get neither downloads nor a document.
				if (StringUtils.isNotBlank(workName) && StringUtils.isNotBlank(scheckTime)) {
					String sdPath = scheckTime + " " + workName;
					downLoadFile(getFiles(sit.getSupervisoryOpinionFiles()),
							within(destFilePath, destFilePath + folder13 + "/" + sdPath + "/职业卫生监管意见资料/"));

					if (sit.getReformList() == null || sit.getReformList().isEmpty()) {
						List<ReformItemBasic> ribList = new ArrayList<>();
						ReformItemBasic rib = new ReformItemBasic();
						rib.setId(-1l);
						rib.setFinishInfo("");
						ribList.add(rib);
						sit.setReformList(ribList);
					}
					Map<String, Object> sitMap = new HashMap<>();
					sitMap.put("sit", sit);
					String fname = String.format("职业卫生监管意见和落实情况记录表(%s).doc", sdPath);
					handleHtml(sitMap);
					// The record document goes into the inspection's own subfolder, beside the
					// 职业卫生监管意见资料 download folder.
					Java2WordGeneratorTemp.createDoc(sitMap, "doc2zwgl/13-1.ftl", within(destFilePath, destFilePath + folder13 + "/" + sdPath + "/" + fname));
					// Prepends the generated file name to the names set by getDocData. For
					// example, "x.pdf" becomes "<fname>、x.pdf", and a null value becomes
					// "<fname>、".
					sit.setSupervisoryOpinionFilesName(
							fname + "、" + (sit.getSupervisoryOpinionFilesName() == null ? "" : sit.getSupervisoryOpinionFilesName()));
				}
			}
		}

		// Runs after all per-row edits above, so the decoded copies include the reform markers and
		// prefixed file names. The main template then renders from those copies.
		handleHtml(dataMap);
		Java2WordGeneratorTemp.createDoc(dataMap, "doc2zwgl/zwgl.ftl", destFilePath + destFileName);
       
		return dataMap;
	}

	/**
	 * Turns a comma-separated id string into file models, fetching each id separately. Returns
	 * null for null or empty input, or when the split yields no tokens (for example ",,").
	 */
	public List<SysFileModel> getFiles(String files) {
		if (StringUtils.isNoneEmpty(files)) {
			String[] filess = StringUtils.split(files, ",");
			if (filess != null && filess.length > 0) {
				List<SysFileModel> sfList = new ArrayList<>();
				for (String file : filess) {
					// Tokens that are not all digits are skipped; for example, "12,abc,34" fetches
					// only 12 and 34. A lookup that returns null is still added to the list, and
					// downLoadFile skips it.
					if (StringUtils.isNumeric(file)) {
						Long f = Long.parseLong(file);
						SysFileModel sf = fileService.getFileById(f);
						sfList.add(sf);
					}
				}
				return sfList;
			}
		}
		// Callers rely on this null to have downLoadFile create only the folder.
		return null;
	}

	/**
	 * Used when the static type is Object, as with values read from dataMap. It creates the
	 * directory even for null input, then casts to a list of SysFileModel and delegates.
	 */
	public void downLoadFile(Object fileObject,String destFilePath) {
		File fileParent = new File(destFilePath);
		if (!fileParent.exists()) {
			fileParent.mkdirs();
		}
		if (fileObject == null) {
			return;
		}
		// The cast is unchecked. A value of another type fails with ClassCastException here or
		// when its elements are read.
		List<SysFileModel> sysFileList = (List<SysFileModel>) fileObject;
		downLoadFile(sysFileList, destFilePath);
	}

	/**
	 * Downloads each file that has a non-empty ossUrl into destFilePath under its own file name.
	 * Null entries and entries without an ossUrl are skipped.
	 */
	public void downLoadFile(List<SysFileModel> sysFileList, String destFilePath) {
		try {
			File fileParent = new File(destFilePath);
			if (!fileParent.exists()) {
				fileParent.mkdirs();
			}
			if(sysFileList != null && sysFileList.size() > 0) {
				for (SysFileModel sf : sysFileList) {
					if (sf != null && StringUtils.isNotEmpty(sf.getOssUrl())) {
						// Checks the resolved file path, not just the folder, against the
						// destination directory. A file name whose ".." segments lead outside it
						// throws HealthException before any download starts.
						within(destFilePath, new File(fileParent, String.valueOf(sf.getFileName())).getPath());
						ossClienBean.downloadFile(sf.getOssUrl(), destFilePath, sf.getFileName());
					}
				}
			}
		} catch (IOException e) {
			// IOException from the download is rethrown as HealthException, which stops the whole
			// archive generation.
			throw new HealthException("IO异常："+e.getMessage());
		}
	}

	/**
	 * Returns the path unchanged when its canonical form equals baseDir's or lies beneath it.
	 * Otherwise, or if canonicalization fails, it throws HealthException, which is unchecked since
	 * no throws clause is declared.
	 */
	private String within(String baseDir, String path) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// Appends the separator before the prefix test. Otherwise a sibling such as
			// "/out/docX" would match base "/out/doc" by a plain startsWith.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			if (!target.equals(base) && !target.startsWith(prefix)) {
				throw new HealthException("非法路径：" + path);
			}
		} catch (IOException e) {
			throw new HealthException("IO异常："+e.getMessage());
		}
		return path;
	}

	/**
	 * handleHtml uses the first element's runtime class to parse the whole list back. Returns null
	 * for a null or empty list.
	 */
	public Class getClassInList(List list) {
		if (list != null && list.size() > 0) {
			Object o = list.get(0);
			return o.getClass();
		}
		return null;
	}

	/**
	 * Resolves a comma-separated id string in one batch call and joins the names with ", ".
	 * Returns "" for empty input or when the lookup finds nothing.
	 */
	public String parseFileNameByFileIds(String fileIds) {
		if (StringUtils.isNotEmpty(fileIds)) {
			List<SysFileModel> sfList = fileService.getListByIds(fileIds);
			if (sfList != null && sfList.size() > 0) {
				StringBuffer sb = new StringBuffer("");
				for (SysFileModel sf : sfList) {
					// A null model contributes no name. When it comes first, the next name is
					// appended without a separator.
					if (StringUtils.isNotEmpty(sb.toString())) {
						sb.append(", ");
					}
					if (sf != null) {
						sb.append(sf.getFileName());
					}
				}
				return sb.toString();
			}
		}
		return "";
	}

	/**
	 * Round-trips each map value through fastjson and decodes HTML entities in between, so stored
	 * text such as "&lt;b&gt;" becomes "<b>". Values are replaced, not edited in place. Putting to
	 * an existing key does not change the key set, so iterating keySet here raises no
	 * ConcurrentModificationException.
	 */
	public void handleHtml(Map<String, Object> dataMap) {
		if (dataMap != null) {
			Set<String> strs = dataMap.keySet();
			for (String key : strs) {
				Object entry = dataMap.get(key);
				if (entry == null) {
					continue;
				}
				// List values are serialized as a JSON array, decoded, and parsed back, with every
				// element converted to the first element's class. An empty list has no class and
				// is left as it was.
				if (entry instanceof List) {
					List entryList = (List) entry;
					String entryJson = JSONArray.toJSONString(entry);
					entryJson = unescapeHtmlInJson(entryJson);
					try {
						Class c = getClassInList(entryList);
						if (c != null) {
							List entry2 = JSONArray.parseArray(entryJson, c);
							dataMap.put(key, entry2);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Other values, including plain Strings, go through a JSON object round trip
					// and come back as a new instance of the same class.
					String entryJson = JSON.toJSONString(entry);
					entryJson = unescapeHtmlInJson(entryJson);
					Object entry2 = JSON.parseObject(entryJson, entry.getClass());
					dataMap.put(key, entry2);
				}
			}
		}
	}

	/**
	 * Matches "&", an optional "#", then word characters and ";". Named entities such as "&lt;"
	 * and numeric ones such as "&#39;" both match.
	 */
	private static final Pattern HTML_ENTITY = Pattern.compile("&#?\\w+;");

	/**
	 * Decodes the HTML entities in a JSON text one by one; a decoded quote or backslash is escaped,
	 * so that it stays inside its JSON string.
	 */
	static String unescapeHtmlInJson(String json) {
		Matcher m = HTML_ENTITY.matcher(json);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String c = StringEscapeUtils.unescapeHtml(m.group());
			// quoteReplacement stops appendReplacement from treating "$" or "\" in the decoded
			// text as group references. A decoded quote or backslash is prefixed with a backslash,
			// so "&quot;" becomes \" inside the JSON string.
			m.appendReplacement(sb, Matcher.quoteReplacement("\"".equals(c) || "\\".equals(c) ? "\\" + c : c));
		}
		// Copies the text after the last entity, so input with no entities comes back unchanged.
		m.appendTail(sb);
		return sb.toString();
	}
}
