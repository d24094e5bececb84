/*
 * Serves staff diagnosis records over Dubbo: read methods query SupervisePhcPhysicalOdMapper,
 * decrypt staff names and ID cards in place, and page results through PageHelper. Write methods
 * insert or update a record together with its detail row, log reports and returns, notify the
 * work-module correlation service, and keep the company outpack relation in step with the record's
 * employer. A company name to id map is loaded by an hourly Timer started at construction and
 * cancelled at destruction. importDataCheck reads that map to check imported spreadsheet rows
 * before importByExcel hands them to the import service.
 */
package cn.belrilia.modules.health.supervise.service.check.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.model.companyoutpack.OutpackRelationDto;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.entity.base.disease.Disease;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserParamVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserVo;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.supervise.dao.check.SupervisePhcPhysicalOdMapper;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.entity.check.CompanyCountInfo;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckAbnormalService;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckThirdOrganizationService;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalOdImportService;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalOdService;
import cn.belrilia.modules.health.supervise.service.companyoutpack.ICompanyOutpackService;
import cn.belrilia.modules.health.supervise.service.disease.IDiseaseThirdService;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.modules.health.thirdOrganization.entity.sys.SysUser;
import cn.belrilia.modules.health.thirdOrganization.service.sys.ISysUserService;
import cn.belrilia.modules.health.thirdOrganization.util.StringUtil;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.snowflake.IdWorker;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.PreDestroy;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class-level read-only transaction covers every public method; only the methods that write
 * override it with readOnly = false.
 */
@Slf4j
@DubboService
@Transactional(readOnly = true)
public class SupervisePhcPhysicalOdServiceImpl implements ISupervisePhcPhysicalOdService {

	/**
	 * Supplies two fresh ids on each insert: one for the record and one for its detail row.
	 */
	@Autowired
	protected IdWorker idworker;
	@Autowired
	SupervisePhcPhysicalOdMapper dao;

	@DubboReference
	IStaffInfoService staffInfoService;

	@Autowired
	ISuperviseCheckThirdOrganizationService checkThirdOrganizationService;
	@DubboReference(version = "1.0.0")
	IHarmFactorService harmFactorService;
	@Autowired
	IDiseaseThirdService diseaseThirdService;
	@Autowired
	DataSourceTransactionManager txManager;
	/**
	 * Used for the company map, for filling staff fields before a save, and for the Excel import
	 * itself.
	 */
	@Autowired
	ISupervisePhcPhysicalOdImportService supervisePhcPhysicalOdImportService;
	@Autowired
	ISuperviseCheckThirdOrganizationService superviseCheckThirdOrganizationService;
	@Autowired
	ICompanyOutpackService companyOutpackService;
	@DubboReference
	IOrganizationUserService organizationUserService;
	@DubboReference
	IStaffBasicInfoService staffBasicInfoService;
	@DubboReference
	ISysUserService sysUserService;
	@Autowired
	IWorkOperateLogService workOperateLogService;
	@Autowired
	ISuperviseCheckAbnormalService superviseCheckAbnormalService;

	@DubboReference(version = "1.0.0")
	ISysAreaProvideService sysAreaService;
	@DubboReference
	private IReformItemBasicService reformItemBasicService;
	@DubboReference
	private ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;
	private Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * Maps company name to company id. It is swapped as a whole reference by the timer task and by
	 * importDataCheck, never mutated, and starts empty.
	 */
	private Map<String, Long> companyMap = new HashMap<>(0);
	/**
	 * Volatile so that the flag set on the timer thread is seen by request threads running
	 * importDataCheck.
	 */
	private volatile boolean isInitComMap = false;
	/**
	 * Kept so destroyData can cancel the timer started in initData.
	 */
	private Timer comMapTimer;

	@PostConstruct
	public void initData(){
		// Runs first with zero delay, then every 3600000 ms (one hour). The task sets
		// isInitComMap after reloading companyMap, so once it has run, importDataCheck no longer
		// reloads companyMap itself.
		Timer t = new Timer();
		comMapTimer = t;
		// 每小时执行一次
		t.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				logger.info("SupervisePhcPhysicalOdServiceImpl 获取所有企业");
				companyMap = supervisePhcPhysicalOdImportService.getAllCompanyMap();
				isInitComMap = true;
				logger.info("SupervisePhcPhysicalOdServiceImpl 获取所有企业完成");
			}
		},0L,3600000L);
	}

	@PreDestroy
	private void destroyData(){
		// new Timer() runs on a non-daemon thread, so cancelling stops further hourly reloads and
		// lets that thread end when the bean is destroyed.
		if (comMapTimer != null){
			comMapTimer.cancel();
		}
	}

	public PageInfo<PhcThirdOccupationalDiseaserVo> checkOdInfos(JqGridParam param, PhcThirdOccupationalDiseaserParamVo checkParam) {
		// startPage applies to the next query run on this thread, the mapper call inside
		// checkOdInfoList. The list it returns is a Page, so PageInfo can read the total from it.
		PageHelper.startPage(param.getPage(), param.getRows());
		List<PhcThirdOccupationalDiseaserVo> list = checkOdInfoList(checkParam);

		return new PageInfo(list);
	}

	@Override
	public PageInfo<PhcThirdOccupationalDiseaserVo> checkJdInfos(JqGridParam param, PhcThirdOccupationalDiseaserParamVo checkParam) {
		// The Page from startPage is kept because getIndexData may replace the queried list with a
		// plain filtered ArrayList that carries no paging data. For example, a page of 10 rows
		// with 3 at status 2 returns 7 rows, while the total still comes from the query.
		Page<PhcThirdOccupationalDiseaserVo> paged = PageHelper.startPage(param.getPage(), param.getRows());
		List<PhcThirdOccupationalDiseaserVo> list = checkJdInfoList(checkParam);

		PageInfo<PhcThirdOccupationalDiseaserVo>  page1 =  new PageInfo<>(paged);
		page1.setList(list);

		return  page1;
	}

	@Override
	public PageInfo<PhcThirdOccupationalDiseaserVo> checkZdInfos(JqGridParam param, PhcThirdOccupationalDiseaserParamVo checkParam) {
		// Same paging pattern as checkJdInfos: totals come from the Page, and the possibly
		// filtered list is set afterwards.
		Page<PhcThirdOccupationalDiseaserVo> paged = PageHelper.startPage(param.getPage(), param.getRows());
		List<PhcThirdOccupationalDiseaserVo> list = checkZdInfoList(checkParam);

		PageInfo<PhcThirdOccupationalDiseaserVo>  page1 =  new PageInfo<>(paged);
		page1.setList(list);

		return  page1;
	}

	@Override
	public List<PhcThirdOccupationalDiseaserVo> checkOdInfoList(PhcThirdOccupationalDiseaserParamVo param) {
		// The keyword is also set as keywordEncrypt before the mapper runs. staffName and idCard
		// in the result are decrypted in place, and a null or empty result is returned as is.
		param.setKeywordEncrypt(param.getKeyword());
		List<PhcThirdOccupationalDiseaserVo> list = dao.checkOdInfoList(param);
		if (CollectionUtil.isNotEmpty(list)){
			list.forEach(l->{
				l.setStaffName(SpringEncryptUtils.decrypt(l.getStaffName()));
				l.setIdCard(SpringEncryptUtils.decrypt(l.getIdCard()));
			});
		}
		return list;
	}

	public List<PhcThirdOccupationalDiseaserVo> checkJdInfoList(PhcThirdOccupationalDiseaserParamVo param) {
		param.setKeywordEncrypt(param.getKeyword());
		List<PhcThirdOccupationalDiseaserVo> list = dao.checkJdInfoList(param);
		if (CollectionUtil.isNotEmpty(list)){
			list.forEach(l->{
				l.setStaffName(SpringEncryptUtils.decrypt(l.getStaffName()));
				l.setIdCard(SpringEncryptUtils.decrypt(l.getIdCard()));
			});
		}
		List<PhcThirdOccupationalDiseaserVo> newlist = new ArrayList<>();
		// A null isIndex counts as false. When it is true, rows whose reportStatus is 2 are
		// dropped.
		if (param.getIsIndex()!=null && param.getIsIndex() ){
			newlist = getIndexData(list);
		}else {
			newlist = list;
		}
		return newlist;
	}

	public List<PhcThirdOccupationalDiseaserVo> checkZdInfoList(PhcThirdOccupationalDiseaserParamVo param) {
		param.setKeywordEncrypt(param.getKeyword());
		List<PhcThirdOccupationalDiseaserVo> list = dao.checkJdInfoList(param);
		if (CollectionUtil.isNotEmpty(list)){
			list.forEach(l->{
				l.setStaffName(SpringEncryptUtils.decrypt(l.getStaffName()));
				l.setIdCard(SpringEncryptUtils.decrypt(l.getIdCard()));
			});
		}
		List<PhcThirdOccupationalDiseaserVo> newlist = new ArrayList<>();
		if (param.getIsIndex()!=null && param.getIsIndex()){
			newlist = getIndexData(list);
		}else {
			newlist = list;
		}
		return newlist;
	}

	/**
	 * 获取所有第三方机构待审的数据数量
	 * @param param
	 * @return
	 */
	public Integer getCheckNum(PhcThirdOccupationalDiseaserParamVo param){
		// Without a cid the count is 0 and no query runs.
		if (param.getCid()==null){
			return 0;
		}
		return dao.getCheckJdNum(param);
	}

	/**
	 * Keeps the original order and drops only rows whose reportStatus byte equals 2. Each row must
	 * have a non-null reportStatus, because it is unboxed.
	 */
	private List<PhcThirdOccupationalDiseaserVo> getIndexData(List<PhcThirdOccupationalDiseaserVo> list){
		List<PhcThirdOccupationalDiseaserVo> newlist = new ArrayList<>();
		byte state = 2;
		list.forEach(o->{
			if (o.getReportStatus().byteValue() != state){
				newlist.add(o);
			}
		});
		return newlist;
	}

	public List<PhcThirdOccupationalDiseaserVo> checkStaffListData(PhcThirdOccupationalDiseaserParamVo param){
		// Both the keyword and the ID card are copied into their encrypt fields before the query,
		// and the two returned columns are decrypted afterwards.
		param.setKeywordEncrypt(param.getKeyword());
		param.setIdCardEncrypt(param.getIdCard());
		List<PhcThirdOccupationalDiseaserVo> list = dao.checkStaffListData(param);
		if (CollectionUtil.isNotEmpty(list)){
			list.forEach(l->{
				l.setIdCard(SpringEncryptUtils.decrypt(l.getIdCard()));
				l.setStaffName(SpringEncryptUtils.decrypt(l.getStaffName()));
			});
		}
		return list;
	}

	/**
	 * Returns null when no row exists. Otherwise it decrypts the row and adds the creator name,
	 * harm factors, a composed work place string and the parsed disease list.
	 */
	public PhcThirdOccupationalDiseaserVo checkOdInfo(Long id) {
		PhcThirdOccupationalDiseaserVo vo = dao.checkOdInfo(id);
		if (vo==null){
			return vo;
		}
		//解密
		vo.setStaffName(SpringEncryptUtils.decrypt(vo.getStaffName()));
		vo.setIdCard(SpringEncryptUtils.decrypt(vo.getIdCard()));
		// The creator name needs both fields, because addFrom chooses which user service is asked
		// for createBy.
		if (vo.getCreateBy()!=null && vo.getAddFrom()!=null){
			String fullName = getCreateByName(vo.getAddFrom(),vo.getCreateBy());
			vo.setCreateByName(fullName);
		}
		//危险因素
		if (vo.getHarmId()!=null){
			vo.setHarms(harmFactorService.getHarmByIds(vo.getHarmId()));
		}
		// With an area id, the work place is prefixed by the area names. Without one, the raw
		// workPlace is used, and an empty value becomes null.
		if(vo.getCompanyAreaId()!=null){
			AreaModel areaModel = sysAreaService.getAreaById(vo.getCompanyAreaId());
			setWorkPlaceStr(vo,areaModel);
		}else {
			vo.setWorkPlaceStr(StringUtils.isEmpty(vo.getWorkPlace())?null:vo.getWorkPlace());
		}
		vo.setDiseases(getDiseaseList(vo.getDiseaseName()));
		return vo;
	}

	/**
	 * Null parts become empty strings before concatenation. For example, province P, city C, null
	 * area, street S and workPlace W give "PCSW". The area argument itself must not be null.
	 */
	private void setWorkPlaceStr(PhcThirdOccupationalDiseaserVo vo, AreaModel area){
		String provinceName = area.getProvinceName()==null?"":area.getProvinceName();
		String cityName = area.getCityName()==null?"":area.getCityName();
		String areaName = area.getAreaName()==null?"":area.getAreaName();
		String streetName = area.getStreetName()==null?"":area.getStreetName();
		String workPlaceName = StringUtil.isEmpty(vo.getWorkPlace()) ?"":vo.getWorkPlace();
		vo.setWorkPlaceStr(provinceName+cityName+areaName+streetName+workPlaceName);
	}

	/**
	 * The Byte is unboxed for the switch. Value 1 asks staffBasicInfoService, 2 asks
	 * organizationUserService and 3 asks sysUserService. Any other value, or a lookup that finds
	 * nothing, yields null.
	 */
	private String getCreateByName(Byte addFrom,Long createById){
		String fullName = null;
		switch (addFrom){
			case 1:
				StaffBasicInfo staffBasicInfo = staffBasicInfoService.getById(createById);
				if (staffBasicInfo!=null){
					fullName = staffBasicInfo.getRealName();
				}
				break;
			case 2:
				OrganizationUser organizationUser = organizationUserService.getById(createById);
				if (organizationUser!=null){
					fullName = organizationUser.getFullName();
				}
				break;
			case 3:
				SysUser sysUser = sysUserService.getById(createById);
				if (sysUser != null){
					fullName = sysUser.getFullname();
				}
				break;
			default:break;
		}
		return fullName;
	}

	/**
	 * 根据病名生成病列表
	 * @param diseaseName
	 * @return
	 */
	private List<Disease> getDiseaseList(String diseaseName){
		// The comma-separated names are split. No names gives null rather than an empty list.
		// Names missing from the freshly fetched name-to-id map are silently dropped, and order
		// and duplicates are kept. For example, "A,B" with only A known gives one Disease.
		List<String> names = StringUtils.parseToStringList(diseaseName,",");
		if (names.isEmpty()){
			return null;
		}
		List<Disease> list = new ArrayList<>();
		Map<String,Integer> map = diseaseThirdService.getAllDiseaseNameIdMap();
		names.forEach(n->{
			Integer id = map.get(n);
			if (id!=null){
				Disease d = new Disease();
				d.setDiseaseName(n);
				d.setId(id);
				list.add(d);
			}
		});

		return list;
	}


	@Transactional(readOnly = false)
	public PhcThirdOccupationalDiseaserVo addOrUpdateInfo(PhcThirdOccupationalDiseaserVo vo,Long userId, String companyName) {
		vo.setUserId(userId);
		vo.setUpdateDate(new Date());
		vo.setReportCommitTime(vo.getReportStatus().byteValue() == 2?new Date():null);
		supervisePhcPhysicalOdImportService.setStaffInfoByQuery(vo);
		if(vo.getId()==null){
			vo.setId(idworker.nextId());
			vo.setDetailId(idworker.nextId());
			dao.addOdInfo(vo);
			dao.addOdDetailInfo(vo);
			// The abnormal-report call happens only on insert, and only when addFrom is 3,
			// reportStatus is 2 and diagnosedType is 1; updates never trigger it. All three fields
			// must be non-null.
			if (vo.getAddFrom().byteValue()==3 && vo.getReportStatus().byteValue() == 2 && vo.getDiagnosedType().byteValue() == 1){
				superviseCheckAbnormalService.reportDiagnosedInfo(vo.getDetailId(), vo.getDiagnosedId(), vo.getId(), vo.getCid(), vo.getDiseaseName(), vo.getReportCommitTime());
			}
		}else{
			dao.updateOdInfo(vo);
			dao.updateOdDetailInfo(vo);
		}
		// The name is resolved from the saving userId, not from createBy.
		vo.setCreateByName(getCreateByName(vo.getAddFrom(),vo.getUserId()));
		if (vo.getReportStatus().byteValue() == 2){
			//上报时记录操作日志
			workOperateLogService.report(vo.getDetailId(), WorkOperateLogEnum.phc.getTypeVal(), vo.getUserId(), vo.getCreateByName(), companyName);
			// With diagnosedType 1, the correlation service is notified once for cid and once more
			// for employerId when one is set.
			if (vo.getDiagnosedType().byteValue() == 1){
				sysCoreWorkModuleCorrelationService.uploadedDiseaserByOrgan(vo.getDetailId(), vo.getStaffName(), userId, vo.getCid());
				if (vo.getEmployerId() != null){
					sysCoreWorkModuleCorrelationService.uploadedDiseaserByOrgan(vo.getDetailId(), vo.getStaffName(), userId, vo.getEmployerId());
				}
			}
		}

		//企业外派
		addComRelation(vo,userId);
		return vo;
	}

	/**
	 * A null employerId deletes any relation keyed by the record id. Otherwise the relation is
	 * written with the employer as the real company and cid as the owning company.
	 */
	private void addComRelation(PhcThirdOccupationalDiseaserVo vo, Long userId){
		if (vo.getEmployerId() == null){
			companyOutpackService.delOutpackRelation(vo.getId());
		}else{
			OutpackRelationDto outpackRelation = new OutpackRelationDto();
			outpackRelation.setWorkId(vo.getId());
			outpackRelation.setRealCid(vo.getEmployerId());
			outpackRelation.setBeLongCid(vo.getCid());
			companyOutpackService.updateOutpackRelation(outpackRelation, userId);
		}
	}

	@Transactional(readOnly = false)
	public void deleteOd(Long id,Long userId) {
		// The record and its outpack relation are removed inside the same write transaction.
		dao.deleteOd(id,userId);
		companyOutpackService.delOutpackRelation(id);
	}

	public List<CompanyCountInfo> countCompanyDiseasers(Date beginTime, Date endTime){
		return dao.countCompanyDiseasers(beginTime,endTime);
	}

	/**
	 * Builds a cid to count map. A repeated cid keeps the later row's count, and a null or empty
	 * query result gives an empty map.
	 */
	public Map<Long,Integer> countThirdOrgReportOds(Integer year, Byte diagnosedType){
		Map<Long,Integer> result = new HashMap<>();
		List<CompanyCountInfo> reportCount = dao.reportCount(year,diagnosedType);
		if (reportCount==null || reportCount.isEmpty()){
			return result;
		}
		reportCount.forEach(r->{
			result.put(r.getCid(),r.getDiseaserCount());
		});
		return result;
	}

	public ResponseData<StaffBasicVo> checkIdCardAndName(String idCard, String staffName,Long cid){
		return checkThirdOrganizationService.checkIdCardAndName(idCard,staffName,cid);
	}

	/**
	 * Each row holds the name at index 0, the ID card at index 1 and the sheet name last. For the
	 * four recognised sheet names, the company is at index 4. Rows are skipped when they are
	 * short, belong to an unrecognised sheet, name an unknown company or lack a name or ID card.
	 * If any mismatch is found, the state becomes warning. Empty input returns a default response
	 * with no result.
	 */
	public ResponseData<List<StaffBasicVo>> importDataCheck(List<List<String>> contents){
		ResponseData<List<StaffBasicVo>> data = new ResponseData<>();
		if (contents.isEmpty()){
			return data;
		}
		List<StaffBasicVo> result = new ArrayList<>();
		List<String> notSameIdCards = new ArrayList<>();
		// 未初始化时加载企业
		if(!isInitComMap){
			companyMap = supervisePhcPhysicalOdImportService.getAllCompanyMap();
		}
		for (List<String> content:contents){
			if (content == null || content.size() < 2){
				//没有数据,跳过
				continue;
			}
			String staffName = content.get(0);
			String idCard = content.get(1);
			// An ID card that was already reported as mismatched is not checked again. The list is
			// filled from the ID card on the returned staff object.
			if (notSameIdCards.contains(idCard)){
				//重复的不校验
				continue;
			}
			String companyName = "";
			String sheetName = content.get(content.size()-1);
			if ("诊断职业病".equals(sheetName)){
				companyName = content.get(4);
			}else if ("鉴定职业病".equals(sheetName)){
				companyName = content.get(4);
			}else if ("鉴定职业病(监管)".equals(sheetName)){
				companyName = content.get(4);
			}else if ("诊断职业病(监管)".equals(sheetName)){
				companyName = content.get(4);
			}

			if (StringUtils.isEmpty(companyName)){
				//没有填写公司
				continue;
			}
			Long cid = companyMap.get(companyName);
			if (cid == null){
				//不存在的公司
				continue;
			}
			if (StringUtils.isEmpty(staffName) ||StringUtils.isEmpty(idCard) ){
				continue;
			}
			StaffBasicVo s = checkThirdOrganizationService.getNotSameStaff(idCard,staffName,cid);
			if (s!=null){
				s.setCompanyName(companyName);
				result.add(s);
				notSameIdCards.add(s.getIdCard());
			}
		}
		if (!result.isEmpty()){
			data.setState(ResponseStateEnum.warning);
			data.setResult(result);
		}
		return data;
	}

	@Transactional(readOnly = false)
	public void jdBackToThirOrg(PhcThirdOccupationalDiseaserVo vo, Long userId, String companyName){
		// The operation log uses workId and resolves the acting user's name through the addFrom 2
		// path, which is organizationUserService.
		dao.jdBackToThirOrg(vo.getWorkId(),userId);

		String getCreateByName = getCreateByName((byte)2,userId);
		workOperateLogService.back(vo.getWorkId(), WorkOperateLogEnum.phc.getTypeVal(), vo.getReason(), userId, getCreateByName, companyName);
	}

	/**
	 * Calls the same mapper method as jdBackToThirOrg with a detail id, but writes no operation
	 * log.
	 */
	public void zdBackToThirOrg(Long detailId, Long userId){
		dao.jdBackToThirOrg(detailId,userId);
	}

	public Map<Long,Integer> getCheckOdCountMore(Integer year,Integer count){
		// Rows without a cid are dropped, and the rest are grouped per cid. Only cids with
		// strictly more rows than count are kept. For example, with count 3, a cid with 3 rows is
		// left out and one with 4 is included.
		List<PhcThirdOccupationalDiseaserVo> voList = dao.checkAllOdInfoList(year);
		//根据企业分组
		Map<Long,List<PhcThirdOccupationalDiseaserVo>> map = voList.stream().filter(y->y.getCid()!=null).
				collect(Collectors.groupingBy(PhcThirdOccupationalDiseaserVo::getCid));
		Map<Long,Integer> result = new HashMap<>();
		map.forEach((k,v)->{
			if(v.size()>count){
				result.put(k,v.size());
			}
		});
		return result;
	}

	public Map<Long,Integer> getCheckOdWithThirdOrgByArea(Long areaId, Byte areaLevel, List<Long> thirdOrgIdList, Byte diagnosedType){
		List<PhcThirdOccupationalDiseaserVo> voList = dao.checkOdListByAreaAndThirdId(areaId, areaLevel, thirdOrgIdList, diagnosedType);
		// Maps diagnosedId to num; when a diagnosedId repeats, the later row's value wins.
		return voList.stream().collect(Collectors.toMap(
				PhcThirdOccupationalDiseaserVo::getDiagnosedId,
				PhcThirdOccupationalDiseaserVo::getNum,(key1, key2) -> key2));
	}

	public Integer getCheckOdWithThirdOrgByAreaTotal(Long areaId, Byte areaLevel, Byte diagnosedType){
		return dao.checkOdListByAreaTotal(areaId,areaLevel,diagnosedType);
	}

	public PageInfo<PhcThirdOccupationalDiseaserVo> checkStaffListDataInfos(JqGridParam param, PhcThirdOccupationalDiseaserParamVo checkParam){
		// Same paging pattern as checkOdInfos, applied to the query inside checkStaffListData.
		PageHelper.startPage(param.getPage(), param.getRows());
		List<PhcThirdOccupationalDiseaserVo> list = checkStaffListData(checkParam);

		return new PageInfo(list);
	}

	public List<Long> getChckOdOrgListByArea(Long areaId, Byte areaLevel){
		return dao.getChckOdOrgListByArea(areaId,areaLevel);
	}

	@Transactional(readOnly = false)
	public ResponseData<Object> importByExcel(List<List<String>> contents, Long userId,Integer coverStaff,Byte addFrom, Long orgId, Byte reportStatus, String companyName) {
		// Opens a write transaction around the import, because the class default is read-only. The
		// import service's response is returned unchanged.
		return supervisePhcPhysicalOdImportService.importData(contents, userId,coverStaff,addFrom, orgId, reportStatus,companyName);
	}
}
