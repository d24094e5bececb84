/*
 * Answers training-status questions for areas and companies: counts and lists of companies whose
 * main-responsible-person or safety-manager training is done, expired or about to expire, either
 * per area or per set of subsidiary company ids, plus per-company summaries and duty-training
 * tallies. Most public methods check their key argument, pack the filters into a map or query
 * object and pass them to the mapper. Paged methods call PageHelper.startPage directly before the
 * one mapper query it must page. Certificate figures come from the certificate service. The two
 * message methods look up the sending organization user over Dubbo, build a notice, store it
 * through the message service and report success as a Boolean.
 */
package cn.belrilia.modules.health.supervise.service.trainPlan;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;
import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.enums.certificate.OccHeaStaffTypeEnum;
import cn.belrilia.modules.health.enums.company.FunOrgMemberTypeEnum;
import cn.belrilia.modules.health.enums.sys.MessageBusinessFromEnum;
import cn.belrilia.modules.health.enums.sys.MessageBusinessTypeEnum;
import cn.belrilia.modules.health.enums.train.TrainPlanTypeEnum;
import cn.belrilia.modules.health.service.sys.message.IMessageService;
import cn.belrilia.modules.health.supervise.dao.trainPlan.SuperviseTrainPlanMapper;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.entity.certificate.CertificateInfo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.BlocTrainPlanCountInfo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainCountParam;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCompanyListVo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCountQueryVo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanInfo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanQueryVo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainSummInfo;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.service.certificate.ISuperviseCertificateService;
import cn.belrilia.modules.health.supervise.service.company.ICompanyFunOrgService;
import cn.belrilia.modules.health.supervise.vo.train.DutyTrainPlanItem;
import cn.belrilia.modules.health.supervise.vo.train.TrainPlanCountScaleVo;
import cn.belrilia.modules.health.supervise.vo.train.TrainPlanInfoVo;
import cn.belrilia.modules.health.supervise.vo.train.TrainPlanPersonVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed as a Dubbo service; every method runs in a read-only transaction unless it overrides the
 * annotation, as the two message-sending methods do so that their writes are allowed.
 */
@DubboService
@Transactional(readOnly = true)
@Slf4j
public class SuperviseTrainPlanServiceImpl implements ISuperviseTrainPlanService {

	/**
	 * Mapper that runs the training queries; filters reach it either as a String-keyed map or as a
	 * query object.
	 */
	@Autowired
	private SuperviseTrainPlanMapper dao;

	/**
	 * Local certificate service supplying effective and expired certificate counts and lists per
	 * company.
	 */
	@Autowired
	private ISuperviseCertificateService certService;
	
	/**
	 * Supplies a company's functional organization members, used to split full-time from part-time
	 * staff.
	 */
	@Autowired
	private ICompanyFunOrgService comFunService;

	/**
	 * Remote lookup of the organization user who sends an online-training message; the message is
	 * built from that user's organization, names and id.
	 */
	@DubboReference
	private IOrganizationUserService organizationUserService;

	/**
	 * Remote store for the notice messages; a null return from addMessage is treated as a failed
	 * save.
	 */
	@DubboReference
	private IMessageService messageService;
	
	/**
	 * Remote company lookup pinned to one provider version, used only to find the area of the
	 * company that receives a returned-registration notice.
	 */
	@DubboReference(version = "1.0.0")
	private ICompanyProvideByHSEService companyProvideByHSEService;

	/**
	 * 根据行政区划和应培训年度找出进行了教育培训的企业数量
	 */
	public int getTrainCompanyNumByAreaAndYear(Long areaId, Byte level, Integer year) {
		// A missing area or year short-circuits to 0 without querying; level is put into the map
		// even when null.
		if (areaId == null || year == null) {
			return 0;
		}
		Map<String, Object> params = new HashMap<>();// 放置参数
		params.put("year", year);
		params.put("level", level);
		params.put("areaId", areaId);
		Integer comNum = dao.getTrainCompanyNumByAreaAndYear(params);// 查找已经进行了教育培 训的公司数量
		return comNum;
	}

	/**
	 * 根据行政区划和时间段找出进行了教育培训的企业数量
	 */
	@Override
	public int getTrainCompanyNumByAreaAndTime(Long areaId, Byte level, Date beginTime, Date endTime, Byte ownLevel) {
		// Only areaId is checked here; the time bounds and ownLevel are passed on even when null.
		if (areaId == null) {
			return 0;
		}
		Map<String, Object> params = new HashMap<>();// 放置参数
		params.put("level", level);
		params.put("areaId", areaId);
		params.put("beginTime", beginTime);
		params.put("endTime", endTime);
		params.put("ownLevel",ownLevel);
		Integer comNum = dao.getTrainCompanyNumByAreaAndTime(params);// 查找已经进行了教育培 训的公司数量

		return comNum;
	}

	/**
	 * 此时某个区域即将需要进行主要负责人教育培训的企业数量
	 */
	public int getWillExpireMainTrainComNum(Long areaId, Byte level, Date beginTime, Date endTime) {
		// 即将到期的企业列表
		if (areaId == null) {
			return 0;
		}
		Map<String, Object> params = new HashMap<>();// 放置参数
		params.put("level", level);
		params.put("areaId", areaId);
		params.put("beginTime", beginTime);
		params.put("endTime", endTime);
		//查询培训内容为主要负责人培训的培训,即trainType=1
		params.put("trainType", 1);
		// Counts by fetching the companies the will-expire query returns for trainType 1 in this
		// window and taking the list size; a null or empty list gives 0.
		List<TrainPlanCompanyInfo> list = dao.getWillExpireTrainComList(params);// 查找教育培训到期企业
		if (list != null && list.size() > 0) {
			return list.size();
		} else {
			return 0;
		}
	}

	/**
	 * 获取过期单位主要负责人数量
	 */
	public int getExpireMainTrainComNum(Long areaId, Byte level) {
		if (areaId == null) {
			return 0;
		}
		Map<String, Object> params = new HashMap<>();// 放置参数
		params.put("level", level);
		params.put("areaId", areaId);
		//查询培训内容为主要负责人培训的培训，即trainType=1
		params.put("trainType", 1);
		// Unlike the will-expire counts, the expired counts take no time window and the mapper
		// returns the count directly.
		return dao.getExpireTrainComCount(params);
	}

	/**
	 * 获取某个区域内过期的安全管理人员的数量
	 */
	public int getExpireHseTrainComNum(Long areaId, Byte level) {
		if (areaId == null) {
			return 0;
		}
		Map<String, Object> params = new HashMap<>();// 放置参数
		params.put("level", level);
		params.put("areaId", areaId);
		//查询培训内容为安全管理人员的培训，即trainType=2
		params.put("trainType", 2);
		// Same expired count as the main-person variant, differing only in trainType 2.
		return dao.getExpireTrainComCount(params);
	}

	/**
	 * 获取某个区域内即将过期的安全管理人员的企业
	 */
	public int getWillExpireHseTrainComNum(Long areaId, Byte level, Date beginTime, Date endTime) {
		if (areaId == null) {
			return 0;
		}
		Map<String, Object> params = new HashMap<>();// 放置参数
		params.put("level", level);
		params.put("areaId", areaId);
		params.put("beginTime", beginTime);
		params.put("endTime", endTime);
		params.put("trainType", 2);// 2为安全工程师
		// Identical to getWillExpireMainTrainComNum except for trainType 2; the count is again the
		// size of the returned list.
		List<TrainPlanCompanyInfo> list = dao.getWillExpireTrainComList(params);// 查找安全管理人员即将过期的企业
		if (list != null && list.size() > 0) {
			return list.size();
		} else {
			return 0;
		}
	}

	/**
	 * 返回教育培训到期的企业列表
	 */
	public List<TrainPlanCompanyInfo> getWillExpireMainTrainComList(Long areaId, Byte level, Date beginTime,
			Date endTime) {
		if (areaId == null) {
			// The list variants return null, not an empty list, when areaId is missing, so callers
			// must check for null.
			return null;
		}
		Map<String, Object> params = new HashMap<>();// 放置参数
		params.put("level", level);
		params.put("areaId", areaId);
		params.put("beginTime", beginTime);
		params.put("endTime", endTime);
		params.put("trainType", 1);// 1为主要负责人,2为安全工程师
		List<TrainPlanCompanyInfo> list = dao.getWillExpireTrainComList(params);// 查找教育培训到期企业
		return list;
	}

	/**
	 * 某地区主要负责人培训过期的企业列表
	 */
	public List<TrainPlanCompanyInfo> getExpireMainTrainComList(Long areaId, Byte level) {
		if (areaId == null) {
			return null;
		}
		Map<String, Object> params = new HashMap<>();// 放置参数
		params.put("level", level);
		params.put("areaId", areaId);
		params.put("trainType", 1);// 1为主要负责人,2为安全工程师
		// Same map as getExpireMainTrainComNum, but the rows themselves are returned instead of
		// their count.
		List<TrainPlanCompanyInfo> list = dao.getExpireTrainComList(params);// 查找教育培训到期的企业
		return list;
	}

	/**
	 * 某地区教育培训到期的企业列表
	 */
	public List<TrainPlanCompanyInfo> getExpireHseTrainComList(Long areaId, Byte level) {
		if (areaId == null) {
			return null;
		}
		Map<String, Object> params = new HashMap<>();// 放置参数
		params.put("level", level);
		params.put("areaId", areaId);
		params.put("trainType", 2);
		List<TrainPlanCompanyInfo> list = dao.getExpireTrainComList(params);// 查找安全管理人员过期的企业
		return list;
	}

	/**
	 * List counterpart of getWillExpireHseTrainComNum: the same map with trainType 2 and the time
	 * window, returning the rows (null when areaId is missing).
	 */
	public List<TrainPlanCompanyInfo> getWillExpireHseTrainComList(Long areaId, Byte level, Date beginTime,
			Date endTime) {
		if (areaId == null) {
			return null;
		}
		Map<String, Object> params = new HashMap<>();// 放置参数
		params.put("level", level);
		params.put("areaId", areaId);
		params.put("beginTime", beginTime);
		params.put("endTime", endTime);
		params.put("trainType",2);
		List<TrainPlanCompanyInfo> list = dao.getWillExpireTrainComList(params);// 查找安全管理人员即将过期的企业
		return list;
	}

	/**
	 * 根据公司ID和某个年份 查看当年进行立志培训的数量
	 */
	public int trainNumberThisYear(Long cid, Integer year) {
		// Counts the year's training records by fetching them and taking the list size; a missing
		// cid or year yields 0.
		int trainNum = 0;
		if (cid == null || year == null) {
			return trainNum;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("year", year);
		params.put("cid", cid);
		// The type goes into the map as a char, unlike the integer trainType used by the area
		// queries.
		params.put("type", '1');// 主要负责人教育培训
		List<TrainPlanInfo> list = dao.listOfTrainByYear(params);
		if (list != null && list.size() > 0) {
			trainNum = list.size();
		}
		return trainNum;
	}

	/**
	 * 查找之前的培训记录信息
	 */
	public PageInfo<TrainPlanInfo> getPreviousTrainInfo(JqGridParam gparam, Long cid, Integer yearFlag) {
		if (cid == null) {
			return null;
		}
		// PageHelper pages only the next query run on this thread, so startPage must stay directly
		// before the mapper call, and gparam must not be null.
		PageHelper.startPage(gparam.getPage(), gparam.getRows());

		Map<String, Object> params = new HashMap<>();
		params.put("cid", cid);
		params.put("yearFlag", yearFlag);
		params.put("type", '1');
		List<TrainPlanInfo> list = dao.getLististOfTrainByCid(params);
		// Rewrites each row in place for display: the codes in trainType become enum names,
		// trainWay becomes a label and trainTime becomes text.
		for (TrainPlanInfo tp : list) {
			tp.setTrainType(getTypeName(tp.getTrainType()));
			Byte way = 1;
			// A trainWay of 1 reads as internal training and any other non-null value as external;
			// a null trainWay leaves the name unset.
			if (tp.getTrainWay() != null) {
				if (tp.getTrainWay().equals(way)) {
					tp.setTrainWayName("内部培训");
				} else {
					tp.setTrainWayName("外部培训");
				}
			}
			// A missing training date is shown as "-", so the date text is always set.
			if(tp.getTrainTime()!=null) {
				SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd");
				String datastr = time.format(tp.getTrainTime());
				tp.setDataStr(datastr);
			}else {
				tp.setDataStr("-");
			}
		}
		// Wrapping the list reads the page totals that startPage attached to the query result.
		return new PageInfo<>(list);
	}

	/**
	 * Turns a comma-separated list of type codes into the matching TrainPlanTypeEnum names joined
	 * by commas; for example "1,2" becomes the names of codes 1 and 2 in that order. Each int is
	 * cast to byte before it is compared with the enum code; codes with no match are skipped. An
	 * empty input, or one where nothing matches, gives null.
	 */
	private String getTypeName(String type) {
		String typeName = null;
		if (!StringUtils.isEmpty(type)) {
			List<Integer> types = StringUtils.parseToIntegerList(type, ",");
			for (int t : types) {
				for (TrainPlanTypeEnum tpType : TrainPlanTypeEnum.values()) {
					if ((byte) t == tpType.getCode().byteValue()) {
						if (typeName == null) {
							typeName = tpType.getName();
						} else {
							typeName = typeName + "," + tpType.getName();
						}
					}
				}
			}
			return typeName;
		} else {
			return null;
		}
	}

	/**
	 * 根据企业ID和年份进行查找
	 */
	public TrainSummInfo getTrainSummByCidAndYear(Long cid, Integer year) {
		// The training count is filled first, then the certificate queries are chosen: the
		// ThisYear variants when year equals the current calendar year, the ByCidAndYear variants
		// for any other year.
		TrainSummInfo info = new TrainSummInfo();
		int trainNum = trainNumberThisYear(cid, year);
		info.setTrainNum(trainNum);
		// The current year comes from formatting now as yyyy and parsing it back to an Integer, so
		// it can be compared with year through equals.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		Date date = new Date();
		String year1 = sdf.format(date);
		Integer years = Integer.valueOf(year1);
		// year must not be null here, because equals is called on it.
		if (year.equals(years)) {
			int effectiveCert = certService.getEffectiveCertByCidThisYear(cid, year);
			int expireCert = certService.getExpireCertByCidThisYear(cid, year);
			info.setCertEffectiveNum(effectiveCert);
			info.setCertExpireNum(expireCert);

		} else {
			int effectiveCert = certService.getEffectiveCertByCidAndYear(cid, year);
			int expireCert = certService.getExpireCertByCidAndYear(cid, year);
			info.setCertEffectiveNum(effectiveCert);
			info.setCertExpireNum(expireCert);
		}
		return info;

	}

	/**
	 * 获取进行安全管理人员培训的企业信息列表
	 */
	public List<TrainPlanCompanyInfo> getHseManagerTrainCompanies() {
		TrainPlanQueryVo vo = new TrainPlanQueryVo();
		vo.setTrainType(OccHeaStaffTypeEnum.OccHeaMan.getCode());// 安全管理人员

		return dao.haveHseTrainCompaniesInfo(vo);
	}

	/**
	 * 进行了主要负责人教育培训的企业信息集合
	 */
	public List<TrainPlanCompanyInfo> getMainManagerTrainCompanies() {
		// Shares the haveHseTrainCompaniesInfo query with getHseManagerTrainCompanies; the two
		// differ only in the staff type code set on the query object.
		TrainPlanQueryVo vo = new TrainPlanQueryVo();
		vo.setTrainType(OccHeaStaffTypeEnum.MAIN.getCode());// 主要负责人
		return dao.haveHseTrainCompaniesInfo(vo);
	}

	/**
	 * 集团 对下属机构进行了主要负责人培训的企业信息列表
	 */
	public List<TrainPlanCompanyInfo> blocHaveMainManagerTrainCompanies(List<Long> childrenBelriliaCids) {
		// A null or empty id list returns null without querying; otherwise the ids are joined by
		// getCidStr and sent with the main-person staff type.
		if (childrenBelriliaCids != null && childrenBelriliaCids.size() > 0) {
			String cids = getCidStr(childrenBelriliaCids);
			TrainPlanQueryVo vo = new TrainPlanQueryVo();
			vo.setCids(cids);// 下属机构的cid
			vo.setTrainType(OccHeaStaffTypeEnum.MAIN.getCode());// 主要负责人
			return dao.haveHseTrainCompanies(vo);
		} else {
			return null;
		}
	}

	/**
	 * 获取cid的字符串
	 */
	private String getCidStr(List<Long> childrenBelriliaCids) {
		// Builds the id filter by starting from "-9" and appending each id after a comma, e.g. [5,
		// 7] gives "-9,5,7"; an empty list gives just "-9".
		String cids = "-9";
		for (Long s : childrenBelriliaCids) {
			cids = cids + "," + s;
		}
		return cids;
	}

	/**
	 * 集团对下级机构进行了安全管理人员教育培训的企业列表
	 */
	public List<TrainPlanCompanyInfo> blocHaveHseManagerTrainCompanies(List<Long> childrenBelriliaCids) {
		// Same shape as the main-person version, but with the safety-manager staff type.
		if (childrenBelriliaCids != null && childrenBelriliaCids.size() > 0) {
			String cids = getCidStr(childrenBelriliaCids);
			TrainPlanQueryVo vo = new TrainPlanQueryVo();
			vo.setCids(cids);
			vo.setTrainType(OccHeaStaffTypeEnum.OccHeaMan.getCode());// 安全管理人员
			return dao.haveHseTrainCompanies(vo);
		} else {
			return null;
		}
	}

	/**
	 * 获取上报集团的主要负责人培训过期的企业列表
	 */
	public List<TrainPlanCompanyInfo> blocExpireMainManagerTrainCompanies(List<Long> childrenBelriliaCids) {
		// The expired variants use expireTrainCompanies, which takes no time window.
		if (childrenBelriliaCids != null && childrenBelriliaCids.size() > 0) {
			TrainPlanQueryVo vo = new TrainPlanQueryVo();
			String cids = getCidStr(childrenBelriliaCids);
			vo.setCids(cids);
			vo.setTrainType(OccHeaStaffTypeEnum.MAIN.getCode());// 主要负责人
			return dao.expireTrainCompanies(vo);
		} else {
			return null;
		}
	}

	/**
	 * 获取安全管理人员到期的企业列表
	 */
	public List<TrainPlanCompanyInfo> blocExpireHseManagerTrainCompanies(List<Long> childrenBelriliaCids) {
		if (childrenBelriliaCids != null && childrenBelriliaCids.size() > 0) {
			TrainPlanQueryVo vo = new TrainPlanQueryVo();
			String cids = getCidStr(childrenBelriliaCids);
			vo.setCids(cids);
			vo.setTrainType(OccHeaStaffTypeEnum.OccHeaMan.getCode());// 安全管理人员
			return dao.expireTrainCompanies(vo);
		} else {
			return null;
		}
	}

	/**
	 * 获取安全管理人员培训即将过期的企业列表
	 */
	public List<TrainPlanCompanyInfo> blocWillExpireHseManagerTrainCompaniesByTime(Date beginTime, Date endTime,
			List<Long> childrenBelriliaCids) {
		// The will-expire variants add beginTime and endTime to the query object and use
		// expireTrainCompaniesByVo; the setter order does not matter, since only the finished
		// object reaches the mapper.
		if (childrenBelriliaCids != null && childrenBelriliaCids.size() > 0) {
			TrainPlanQueryVo vo = new TrainPlanQueryVo();
			String cids = getCidStr(childrenBelriliaCids);
			vo.setCids(cids);
			vo.setTrainType(OccHeaStaffTypeEnum.OccHeaMan.getCode());// 安全管理人员
			vo.setBeginTime(beginTime);
			vo.setEndTime(endTime);
			return dao.expireTrainCompaniesByVo(vo);
		} else {
			return null;
		}
	}

	/**
	 * 获取上报到集团的主要负责人 培训即将过期的企业
	 */
	public List<TrainPlanCompanyInfo> blocWillExpireMainManagerTrainCompaniesByTime(Date beginTime, Date endTime,
			List<Long> childrenBelriliaCids) {
		if (childrenBelriliaCids != null && childrenBelriliaCids.size() > 0) {
			TrainPlanQueryVo vo = new TrainPlanQueryVo();
			vo.setTrainType(OccHeaStaffTypeEnum.MAIN.getCode());
			vo.setBeginTime(beginTime);
			vo.setEndTime(endTime);
			String cids = getCidStr(childrenBelriliaCids);
			vo.setCids(cids);
			return dao.expireTrainCompaniesByVo(vo);
		} else {
			return null;
		}
	}

	/**
	 * 根据企业查询 应该进行培训的数目 安全管理人员培训 和主要负责人培训
	 */
	public BlocTrainPlanCountInfo getBlocTrainPlanCountInfo(Long cid) {
		// Always returns an object; for a null cid it comes back with no fields set.
		BlocTrainPlanCountInfo info = new BlocTrainPlanCountInfo();
		if (cid == null) {
			return info;
		}
		int fullTimeNum = 0;// 专职人数
		int partTimeNum = 0;// 兼职人数
		int haveCertNum = 0;// 拥有证书的人数
		// The main-person flag is 是 (yes) or 否 (no), depending on whether the company holds an
		// effective main certificate.
		if (certService.haveMainEffectiveCertByCid(cid)) {
			info.setMainManagerTrain("是");
		}else {
			info.setMainManagerTrain("否");
		}
		// 从企业职能机构人员中找出专职人数
		List<CompanyFunctionalOrganizationMember> commem = comFunService.getMemberListByCid(cid);
		// Each member with a type is counted once: the special type counts as full-time and any
		// other type as part-time, while members with a null type are left out of both. For
		// example, the types special, other and null give full-time 1, part-time 1 and a total of
		// 2.
		for(CompanyFunctionalOrganizationMember member:commem) {
			if(member.getMemberType()!=null) {
				if(FunOrgMemberTypeEnum.special.getCode().equals(member.getMemberType())) {
					fullTimeNum++;
				}else {
					partTimeNum++;//兼职人员
				}
			}
		}
		// A null certificate list counts as 0 holders, which also sets the safety-manager flag to
		// 否.
		List<CertificateInfo> certList = certService.getHaveEffectiveHseCertListBycid(cid);
		if(certList!=null) {
			haveCertNum = certList.size();
		}
		// managerNum is the sum of the two counts, so it leaves out members with no type.
		info.setManagerNum(fullTimeNum+partTimeNum);
		info.setFullTimeNum(fullTimeNum);
		info.setPartTimeNum(partTimeNum);
		info.setCertEffectiveNum(haveCertNum);//有证书的人数。根据当前时间判断
		if(haveCertNum>0) {
			info.setHseManagerTrain("是");
		}else {
			info.setHseManagerTrain("否");
		}
		return info;
	}

	/**
	 * 根据条件查询出一个企业集团下需要进行教育培训的信息
	 */
	public PageInfo<BlocTrainPlanCountInfo> blocCompanyTrainCountInfos(JqGridParam param,
			List<BlocTrainPlanCountInfo> trainList, TrainCountParam trainCountParam) {
		// A null or empty input list returns an empty page without running the query.
		if(trainList==null||trainList.size()==0) {
			return new PageInfo<>(null);
		}
		// The grid's sort column and direction are joined into an order clause, e.g. sidx "name"
		// and sord "desc" give "name desc"; a missing sord leaves just the column.
		if(param!=null&&StringUtils.isNotEmpty(param.getSidx())) {
			trainCountParam.setOrderCase(param.getSidx()+(StringUtils.isNotEmpty(param.getSord())?" "+param.getSord():""));
		}
		// startPage must directly precede the mapper query it pages.
		PageHelper.startPage(param.getPage(), param.getRows());
		return new PageInfo<>(dao.blocCompanyTrainCountInfos(trainList,trainCountParam));
	}

	/**
	 * 通过企业ID和显示年份 生成年度教育培训情况
	 */
	public String getTrainSummInfoByCidAndYear(Long cid, Integer year) {
		// Builds an HTML fragment in which the three numbers are wrapped in strong tags with the
		// ft18 and red classes.
		int trainNum = trainNumberThisYear(cid, year);
		int effectiveCert = 0;
		int expireCert = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		Date date = new Date();
		String year1 = sdf.format(date);
		Integer years = Integer.valueOf(year1);
		// Certificate counts follow the same current-year rule as getTrainSummByCidAndYear.
		if (year.equals(years)) {
			effectiveCert = certService.getEffectiveCertByCidThisYear(cid, year);
			expireCert = certService.getExpireCertByCidThisYear(cid, year);
		} else {
			effectiveCert = certService.getEffectiveCertByCidAndYear(cid, year);
			expireCert = certService.getExpireCertByCidAndYear(cid, year);
		}
		String result = null;
		// With zero trainings the text says no training took place, otherwise it reports the
		// training count; both forms end with the effective and expired certificate counts.
		if (trainNum == 0) {
			result = "未进行教育培训,证书有效人数<strong class='ft18 red'>" + effectiveCert + "</strong>人，过期人数<strong class='ft18 red'>"
					+ expireCert + "</strong>人";
		} else {
			result = "已进行教育培训<strong class='ft18 red'>" + trainNum + "</strong>次,证书有效人数<strong class='ft18 red'>"
					+ effectiveCert + "</strong>人，过期人数<strong class='ft18 red'>" + expireCert + "</strong>人";
		}
		return result;
	}

	/**
	 * Parses the comma-separated industry ids into Longs, e.g. "3,15" gives [3, 15]; a null or
	 * empty string returns 0 without a query. A non-numeric entry makes Long.valueOf throw
	 * NumberFormatException.
	 */
	public Integer getTrainPlanCompanyCountByIndustry(Long areaId, Byte level, String industryCategoryIds, Integer year) {
		List<Long> iids = new ArrayList<>();
		if (StringUtils.isNotEmpty(industryCategoryIds)) {
			iids.addAll(Arrays.asList(industryCategoryIds.split(",")).stream().mapToLong(s -> Long.valueOf(s)).boxed().collect(Collectors.toList()));
		}
		if (iids.size() == 0) {
			return 0;
		}
		return this.dao.getTrainPlanCompanyCountByIndustry(areaId, level, iids, year);
	}

	/**
	 * Same parsing and empty-input rule as the industry count, applied to harm ids.
	 */
	public Integer getTrainPlanCompanyCountByHarms(String harmIds, Long areaId, Byte areaLevel) {
		List<Long> hids = new ArrayList<>();
		if (StringUtils.isNotEmpty(harmIds)) {
			hids.addAll(Arrays.asList(harmIds.split(",")).stream().mapToLong(s -> Long.valueOf(s)).boxed().collect(Collectors.toList()));
		}
		if (hids.size() == 0) {
			return 0;
		}
		return this.dao.getTrainPlanCompanyCountByHarms(hids, areaId, areaLevel);
	}

	public List<TrainPlanCountScaleVo> getTrainPlanCompanyCountByScale(Long areaId, Byte areaLevel) {
		return this.dao.getTrainPlanCompanyCountByScale(areaId, areaLevel);
	}

	/**
	 * Pages the company list; startPage must directly precede the mapper query.
	 */
	public PageInfo<TrainPlanCompanyListVo> getTrainPlanCompanyList(JqGridParam gparam, TrainPlanCountQueryVo param) {
		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		return new PageInfo<>(this.dao.getTrainPlanCompanyList(param));
	}

	/**
	 * Overrides the class-level read-only transaction so that the message can be stored.
	 */
	@Transactional(readOnly = false)
	public Boolean sendOnlineTrainAddMessage(Long id, Long businessId, Long areaId, Byte level, String trainName, String processUrl, Integer sendBelong) {
		log.info("开始发送新增在线培训课程消息————>时间:{},监管id:{},区域id:{},培训系统中的培训id:{}", DateUtils.getDateTime(), id, areaId, businessId);
		// All arguments except sendBelong are required; any missing one returns FALSE before the
		// user is looked up.
		if (Objects.isNull(id) || Objects.isNull(businessId) || Objects.isNull(areaId)
				|| Objects.isNull(level) || StringUtils.isEmpty(trainName) || StringUtils.isEmpty(processUrl)) {
			return Boolean.FALSE;
		}

		// The sender is loaded with getUserInfoById; its organization name appears both in the
		// content and in the from field.
		OrganizationUser organizationUser = organizationUserService.getUserInfoById(id);
		Date now = DateUtil.getDateNow();

		Message message = new Message();
		// The notice is not tied to a company: cid stays null, the target area comes from areaId,
		// and sendBelong is stored alongside.
		message.setCid(null);
		message.setBussinesId(businessId);
		message.setBussinesType(MessageBusinessTypeEnum.notice.getValue());
		message.setBussinesName("新增在线培训课程");
		message.setBussinesNo(null);
		message.setBussinessContent(organizationUser.getOrganization().getName() + "发布了”" + trainName + "“培训，请通知相关人员前往浙里办-卫企在线报名培训");
		message.setBussinesFromType(MessageBusinessFromEnum.onlineTraining.getValue());
		message.setBussinesFrom(organizationUser.getOrganization().getName() + "/" + organizationUser.getUsername());
		message.setSendTime(now);
		message.setProcessUrl(processUrl);
		message.setCreateUser(organizationUser.getUsername());
		message.setCreateBy(organizationUser.getId());
		message.setCreateDate(now);
		message.setAreaId(areaId);
		message.setSendBelong(sendBelong);

		Message addResult = messageService.addMessage(message);

		//3、结果分析
		if (Objects.isNull(addResult)) {
			log.error("发送新增在线培训课程消息失败————>保存到message表失败，培训id：{}", businessId);
			return Boolean.FALSE;
		}

		return Boolean.TRUE;
	}

	@Transactional(readOnly = false)
	public Boolean sendOnlineTrainBackMessage(Long id, Long cid, Long businessId, String trainName, String processUrl) {
		log.info("开始发送退回报名消息————>时间:{},监管id:{},企业id:{},培训系统中的培训id:{}", DateUtils.getDateTime(), id, cid, businessId);
		// Every argument is required; any missing one returns FALSE.
		if (Objects.isNull(id) || Objects.isNull(cid) || Objects.isNull(businessId)
				|| StringUtils.isEmpty(trainName) || StringUtils.isEmpty(processUrl)) {
			return Boolean.FALSE;
		}

		//1、获取必要信息
		OrganizationUser organizationUser = organizationUserService.getById(id);
		Date now = DateUtil.getDateNow();

		//2、入库
		Message message = new Message();
		// This notice targets the company whose registration was returned.
		message.setCid(cid);
		message.setBussinesId(businessId);
		message.setBussinesType(MessageBusinessTypeEnum.notice.getValue());
		message.setBussinesName("退回单位在线培训课程报名信息");
		message.setBussinesNo(null);
		message.setBussinessContent("你报名的培训“" + trainName + "培训”，" + "被" + organizationUser.getFullName() +
				"退回，请通知相关人员前往浙里办-卫企在线重新报名培训");
		message.setBussinesFromType(MessageBusinessFromEnum.onlineTraining.getValue());
		message.setBussinesFrom(organizationUser.getFullName() + "/" + organizationUser.getUsername());
		message.setSendTime(now);
		message.setProcessUrl(processUrl);
		message.setCreateUser(organizationUser.getUsername());
		message.setCreateBy(organizationUser.getId());
		message.setCreateDate(now);
		// The message area is the company's area detail id; if the company or that id is missing,
		// nothing is stored and FALSE is returned.
		CompanyBaseInfoModel company = companyProvideByHSEService.getCompanyById(cid);
		if(company != null){
			if(company.getAreaDetailId()!=null){
				message.setAreaId(company.getAreaDetailId());
			}else{
				log.error("发送退回报名消息失败————>保存到message表失败，培训id：{}，相关企业id：{}", businessId, cid);
				return Boolean.FALSE;
			}
		}else{
			log.error("发送退回报名消息失败————>保存到message表失败，培训id：{}，相关企业id：{}", businessId, cid);
			return Boolean.FALSE;
		}
		Message addResult = messageService.addMessage(message);

		//3、结果分析
		if (Objects.isNull(addResult)) {
			log.error("发送退回报名消息失败————>保存到message表失败，培训id：{}，相关企业id：{}", businessId, cid);
			return Boolean.FALSE;
		}

		return Boolean.TRUE;
	}

	/**
	 * Straight pass-through to the mapper; the variant below calls a separate mapper query with
	 * the same arguments.
	 */
	public Integer getTrainNumByByAreaAndYear(Long areaId, Byte areaLevel, Integer year, Byte ownLevel) {
		return this.dao.getTrainNumByByAreaAndYear(areaId, areaLevel, year, ownLevel);
	}

	public Integer getTrainNumByByAreaAndYear2(Long areaId, Byte areaLevel, Integer year, Byte ownLevel) {
		return this.dao.getTrainNumByByAreaAndYear2(areaId, areaLevel, year, ownLevel);
	}

	/**
	 * Collapses each company's rows into one status per staff category, then tallies companies, so
	 * each company adds one to at most one of the not-started, in-progress or finished counters
	 * per category. totalComNum is the number of distinct cids; a null or empty result leaves the
	 * item at its defaults.
	 */
	public DutyTrainPlanItem getDutyTrainInfo(Long areaId, Byte areaLevel, List<Long> keyIndustryIds, Integer scale) {
		List<TrainPlanPersonVo> dutyTrainInfo = this.dao.getDutyTrainInfo(areaId, areaLevel, keyIndustryIds, scale);
		DutyTrainPlanItem dutyTrainPlanItem = new DutyTrainPlanItem();
		if (CollectionUtils.isNotEmpty(dutyTrainInfo)) {
			Map<Long, List<TrainPlanPersonVo>> map = dutyTrainInfo.stream().collect(Collectors.groupingBy(k -> k.getCid()));
			for (Long s : map.keySet()) {
				List<TrainPlanPersonVo> dutyTrainPlanItems = map.get(s);
				TrainPlanPersonVo personVo = getTrainPlanPersonVo(dutyTrainPlanItems);
				statisticsNum(personVo, dutyTrainPlanItem);
			}
			dutyTrainPlanItem.setTotalComNum(map.keySet().size());
		}
		return dutyTrainPlanItem;
	}

	/**
	 * Derives the company tallies from raw training and certificate rows in Java instead of from
	 * stored statuses. The four maps act as sets of cids, one per category and state, and only the
	 * presence of a key is read. totalComNum counts each cid found in any set once, so companies
	 * with no qualifying row are not counted.
	 */
	public DutyTrainPlanItem getDutyTrainInfoV322(Long areaId, Byte areaLevel, List<Long> keyIndustryIds,Integer scale) {
		DutyTrainPlanItem dutyTrainPlanItem = new DutyTrainPlanItem();
		List<TrainPlanInfoVo> trainPlanInfoVo = this.dao.getDutyTrainInfoV322(areaId, areaLevel, keyIndustryIds,scale);
		//按公司分组
		Map<Long, List<TrainPlanInfoVo>> map = trainPlanInfoVo.stream().collect(Collectors.groupingBy(TrainPlanInfoVo::getCid));


		//按培训状态统计企业
		Map<Long,Object> keyPersonFinishNumMap=new HashMap();
		Map<Long,Object> keyPersonIngNumMap=new HashMap();
		Map<Long,Object> managePersonFinishNumMap=new HashMap();
		Map<Long,Object> managePersonIngNumMap=new HashMap();
		for (Long s : map.keySet()) {
			List<TrainPlanInfoVo> vo = map.get(s);
			for(TrainPlanInfoVo planInfoVo:vo){
				if(planInfoVo==null){
					continue;
				}
				//有证载且证在有效期
				if(planInfoVo.getCertficateId()!=null&&planInfoVo.getValidityDate().getTime()>=new Date().getTime()){
					//主要负责人 完成培训人数
					if(planInfoVo.getCertId() ==12){
						keyPersonFinishNumMap.put(planInfoVo.getCid(),1);
						keyPersonIngNumMap.remove(planInfoVo.getCid());
					}else{//安全管理人员完成培训人数
						managePersonFinishNumMap.put(planInfoVo.getCid(),1);
						managePersonIngNumMap.remove(planInfoVo.getCid());
					}
				}

				//该人没有证载，且培训时间未到期，为培训中
				if (planInfoVo.getCertficateId() == null && planInfoVo.getTrainEndDate() != null && planInfoVo.getTrainEndDate().getTime() >= new Date().getTime()) {
					if (keyPersonFinishNumMap.get(planInfoVo.getCid()) != null) {
						keyPersonIngNumMap.remove(planInfoVo.getCid());
					} else {
						keyPersonIngNumMap.put(planInfoVo.getCid(), 1);
					}
					if (managePersonFinishNumMap.get(planInfoVo.getCid()) != null) {
						managePersonIngNumMap.remove(planInfoVo.getCid());
					} else {
						managePersonIngNumMap.put(planInfoVo.getCid(), 1);
					}
				}
			}
		}

		Set<Long> totalComSet = new HashSet<>(keyPersonFinishNumMap.keySet());
		totalComSet.addAll(keyPersonIngNumMap.keySet());
		totalComSet.addAll(managePersonFinishNumMap.keySet());
		totalComSet.addAll(managePersonIngNumMap.keySet());
		dutyTrainPlanItem.setTotalComNum(totalComSet.size());
		dutyTrainPlanItem.setKeyPersonFinishNum(keyPersonFinishNumMap.size());
		dutyTrainPlanItem.setKeyPersonIngNum(keyPersonIngNumMap.size());

		dutyTrainPlanItem.setManagePersonFinishNum(managePersonFinishNumMap.size());
		dutyTrainPlanItem.setManagePersonIngNum(managePersonIngNumMap.size());
		return dutyTrainPlanItem;
	}



	/**
	 * Adds one to the not-started, in-progress or finished counter of each category for statuses
	 * 0, 1 and 2; a null or any other status changes nothing.
	 */
	private void statisticsNum(TrainPlanPersonVo personVo, DutyTrainPlanItem dutyTrainPlanItem) {
		if (Objects.nonNull(personVo.getKeyPersonStatus())) {
			switch (personVo.getKeyPersonStatus()) {
				case 0:
					dutyTrainPlanItem.setKeyPersonNoStartNum(dutyTrainPlanItem.getKeyPersonNoStartNum() + 1);
					break;
				case 1:
					dutyTrainPlanItem.setKeyPersonIngNum(dutyTrainPlanItem.getKeyPersonIngNum() + 1);
					break;
				case 2:
					dutyTrainPlanItem.setKeyPersonFinishNum(dutyTrainPlanItem.getKeyPersonFinishNum() + 1);
					break;
			}
		}
		if (Objects.nonNull(personVo.getManagePersonStatus())) {
			switch (personVo.getManagePersonStatus()) {
				case 0:
					dutyTrainPlanItem.setManagePersonNoStartNum(dutyTrainPlanItem.getManagePersonNoStartNum() + 1);
					break;
				case 1:
					dutyTrainPlanItem.setManagePersonIngNum(dutyTrainPlanItem.getManagePersonIngNum() + 1);
					break;
				case 2:
					dutyTrainPlanItem.setManagePersonFinishNum(dutyTrainPlanItem.getManagePersonFinishNum() + 1);
					break;
			}
		}
	}

	//只展示最高的那个
	private TrainPlanPersonVo getTrainPlanPersonVo(List<TrainPlanPersonVo> dutyTrainPlanItems) {
		// Reduces a company's rows to its highest status per category, starting from 0: status 1
		// raises it to at least 1, status 2 or any other non-zero value sets 2, and 0 or null
		// leaves it as it is. For example, key-person statuses 1, 0, 2 give 1, 1, 2, so the result
		// is 2. The list must not be empty, because the cid is taken from its first row.
		TrainPlanPersonVo personVo = new TrainPlanPersonVo();
		Integer keyPersonType = 0;
		Integer managePersonType = 0;
		for (TrainPlanPersonVo item : dutyTrainPlanItems) {
			if (Objects.nonNull(item.getKeyPersonStatus())) {
				if (item.getKeyPersonStatus() == null || item.getKeyPersonStatus() == 0) {
					if (keyPersonType == 0) {
					} else {
						keyPersonType = Math.max(keyPersonType, 1);
					}
				} else {
					if (item.getKeyPersonStatus() == 1) {
						keyPersonType = Math.max(keyPersonType, 1);
					} else {
						keyPersonType = 2;
					}
				}
			} else {
				keyPersonType = Math.max(keyPersonType, 0);
			}
			if (Objects.nonNull(item.getManagePersonStatus())) {
				if (item.getManagePersonStatus() == null || item.getManagePersonStatus() == 0) {
					if (managePersonType == 0) {
					} else {
						managePersonType = Math.max(managePersonType, 1);
					}
				} else {
					if (item.getManagePersonStatus() == 1) {
						managePersonType = Math.max(managePersonType, 1);
					} else {
						managePersonType = 2;
					}
				}
			} else {
				managePersonType = Math.max(managePersonType, 0);
			}
		}
		personVo.setKeyPersonStatus(keyPersonType);
		personVo.setManagePersonStatus(managePersonType);
		personVo.setCid(dutyTrainPlanItems.get(0).getCid());
		return personVo;
	}

	/**
	 * Unlike the other duty methods, the mapper builds the whole item for the given scale.
	 */
	public DutyTrainPlanItem getDutyTrainInfoByScale(Long areaId, Byte areaLevel, Integer scale) {
		return this.dao.getDutyTrainInfoByScale(areaId, areaLevel, scale);
	}


}
