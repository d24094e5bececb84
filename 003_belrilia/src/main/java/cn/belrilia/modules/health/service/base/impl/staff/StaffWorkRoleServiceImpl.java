/*
 * Reads and writes a staff member's post assignments (StaffWorkRole rows), which are split by a
 * valid flag, a history flag, a third-party flag and a work property that tells main, plurality
 * and worked posts apart. Most reads build a tk.mybatis Example over those flags. Where a post id
 * is set, they attach the WorkRoleInfo fetched from the post service, often relabelling its name
 * as "post/org". Writes run in read-write transactions that override the class-wide read-only
 * default. The batch method transfers many staff, records their leaving or moves them to another
 * organization, keeping the current main row, its history rows, the staff record, the basic work
 * record and a field change log in step. Helpers near the end count workers per post, look up
 * organizations, and apply bulk status and time updates through the base class's batch helper.
 */
package cn.belrilia.modules.health.service.base.impl.staff;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.dao.base.staff.StaffWorkRoleMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.importstaff.BatchStafffWorkVo;
import cn.belrilia.modules.health.entity.base.staff.vo.ImproveStaffModel;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.enums.staff.StaffFieldChangeEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkChangeStatusRecordEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffFieldChangeLogService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 人事管理的：在职职业、在职岗位信息服务接口实现
 * 主要实现了：
 * (1)新增，编辑，删除，根据条件查询人事管理的在职信息相关的服务
 */
@DubboService
@Transactional(readOnly = true)
public class StaffWorkRoleServiceImpl extends BaseServiceImpl<StaffWorkRoleMapper, StaffWorkRole>
		// 人事信息的在职岗位信息服务接口的实现
		implements IStaffWorkRoleService {

	// 人事信息的在职岗位信息服务的数据访问接口
	@Autowired
	StaffWorkRoleMapper staffWorkRoleMapper;

	// 岗位服务接口
	@Autowired
	IWorkRoleInfoService workRoleInfoService;

	// 人事信息服务接口
	@Autowired
	IStaffInfoService staffInfoService;

	// 人事信息的在职职业的服务接口
	@Autowired
	IStaffBasicWorkService staffBasicWorkService;

	/**
	 * Supplies the basic record whose real name is copied onto each row in
	 * getStaffWorkRolesDataByStaffId.
	 */
	@Autowired
	private IStaffBasicInfoService staffBasicInfoService;

	/**
	 * Remote Dubbo service that turns a check result's harm factor value into display names for
	 * the contact-harm column.
	 */
	@DubboReference(version = "1.0.0")
	private IHarmFactorService harmFactorService;

	/**
	 * Looked up by staff id and raw post name to find the check result whose harm factors are
	 * shown.
	 */
	@Autowired
	IPhcPhysicalCheckDataResultService phcPhysicalCheckDataResultService;

	/**
	 * Receives the work status change entries written by addWorkStatusLog during a batch leave.
	 */
	@Autowired
	private IStaffFieldChangeLogService staffFieldChangeLogService;

	@Override
	public StaffWorkRole getCurrentStaffWorkRoleByStaffId(Long staffId) {
		// The current main post is a row that is valid, not history, not third-party and of the
		// main work property. The query has no ordering, so if several rows match, the first one
		// the database returns is used; null means none matched.
		Example e = new Example(StaffWorkRole.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("isValid", Global.TRUE)
		// 人员的id
		.andEqualTo("staffId", staffId)
		// 非历史数据
		.andEqualTo("isHistory", Global.FALSE)
		// 非第三方数据
		.andEqualTo("isThirdParty", Global.FALSE)
		// 主岗位
		.andEqualTo("workProperty", StaffWorkPropertyEnum.MAJOR.getValue());

		List<StaffWorkRole> list = staffWorkRoleMapper.selectByExample(e);
		StaffWorkRole s = null;
		if (list != null && list.size() > 0) {
			s = list.get(0);
		}
		return s;
	}

	@Override
	public List<StaffWorkRole> getLocalStaffWorkRolesByStaffId(Long staffId) {
		// Returns the valid, local, non-plurality history rows of a staff member ordered by work
		// property, each with its post info attached when a post id is set.
		Example e = new Example(StaffWorkRole.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("isValid", Global.TRUE)
		// 人员的id
		.andEqualTo("staffId", staffId)
		// 非三方
		.andEqualTo("isThirdParty", Global.FALSE)
		// 非兼岗
		.andNotEqualTo("workProperty", StaffWorkPropertyEnum.PLURALITY.getValue())
		// 历史数据
		.andEqualTo("isHistory", Global.TRUE);
		e.orderBy("workProperty");
		List<StaffWorkRole> list = staffWorkRoleMapper.selectByExample(e);
		if (list != null) {
			for (StaffWorkRole s : list) {
				if (s.getWorkRoleId() != null) {
					// Each row triggers its own post lookup, so a list of n rows costs n extra
					// service calls.
					WorkRoleInfo wri = workRoleInfoService.getById(s.getWorkRoleId());
					if (wri != null) {
						// The display label becomes "name/org": post "Welder" in "Workshop A"
						// gives "Welder/Workshop A". An invalid post is then prefixed, giving
						// "(已删除)Welder/Workshop A".
						wri.setWorkName(wri.getWorkName() + "/" + wri.getOrgName());
						if (!wri.getIsValid())
							wri.setWorkName("(已删除)" + wri.getWorkName());
					}
					// Set even when the lookup returned null, so callers must handle a row that
					// has a post id but no post info.
					s.setWorkRoleInfo(wri);
				}
			}
		}

		return list;
	}


	@Override
	public List<StaffWorkRole> getLocalStaffWorkRolesByStaffIdOrderByBeginTime(Long staffId) {
		// Builds the same relabelled list as above, but sorted by begin time ascending and with a
		// history filter that depends on the current main post.
		Example e = new Example(StaffWorkRole.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("isValid", Global.TRUE)
		// 人员的id
		.andEqualTo("staffId", staffId)
		// 非三方
		.andEqualTo("isThirdParty", Global.FALSE)
		// 非兼岗
		.andNotEqualTo("workProperty", StaffWorkPropertyEnum.PLURALITY.getValue());

		// 判断主岗位是是否存在于历史岗位中
		Boolean isHave = isHaveCurrentRoleInHistory(staffId);
		// When the current main post already has a history row, only history rows are kept.
		// Otherwise current and history rows both pass, so the main post still appears once.
		// Example: someone moved from post A to B, with history rows for both, gets just those two
		// history rows; if B has no history row, the current B row is included too.
		if (isHave) {
			// 历史数据
			c.andEqualTo("isHistory", Global.TRUE);
		}
		e.orderBy("beginTime").asc();
		List<StaffWorkRole> list = staffWorkRoleMapper.selectByExample(e);
		if (list != null) {
			for (StaffWorkRole s : list) {
				if (s.getWorkRoleId() != null) {
					WorkRoleInfo wri = workRoleInfoService.getById(s.getWorkRoleId());
					if (wri != null) {
						wri.setWorkName(wri.getWorkName() + "/" + wri.getOrgName());
						if (!wri.getIsValid())
							wri.setWorkName("(已删除)" + wri.getWorkName());
					}
					s.setWorkRoleInfo(wri);
				}
			}
		}

		return list;
	}

	@Override
	public List<StaffWorkRole> getOutsideStaffWorkRolesByStaffId(Long staffId) {
		// Returns every valid third-party row of the staff member, with no history or work
		// property filter and no post info attached.
		Example e = new Example(StaffWorkRole.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("isValid", Global.TRUE)
		// 人员的id
		.andEqualTo("staffId", staffId)
		// 三方
		.andEqualTo("isThirdParty", Global.TRUE);

		return staffWorkRoleMapper.selectByExample(e);
	}

	/**
	 * Loads by primary key and attaches the raw post info, without the name/org relabelling the
	 * list methods apply. Returns null when no row has this id.
	 */
	public StaffWorkRole getStaffWorkRoleById(Long staffWorkRoleId) {
		StaffWorkRole staffWorkRole = this.getById(staffWorkRoleId);
		if (staffWorkRole != null && staffWorkRole.getWorkRoleId() != null) {
			// 获取岗位信息
			staffWorkRole.setWorkRoleInfo(workRoleInfoService.getById(staffWorkRole.getWorkRoleId()));
		}
		return staffWorkRole;
	}

	@Override
	public List<StaffWorkRole> getPluralityStaffWorkRolesByStaffId(Long staffId) {
		// Current valid local rows of the plurality work property for this staff member.
		Example e = new Example(StaffWorkRole.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("isValid", Global.TRUE)
		// 人员的id
		.andEqualTo("staffId", staffId)
		// 非历史数据
		.andEqualTo("isHistory", Global.FALSE)
		// 非三方数据
		.andEqualTo("isThirdParty", Global.FALSE)
		// 兼岗
		.andEqualTo("workProperty", StaffWorkPropertyEnum.PLURALITY.getValue());

		return staffWorkRoleMapper.selectByExample(e);
	}


	@Override
	public List<StaffWorkRole> getAllPluralityStaffWorkRolesByStaffId(Long staffId) {
		// Differs from the method above only by dropping the isValid condition, so rows marked
		// invalid are included.
		Example e = new Example(StaffWorkRole.class);
		Example.Criteria c = e.createCriteria();
		// 人员的id
		c.andEqualTo("staffId", staffId)
		// 非历史数据
		.andEqualTo("isHistory", Global.FALSE)
		// 非三方数据
		.andEqualTo("isThirdParty", Global.FALSE)
		// 兼岗
		.andEqualTo("workProperty", StaffWorkPropertyEnum.PLURALITY.getValue());

		return staffWorkRoleMapper.selectByExample(e);
	}

	public PageInfo<StaffWorkRole> getLocalStaffWorkRolesDataByStaffId(JqGridParam jparam, Long staffInfoId) {
		// Paged version of the local history list, with the newest begin time first.
		Example e = new Example(StaffWorkRole.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("isValid", Global.TRUE)
		// 人员的id
		.andEqualTo("staffId", staffInfoId)
		// 本单位
		.andEqualTo("isThirdParty", Global.FALSE)
		// 非兼岗
		.andNotEqualTo("workProperty", StaffWorkPropertyEnum.PLURALITY.getValue())
		// 历史数据
		.andEqualTo("isHistory", Global.TRUE);
		// PageHelper binds the page from jparam to the next query on this thread, so startPage
		// must stay directly before selectByExample; the post lookups that follow run unpaged.
		// Page 2 with 20 rows returns rows 21 to 40.
		e.orderBy("beginTime").desc();
		// 设置分页的信息
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		// 查询
		List<StaffWorkRole> list = staffWorkRoleMapper.selectByExample(e);
		if (list != null) {
			for (StaffWorkRole s : list) {
				if (s.getWorkRoleId() != null) {
					WorkRoleInfo wri = workRoleInfoService.getById(s.getWorkRoleId());
					if (wri != null) {
						wri.setWorkName(wri.getWorkName() + "/" + wri.getOrgName());
						if (!wri.getIsValid())
							wri.setWorkName("(已删除)" + wri.getWorkName());
					}
					s.setWorkRoleInfo(wri);
				}
			}
		}
		// PageInfo reads the total count and page data from the paged list PageHelper returned.
		return new PageInfo<>(list);
	}

	@Override
	public List<StaffWorkRole> getLocalStaffWorkRolesDataByStaffId(Long staffInfoId) {
		// Unpaged, unlabelled form of the same history query, ordered by work property.
		// batchStaffWorkSubmit uses it to find history rows to delete or close.
		Example e = new Example(StaffWorkRole.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("isValid", Global.TRUE)
		// 人员的id
		.andEqualTo("staffId", staffInfoId)
		// 本单位
		.andEqualTo("isThirdParty", Global.FALSE)
		// 非兼岗
		.andNotEqualTo("workProperty", StaffWorkPropertyEnum.PLURALITY.getValue())
		// 历史数据
		.andEqualTo("isHistory", Global.TRUE);
		e.orderBy("workProperty");
		return staffWorkRoleMapper.selectByExample(e);
	}

	/**
	 * Paged third-party rows with no ordering; as above, startPage applies only to the
	 * selectByExample that follows it.
	 */
	public PageInfo<StaffWorkRole> getOutsideStaffWorkRolesDataByStaffId(JqGridParam jparam, Long staffInfoId) {
		Example e = new Example(StaffWorkRole.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("isValid", Global.TRUE)
		// 人员的id
		.andEqualTo("staffId", staffInfoId)
		// 三方
		.andEqualTo("isThirdParty", Global.TRUE);
		// 设置分页的信息
		PageHelper.startPage(jparam.getPage(), jparam.getRows());
		// 查询
		List<StaffWorkRole> list = staffWorkRoleMapper.selectByExample(e);
		return new PageInfo<>(list);
	}

	@Override
	public List<StaffWorkRole> getStaffWorkRoleByCidAndWorkIdAndNoHistory(Long workId, Long cid) {
		// Returns valid, current, local rows on the given post within company cid, excluding only
		// rows of the worked property.
		Example e = new Example(StaffWorkRole.class);
		Example.Criteria c = e.createCriteria();
		// 有效的当前岗位数据
		c.andEqualTo("isValid", Global.TRUE).andEqualTo("isHistory", Global.FALSE).andEqualTo("isThirdParty", Global.FALSE).andEqualTo("workRoleId", workId).andEqualTo("cid", cid).andNotEqualTo(
				"workProperty", StaffWorkPropertyEnum.WORKED.getValue());

		return staffWorkRoleMapper.selectByExample(e);
	}

	/**
	 * Returns true when no staff id is given, or when the staff member's valid local non-plurality
	 * rows (current and history together) number exactly one and that row has no post yet. Two
	 * rows, or one row with a post, give false.
	 */
	public Boolean getIsFirstEditWorkBy(Long staffInfoId, Long loginStaffId, Long cid) {
		if (staffInfoId == null) {
			return true;
		}
		Example e = new Example(StaffWorkRole.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("isValid", Global.TRUE)
		// 人员的id
		.andEqualTo("staffId", staffInfoId)
		// 本单位
		.andEqualTo("isThirdParty", Global.FALSE)
		// 非兼岗
		.andNotEqualTo("workProperty", StaffWorkPropertyEnum.PLURALITY.getValue());

		List<StaffWorkRole> list = staffWorkRoleMapper.selectByExample(e);
		if (list.size() > 0 && list.size() == 1 && list.get(0).getWorkRoleId() == null) {
			// 首次编辑工作信息
			return true;
		}
		return false;
	}

	/**
	 * Delegates entirely to the mapper's history query; staffIds is passed through as a single
	 * string.
	 */
	@Override
	public List<StaffWorkRole> getStaffWorkRoleByStaffIdsAndStartDateAndEndDateAndCid(String staffIds, Date beginWorkTime, Date endWorkTime, Long cid) {
		// 查询历史的在岗信息
		return staffWorkRoleMapper.getStaffWorkRoleByStaffIdsAndStartDateAndEndDateAndCidHis(staffIds, beginWorkTime, endWorkTime, cid);
	}

	/**
	 * Both submit methods open read-write transactions over the class's read-only default and
	 * delegate to the base service's add and updateByPrimaryKey.
	 */
	@Transactional(readOnly = false)
	public StaffWorkRole addStaffWorkRoleSubmit(StaffWorkRole staffWorkRole, Long loginStaffId, Long cid) {
		return this.add(staffWorkRole, loginStaffId, cid);
	}

	@Transactional(readOnly = false)
	public void editStaffWorkRoleSubmit(StaffWorkRole staffWorkRole, Long loginStaffId, Long cid) {
		this.updateByPrimaryKey(staffWorkRole, loginStaffId);
	}

	public StaffWorkRole getCurrentStaffWorkRoleIncludeNoIsValidByStaffId(Long staffId) {
		// Like getCurrentStaffWorkRoleByStaffId but without the isValid condition, so a main post
		// marked invalid is still found. The raw post info is attached.
		Example e = new Example(StaffWorkRole.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("staffId", staffId)
		// 非历史数据
		.andEqualTo("isHistory", Global.FALSE)
		// 非第三方数据
		.andEqualTo("isThirdParty", Global.FALSE)
		// 主岗位
		.andEqualTo("workProperty", StaffWorkPropertyEnum.MAJOR.getValue());

		List<StaffWorkRole> list = staffWorkRoleMapper.selectByExample(e);
		StaffWorkRole s = null;
		if (list != null && list.size() > 0) {
			s = list.get(0);
			if (s.getWorkRoleId() != null)
				// 获取岗位信息
				s.setWorkRoleInfo(workRoleInfoService.getById(s.getWorkRoleId()));
		}
		return s;
	}

	@Override
	public Integer getCurrentOnWorkStaffCountByWordIds(List<Long> workIds, Long cid) {

		return staffWorkRoleMapper.getCurrentOnWorkStaffCountByWordIds(workIds, cid);
	}

	@Transactional(readOnly = false)
	public void deleteStaffWorkRoleByStaffWorkRoleId(Long staffWorkRoleId, Long loginStaffId, Long cid) {
		// Invalidates rather than deletes. It builds a record carrying only the id and a false
		// isValid flag and passes it to the base update with the acting user.
		StaffWorkRole staffWorkRole = new StaffWorkRole();
		staffWorkRole.setId(staffWorkRoleId);
		// 设置为无效
		staffWorkRole.setIsValid(Global.FALSE);
		this.update(staffWorkRole, loginStaffId);
	}

	@Override
	public List<StaffWorkRole> geCurrenttStaffWorkRoleByCidAndWorkIdAndNoHistory(Long workId, Long cid) {
		// Unlike getStaffWorkRoleByCidAndWorkIdAndNoHistory, this keeps only main-property rows,
		// so plurality holders of the post are left out.
		Example e = new Example(StaffWorkRole.class);
		Example.Criteria c = e.createCriteria();
		// 有效的当前主岗位数据
		c.andEqualTo("isValid", Global.TRUE).andEqualTo("isHistory", Global.FALSE).andEqualTo("isThirdParty", Global.FALSE).andEqualTo("workRoleId", workId).andEqualTo("cid", cid).andEqualTo(
				"workProperty", StaffWorkPropertyEnum.MAJOR.getValue());

		return staffWorkRoleMapper.selectByExample(e);
	}

	@Override
	public StaffWorkRole getCurrentStaffWorkRoleHistoryCompanyIncludeNoIsValidByStaffId(Long staffId) {
		// Finds the current main post without the isValid condition and attaches its post info.
		Example e = new Example(StaffWorkRole.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("staffId", staffId)
		// 非历史数据
		.andEqualTo("isHistory", Global.FALSE)
		// 非第三方数据
		.andEqualTo("isThirdParty", Global.FALSE)
		// 主岗位
		.andEqualTo("workProperty", StaffWorkPropertyEnum.MAJOR.getValue());

		List<StaffWorkRole> list = staffWorkRoleMapper.selectByExample(e);
		StaffWorkRole s = null;
		if (list != null && list.size() > 0) {
			s = list.get(0);
			if (s.getWorkRoleId() != null) {
				// 获取岗位信息
				s.setWorkRoleInfo(workRoleInfoService.getById(s.getWorkRoleId()));

				// For a row whose status is 2, the leave time is replaced by the latest history
				// leave time for the same staff member and post, as computed by the mapper.
				if (s.getStatus() != null && s.getStatus() == 2) {
					// 获取历史上的离岗时间
					Date leaveDate = staffWorkRoleMapper.getMaxHistoryLeaveTimeByWorkIdAndStaffId(s.getStaffId(), s.getWorkRoleId());
					s.setLeaveTime(leaveDate);
				}

			}
		}
		return s;
	}

	@Override
	public StaffWorkRole getCurrentStaffWorkRoleHistory(Long staffId, Long workRoleId) {
		// Returns any history row for this staff member and post, valid or not. With several
		// matches the first one returned is used; null means none matched.
		Example e = new Example(StaffWorkRole.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("staffId", staffId)
		// 历史数据
		.andEqualTo("isHistory", Global.TRUE).andEqualTo("workRoleId", workRoleId);

		List<StaffWorkRole> list = staffWorkRoleMapper.selectByExample(e);
		StaffWorkRole s = null;
		if (list != null && list.size() > 0) {
			s = list.get(0);
		}
		return s;
	}

	public List<Long> getWorkIdsByStaffIds(List<Long> staffIds) {
		// Null or empty input returns a fresh empty list without calling the mapper.
		if (staffIds == null || staffIds.size() == 0) {
			return new ArrayList<>();
		}
		return dao.getWorkIdsByStaffIds(staffIds);
	}

	/**
	 * Applies one of three batch operations to each staff id in vo. Type 1 transfers to vo's post,
	 * type 2 records leaving, and type 3 moves the current post to vo's organization; any other
	 * type does nothing. Staff without a current main post are skipped, and all writes share one
	 * read-write transaction.
	 */
	@Transactional(readOnly = false)
	public void batchStaffWorkSubmit(Integer type, BatchStafffWorkVo vo, String isSharingSystem) {
		// There is nothing to do without staff ids, and a transfer also needs a target post.
		if (vo == null || vo.getStaffIds() == null || vo.getStaffIds().length == 0) {
			return;
		}
		if (type == 1 && vo.getWorkId() == null) {
			return;
		}
		WorkRoleInfo workRoleInfo;
		if (type == 1) {
			// Fetched once for all staff and read only by the sharing-system sync further down.
			workRoleInfo = workRoleInfoService.getById(vo.getWorkId());
			for (String staffId : vo.getStaffIds()) {
				// History rows are read before the current post is looked up, but they are used
				// only when that post exists.
				List<StaffWorkRole> localList = getLocalStaffWorkRolesDataByStaffId(Long.valueOf(staffId));
				StaffWorkRole oldCurrentStaffWorkRole = getCurrentStaffWorkRoleByStaffId(Long.valueOf(staffId));
				if (oldCurrentStaffWorkRole == null) {
					continue;
				}
				for (StaffWorkRole swr : localList) {
					// 删除与当前主岗位对应的历史记录
					if (swr != null && swr.getWorkRoleId() != null && swr.getWorkRoleId().equals(oldCurrentStaffWorkRole.getWorkRoleId()) && swr.getBeginTime() != null
							&& swr.getBeginTime().equals(oldCurrentStaffWorkRole.getBeginTime())) {
						// Removes history rows with the same post id and begin time as the current
						// main post, so the old assignment is not left with a duplicate once it is
						// itself turned into history below. A history row on that post with a
						// different begin time is kept.
						delete(swr);
					}

				}
				// 批量调岗
				// 1、添加新的在职信息，根据新的岗位、上岗日期
				StaffWorkRole newStaffWorkRole = new StaffWorkRole();
				// The new main post starts at vo's transfer time but keeps the original first
				// begin time, so the first start date survives any number of transfers.
				newStaffWorkRole.setBeginTime(vo.getTranferTime());
				newStaffWorkRole.setFirstBeginTime(oldCurrentStaffWorkRole.getFirstBeginTime());
				newStaffWorkRole.setCid(vo.getCid());
				newStaffWorkRole.setStaffId(Long.valueOf(staffId));
				newStaffWorkRole.setIsThirdParty(Global.FALSE);
				newStaffWorkRole.setWorkRoleId(vo.getWorkId());
				newStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
				newStaffWorkRole.setIsHistory(Global.FALSE);
				newStaffWorkRole.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());
				newStaffWorkRole.setCreateBy(vo.getLoginBy());
				this.add(newStaffWorkRole, vo.getLoginBy(), vo.getCid());

				// 2、把当前的数据记到历史职业表中，根据上岗日期区分开。
				StaffWorkRole curHistoryStaffWorkRole = new StaffWorkRole();
				// Also writes a history row mirroring the new main post, with the worked property.
				// Its leave time is copied from the new row, which has none set here.
				curHistoryStaffWorkRole.setCid(vo.getCid());
				curHistoryStaffWorkRole.setBeginTime(newStaffWorkRole.getBeginTime());
				curHistoryStaffWorkRole.setFirstBeginTime(oldCurrentStaffWorkRole.getFirstBeginTime());
				curHistoryStaffWorkRole.setIsHistory(true);
				curHistoryStaffWorkRole.setIsThirdParty(newStaffWorkRole.getIsThirdParty());
				curHistoryStaffWorkRole.setLeaveTime(newStaffWorkRole.getLeaveTime());
				curHistoryStaffWorkRole.setStaffId(newStaffWorkRole.getStaffId());
				curHistoryStaffWorkRole.setStatus(newStaffWorkRole.getStatus());
				curHistoryStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.WORKED.getValue());
				curHistoryStaffWorkRole.setWorkRoleId(newStaffWorkRole.getWorkRoleId());
				add(curHistoryStaffWorkRole, vo.getLoginBy(), vo.getCid());

				// 3、把旧的主岗位变成历史信息
				oldCurrentStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.WORKED.getValue());
				// The old main row becomes a worked-property history row. It is saved only after
				// the status check below has read its original status.
				oldCurrentStaffWorkRole.setIsHistory(Global.TRUE);

				if (!StaffWorkStatusEnum.ONWORKING.getValue().equals(oldCurrentStaffWorkRole.getStatus())) {
					// A change record goes onto the staff record only when the old status was not
					// already on-working. The flag joins the two status values as text: old status
					// 3 and target 1 would give "31", not 4. A flag with no matching enum leaves
					// the staff record untouched.
					StaffWorkChangeStatusRecordEnum record = StaffWorkChangeStatusRecordEnum.getThisEnumByFlag(oldCurrentStaffWorkRole.getStatus() + "" + StaffWorkStatusEnum.ONWORKING.getValue()); // 记录的类型

					if (record != null) {
						// 修改staff的信息
						StaffInfo newStaff = new StaffInfo();
						newStaff.setId(Long.valueOf(staffId));
						newStaff.setWorkChangeStatusRecord(record.getValue());
						this.staffInfoService.update(newStaff, vo.getLoginBy());
					}
				}

				// The old row is closed as a transfer, ending exactly when the new post begins.
				oldCurrentStaffWorkRole.setStatus(StaffWorkStatusEnum.TRANSFER.getValue()); // 状态为调岗
				oldCurrentStaffWorkRole.setLeaveTime(newStaffWorkRole.getBeginTime());
				// 更新
				update(oldCurrentStaffWorkRole, vo.getLoginBy());

				// 同步共享中心
				if ("true".equalsIgnoreCase(isSharingSystem)) {
					// 同步人事基础信息里面的职业信息
					StaffBasicWork staffBasicWork = new StaffBasicWork();
					// 单位
					staffBasicWork.setOrgId(workRoleInfo.getOrgId());
					// 人事信息
					StaffBasicWork dbBasicWork = staffBasicWorkService.getStaffBasicWorkByStaffId(Long.valueOf(staffId));
					// This sync runs only when isSharingSystem equals "true" ignoring case; null
					// counts as false. The basic work record gets the new post's organization only
					// if it exists, while the staff record is always updated.
					if (dbBasicWork != null) {
						// 设置ID
						staffBasicWork.setId(dbBasicWork.getId());
						staffBasicWorkService.update(staffBasicWork);
					}

					// 同步人事基础信息的主表
					StaffInfo staffInfo = new StaffInfo();
					// 单位
					staffInfo.setOrgId(workRoleInfo.getOrgId());
					staffInfo.setId(Long.valueOf(staffId));
					this.staffInfoService.update(staffInfo);
				}
			}

		} else if (type == 2) {
			// For leave, each staff member's change record, a status log, the matching history
			// rows and finally the main row are moved to the not-worked state.
			for (String staffId : vo.getStaffIds()) {
				// 批量离岗
				// 根据人员的id获取当前岗位
				StaffWorkRole oldCurrentStaffWorkRole = getCurrentStaffWorkRoleByStaffId(Long.valueOf(staffId));
				if (oldCurrentStaffWorkRole == null) {
					continue;
				}
				// 变更状态
				if (!StaffWorkStatusEnum.NOWORKED.getValue().equals(oldCurrentStaffWorkRole.getStatus())) {
					// As in the transfer branch, the flag is the two status values joined as text,
					// built only when the old status differs from not-worked.
					StaffWorkChangeStatusRecordEnum record = StaffWorkChangeStatusRecordEnum.getThisEnumByFlag(oldCurrentStaffWorkRole.getStatus() + "" + StaffWorkStatusEnum.NOWORKED.getValue()); // 记录的类型

					if (record != null) {
						// 修改staff的信息
						StaffInfo newStaff = new StaffInfo();
						newStaff.setId(Long.valueOf(staffId));
						newStaff.setWorkChangeStatusRecord(record.getValue());
						this.staffInfoService.update(newStaff, vo.getLoginBy());
					}
				}

				// 在职日志
				addWorkStatusLog(oldCurrentStaffWorkRole.getStaffId(), vo.getCid(), oldCurrentStaffWorkRole.getStatus(), StaffWorkStatusEnum.NOWORKED.getValue(), vo.getLoginBy());

				// 处理关联的岗位，同步设置离岗日期和状态
				List<StaffWorkRole> localList = getLocalStaffWorkRolesDataByStaffId(Long.valueOf(staffId));
				for (StaffWorkRole swr : localList) {
					// History rows whose status matches the current row's status receive vo's
					// leave time and the not-worked status.
					if (swr.getStatus() != null && swr.getStatus() == oldCurrentStaffWorkRole.getStatus()) {
						swr.setLeaveTime(vo.getLeaveTime());
						swr.setStatus(StaffWorkStatusEnum.NOWORKED.getValue());
						update(swr);
					}
				}

				// These checks run after earlier writes for this and previous staff ids; a
				// RuntimeException thrown here makes the Spring transaction roll those writes
				// back. A leave time equal to the begin time is rejected, as is an earlier one.
				if (oldCurrentStaffWorkRole.getBeginTime() == null) {
					throw new RuntimeException("本岗位上岗时间不能为空。");
				}
				if (oldCurrentStaffWorkRole.getBeginTime().getTime() >= vo.getLeaveTime().getTime()) {
					throw new RuntimeException("离职时间需晚于本岗位上岗时间。");
				}

				oldCurrentStaffWorkRole.setLeaveTime(vo.getLeaveTime());
				oldCurrentStaffWorkRole.setStatus(StaffWorkStatusEnum.NOWORKED.getValue());
				// 更新
				update(oldCurrentStaffWorkRole, vo.getLoginBy());
			}
		} else if (type == 3) {
			// For an organization change, each staff member keeps the same post name but under
			// vo's organization.
			for (String staffId : vo.getStaffIds()) {
				// 处在岗位信息
				StaffWorkRole CurrentStaffWorkRole = getCurrentStaffWorkRoleByStaffId(Long.valueOf(staffId));
				if (CurrentStaffWorkRole == null) {
					continue;
				}
				// 同步人事基础信息里面的职业信息
				StaffBasicWork staffBasicWork = new StaffBasicWork();
				// 单位
				staffBasicWork.setOrgId(vo.getOrgId());
				// 人事信息
				StaffBasicWork dbBasicWork = staffBasicWorkService.getStaffBasicWorkByStaffId(Long.valueOf(staffId));
				// Only an existing basic work record is updated with the new organization.
				if (dbBasicWork != null) {
					// 设置ID
					staffBasicWork.setId(dbBasicWork.getId());
					staffBasicWorkService.update(staffBasicWork);
				}

				WorkRoleInfo info = workRoleInfoService.getById(CurrentStaffWorkRole.getWorkRoleId());

				// 处理岗位信息
				List<WorkRoleInfo> works = workRoleInfoService.getWorkInfoListWorkNameAndOrgId(info.getWorkName(), vo.getOrgId(), info.getCid());
				if (works != null && works.size() > 0) {
					// 已经存在该岗位，将其强制关联原有的岗位
					CurrentStaffWorkRole.setWorkRoleId(works.get(0).getId());
				} else {
					// 在新单位下创建同名岗位
					WorkRoleInfo newWork = new WorkRoleInfo();
					newWork.setOrgId(vo.getOrgId());
					newWork.setWorkName(info.getWorkName());
					newWork = workRoleInfoService.add(newWork, vo.getLoginBy(), info.getCid());
					// 替换掉原有的岗位
					CurrentStaffWorkRole.setWorkRoleId(newWork.getId());
				}
				// The current row now points at the post in the new organization; its other fields
				// stay as loaded.
				this.update(CurrentStaffWorkRole);

				// 同步人事基础信息的主表
				StaffInfo staffInfo = new StaffInfo();
				// 单位
				staffInfo.setOrgId(vo.getOrgId());
				// The staff record's organization is always updated, whether or not a basic work
				// record existed.
				staffInfo.setId(Long.valueOf(staffId));
				this.staffInfoService.update(staffInfo);

			}
		}
	}

	private void addWorkStatusLog(Long staffId, Long cid, Byte oldWorkStatus, Byte newWorkStatus, Long userId) {
		// Logs only a real change, meaning both statuses are present and different. The before and
		// after texts are StaffWorkStatusEnum labels, and the entry is tagged with the work role
		// status field code.
		if (oldWorkStatus != null && newWorkStatus != null && !oldWorkStatus.equals(newWorkStatus)) {
			StaffFieldChangeLog log = new StaffFieldChangeLog();
			log.setStaffId(staffId);
			log.setCid(cid);
			log.setBeforeInfo(StaffWorkStatusEnum.getWorkStatusStr(oldWorkStatus));
			log.setAfterInfo(StaffWorkStatusEnum.getWorkStatusStr(newWorkStatus));
			log.setField(StaffFieldChangeEnum.WORK_ROLE_STATUS.getCode());
			staffFieldChangeLogService.addChangeLogList(Collections.singletonList(log), userId);
		}
	}

	@Override
	public StaffWorkRole getStaffWorkRoleHistoryByStaffIdAndTime(Long staffId, Date beginTime, Date endTime) {
		// Takes the first row the mapper returns for the time window and labels its post as
		// name/org, prefixed when the post is invalid. Returns null when nothing matches.
		List<StaffWorkRole> list = staffWorkRoleMapper.getStaffWorkRoleHistoryByStaffIdAndTime(staffId, beginTime, endTime);
		StaffWorkRole s = null;
		if (list != null && list.size() > 0) {
			s = list.get(0);

			if (s.getWorkRoleId() != null) {
				WorkRoleInfo wri = workRoleInfoService.getById(s.getWorkRoleId());
				if (wri != null) {
					wri.setWorkName(wri.getWorkName() + "/" + wri.getOrgName());
					if (!wri.getIsValid())
						wri.setWorkName("(已删除)" + wri.getWorkName());
				}
				s.setWorkRoleInfo(wri);
			}
		}
		return s;
	}

	public PageInfo<StaffWorkRole> getStaffWorkRolesDataByStaffId(JqGridParam jparam, Long staffId) {

		// Rows come from the mapper's selectByStaffIdWithOutCurrent for this staff id and company
		// jparam.getCid().
		List<StaffWorkRole> list = staffWorkRoleMapper.selectByStaffIdWithOutCurrent(staffId, jparam.getCid());

		// 人事信息
		StaffInfo staffInfo = staffInfoService.getById(staffId);
		// 当前人的基本信息：包括姓名
		StaffBasicInfo basic = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
		// 工号
		StaffBasicWork work = staffBasicWorkService.getStaffBasicWorkByStaffId(staffId);

		// The name and work number are fetched once and copied onto every row. staffInfo must
		// exist, because its basic id is read without a null check.
		if (list != null) {
			for (StaffWorkRole s : list) {
				// 姓名
				if (basic != null)
					s.setStaffName(basic.getRealName());
				// 工号
				if (work != null)
					s.setWorkNo(work.getWorkNo());

				if (s.getWorkRoleId() != null) {
					WorkRoleInfo wri = workRoleInfoService.getById(s.getWorkRoleId());
					if (wri != null) {

						// 接触危害因素
						PhcPhysicalCheckDataResult result = phcPhysicalCheckDataResultService.getDataResultByStaffId(staffId, wri.getWorkName());

						// Harm factors come from the check result matched by staff id and the raw
						// post name, read before the name is relabelled. Without a result or a
						// harm factor value, the column stays unset.
						if (result != null && result.getHarmFactor() != null) {
							String harmNames = harmFactorService.getHarmNames(result.getHarmFactor());
							s.setContactHarm(harmNames);
						}

						wri.setWorkName(wri.getWorkName() + "/" + wri.getOrgName());
						if (!wri.getIsValid())
							wri.setWorkName("(已删除)" + wri.getWorkName());
					}
					s.setWorkRoleInfo(wri);
				}
			}
		}

		return new PageInfo<>(list);
	}

	// 主岗位在历史数据中是否存在
	public Boolean isHaveCurrentRoleInHistory(Long staffId) {
		// Returns true only when a valid current main post exists and at least one valid history
		// row has the same post id. Unlike getCurrentStaffWorkRoleByStaffId, this main-post query
		// has no third-party condition.
		Example e = new Example(StaffWorkRole.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("isValid", Global.TRUE)
		// 人员的id
		.andEqualTo("staffId", staffId)
		// 不是历史数据
		.andEqualTo("isHistory", Global.FALSE)
		// 是主岗位
		.andEqualTo("workProperty", StaffWorkPropertyEnum.MAJOR.getValue());

		List<StaffWorkRole> list = staffWorkRoleMapper.selectByExample(e);

		// 如果主岗位数据存在
		if (list != null && list.size() > 0) {
			Example e1 = new Example(StaffWorkRole.class);
			Example.Criteria c1 = e1.createCriteria();
			c1.andEqualTo("isValid", Global.TRUE)
			// 人员的id
			.andEqualTo("staffId", staffId)
			// 历史数据
			.andEqualTo("isHistory", Global.TRUE)
			// 岗位
			.andEqualTo("workRoleId", list.get(0).getWorkRoleId());
			List<StaffWorkRole> listHis = staffWorkRoleMapper.selectByExample(e1);

			if (listHis != null && listHis.size() > 0)
				return true;
			else
				return false;
		} else {
			// 不存在
			return false;
		}
	}

	@Override
	public Integer getWorkerNumByWorkId(Long workId, Long cid) {
		// 根据岗位id查询人员记录
		List<StaffWorkRole> list = staffWorkRoleMapper.selectByWorkId(workId, cid);
		// Counts the rows the mapper returns for the post; a null list counts as 0.
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	@Override
	public List<StaffWorkRole> getChooseStaff(Long orgId, Long cid, Long trainId, String staffName, Byte sortBy) {
		// 姓名加密后查询，结果中的姓名解密
		List<StaffWorkRole> staffList = dao.getChooseStaff(orgId, cid, trainId, SpringEncryptUtils.encrypt(staffName), sortBy);
		// The name is encrypted before the query, and names in the results are decrypted in place.
		// A blank current job begin time is then shown as "-".
		staffList.forEach(s -> s.setStaffName(SpringEncryptUtils.decrypt(s.getStaffName())));
		staffList.forEach(s -> s.setCurrentJobBeginTime(StrUtil.isBlank(s.getCurrentJobBeginTime()) ? "-" : s.getCurrentJobBeginTime()));
		return staffList;
	}

	@Override
	public Integer getFemaleWorkerNumByWorkId(Long workId, Long cid) {
		// 根据岗位id查询女性人员记录
		List<StaffWorkRole> list = staffWorkRoleMapper.getFemaleWorkerNumByWorkId(workId, cid);
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Integer getSelfComOrThirdWorkerNumByWorkId(Long workId, Long cid, Boolean isThird) {
		// 根据岗位id查询本单位或三方人员记录
		List<StaffWorkRole> list = staffWorkRoleMapper.getSelfComOrThirdWorkerNumByWorkId(workId, cid, isThird);
		if (list != null) {
			// Walks the list from the end so that removing index i does not shift rows not yet
			// visited. A row of work property 2 is dropped when that staff member's current main
			// post has status 2, so five rows with one such row give 4.
			for (int i = list.size() - 1; i >= 0; i--) {
				StaffWorkRole staffWorkRole = list.get(i);
				if (staffWorkRole.getWorkProperty() == 2) {
					// 判断是否是离岗的
					StaffWorkRole currentStaffWorkRole = getCurrentStaffWorkRoleByStaffId(staffWorkRole.getStaffId());
					if (currentStaffWorkRole != null && currentStaffWorkRole.getStatus() != null && currentStaffWorkRole.getStatus() == 2) {
						list.remove(i);
					}
				}
			}
			return list.size();
		}
		return 0;
	}

	public List<CompanyOrganization> getStaffOrgByStaffId(Long staffId) {
		return staffWorkRoleMapper.selectStaffOrgByStaffId(staffId);
	}

	public List<Long> getOutWorkStaffIdList(Long cid) {
		return staffWorkRoleMapper.getOutWorkStaffIdList(cid);
	}

	@Override
	@Transactional(readOnly = false)
	public void updateCurrentStaffWorkRoleNotWorkedByStaffId(Long staffId) {

		if (staffId == null)
			return;

		// Marks every current local main row of the staff member, valid or not, as not worked,
		// using the current time as the leave time. A null id does nothing.
		Example e = new Example(StaffWorkRole.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("staffId", staffId)
		// 非历史数据
		.andEqualTo("isHistory", Global.FALSE)
		// 非三方数据
		.andEqualTo("isThirdParty", Global.FALSE)
		// 主岗位
		.andEqualTo("workProperty", StaffWorkPropertyEnum.MAJOR.getValue());

		StaffWorkRole workRole = new StaffWorkRole();
		workRole.setStatus(StaffWorkStatusEnum.NOWORKED.getValue());
		workRole.setLeaveTime(new Date());

		// updateByExampleSelective writes only the non-null fields of workRole, so only status and
		// leave time change on the matched rows.
		dao.updateByExampleSelective(workRole, e);
	}

	public List<Long> getNeedSetStatusCids() {
		// 查询在职状态为空的主岗位数据所属的单位id
		Example e = new Example(StaffWorkRole.class);
		// Selects only distinct company ids, so each company appears once. Rows are filtered by a
		// null status and the literal values in the criteria.
		e.createCriteria().andEqualTo("dataSource", 1).andIsNull("status").andEqualTo("isValid", true).andIsNotNull("cid").andEqualTo("workProperty", 1).andEqualTo("isThirdParty", 0);
		e.selectProperties("cid").setDistinct(true);
		List<StaffWorkRole> listByExample = getListByExample(e);
		return listByExample.stream().map(StaffWorkRole::getCid).collect(Collectors.toList());
	}

	/**
	 * 批量修改在职状态
	 */
	@Override
	public int updateBatchWorkStatus(List<StaffWorkRole> updateList) {
		// Passes each item, with a StaffWorkRoleMapper, to the base class batch helper through a
		// callback that calls updateWorkStatus; the int returned comes from that helper.
		return batchUpdateOrInsert(updateList, StaffWorkRoleMapper.class, (item, mapper) -> mapper.updateWorkStatus(item));
	}

	/**
	 * 批量修改工作时间
	 * @param updateList
	 * @return
	 */
	@Transactional
	@Override
	public int updateBatchWorkTime(List<ImproveStaffModel> updateList) {
		// Uses the same helper with updateWorkTime; here the items are ImproveStaffModel objects
		// rather than StaffWorkRole rows.
		return batchUpdateOrInsert(updateList, StaffWorkRoleMapper.class, (item, mapper) -> mapper.updateWorkTime(item));
	}

	public List<StaffWorkRole> getStaffWorkRoleListBatch(List<Long> staffIdList) {

		// Null or empty input returns an immutable empty list without a query.
		if (CollUtil.isEmpty(staffIdList))
			return Collections.emptyList();

		return dao.selectStaffWorkRoleList(staffIdList);
	}

	@Override
	@Transactional
	public void setFirstBeginTime() {
		//获取所有cid
		List<Long> allCidList = dao.getAllCidList();
		if (CollectionUtils.isNotEmpty(allCidList)){
			// Company ids are processed 3000 at a time, and each batch's records are written 1000
			// at a time. For example, 7000 ids form batches of 3000, 3000 and 1000, and 2500
			// records in one batch are written as 1000, 1000 and 500.
			List<List<Long>> cidList = ListUtil.split(allCidList, 3000);
			for (List<Long> cids : cidList) {
				//获取入职信息
				List<StaffWorkRole> staffWorkRoleList = dao.getStaffFirstBeginTime(cids);
				if (CollectionUtils.isNotEmpty(staffWorkRoleList)) {
					List<List<StaffWorkRole>> list = ListUtil.split(staffWorkRoleList, 1000);
					for (List<StaffWorkRole> workRoleList : list) {
						dao.setFirstBeginTime(workRoleList);
					}
				}
			}
		}
	}

	public Byte getWorkStatus(Long cid,String idCard) {
		// The ID card number is encrypted with SpringEncryptUtils before it reaches the mapper, as
		// getChooseStaff does with names.
		return dao.getWorkStatus(cid, SpringEncryptUtils.encrypt(idCard));
	}

	@Override
	public Integer updateStaffWorkRoleStatus(List<StaffWorkRole> staffWorkRoleList) {
		// Applies a per-item status update through the same base class batch helper.
		return batchUpdateOrInsert(staffWorkRoleList, StaffWorkRoleMapper.class, (item, mapper) -> mapper.updateStaffWorkRoleStatus(item));
	}
}
