/*
 * Keeps training-project reports filed by third-party organizations, and the staff certificates
 * attached to them. Reports are created as invalid drafts, then listed or paged with a formatted
 * training period, submitted (status 2) or sent back (status 3). Staff certificates arrive from a
 * single form or from an Excel import, and both take the same steps: find or create the company's
 * training certificate, find or create the staff record, then find or create the certificate staff
 * detail row. An import checks every row and the duplicate-staff rule before it writes anything. A
 * report can later be split into one training plan per company, and an HTTP callback about imports
 * is sent on a shared thread pool.
 */
package cn.belrilia.modules.health.supervise.service.projectTrain.impl;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.IdcardUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.modules.health.enums.certificate.CertificateStaffTypeEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanService;
import cn.belrilia.modules.health.supervise.dao.projectTrain.TrainProjReportMapper;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import cn.belrilia.modules.health.supervise.entity.projectTrain.TrainProjReport;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckThirdOrganizationService;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.modules.health.supervise.service.projectTrain.ITrainProjReportService;
import cn.belrilia.modules.health.supervise.service.projectTrain.ITrainProjStaffService;
import cn.belrilia.modules.health.supervise.service.staff.ISuperviseStaffInfoService;
import cn.belrilia.modules.health.supervise.vo.projectTrain.TrainProjImportResultVo;
import cn.belrilia.modules.health.supervise.vo.projectTrain.TrainProjReportErrorVo;
import cn.belrilia.modules.health.supervise.vo.projectTrain.TrainProjReportSearchVo;
import cn.belrilia.modules.health.supervise.vo.projectTrain.TrainProjReportStaffVo;
import cn.belrilia.modules.health.supervise.vo.projectTrain.TrainProjReportVo;
import cn.belrilia.modules.health.vo.work.staffCert.StaffCertDetailVo;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.util.common.http.HttpUtil;
import cn.belrilia.util.common.http.HttpsUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.ss.usermodel.CellType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Every method runs in a read-only transaction by default. The write methods declared here
 * override this with readOnly=false on the method itself.
 */
@DubboService
@Transactional(readOnly=true)
public class TrainProjReportServiceImpl extends BaseServiceImpl<TrainProjReportMapper, TrainProjReport> implements ITrainProjReportService{
	/**
	 * Only parseDateTime reads this pattern. The instance is a field of the service, so every call
	 * on this bean shares it.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");

	@Autowired
	private IWorkOperateLogService workOperateLogService;
	@DubboReference
	private IStaffInfoService staffInfoService;
	@Autowired
	private ISuperviseStaffInfoService superviseStaffInfoService;
	@DubboReference
	private IStaffBasicInfoService staffBasicInfoService;
	@DubboReference
	private ICertificateStaffService certificateStaffService;
	@DubboReference
	private ICertificateStaffDetailService certificateStaffDetailService;
	@DubboReference(version="1.0.0")
	private ICompanyProvideByHSEService companyProvideByHSEService;
	@DubboReference(version="1.0.0")
	private ISysAreaProvideService sysAreaProvideService;
	@DubboReference
	private ITrainPlanService trainPlanService;
	@DubboReference
	private ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;
	
	@Autowired
	private ISuperviseCheckThirdOrganizationService checkThirdOrganizationService;
	@DubboReference(version="1.0.0")
	private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

	@Autowired
	private ITrainProjStaffService trainProjStaffService;

	@Autowired
	private ThreadPoolExecutor threadPoolExecutor;

	/**
	 * The callback address for import results. asyncCallNotice sends nothing when it is empty, and
	 * it picks the HTTPS or HTTP client by whether the address starts with "https".
	 */
	@Value("${train_project_import_callback_url}")
	private String train_project_import_callback_url;

	@Override
	@Transactional(readOnly=false)
	public TrainProjReport getNotValidTrainProjReport(Long thirdOrgId,Long createBy) {
		TrainProjReport tpr = new TrainProjReport();
		tpr.setIsValid(false);
		tpr.setReportStatus(Byte.valueOf("1"));
		tpr.setCreateBy(createBy);
		tpr.setUpdateBy(createBy);
		tpr.setCreateDate(new Date());
		tpr.setUpdateDate(new Date());
		tpr.setThirdOrgId(thirdOrgId);
		dao.insertSelective(tpr);
		return tpr;
	}

	@Override
	public List<TrainProjReportVo> getTrainProjReportVos(
			TrainProjReportSearchVo searchVo) {
		// Runs the query without paging. trainTime is filled only when both the begin and end
		// dates are present, as two yyyy-MM-dd values joined by "至". A row that lacks either date
		// keeps trainTime as the mapper returned it.
		List<TrainProjReportVo> list = this.dao.getTrainProjReportVo(searchVo);
		list.forEach(s ->{
			if(s.getTrainBeginDate()!=null&&s.getTrainEndDate()!=null){
				s.setTrainTime(DateUtil.formatDate(DateUtil.getFromDate(s.getTrainBeginDate()),"yyyy-MM-dd")+"至"+DateUtil.formatDate(DateUtil.getFromDate(s.getTrainEndDate()),"yyyy-MM-dd"));
			}
		});
		return list;
	}

	@Override
	public PageInfo<TrainProjReportVo> getTrainProjReportVos(JqGridParam jParam,
			TrainProjReportSearchVo searchVo) {
		// PageHelper pages the next query on this thread, so startPage must come directly before
		// getTrainProjReportVo. PageInfo then reads the paging totals from the list that query
		// returns.
		PageHelper.startPage(jParam.getPage(), jParam.getRows(), jParam.getCount());
		List<TrainProjReportVo> list= this.dao.getTrainProjReportVo(searchVo);
		list.forEach(s ->{
			if(s.getTrainBeginDate()!=null&&s.getTrainEndDate()!=null){
				s.setTrainTime(DateUtil.formatDate(DateUtil.getFromDate(s.getTrainBeginDate()),"yyyy-MM-dd")+"至"+DateUtil.formatDate(DateUtil.getFromDate(s.getTrainEndDate()),"yyyy-MM-dd"));
			}
		});
		return new PageInfo<TrainProjReportVo>(list);
	}

	@Override
	public Long getTrainProjReportVosCount(TrainProjReportSearchVo searchVo) {
		//获取查询条件
		searchVo.setSearchKeyEncrypt(searchVo.getSearchKey());
		return this.dao.getTrainProjReportVoCount(searchVo);
	}

	@Override
	@Transactional(readOnly=false)
	public void saveTrainProjReportSubmit(TrainProjReport trainProjReport,Long userId,String companyName) {
		// A null report, or one without an id, is ignored. At status 2 the org report time is set
		// to now and a report entry goes to the operate log. That entry is written before the
		// stored row is read, so it is recorded even when no row exists for the id.
		if(trainProjReport==null||trainProjReport.getId()==null) return;
		if(trainProjReport.getReportStatus()!=null) {
			if(trainProjReport.getReportStatus()==2) {
				trainProjReport.setOrgReportTime(new Date());
				this.workOperateLogService.report(trainProjReport.getId(),WorkOperateLogEnum.trainProj.getTypeVal(),userId,trainProjReport.getRegistrant(),companyName);
			}
		}
		// Creator, creation date, update date and third-org id are copied from the stored row
		// before the full update. This keeps whatever the caller sent in those fields from
		// overwriting them. When no row is found, nothing is updated.
		TrainProjReport dbTpr = this.getById(trainProjReport.getId());
		if(dbTpr!=null) {
			trainProjReport.setCreateBy(dbTpr.getCreateBy());
			trainProjReport.setCreateDate(dbTpr.getCreateDate());
			trainProjReport.setUpdateDate(dbTpr.getUpdateDate());
			trainProjReport.setThirdOrgId(dbTpr.getThirdOrgId());
			this.updateByPrimaryKey(trainProjReport,userId);
		}
	}

	@Override
	@Transactional(readOnly=false)
	public void saveTrainProjReportStaffSubmit(TrainProjReportStaffVo vo) {
		// Returns without writing if the staff info, its basic info or its company id (cid) is
		// missing. getCertificateStaffDetail() is read right after these checks, so the caller
		// must also supply it.
		if(vo==null||vo.getStaffInfo()==null||vo.getStaffInfo().getStaffBasicInfo()==null)
			return;
				
		if(vo.getStaffInfo().getCid()==null)
			return;
		
		//处理证书
		Integer staffType = vo.getCertificateStaffDetail().getStaffType();
		CertificateStaff cert = null;
		// A staffType of 1 selects the company's certificate with id 12. Every other value, null
		// included, selects 13. The same choice later sets the certId and the certificate name.
		if(staffType!=null&&staffType==1) {
			cert = 
					this.certificateStaffService.getHseTrainCert(vo.getStaffInfo().getCid(), 12L);
		}else {
			cert = 
					this.certificateStaffService.getHseTrainCert(vo.getStaffInfo().getCid(), 13L);
		}
		
		
		// When the company has no such certificate, one is created with the work address from the
		// submitted CertificateStaff, if any. Otherwise the submitted CertificateStaff updates the
		// existing one, and its id defaults to the id that was found.
		if(cert==null){
			cert=new CertificateStaff();
            cert.setCid(vo.getStaffInfo().getCid());
            if(staffType!=null&&staffType==1) {
            	cert.setNameId(CertificateStaffTypeEnum.SaftyTrain.getId());
            	cert.setName(CertificateStaffTypeEnum.SaftyTrain.getName());
            }else {
            	cert.setNameId(CertificateStaffTypeEnum.OccTrain.getId());
            	cert.setName(CertificateStaffTypeEnum.OccTrain.getName());
            }
            if(vo.getCertificateStaff()!=null) {
            	cert.setWorkAddAreaId(vo.getCertificateStaff().getWorkAddAreaId());
            	cert.setWorkAddDetail(vo.getCertificateStaff().getWorkAddDetail());
            }
            cert=this.certificateStaffService.add(cert, vo.getStaffInfo().getCreateBy(),cert.getCid());
		}else{
			if(vo.getCertificateStaff()!=null) {
				if(vo.getCertificateStaff().getId()==null) {
					vo.getCertificateStaff().setId(cert.getId());
				}
				this.certificateStaffService.update(vo.getCertificateStaff(), vo.getStaffInfo().getCreateBy());
			}
		}
		
		
		
		
		//处理人员
		StaffBasicVo staff = null;
		// A given staff id is used as it is. Without one, the staff member is looked up by id card
		// within the company, and a new staff record is created from the org data if no match is
		// found.
		if(vo.getStaffInfo().getId()!=null) {
			staff = new StaffBasicVo();
			staff.setStaffId(vo.getStaffInfo().getId());
		}else {
			staff = this.staffInfoService.getStaffBasicVoByIdCardNotSelfId(vo.getStaffInfo().getStaffBasicInfo().getIdCard(), vo.getStaffInfo().getId(),vo.getStaffInfo().getCid());
			if(staff==null) {
				staff = this.staffInfoService.addStaffInfoFromOrg(vo.getStaffInfo());
			}
		}
		// Basic info is overwritten only when isUpdateStaff is true. It is pointed at the stored
		// staffBasicId first, so the update lands on the existing basic-info row and does not
		// target whatever id the form carried.
		if(staff!=null&&staff.getStaffId()!=null&&vo.getIsUpdateStaff()!=null&&vo.getIsUpdateStaff()) {
			StaffInfo stafInfo = staffInfoService.getById(staff.getStaffId());
			if(stafInfo!=null){
				vo.getStaffInfo().getStaffBasicInfo().setId(stafInfo.getStaffBasicId());
				//基础信息更新
				staffBasicInfoService.update(vo.getStaffInfo().getStaffBasicInfo(), vo.getStaffInfo().getCreateBy());
			}
		}
		
		//处理证书人员
		CertificateStaffDetail sd = certificateStaffDetailService.getCertForOrgByStaffIdAndCertType(staff.getStaffId(), vo.getCertificateStaffDetail().getStaffType(),vo.getStaffInfo().getCid());

		// When no row matches, the submission is completed with cid, certId (12 or 13, as above),
		// staff name and staff id. It then updates its own id if it has one, or is inserted.
		if (sd == null) {
			vo.getCertificateStaffDetail().setCid(vo.getStaffInfo().getCid());
			if (staffType != null && staffType == 1) {
				vo.getCertificateStaffDetail().setCertId(12L);
			} else {
				vo.getCertificateStaffDetail().setCertId(13L);
			}
			vo.getCertificateStaffDetail().setStaffName(vo.getStaffInfo().getStaffBasicInfo().getRealName());
			vo.getCertificateStaffDetail().setStaffId(staff.getStaffId());
			
			if (vo.getCertificateStaffDetail().getId() != null) {
				certificateStaffDetailService.update(vo.getCertificateStaffDetail(), vo.getStaffInfo().getCreateBy());
				// When the submission has no review date, the stored row is read back and written
				// through updateByPrimaryKey with repeatData set to null. This clears any review
				// date saved before.
				if (vo.getCertificateStaffDetail().getRepeatData() == null) {
					CertificateStaffDetail certificateStaff = certificateStaffDetailService
							.getById(vo.getCertificateStaffDetail().getId());
					certificateStaff.setRepeatData(null);
					certificateStaffDetailService.updateByPrimaryKey(certificateStaff, vo.getStaffInfo().getCreateBy());
				}
				sd = vo.getCertificateStaffDetail();
			} else {
				vo.getCertificateStaffDetail().setCreateBy(vo.getStaffInfo().getCreateBy());
				sd = certificateStaffDetailService.addCertStaffForOrg(vo.getCertificateStaffDetail());
			}
		} else {
			// When a row exists, this branch clears repeatData first and applies the submission
			// afterwards, the reverse of the branch above. sd remains the row that was found, so
			// its id is the one used for the attachments.
			if (vo.getCertificateStaffDetail() != null && vo.getCertificateStaffDetail().getId() != null) {
				if (vo.getCertificateStaffDetail().getRepeatData() == null) {
					CertificateStaffDetail certificateStaff = certificateStaffDetailService.getById(vo.getCertificateStaffDetail().getId());
					certificateStaff.setRepeatData(null);
					certificateStaffDetailService.updateByPrimaryKey(certificateStaff, vo.getStaffInfo().getCreateBy());
				}
				certificateStaffDetailService.update(vo.getCertificateStaffDetail(), vo.getStaffInfo().getCreateBy());
			} else {
				vo.getCertificateStaffDetail().setCreateBy(vo.getStaffInfo().getCreateBy());
				sd = certificateStaffDetailService.addCertStaffForOrg(vo.getCertificateStaffDetail());
			}
		}

		//处理证书人员附件
		certificateStaffDetailService.addOrUpdateFileForOrg(vo.getCertStaffFileIdArr(), sd.getId(), vo.getStaffInfo().getCid(),vo.getStaffInfo().getCreateBy());

	}

	@Override
	public PageInfo<StaffCertDetailVo> getStaffCertListPageForOrg(CertificateStaffDetail info,JqGridParam param) {
		return certificateStaffDetailService.getStaffCertListPageForOrg(info, param);
	}
	@Override
	public PageInfo<StaffCertDetailVo> getStaffCertListPageForSup(CertificateStaffDetail info,JqGridParam param) {
		return certificateStaffDetailService.getStaffCertListPageForSup(info, param);
	}

	@Override
	public TrainProjReportStaffVo getCertificateStaffDetailById(Long id) {
		// The staff details shown are not read from the staff tables. Name, gender, age, masked id
		// card and mobile come from the online-training user matched to the certificate row. All
		// of this data is masked before it is returned, and the method returns an empty vo when
		// the id matches nothing.
		TrainProjReportStaffVo vo = new TrainProjReportStaffVo();
		CertificateStaffDetail certStaff = certificateStaffDetailService.getByIdWithFile(id);
		vo.setCertificateStaffDetail(certStaff);
		if(vo.getCertificateStaffDetail()!=null) {
			StaffInfo newSi = new StaffInfo();
			StaffBasicInfo newSbi = new StaffBasicInfo();

			// 从实时培训对应人员信息获取
			useOnlineTrainStaffInfoCoverage(certStaff, newSbi);


			newSi.setStaffBasicInfo(newSbi);
			vo.setStaffInfo(newSi);
			
			//处理员附件信息
			List<CertificateFiles> cfiles = vo.getCertificateStaffDetail().getFiles();
			if(cfiles!=null&&cfiles.size()>0) {
				// Joins the non-null attachment file ids with commas. For example, files 5 and 9
				// become "5,9".
				vo.setCertStaffFileIdsStr(String.join(",", cfiles.stream().filter(s ->s.getFileId()!=null).map(s-> String.valueOf(s.getFileId())).collect(Collectors.toList())));
			}
			
			
			//查询单位名称
			CompanyBaseInfoModel model = this.companyProvideByHSEService.getCompanyById(vo.getCertificateStaffDetail().getCid());
			// The company name is shown only when the company record is flagged valid.
			if(model.getIsValid()!=null&&model.getIsValid()) {
				vo.setCompanyName(model.getName());
			}
			
			//处理工作地点
			if(vo.getCertificateStaffDetail().getCertId()!=null) {
				// Loads the company certificate for this certId. The full work address is the
				// area's full name followed by the stored detail text, and it is built only when
				// the area lookup returns something.
				vo.setCertificateStaff(this.certificateStaffService.getHseTrainCert(vo.getCertificateStaffDetail().getCid(), vo.getCertificateStaffDetail().getCertId()));
				if(vo.getCertificateStaff()!=null&&vo.getCertificateStaff().getWorkAddAreaId()!=null) {
					AreaModel area = this.sysAreaProvideService.getAreaById(vo.getCertificateStaff().getWorkAddAreaId());
					if(area!=null) {
						vo.setFullWorkAddressDetail(area.getFullname()+vo.getCertificateStaff().getWorkAddDetail());
					}
				}
			}
		}

		DesensitizationUtils.setDesensitizationFieldFromObject(vo.getCertificateStaffDetail());
		if(vo.getStaffInfo()!=null) {
			DesensitizationUtils.setDesensitizationFieldFromObject(vo.getStaffInfo().getStaffBasicInfo());
		}
		return vo;
	}

	/**
	 * 使用实时培训对应人员信息覆盖
	 * @param certStaff
	 * @param newSbi
	 */
	private void useOnlineTrainStaffInfoCoverage(CertificateStaffDetail certStaff, StaffBasicInfo newSbi) {
		// 根据证书人员信息取出对应用户信息
		boolean noneNull = certStaff != null && certStaff.getId() != null && certStaff.getCid() != null && StrUtil.isNotBlank(certStaff.getStaffName());
		if (noneNull) {
			newSbi.setRealName(certStaff.getStaffName());
			Map<String, Object> userInfo = dao.getTrainUserInfoByCertStaffInfo(certStaff);
			if (userInfo != null) {
				// 提取性别，年龄，手机，身份证号码
				if (userInfo.get("sex") != null) {
					String sex = Convert.toStr(userInfo.get("sex"));

					// 男 maps to 1 and 女 maps to 0. Any other value leaves gender unset.
					if ("男".equals(sex)) {
						newSbi.setGender((byte) 1);
					}
					if ("女".equals(sex)) {
						newSbi.setGender((byte) 0);
					}
				}
				if (userInfo.get("idcard") != null) {
					String idcard = Convert.toStr(userInfo.get("idcard"));
					// The age comes from the birth date in the id card. getBirthDateFromIdCard
					// returns null for a malformed number. The card is masked with different
					// keep-arguments depending on whether its shape is valid.
					newSbi.setAge(DateUtils.getAgeByDate(getBirthDateFromIdCard(idcard)));
					if(isValidIdCard(idcard)){
						newSbi.setIdCard(DesensitizationUtils.desensitized(idcard, 3, 3, "*"));
					}else{
						newSbi.setIdCard(DesensitizationUtils.desensitized(idcard, 1, 1, "*"));
					}
				} else {
					newSbi.setAge(null);
					newSbi.setIdCard(null);
				}
				if (userInfo.get("phone") != null) {
					String phone = Convert.toStr(userInfo.get("phone"));
					// A phone is kept only when it has exactly 11 characters. Otherwise mobile
					// stays unset.
					if (phone.length() == 11) {
						newSbi.setMobile(phone);
					}
				} else {
					newSbi.setMobile(null);
				}

			}
		}
	}
	/**
	 * Returns null for a number whose shape is invalid. An 18-digit number carries yyyyMMdd at
	 * characters 6 to 13. A 15-digit number gets "19" inserted after its first six characters, so
	 * its yyMMdd becomes 19yyMMdd before the same slice is taken.
	 */
	public static Date getBirthDateFromIdCard(String idCard) {
		if(!isValidIdCard(idCard)){
			return null;
		}
		String birthDateStr;

		if (idCard.length() == 18) {
			birthDateStr = idCard.substring(6, 14);
		} else if (idCard.length() == 15) {
			idCard = idCard.substring(0, 6) + "19" + idCard.substring(6);
			birthDateStr = idCard.substring(6, 14);
		} else {
			return null;
		}

		// SimpleDateFormat is lenient by default, so digits that pass the regex but are out of
		// range, such as month 13, roll over into a later date and do not throw. Any parse failure
		// is rethrown unchecked.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			return sdf.parse(birthDateStr);
		} catch (Exception e) {
			throw new RuntimeException("解析出生日期失败", e);
		}
	}

	/**
	 * Checks only the shape of the number: a leading 1 to 9, then 14 more digits, or 16 more
	 * digits plus a digit or upper-case X. No date check or checksum is done. A lower-case x
	 * fails, and a null argument throws NullPointerException.
	 */
	public static boolean isValidIdCard(String idCard) {
		String regex15 = "^[1-9]\\d{5}(\\d{2})(\\d{2})(\\d{2})\\d{3}$";
		String regex18 = "^[1-9]\\d{5}(\\d{4})(\\d{2})(\\d{2})\\d{3}[0-9X]$";

		return idCard.matches(regex15) || idCard.matches(regex18);
	}


	@Override
	@Transactional(readOnly=false)
	public void deleteStaffCertById(CertificateStaffDetail staffCert,Long createBy) {
		// A null certificate, or one without an id, is ignored.
		if(staffCert==null||staffCert.getId()==null) return;
		this.certificateStaffDetailService.delete(staffCert, createBy);
	}

	@Override
	public List<Long> trainProOrgIds(Long areaId,Byte ownLevel) {
		return this.dao.trainReportOrgIds(areaId,ownLevel);
	}
	@Override
	@Transactional(readOnly=false)
	public void deleteTrainProjById(Long id, Long createBy) {
		// Deletes through the base service using an entity that holds only the id.
		if(id==null) return;
		TrainProjReport vo = new TrainProjReport();
		vo.setId(id);
		this.delete(vo,createBy);
	}

	@Override
	public TrainProjReportVo getTrainProjReportVoById(Long id) {
		// Reuses the unpaged list query filtered by id, so the result also gets its trainTime.
		// Returns null when nothing matches.
		if(id==null) return null;
		TrainProjReportSearchVo searchVo = new TrainProjReportSearchVo();
		searchVo.setId(id);
		List<TrainProjReportVo> list = this.getTrainProjReportVos(searchVo);
		if(list==null||list.size()==0) return null;
		return list.get(0);
	}

	@Override
	public TrainProjReportVo getTrainProjReportVoBySearchVo(
			TrainProjReportSearchVo searchVo) {
		if(searchVo==null) return null;
		// Returns the first match, or null when the search is null or finds nothing. Any further
		// matches are dropped.
		List<TrainProjReportVo> list = this.getTrainProjReportVos(searchVo);
		if(list==null||list.size()==0) return null;
		return list.get(0);
	}

	@Override
	@Transactional(readOnly=false)
	public void backToThirdOrg(WorkOperateLog log) {
		// Writes the send-back entry, with its reason, to the operate log first, then sets the
		// report to status 3.
		if(log==null||log.getWorkId()==null) return;
		this.workOperateLogService.back(log.getWorkId(),log.getWorkModule(),log.getReason(),log.getCreateBy(),log.getOperater(),log.getCompanyName());
		this.reback(log.getWorkId(),log.getCreateBy());
	}

	/**
	 * Updates through an entity that holds only the id and status 3.
	 */
	private void reback(Long id, Long createBy) {
		if(id==null) return ;
		TrainProjReport report = new TrainProjReport();
		report.setId(id);
		report.setReportStatus((byte)3);
		this.update(report, createBy);
	}
	@Override
	@Transactional(readOnly=false)
	public StaffBasicVo getStaffBasicVoByIdCardNotSelfId(String idCard,
			Long id, Long cid) {
		return this.staffInfoService.getStaffBasicVoByIdCardNotSelfId(idCard,id,cid);
	}
	@Override
	@Transactional(readOnly=false)
	public TrainProjImportResultVo importProjectTrainDataSubmit(Long reportId, String ossfile,
			Long userId) throws Exception {
		// Result codes: 2 means no file was given, 5 means field errors, 6 means duplicate-staff
		// conflicts, and 1 means imported. Rows are written only when the code is 1. The error
		// list is attached in every case.
		TrainProjImportResultVo errVos = new TrainProjImportResultVo();
		List<TrainProjReportErrorVo> errs = new ArrayList<TrainProjReportErrorVo>();
		
		if(StringUtils.isEmpty(ossfile)) {
			errVos.setCode(2);
		}else {
			//覆盖部分列的单元格格式
			Map<Integer,CellType> colTypeMap = new HashMap<Integer,CellType>();
			// Columns 5 (certificate number) and 3 (phone) are read as string cells, so digit-only
			// values arrive as text and are not treated as numbers.
			colTypeMap.put(5, CellType.STRING);//覆盖证书编号的单元格格式
			colTypeMap.put(3, CellType.STRING);//覆盖手机号的单元格格式
			List<List<ExcelContent>> excelContentMap = ExcelUtil.getInstance().getSingleExcelContentHasExcelInfo(ossfile, 9, 1,colTypeMap);
			List<TrainProjReportStaffVo> finalList = new ArrayList<TrainProjReportStaffVo>();
			// Caches company lookups by their trimmed name, so each distinct known name calls the
			// remote service only once. Names that are not found are not cached and are looked up
			// again on every row.
			Map<String,CompanyBaseInfoModel> comMap = new HashMap<String,CompanyBaseInfoModel>();
			for(List<ExcelContent> row:excelContentMap) {
				// Every row gets a vo in finalList before validation. Rows with errors are
				// therefore still listed, though they are written only when no errors exist at
				// all.
				TrainProjReportStaffVo vo = new TrainProjReportStaffVo();
				vo.setStaffInfo(new StaffInfo());
				vo.getStaffInfo().setStaffBasicInfo(new StaffBasicInfo());
				vo.getStaffInfo().setCreateBy(userId);
				vo.setCertificateStaff(new CertificateStaff());
				vo.setCertificateStaffDetail(new CertificateStaffDetail());
				vo.getCertificateStaffDetail().setReportId(reportId);
				finalList.add(vo);
				// Handles cells by column index 0 to 8, and ignores any cell past index 8.
				// Reported column numbers are 1-based. For example, a missing id card at index 1
				// is reported as column 2.
				for(int i=0;i<row.size();i++) {
					ExcelContent cc = row.get(i);
					//姓名必填
					if(i==0) {
						if(StringUtils.isEmpty(cc.getContent())){
							errs.add(this.createTrainProjReportErrorVo("姓名（必填）",cc.getRowNum(),(long)i+1,"姓名",1));
						}else {
							vo.getStaffInfo().getStaffBasicInfo().setRealName(cc.getContent());
						}
						
					}else if(i==1) {//确定身份证号必填
						if(StringUtils.isEmpty(cc.getContent())) {
							errs.add(this.createTrainProjReportErrorVo("身份证号（必填）",cc.getRowNum(),(long)i+1,"身份证号",1));
						}else {
							if(!IDCardUtil.isIDCard(cc.getContent().trim())) {
								errs.add(this.createTrainProjReportErrorVo("身份证号不正确",cc.getRowNum(),(long)i+1,"身份证号",1));
							}else {
								vo.getStaffInfo().getStaffBasicInfo().setIdCard(cc.getContent().trim());
							}
						}
						
					}else if(i==2) {//确定单位名称
						if(StringUtils.isEmpty(cc.getContent())) {
							errs.add(this.createTrainProjReportErrorVo("所在单位（必填）",cc.getRowNum(),(long)i+1,"所在单位",1));
						}else {
							CompanyBaseInfoModel cbim = comMap.get(cc.getContent().trim())==null?this.companyProvideByHSEService.getByName(cc.getContent().trim()):comMap.get(cc.getContent().trim());
							if(cbim!=null&&cbim.getId()!=null) {
								if(comMap.get(cc.getContent().trim())==null) {
									comMap.put(cc.getContent().trim(), cbim);
								}
								vo.setCompanyName(cc.getContent().trim());
								vo.getCertificateStaff().setCid(cbim.getId());
								vo.getStaffInfo().setCid(cbim.getId());
								vo.getCertificateStaff().setWorkAddAreaId(cbim.getAreaDetailId());
								vo.getCertificateStaff().setWorkAddDetail(cbim.getWorkAddress());
							}else {
								errs.add(this.createTrainProjReportErrorVo("所在单位不在系统中",cc.getRowNum(),(long)i+1,"所在单位",1));
							}
						}
					}else if(i==3) {//手机号
						//不做验证
						vo.getStaffInfo().getStaffBasicInfo().setMobile(cc.getContent());
					}else if(i==4) {
						if(StringUtils.isEmpty(cc.getContent())) {
							errs.add(this.createTrainProjReportErrorVo("证书类型（必填） ",cc.getRowNum(),(long)i+1,"证书类型",1));
						}else {
							// 主要负责人 maps to staff type 1 and 职业卫生管理人员 to 2. Any other non-empty
							// text raises no error and leaves staffType null, and such rows are
							// later filed under certificate 13.
							if("主要负责人".equals(cc.getContent().trim())) {
								vo.getCertificateStaffDetail().setStaffType(1);
							}else if("职业卫生管理人员".equals(cc.getContent().trim())) {
								vo.getCertificateStaffDetail().setStaffType(2);
							}
						}
						
					}else if(i==5) {
						if(StringUtils.isEmpty(cc.getContent())) {
							errs.add(this.createTrainProjReportErrorVo("证书编号（必填）",cc.getRowNum(),(long)i+1,"证书编号",1));
						}else {
							vo.getCertificateStaffDetail().setCertNo(cc.getContent());
						}
					}else if(i==6) {//检测发证日期格式，并转换成日期
						if(StringUtils.isEmpty(cc.getContent())) {
							errs.add(this.createTrainProjReportErrorVo("发证日期（必填）",cc.getRowNum(),(long)i+1,"发证日期",1));
						}else {
							Date date = DateUtils.parseDate(cc.getContent().trim());
							if(date==null) {
								errs.add(this.createTrainProjReportErrorVo("发证日期格式错误",cc.getRowNum(),(long)i+1,"发证日期",1));
							}else {
								vo.getCertificateStaffDetail().setCertCreateDate(date);
							}
						}
					}else if(i==7) {//检测复审日期格式，并转换成日期
						// The review date is optional. Only text that is present but cannot be
						// parsed is reported.
						if(StringUtils.isEmpty(cc.getContent())) {
						}else {
							Date date = DateUtils.parseDate(cc.getContent().trim());
							if(date==null) {
								errs.add(this.createTrainProjReportErrorVo("复审日期格式错误",cc.getRowNum(),(long)i+1,"复审日期",1));
							}else {
								vo.getCertificateStaffDetail().setRepeatData(date);
							}
						}
					}else if(i==8) {//检测有效期格式，并转换成日期
						if(StringUtils.isEmpty(cc.getContent())) {
							errs.add(this.createTrainProjReportErrorVo("有效期（必填）",cc.getRowNum(),(long)i+1,"有效期",1));
						}else {
							Date date = DateUtils.parseDate(cc.getContent().trim());
							if(date==null) {
								errs.add(this.createTrainProjReportErrorVo("有效期格式错误",cc.getRowNum(),(long)i+1,"有效期",1));
							}else {
								vo.getCertificateStaffDetail().setValidityDate(date);
							}
						}
					}
				}
			}
			// The duplicate-staff check runs only after every field is valid. Each distinct
			// concatenation of name, id card and cid is checked once. When getNotSameStaff returns
			// a staff record, that record is reported as error type 5 together with the row's
			// company name.
			if(errs.size()==0){
				Map<String,StaffBasicVo> nameIdCidMap = new HashMap<String,StaffBasicVo>();
				List<String> nameIdCidList = new ArrayList<String>();
				for(TrainProjReportStaffVo vo:finalList) {
					String realName = vo.getStaffInfo().getStaffBasicInfo().getRealName();
					String idCard = vo.getStaffInfo().getStaffBasicInfo().getIdCard();
					Long cid =  vo.getStaffInfo().getCid();
					if(nameIdCidMap.get(realName+idCard+cid)==null&&!nameIdCidList.contains(realName+idCard+cid)) {
						nameIdCidList.add(realName+idCard+cid);
						StaffBasicVo s = this.checkThirdOrganizationService.getNotSameStaff(idCard, realName, cid);
						if(s!=null) {
							TrainProjReportErrorVo staffErrvo = new TrainProjReportErrorVo();
							staffErrvo.setErrorType(5);
							staffErrvo.setStaff(s);
							s.setCompanyName(vo.getCompanyName());
							errs.add(staffErrvo);
						}
					}
				}
				if(errs.size()!=0){
					errVos.setCode(6);
					// finalList goes back with code 6, which lets the caller see the parsed rows
					// behind the conflicts.
					errVos.setFinalList(finalList);
				}else {
					// Imports with isOverUpdate=false, so existing staff keep their stored basic
					// info. This is a call on the same object, so it runs inside this method's
					// read-write transaction.
					this.importDataFromExcel(finalList,false);
					errVos.setCode(1);
				}
			}else {
				errVos.setCode(5);
			}
		}
		errVos.setErrors(errs);
		return errVos;
	}
	/**
	 * Wraps the column title in double quotes, so 姓名 is stored as "姓名" with the quotes included.
	 */
	private TrainProjReportErrorVo createTrainProjReportErrorVo(String message,Long rowNum,Long colNum,String titleName,Integer errorType) {
		TrainProjReportErrorVo vo = new TrainProjReportErrorVo();
		vo.setRowNum(rowNum);
		vo.setColNum(colNum);
		vo.setTitleName("\""+titleName+"\"");
		vo.setErrorType(errorType);
		vo.setMessage(message);
		return vo;
	}
	
	
	@Override
	public void importDataFromExcel(List<TrainProjReportStaffVo> list,Boolean isOverUpdate) {
		// Takes the same three steps as saveTrainProjReportStaffSubmit for each vo. The detail
		// lookup here also matches on the report id, so one staff member can hold a separate
		// detail row under each report. The method declares no transaction of its own.
		for(TrainProjReportStaffVo vo:list) {
			//处理证书
			Integer staffType = vo.getCertificateStaffDetail().getStaffType();
			// Staff type 1 gives certificate 12. Every other value, null included, gives 13.
			long certType = (staffType!=null&&staffType==1)?12L:13L;
			CertificateStaff  cert = this.certificateStaffService.getHseTrainCert(vo.getStaffInfo().getCid(),certType);
			if(cert==null) {
				cert=new CertificateStaff();
	            cert.setCid(vo.getStaffInfo().getCid());
	            if(certType==12L) {
	            	cert.setNameId(CertificateStaffTypeEnum.SaftyTrain.getId());
	            	cert.setName(CertificateStaffTypeEnum.SaftyTrain.getName());
	            }else {
	            	cert.setNameId(CertificateStaffTypeEnum.OccTrain.getId());
	            	cert.setName(CertificateStaffTypeEnum.OccTrain.getName());
	            }
	            if(vo.getCertificateStaff()!=null) {
					cert.setWorkAddAreaId(vo.getCertificateStaff().getWorkAddAreaId());
					cert.setWorkAddDetail(vo.getCertificateStaff().getWorkAddDetail());
	            }
	            cert=this.certificateStaffService.add(cert, vo.getStaffInfo().getCreateBy(),cert.getCid());
			}else {
				if(vo.getCertificateStaff()!=null) {
					if(vo.getCertificateStaff().getId()==null) {
						vo.getCertificateStaff().setId(cert.getId());
					}
					this.certificateStaffService.update(vo.getCertificateStaff(), vo.getStaffInfo().getCreateBy());
				}
			}
			
			//处理人员
			StaffBasicVo staff = null;
			if(vo.getStaffInfo().getId()!=null) {
				staff = new StaffBasicVo();
				staff.setStaffId(vo.getStaffInfo().getId());
			}else {
				staff = this.staffInfoService.getStaffBasicVoByIdCardNotSelfId(vo.getStaffInfo().getStaffBasicInfo().getIdCard(), vo.getStaffInfo().getId(),vo.getStaffInfo().getCid());
				if(staff==null) {
					staff = this.staffInfoService.addStaffInfoFromOrg(vo.getStaffInfo());
				}
			}
			// When the staff record exists, the submitted basic info always takes the stored
			// staffBasicId. The stored row is overwritten only for an import that replaces
			// existing data.
			if(staff!=null&&staff.getStaffId()!=null) {
				//检查是否要更新人员信息
				StaffInfo stafInfo = staffInfoService.getById(staff.getStaffId());
				if(stafInfo!=null){
					vo.getStaffInfo().getStaffBasicInfo().setId(stafInfo.getStaffBasicId());
					if(isOverUpdate!=null&&isOverUpdate) {//覆盖式导入，才更新人员基础信息
						//基础信息更新
						this.staffBasicInfoService.update(vo.getStaffInfo().getStaffBasicInfo(), vo.getStaffInfo().getCreateBy());
					}
				}
			}
			//处理证书人员
			CertificateStaffDetail sd = certificateStaffDetailService.getCertForOrgByStaffId(staff.getStaffId(),certType,vo.getStaffInfo().getCid(),vo.getCertificateStaffDetail().getReportId());
			if(sd==null){
				vo.getCertificateStaffDetail().setCid(vo.getStaffInfo().getCid());
				vo.getCertificateStaffDetail().setCertId(certType);
				vo.getCertificateStaffDetail().setStaffId(staff.getStaffId());
				vo.getCertificateStaffDetail().setCreateBy(vo.getStaffInfo().getCreateBy());
				sd = this.certificateStaffDetailService.addCertStaffForOrg(vo.getCertificateStaffDetail());
			}else {
				vo.getCertificateStaffDetail().setId(sd.getId());
				if(vo.getCertificateStaffDetail()!=null&&vo.getCertificateStaffDetail().getId()!=null){
					certificateStaffDetailService.update(vo.getCertificateStaffDetail(),vo.getStaffInfo().getCreateBy());
				}		
			}
		}
	}

	@Override
	public Map<Long, Integer> getTrainProjReportCountByYear(Integer year) {
		// The mapper returns strings of the form "key-count". For example, "37-5" becomes the
		// entry 37 → 5. The method returns null rather than an empty map when no rows come back.
		List<String> list = this.dao.getTrainProjReportCountByYear(year);
		if(list==null||list.size()==0) return null;
		Map<Long,Integer> map = new HashMap<Long,Integer>();
		for(String str:list) {
			String[] arr = str.split("-");
			map.put(Long.valueOf(arr[0]), Integer.valueOf(arr[1]));
		}
		return map;
	}

	public List<Long> getCerFileIds(List<Long> reportIds) {
		return this.certificateStaffDetailService.getCerFileIds(reportIds);
	}

	@Override
	public List<StaffCertDetailVo> getStaffCertListForOrg(
			CertificateStaffDetail info) {
		return this.certificateStaffDetailService.getStaffCertListForOrg(info);
	}
	
	@Transactional(readOnly=false)
	@Override
	public void syncTrainProjReportToTrainPlan(TrainProjReport trainProjReport) {
		// Builds one training plan for each distinct company among the report's certificate staff.
		// Name, third-org id, registrant and start time come from the argument, not from the
		// stored row. Only the organizing department is read from the stored report view, and it
		// is blank when that view is missing.
		if(trainProjReport.getId()==null) return;
		TrainProjReportVo tpr = this.getTrainProjReportVoById(trainProjReport.getId());
		CertificateStaffDetail searchVo = new CertificateStaffDetail();
		searchVo.setReportId(trainProjReport.getId());
		List<StaffCertDetailVo> list = this.getStaffCertListForOrg(searchVo);
		if(list!=null&&list.size()>0) {
			List<Long> cids = list.stream().filter(s -> s.getCid()!=null).mapToLong(StaffCertDetailVo::getCid).boxed().distinct().collect(Collectors.toList());
			if(cids!=null) {
				//按单位拆成多个计划
				cids.forEach(s ->{
					TrainPlan trainPlan = new TrainPlan();
					trainPlan.setCid(s);
					trainPlan.setName(trainProjReport.getProjName());
					trainPlan.setThirdOrgId(trainProjReport.getThirdOrgId());
					trainPlan.setDataSource((byte)2);
					trainPlan.setReportId(trainProjReport.getId());
					trainPlan.setRegisterTime(trainProjReport.getTrainBeginDate());
					trainPlan.setWay((byte)2);
					trainPlan.setRegistrant(trainProjReport.getRegistrant());
					trainPlan.setHsType("1");
					trainPlan.setIsFinish(true);
					trainPlan.setOrganizeDept(tpr==null?"":tpr.getThirdOrgName());
					// Staff type 1 gives "9" and 2 gives "10", and anything else gives an empty
					// string. The distinct values are wrapped in commas, so a company with both
					// types gets ",9,10,".
					List<String> types = 
							list.stream().filter(x -> s.equals(x.getCid())).map(x ->{
								if(x.getStaffType()!=null) {
									if(x.getStaffType()==1) {
										return "9";
									}else if(x.getStaffType()==2) {
										return "10";
									}
								}
								return "";
							}).distinct().collect(Collectors.toList());
					if(types!=null&&types.size()>0) trainPlan.setType(","+String.join(",", types)+",");
					//处理参与人员
					List<String> staffIds = list.stream().filter(x -> s.equals(x.getCid())).map(x -> ""+x.getStaffId()).distinct().collect(Collectors.toList());
					if(staffIds!=null&&staffIds.size()>0) trainPlan.setTrainAttend(String.join(",", staffIds));
					// The saved plan is then registered with the core-work correlation service
					// under its new id and the company id.
					trainPlan =this.trainPlanService.add(trainPlan, trainProjReport.getCreateBy(), s);
					this.sysCoreWorkModuleCorrelationService.appearOrgTrainPlan(CoreWorkEnum.trainPlan,trainPlan.getId(),trainPlan.getName(),trainProjReport.getCreateBy(),s);
				});
			}
		}
	}

	@Override
	public List<StaffCertDetailVo> exportStaffCertListForOrg(CertificateStaffDetail info) {
		// A null result becomes an empty list. The certId labels are applied last, so when certId
		// is set they replace the staff-type label written just before.
		List<StaffCertDetailVo> list = this.getStaffCertListForOrg(info);
		if(list==null) {
			list = new ArrayList<StaffCertDetailVo>();
		}
		list.forEach(s ->{
			if(s.getStaffType()!=null){
				if(s.getStaffType()==1) {
					s.setStaffTypeName("主要负责人");
				}else if(s.getStaffType()==2) {
					s.setStaffTypeName("职业卫生管理人员");
				}
			}
			String idCard = s.getIdCard();
			// Age and gender are derived only when hutool accepts the card. A gender value of 1 is
			// shown as 男, and any other value as 女.
			if(IdcardUtil.isValidCard(idCard)) {
				int age = IdcardUtil.getAgeByIdCard(idCard);
				int gender = IdcardUtil.getGenderByIdCard(idCard);
				String genderStr = (gender==1)?"男":"女";
				s.setAge(age);
				s.setGenderName(genderStr);
			}
			if(s.getAreaId()!=null) {
				// Looks up the area once for each row that has an area id. The full area name is
				// prefixed to the stored address detail.
				AreaModel area = sysAreaProvideService.getAreaById(s.getAreaId());
				if(area!=null) {
					s.setWorkLocationAddress(area.getFullname()+s.getAddDetail());
				}
			}
			if(s.getCertId()!=null){
				switch(s.getCertId().toString()) {
				case "12":
					s.setStaffTypeName("企业主要负责人证书");
					break;
				case "13":
					s.setStaffTypeName("管理人员证书");
					break;
				default:
					s.setStaffTypeName("其他");
					break;
				}
			}
		});
		return list;
	}

	@Override
	public Map<Long,Integer> getTrainProjCountMapByAreaIdAndOrgIds(Long areaId,
			Byte arealevel, List<Long> orgIds) {
		// Uses the same "key-count" format and parsing as the yearly count, and also returns null
		// when nothing comes back.
		List<String> list = this.dao.getTrainProjCountMapByAreaIdAndOrgIds(areaId,arealevel,orgIds);
		if(list==null||list.size()==0) return null;
		Map<Long,Integer> map = new HashMap<Long,Integer>();
		for(String str:list) {
			String[] arr = str.split("-");
			map.put(Long.valueOf(arr[0]), Integer.valueOf(arr[1]));
		}
		return map;
	}

	@Override
	public int getTrainProjCountByAreaId(Long areaId, Byte arealevel) {
		// A null total from the mapper is returned as 0.
		Integer num = this.dao.getTrainProjTotalByAreaId(areaId,arealevel);
		if(num!=null) return num;
		return 0;
	}

    /***
     * 根据项目编号删除数据
     * @param projNo
     */
	@Override
	@Transactional(readOnly=false)
    public void deleteByProjNo(String projNo){
		// Deletes by project number through the mapper, within a read-write transaction.
		dao.deleteByProjNo(projNo);
	}

    /***
     * 根据项目编号获取数据对象
     * @param projNo
     * @return
     */
	@Override
	public TrainProjReport getByProjNo(String projNo){
		// Matches only valid rows. When several valid rows share the project number, the first in
		// the list is returned.
		Example example = new Example(TrainProjReport.class);
		example.createCriteria().andEqualTo("isValid",Boolean.TRUE).andEqualTo("projNo",projNo);
		List<TrainProjReport> list = getListByExample(example);
		if(list==null||list.isEmpty()){
			return null;
		}
		return list.get(0);
	}

	/**
	 * 异步调用通知
	 * @param codes
	 * @param flag
	 */
	@Override
	public void asyncCallNotice(List<String> codes, Integer flag) {
		// Returns at once when there are no codes or the callback address is blank. The POST runs
		// on the shared pool, so this method returns before the request is sent. The response is
		// only logged.
		if(codes==null||codes.isEmpty()){
			return ;
		}
		//发送请求
		if(!StringUtils.isEmpty(train_project_import_callback_url)) {
			logger.info("培训项目外部导入回调地址:{}",train_project_import_callback_url);
		}else {
			logger.warn("培训项目外部导入回调地址未配置");
			return ;
		}
		threadPoolExecutor.execute(()->{
			logger.info("通知信用代码:{},flag:{}",codes,flag);
			// Each code becomes an object with companyCode and isCorrect fields, inside a
			// "callBackVoList" array. For example, codes A and B with flag 1 become
			// {"callBackVoList":[{"companyCode":"A","isCorrect":1},{"companyCode":"B","isCorrect":1}]}.
			JSONArray jsonArray = new JSONArray();
			for(String errorCode:codes){
				JSONObject obj = new JSONObject();
				obj.put("companyCode", errorCode);
				obj.put("isCorrect", flag);
				jsonArray.add(obj);
			}
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("callBackVoList", jsonArray);
			Map<String,String> headers = new HashMap<>();
			headers.put("Content-Type","application/json");
			String s="";
			// The prefix check is case-sensitive. Only an address starting with lower-case "https"
			// uses HttpsUtil.
			if(train_project_import_callback_url.startsWith("https")){
				logger.info("https地址");
				s = HttpsUtil.doPost(train_project_import_callback_url, JSON.toJSONString(jsonObject), "utf-8", headers);
			}else{
				logger.info("http地址");
				s= HttpUtil.doPostString(train_project_import_callback_url, JSON.toJSONString(jsonObject), headers, "utf-8");
			}
			logger.info("培训项目导入，提交企业:{},回调结果:{}",codes,s);
		});
	}

    @Override
    public TrainProjReport getByOnlineTrainId(Long trainId){
		// startPage(1,1) limits the following query to one row, so getOneByExample receives at
		// most one result even when several valid type-2 reports share the training id.
		PageHelper.startPage(1,1);
		Example example = new Example(TrainProjReport.class);
		example.createCriteria().andEqualTo("isValid", Global.TRUE)
				.andEqualTo("onlineTrainId",trainId).andEqualTo("type",2);
		return getOneByExample(example);

    }

    /**
     * Returns null for null or empty input. Other text must match yyyy-MM-dd HH:mm:ss, or
     * ParseException is thrown.
     */
    private Date parseDateTime(String dateTime) throws ParseException {
		if(dateTime==null||dateTime.isEmpty()){
			return null;
		}
		return dateFormat.parse(dateTime);
	}

    private void sendEmailNotice(List<String> codes) {
    }

	@Override
    public Map<Long,TrainProjReport> getByOnlineTrainIds(String onlineTrainIds){
		// A blank input returns null. The ids are split on commas without trimming, so any spaces
		// around them reach the mapper unchanged.
		if(StringUtils.isEmpty(onlineTrainIds)){
			return null;
		}
		List<String> list = Arrays.asList(onlineTrainIds.split(","));
		return dao.getByOnlineTrainIds(list);
	}

	@Override
	public List<Long> getAllOnlineTrainId() {
		return dao.getAllOnlineTrainId();
	}



}
