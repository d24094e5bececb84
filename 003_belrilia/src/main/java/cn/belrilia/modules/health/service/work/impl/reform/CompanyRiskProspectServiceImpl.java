/*
 * Builds and reads a per-company risk summary, one status for each of up to twelve reform item
 * sources, kept in CompanyRiskProspect rows. generateLastReport splits company ids into batches;
 * processCompanyBatch queries each source's reform items for a batch, reduces them to a status
 * (plus a comma-joined status list or a first-warning time for some sources) through the
 * setXxxForBatch helpers and calcRiskStatus, then upserts the batch. getCompanyTips runs a similar
 * single-company pass for eight sources and turns warning times that fall within deTime months
 * into tips. getPageCompanyRiskProspect pages stored rows and, through convertToVo, turns status
 * bytes into display names.
 */
package cn.belrilia.modules.health.service.work.impl.reform;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.BeanUtils;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.datacentre.model.supervise.CompanyRiskProspectSearchModel;
import cn.belrilia.modules.health.dao.work.reform.CompanyRiskProspectMapper;
import cn.belrilia.modules.health.entity.work.reform.CompanyRiskProspect;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyRiskProspectVo;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyTipsVo;
import cn.belrilia.modules.health.enums.reform.CompanyRiskProspectEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.param.CompanyBusinessTableParam;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskProspectService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import jakarta.annotation.Resource;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
* <p>
* 描述:<br>
* 隐患清单问题 Service实现
* </p>
 *
 */
@Slf4j
@DubboService(version = "1.0.0")
@Transactional(readOnly = false)
public class CompanyRiskProspectServiceImpl extends BaseServiceImpl<CompanyRiskProspectMapper, CompanyRiskProspect> implements ICompanyRiskProspectService {


	/**
	 * Mapper used directly only by updateOrInsertBatch; the other queries go through the inherited
	 * dao.
	 */
	@Resource
	private CompanyRiskProspectMapper companyRiskProspectMapper;

	/**
	 * Returns the reform items with their status and lawStatus for the cids and generation source
	 * set on a ReformSearchVo.
	 */
	@Autowired
	private IReformItemBasicNewService reformItemBasicNewService;

	/**
	 * Maps company ids to an estimated first warning date for one generation source; a company
	 * absent from the map has no date.
	 */
	@Autowired
	private IReformItemBasicCommandService reformItemBasicCommandService;

	/**
	 * Supplies the id lists for all companies and for newly created companies.
	 */
	@Autowired
	private ICompanyService companyService;

	/** 批量插入大小 */
	private static final int BATCH_SIZE = 2500;

	/** 所有企业批量处理大小 */
	private static final int COMPANY_BATCH_SIZE = 2500;

	/**
	 * <p>
	 * 描述:<br>
	 * 根据cid和风险类型获取提示时间（格式：yyyy-MM-dd）
	 * </p>
	 *
	 */
	@Override
	public String getTipsTime(Long cid, Byte riskType) {
		// Null when the dao finds no time for this cid and risk type; the null check below then
		// returns null rather than formatting.
		LocalDateTime localDateTime = this.dao.getTipsTime(cid, riskType);
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

		if (localDateTime == null) {
			return null;
		}
		return localDateTime.format(formatter);
	}

	/**
	 * Upserts one list in a single mapper call; batchUpdateOrInsert keeps each call at no more
	 * than BATCH_SIZE rows.
	 */
	public int updateOrInsertBatch(List<CompanyRiskProspect> companyRiskProspects) {
		return companyRiskProspectMapper.updateOrInsertBatch(companyRiskProspects);
	}

	/**
	 * Fills derived fields on the caller's param before counting, so the passed object is changed:
	 * scales such as "1,3" become the integer list [1, 3].
	 */
	public Integer getCountSoonWarning(CompanyBusinessTableParam searchParam) {
		if(StringUtils.isNotBlank(searchParam.getScales())){
			searchParam.setScaleList(cn.belrilia.common.util.StringUtils.parseToIntegerList(searchParam.getScales(), ","));
		}
		// Always requested as a header count; when the city-level-street flag is exactly Boolean
		// true, the query is also narrowed to belongType 2 at that level only.
		searchParam.setIsHeader(true);
		if (Objects.equals(true,searchParam.getIsCityLevelStreet())){
			searchParam.setBelongType(2);
			searchParam.setOnlyThisLevel(true);
		}
		return dao.getCountSoonWarning(searchParam);
	}

	/**
	 * <p>
	 * 描述:<br>
	 * 获取企业Tips
	 * </p>
	 *
	 */
	public List<CompanyTipsVo> getCompanyTips(Long companyId,Integer deTime) throws RuntimeException {
		// 先判断这个companyId是不是新增的
		List<Long> newCreateCids = companyService.getNewCreateCids();
		// Only companies in the newly created list get tips; any other company yields null, not an
		// empty list.
		if (!newCreateCids.contains(companyId)){
			return null;
		}
		// One shared summary object collects the status and first-warning time of all eight
		// sources below; isTips then reads only the times.
		CompanyRiskProspect companyRiskProspect = new CompanyRiskProspect();
		ReformSearchVo reformSearchVo = new ReformSearchVo();
		// The search covers the current calendar year; each call below overwrites generationSource
		// on this shared search object before querying.
		reformSearchVo.setYear(DateUtils.getYear(new Date()));

		// 体检一级预警推送
		reformSearchVo.setGenerationSource(ReformGenerationSourceEnum.TJ.getValue());
		// Each call passes the setters for its own source, so the eight sources fill separate
		// fields of the same object.
		getCompanyRiskProspectToSource(companyId, companyRiskProspect, reformSearchVo, CompanyRiskProspect::setPhysicalExaminationStatus, CompanyRiskProspect::setPhysicalExaminationFirstWaringTime);
		// 检测一级预警推送
		reformSearchVo.setGenerationSource(ReformGenerationSourceEnum.DETECTION.getValue());
		getCompanyRiskProspectToSource(companyId, companyRiskProspect, reformSearchVo, CompanyRiskProspect::setCheckStatus, CompanyRiskProspect::setCheckFirstWaringTime);

		// 培训一级预警推送
		reformSearchVo.setGenerationSource(ReformGenerationSourceEnum.TRAIN.getValue());
		getCompanyRiskProspectToSource(companyId, companyRiskProspect, reformSearchVo, CompanyRiskProspect::setTrainingStatus, CompanyRiskProspect::setTrainingFirstWaringTime);

		// 三同时一级预警推送
		reformSearchVo.setGenerationSource(ReformGenerationSourceEnum.THREE_TIME.getValue());
		getCompanyRiskProspectToSource(companyId, companyRiskProspect, reformSearchVo, CompanyRiskProspect::setThreeSimultaneousStatus, CompanyRiskProspect::setThreeSimultaneousFirstWaringTime);

		// 个人防护一级预警推送
		reformSearchVo.setGenerationSource(ReformGenerationSourceEnum.PROTECTION.getValue());
		getCompanyRiskProspectToSource(companyId, companyRiskProspect, reformSearchVo, CompanyRiskProspect::setProtectEquipStatus, CompanyRiskProspect::setProtectEquipFirstWaringTime);
		// 警示标识一级预警推送
		reformSearchVo.setGenerationSource(ReformGenerationSourceEnum.WARNING_SIGNS.getValue());
		getCompanyRiskProspectToSource(companyId, companyRiskProspect, reformSearchVo, CompanyRiskProspect::setWarnSignStatus, CompanyRiskProspect::setWarnSignFirstWaringTime);
		// 管理档案一级预警推送
		reformSearchVo.setGenerationSource(ReformGenerationSourceEnum.ARCHIVES.getValue());
		getCompanyRiskProspectToSource(companyId, companyRiskProspect, reformSearchVo, CompanyRiskProspect::setHealthManageFilesStatus, CompanyRiskProspect::setHealthManageFilesFirstWaringTime);

		// 个人剂量管理一级预警推送
		reformSearchVo.setGenerationSource(ReformGenerationSourceEnum.GRJL.getValue());
		getCompanyRiskProspectToSource(companyId, companyRiskProspect, reformSearchVo, CompanyRiskProspect::setPersonDoseStatus, CompanyRiskProspect::setPersonDoseFirstWaringTime);

		// deTime is the number of months before a warning time during which a tip is shown.
		return isTips(companyRiskProspect,deTime);
	}

	/**
	 * 通用的获取企业一级预警推送方法
	 *
	 */
	private void getCompanyRiskProspectToSource(Long companyId, CompanyRiskProspect companyRiskProspect, ReformSearchVo reformSearchVo,
												BiConsumer<CompanyRiskProspect, Byte> setStatusFunc,BiConsumer<CompanyRiskProspect, LocalDateTime> setTimeFunc) {
		// Narrows the shared search object to this one company; the call itself changes
		// reformSearchVo, which the caller reuses.
		List<Long> cids = Collections.singletonList(companyId);
		reformSearchVo.setCidList(cids);
		// Fetched before the warning date so both describe the same company and source.
		List<ReformItemBasic> reformItemBasicWarnStatusInfoList = reformItemBasicNewService.getReformItemBasicWarnStatusInfoList(reformSearchVo);
			// Null when the estimate map has no entry for this company, which is what the
			// warningTime == null branches test.
			LocalDate warningTime = reformItemBasicCommandService.estimateRiskFirstWarningTime(cids,reformSearchVo.getGenerationSource()).get(companyId);
		// With no reform items, the status depends only on whether a warning date exists and lies
		// within the next month; the time is stored whenever a date exists.
		if (reformItemBasicWarnStatusInfoList.isEmpty()) {
			// 0 - 没有问题 - 无需整改
			// 0 - 没有问题 - （即将发起整改且未提前预警）
			if (warningTime == null) {
				setStatusFunc.accept(companyRiskProspect, CompanyRiskProspectEnum.NORISK.getValue());
			} else {
				// True only when now is in the month before the warning time, so a date further
				// off, or already reached, leaves the source at NORISK.
				if (warningTimeToStatus(warningTime.atStartOfDay())) {
					setStatusFunc.accept(companyRiskProspect, CompanyRiskProspectEnum.SOONFIRSTPUSH.getValue());
				} else {
					setStatusFunc.accept(companyRiskProspect, CompanyRiskProspectEnum.NORISK.getValue());
				}
				setTimeFunc.accept(companyRiskProspect, warningTime.atStartOfDay());
			}
		}
		// Every item overwrites the same status field, so with several items the last one in the
		// list decides the final status.
		for (ReformItemBasic reformItemBasic : reformItemBasicWarnStatusInfoList) {
			Byte status = reformItemBasic.getStatus();
			Byte lawStatus = reformItemBasic.getLawStatus();
			// 3 - 已完成整改(状态) 4 - 已超期（状态） 做状态转换 都视为--已解除
			if (status != null && (status == 3 || status == 4)) {
				// 3 - 已解除 - （在即将发起整改没有预警 引用为无风险）
				// 3 - 已解除 - （即将发起整改已预警）
				if (warningTime == null) {
					setStatusFunc.accept(companyRiskProspect, CompanyRiskProspectEnum.RESOLVED.getValue());
				} else {
					if (warningTimeToStatus(warningTime.atStartOfDay())) {
						setStatusFunc.accept(companyRiskProspect, CompanyRiskProspectEnum.SOONFIRSTPUSH.getValue());
					} else {
						setStatusFunc.accept(companyRiskProspect, CompanyRiskProspectEnum.RESOLVED.getValue());
					}
					setTimeFunc.accept(companyRiskProspect, warningTime.atStartOfDay());
				}
			} else {
				// 未整改才会被预警 做状态转换
				// 1 - 监管发起一级整改预警通知书 2 - 监管二级整改预警提示单 3 - 监管三级整改预警提示单 4 - 监管三级预警-启动处罚
				if (lawStatus != null) {
					switch (lawStatus) {
						case 1:
							setStatusFunc.accept(companyRiskProspect, CompanyRiskProspectEnum.FIRSTPUSH.getValue());
							break;
						case 2:
							setStatusFunc.accept(companyRiskProspect, CompanyRiskProspectEnum.YELLOWWARN.getValue());
							break;
						case 3:
							setStatusFunc.accept(companyRiskProspect, CompanyRiskProspectEnum.REDWARN.getValue());
							break;
						case 4:
							setStatusFunc.accept(companyRiskProspect, CompanyRiskProspectEnum.STARTPUNISH.getValue());
							break;
					}
				}
			}
		}
	}

	/**
	 * startPage has to come right before the query it pages; another query between them would take
	 * the paging instead.
	 */
	public PageInfo<CompanyRiskProspectVo> getPageCompanyRiskProspect(JqGridParam param, CompanyRiskProspectSearchModel searchModel) {
		// 开启分页
		PageHelper.startPage(param.getPage(), param.getRows());

		// 执行查询
		List<CompanyRiskProspect> list = this.dao.getCompanyRiskCompletionBySearchModel(searchModel);

		// 转换为VO对象
		PageInfo<CompanyRiskProspect> pageInfo = new PageInfo<>(list);
		// The VO list is a plain list without paging data, so the totals are read from pageInfo
		// built on the raw query result and copied below.
		List<CompanyRiskProspectVo> voList = convertToVoList(list);

		// 构建返回结果
		PageInfo<CompanyRiskProspectVo> voPageInfo = new PageInfo<>(voList);

		// 设置分页相关属性
		voPageInfo.setTotal(pageInfo.getTotal());
		// Every paging property is copied by hand because the VO PageInfo was built from an
		// unpaged list and would otherwise describe only this page's rows.
		voPageInfo.setPages(pageInfo.getPages());
		voPageInfo.setPageNum(pageInfo.getPageNum());
		voPageInfo.setPageSize(pageInfo.getPageSize());
		voPageInfo.setSize(pageInfo.getSize());
		voPageInfo.setStartRow(pageInfo.getStartRow());
		voPageInfo.setEndRow(pageInfo.getEndRow());
		voPageInfo.setPrePage(pageInfo.getPrePage());
		voPageInfo.setNextPage(pageInfo.getNextPage());
		voPageInfo.setIsFirstPage(pageInfo.isIsFirstPage());
		voPageInfo.setIsLastPage(pageInfo.isIsLastPage());
		voPageInfo.setHasPreviousPage(pageInfo.isHasPreviousPage());
		voPageInfo.setHasNextPage(pageInfo.isHasNextPage());

		// Callers get converted rows with the paging numbers of the original query.
		return voPageInfo;
	}

	/**
	 * 将实体对象列表转换为VO对象列表
	 */
	private List<CompanyRiskProspectVo> convertToVoList(List<CompanyRiskProspect> list) {
		// A null or empty query result gives an immutable empty list.
		if (list == null || list.isEmpty()) {
			return Collections.emptyList();
		}
		// Each entity is converted separately through convertToVo.
		return list.stream()
				.map(this::convertToVo)
				.collect(Collectors.toList());
	}

	/**
	 * 将实体对象转换为VO对象
	 */
	private CompanyRiskProspectVo convertToVo(CompanyRiskProspect entity) {
		// copyBeanProp copies matching properties first; setAllStatus then writes the status
		// fields as display strings.
		CompanyRiskProspectVo vo = new CompanyRiskProspectVo();
		BeanUtils.copyBeanProp(vo,entity);
		// 转换状态字段
		setAllStatus(vo, entity);
		return vo;
	}

	/**
	 * Twelve single statuses become names, or a per-source 'no data' text when null; five
	 * comma-joined status strings become lists of names.
	 */
	private static void setAllStatus(CompanyRiskProspectVo companyRiskProspectVo, CompanyRiskProspect companyRiskProspect) {
		// Each call passes its own source value so that a null status gets the placeholder text
		// for that source.
		companyRiskProspectVo.setDeclareStatus(revertStatus(ReformGenerationSourceEnum.DECLARE.getValue(),companyRiskProspect.getDeclareStatus()));
		companyRiskProspectVo.setCheckStatus(revertStatus(ReformGenerationSourceEnum.DETECTION.getValue(),companyRiskProspect.getCheckStatus()));
		companyRiskProspectVo.setTrainingStatus(revertStatus(ReformGenerationSourceEnum.TRAIN.getValue(),companyRiskProspect.getTrainingStatus()));
		companyRiskProspectVo.setPhysicalExaminationStatus(revertStatus(ReformGenerationSourceEnum.TJ.getValue(),companyRiskProspect.getPhysicalExaminationStatus()));
		companyRiskProspectVo.setThreeSimultaneousStatus(revertStatus(ReformGenerationSourceEnum.THREE_TIME.getValue(),companyRiskProspect.getThreeSimultaneousStatus()));
		companyRiskProspectVo.setProtectEquipStatus(revertStatus(ReformGenerationSourceEnum.PROTECTION.getValue(),companyRiskProspect.getProtectEquipStatus()));
		companyRiskProspectVo.setWarnSignStatus(revertStatus(ReformGenerationSourceEnum.WARNING_SIGNS.getValue(),companyRiskProspect.getWarnSignStatus()));
		companyRiskProspectVo.setHealthManageFilesStatus(revertStatus(ReformGenerationSourceEnum.ARCHIVES.getValue(),companyRiskProspect.getHealthManageFilesStatus()));
		companyRiskProspectVo.setJjcbStatus(revertStatus(ReformGenerationSourceEnum.JCCB.getValue(),companyRiskProspect.getJjcbStatus()));
		companyRiskProspectVo.setJjzStatus(revertStatus(ReformGenerationSourceEnum.JJZ.getValue(),companyRiskProspect.getJjzStatus()));
		companyRiskProspectVo.setYszybStatus(revertStatus(ReformGenerationSourceEnum.YSZYB.getValue(),companyRiskProspect.getYszybStatus()));
		companyRiskProspectVo.setPersonDoseStatus(revertStatus(ReformGenerationSourceEnum.GRJL.getValue(),companyRiskProspect.getPersonDoseStatus()));
		// Only these five sources carry a comma-joined list, matching the sources that the batch
		// helpers write with an all-status setter.
		companyRiskProspectVo.setThreeSimultaneousAllStatusList(revertStatusList(companyRiskProspect.getThreeSimultaneousAllStatus()));
		companyRiskProspectVo.setJjcbAllStatusList(revertStatusList(companyRiskProspect.getJjcbAllStatus()));
		companyRiskProspectVo.setJjzAllStatusList(revertStatusList(companyRiskProspect.getJjzAllStatus()));
		companyRiskProspectVo.setYszybAllStatusList(revertStatusList(companyRiskProspect.getYszybAllStatus()));
		companyRiskProspectVo.setPersonDoseAllStatusList(revertStatusList(companyRiskProspect.getPersonDoseAllStatus()));
	}


	/**
	 * A non-null status is looked up by value in CompanyRiskProspectEnum whatever the source;
	 * riskType only matters when the status is null.
	 */
	private static String revertStatus(Byte riskType,Byte status) {
		if (status == null) {
			if (Objects.equals(riskType, ReformGenerationSourceEnum.DECLARE.getValue())) {
				return "暂无申报数据";
			} else if (Objects.equals(riskType, ReformGenerationSourceEnum.DETECTION.getValue())) {
				return "暂无检测数据";
			} else if (Objects.equals(riskType, ReformGenerationSourceEnum.TRAIN.getValue())) {
				return "暂无培训数据数据";
			} else if (Objects.equals(riskType, ReformGenerationSourceEnum.TJ.getValue())) {
				return "暂无体检数据";
			} else if (Objects.equals(riskType, ReformGenerationSourceEnum.THREE_TIME.getValue())) {
				return "暂无三同时数据";
			} else if (Objects.equals(riskType, ReformGenerationSourceEnum.PROTECTION.getValue())) {
				return "暂无个人防护用品数据";
			} else if (Objects.equals(riskType, ReformGenerationSourceEnum.WARNING_SIGNS.getValue())) {
				return "暂无警示标识数据";
			} else if (Objects.equals(riskType, ReformGenerationSourceEnum.ARCHIVES.getValue())) {
				return "暂无职业卫生档案数据";
			} else if (Objects.equals(riskType, ReformGenerationSourceEnum.JCCB.getValue())) {
				return "暂无检测超标数据";
			} else if (Objects.equals(riskType, ReformGenerationSourceEnum.JJZ.getValue())) {
				return "暂无禁忌症数据";
			} else if (Objects.equals(riskType, ReformGenerationSourceEnum.YSZYB.getValue())) {
				return "暂无疑似职业病数据";
			} else if (Objects.equals(riskType, ReformGenerationSourceEnum.GRJL.getValue())) {
				return "暂无个人剂量监测数据";
			}
			// A null status with a source not listed above gives null.
			return null;
		}
		// Whatever getNameByValue returns for an unknown value is passed on unchanged.
		return CompanyRiskProspectEnum.getNameByValue(status);
	}

	private static List<String> revertStatusList(String allStatus) {
		// Sources with nothing to list are stored as "", so they come out as null here, not as an
		// empty list.
		if (allStatus == null || allStatus.isEmpty()) {
			return null;
		}
		// Each comma piece must parse as a byte; the pieces are written from byte status values by
		// the batch helpers, while a non-numeric piece would throw NumberFormatException.
		ArrayList<String> statusList = new ArrayList<>();
		String[] split = allStatus.split(",");
		for (String status : split) {
			// Names keep the order of the stored string, which follows the first occurrence of
			// each status in the reform item list.
			statusList.add(CompanyRiskProspectEnum.getNameByValue(Byte.valueOf(status)));
		}
		return statusList;
	}

	/**
	 * 根据不同的风险类型，获取对应的描述信息
	 * @param time 时间
	 * @param riskType 风险类型
	 * @param companyTipsVos 企业TIPS列表
	 * @param now 当前时间
	 * @param deTime 偏离时间
	 */
	private static void processTime(LocalDateTime time, Byte riskType, List<CompanyTipsVo> companyTipsVos, LocalDateTime now,Integer deTime) {
		// A null time adds no tip; isTips also checks for null before calling.
		if (time != null) {
			// 计算预警时间前 deTime 个月的日期
			LocalDateTime oneMonthAgo = time.minusMonths(deTime);
			// The window includes its start but not the warning time itself, so no tip is added
			// once the warning moment is reached.
			if (isAfterOrEqual(now, oneMonthAgo) && now.isBefore(time)) {
				// 创建日期格式化器
				DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
				String formattedDate = time.format(formatter);

				CompanyTipsVo companyTipsVo = new CompanyTipsVo();
				companyTipsVo.setDate(formattedDate);

				// getByType must resolve the type or requireNonNull throws; isTips passes only the
				// eight sources handled by these cases.
				switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(riskType))) {
					case TJ:
						// The tip name is the current year followed by a fixed text per source;
						// the date is the warning day, formatted yyyy-MM-dd.
						companyTipsVo.setName(DateUtils.getYear(new Date()) + "年度-未开展在岗期间职业健康体检");
						companyTipsVo.setRiskType(ReformGenerationSourceEnum.TJ.getValue());
						break;
					case DETECTION:
						companyTipsVo.setName(DateUtils.getYear(new Date()) + "年度-未开展职业病危害因素定期检测或评价");
						companyTipsVo.setRiskType(ReformGenerationSourceEnum.DETECTION.getValue());
						break;
					case TRAIN:
						companyTipsVo.setName(DateUtils.getYear(new Date()) + "年度-主要负责人与管理人员均未接受职业卫生培训");
						companyTipsVo.setRiskType(ReformGenerationSourceEnum.TRAIN.getValue());
						break;
					case PROTECTION:
						companyTipsVo.setName(DateUtils.getYear(new Date()) + "年度-未配备个人防护用品");
						companyTipsVo.setRiskType(ReformGenerationSourceEnum.PROTECTION.getValue());
						break;
					case THREE_TIME:
						companyTipsVo.setName(DateUtils.getYear(new Date()) + "年度-存在未完成项目”三同时“");
						companyTipsVo.setRiskType(ReformGenerationSourceEnum.THREE_TIME.getValue());
						break;
					case ARCHIVES:
						companyTipsVo.setName(DateUtils.getYear(new Date()) + "年度-未完善职业卫生档案");
						companyTipsVo.setRiskType(ReformGenerationSourceEnum.ARCHIVES.getValue());
						break;
					case GRJL:
						companyTipsVo.setName(DateUtils.getYear(new Date()) + "年度-未完成个人剂量监测");
						companyTipsVo.setRiskType(ReformGenerationSourceEnum.GRJL.getValue());
						break;
					case WARNING_SIGNS:
						companyTipsVo.setName(DateUtils.getYear(new Date()) + "年度-未设置警示标识");
						companyTipsVo.setRiskType(ReformGenerationSourceEnum.WARNING_SIGNS.getValue());
						break;
				}
				// Every time inside the window adds exactly one tip, so a company can get up to
				// eight tips in one call.
				companyTipsVos.add(companyTipsVo);
			}
		}
	}

	/**
	 * Tips are checked in a fixed order, so the returned list is ordered by source, not by date.
	 */
	private static List<CompanyTipsVo> isTips(CompanyRiskProspect companyRiskProspect,Integer deTime) {

		List<CompanyTipsVo> companyTipsVos = new ArrayList<>();
		// One now value is shared by all eight checks so that they use the same moment.
		LocalDateTime now = LocalDateTime.now();
		// 判断当前时间是否在预警时间的前 deTime 个月内,在此范围内：推送
		if (companyRiskProspect != null && companyRiskProspect.getPhysicalExaminationFirstWaringTime() != null) {
			processTime(companyRiskProspect.getPhysicalExaminationFirstWaringTime(), ReformGenerationSourceEnum.TJ.getValue(), companyTipsVos, now,deTime);
		}
		if (companyRiskProspect != null && companyRiskProspect.getCheckFirstWaringTime() != null) {
			processTime(companyRiskProspect.getCheckFirstWaringTime(), ReformGenerationSourceEnum.DETECTION.getValue(), companyTipsVos, now,deTime);
		}
		if (companyRiskProspect != null && companyRiskProspect.getTrainingFirstWaringTime() != null) {
			processTime(companyRiskProspect.getTrainingFirstWaringTime(), ReformGenerationSourceEnum.TRAIN.getValue(), companyTipsVos, now,deTime);
		}
		if (companyRiskProspect != null && companyRiskProspect.getProtectEquipFirstWaringTime() != null) {
			processTime(companyRiskProspect.getProtectEquipFirstWaringTime(), ReformGenerationSourceEnum.PROTECTION.getValue(), companyTipsVos, now,deTime);
		}
		if (companyRiskProspect != null && companyRiskProspect.getThreeSimultaneousFirstWaringTime() != null) {
			processTime(companyRiskProspect.getThreeSimultaneousFirstWaringTime(), ReformGenerationSourceEnum.THREE_TIME.getValue(), companyTipsVos, now,deTime);
		}
		if (companyRiskProspect != null && companyRiskProspect.getHealthManageFilesFirstWaringTime() != null) {
			processTime(companyRiskProspect.getHealthManageFilesFirstWaringTime(), ReformGenerationSourceEnum.ARCHIVES.getValue(), companyTipsVos, now,deTime);
		}
		if (companyRiskProspect != null && companyRiskProspect.getPersonDoseFirstWaringTime() != null) {
			processTime(companyRiskProspect.getPersonDoseFirstWaringTime(), ReformGenerationSourceEnum.GRJL.getValue(), companyTipsVos, now,deTime);
		}
		if (companyRiskProspect != null && companyRiskProspect.getWarnSignFirstWaringTime() != null) {
			processTime(companyRiskProspect.getWarnSignFirstWaringTime(), ReformGenerationSourceEnum.WARNING_SIGNS.getValue(), companyTipsVos, now,deTime);
		}
		// Empty when no warning time falls within its window; never null.
		return companyTipsVos;
	}

	/**
	 * Same result as !t1.isBefore(t2); neither argument may be null.
	 */
	public static boolean isAfterOrEqual(LocalDateTime t1, LocalDateTime t2) {
		return t1.isAfter(t2) || t1.isEqual(t2);
	}

	/**
	 * <p>
	 * 描述:<br>
	 * 指定企业 生成整改清单最后的Report数据
	 * </p>
	 *
	 */
	@Override
	public void generateLastReport(Long companyId) throws RuntimeException {
		// A null companyId processes every company from getCids; otherwise only that company.
		List<Long> cids = new ArrayList<>();
		if (companyId != null){
			cids.add(companyId);
		}else {
			cids = companyService.getCids();
		}

		// The LinkedHashSet removes duplicate ids while keeping their first order, so no company
		// is written twice in the same run.
		Set<Long> uniqueCids = new LinkedHashSet<>(cids);
		cids = new ArrayList<>(uniqueCids);
		// One search object is shared by all batches; processCompanyBatch overwrites its cid list
		// and source on every step.
		ReformSearchVo reformSearchVo = new ReformSearchVo();
		reformSearchVo.setYear(DateUtils.getYear(new Date()));

		// 分批处理企业
		for (int i = 0; i < cids.size(); i += COMPANY_BATCH_SIZE) {
			// With 6000 ids and a batch size of 2500 the batches are 0-2500, 2500-5000 and
			// 5000-6000; the log total (6000 + 2499) / 2500 gives 3.
			int end = Math.min(i + COMPANY_BATCH_SIZE, cids.size());
			// subList is a view of cids; cids is not changed while the loop runs.
			List<Long> batchCids = cids.subList(i, end);

			log.info("开始处理企业批次 {}/{}, 企业数量: {}",
				(i / COMPANY_BATCH_SIZE) + 1,
				(cids.size() + COMPANY_BATCH_SIZE - 1) / COMPANY_BATCH_SIZE,
				batchCids.size());

			// 对当前批次的企业进行处理
			processCompanyBatch(batchCids, reformSearchVo);
		}
		// Runs once, after every batch has been saved.
		this.dao.updateIsError();
	}

	/**
	 * 处理一批企业的数据
	 */
	private void processCompanyBatch(List<Long> batchCids, ReformSearchVo reformSearchVo) {
		// 创建当前批次企业的主表记录
		Map<Long, CompanyRiskProspect> companyMap = new HashMap<>();
		// Each company gets a fresh row keyed by its cid with error 0, so any source field that a
		// step below does not set keeps its default.
		for (Long cid : batchCids) {
			CompanyRiskProspect company = new CompanyRiskProspect();
			// The row id is the company id, which the helpers use to match reform items by cid.
			company.setId(cid);
			company.setError((byte) 0);
			companyMap.put(cid, company);
		}

		// 设置当前批次的企业列表
		reformSearchVo.setCidList(batchCids);

		// 申报进度一级预警推送
		reformSearchVo.setGenerationSource(ReformGenerationSourceEnum.DECLARE.getValue());
		// Items for cids outside batchCids are not expected because the search was narrowed just
		// above.
		List<ReformItemBasic> dataList = reformItemBasicNewService.getReformItemBasicWarnStatusInfoList(reformSearchVo);
		// Declare gets one status only, with no list and no time.
		setOneStatusForBatch(companyMap, dataList, CompanyRiskProspect::setDeclareStatus);
		log.info("申报处理完成, 企业数量: {}", batchCids.size());

		// 检测超标一级预警推送
		reformSearchVo.setGenerationSource(ReformGenerationSourceEnum.JCCB.getValue());
		dataList = reformItemBasicNewService.getReformItemBasicWarnStatusInfoList(reformSearchVo);
		// These three sources store both the highest status and the list of active statuses,
		// without a warning time.
		setAllStatusForBatch(companyMap, dataList, CompanyRiskProspect::setJjcbStatus, CompanyRiskProspect::setJjcbAllStatus);
		log.info("检测超标处理完成, 企业数量: {}", batchCids.size());

		// 禁忌症一级预警推送
		reformSearchVo.setGenerationSource(ReformGenerationSourceEnum.JJZ.getValue());
		dataList = reformItemBasicNewService.getReformItemBasicWarnStatusInfoList(reformSearchVo);
		setAllStatusForBatch(companyMap, dataList, CompanyRiskProspect::setJjzStatus, CompanyRiskProspect::setJjzAllStatus);
		log.info("禁忌症处理完成, 企业数量: {}", batchCids.size());

		// 疑似职业病一级预警推送
		reformSearchVo.setGenerationSource(ReformGenerationSourceEnum.YSZYB.getValue());
		dataList = reformItemBasicNewService.getReformItemBasicWarnStatusInfoList(reformSearchVo);
		setAllStatusForBatch(companyMap, dataList, CompanyRiskProspect::setYszybStatus, CompanyRiskProspect::setYszybAllStatus);
		log.info("疑似职业病处理完成, 企业数量: {}", batchCids.size());

		// 体检一级预警推送
		reformSearchVo.setGenerationSource(ReformGenerationSourceEnum.TJ.getValue());
		dataList = reformItemBasicNewService.getReformItemBasicWarnStatusInfoList(reformSearchVo);
		// The generation source is passed again so that the helper can fetch the estimated warning
		// dates for the same source.
		setRiskStatusAndTimeForBatch(companyMap, dataList, ReformGenerationSourceEnum.TJ.getValue(),
			CompanyRiskProspect::setPhysicalExaminationStatus, CompanyRiskProspect::setPhysicalExaminationFirstWaringTime);
		log.info("体检处理完成, 企业数量: {}", batchCids.size());

		// 检测一级预警推送
		reformSearchVo.setGenerationSource(ReformGenerationSourceEnum.DETECTION.getValue());
		dataList = reformItemBasicNewService.getReformItemBasicWarnStatusInfoList(reformSearchVo);
		setRiskStatusAndTimeForBatch(companyMap, dataList, ReformGenerationSourceEnum.DETECTION.getValue(),
			CompanyRiskProspect::setCheckStatus, CompanyRiskProspect::setCheckFirstWaringTime);
		log.info("检测处理完成, 企业数量: {}", batchCids.size());

		// 三同时一级预警推送
		reformSearchVo.setGenerationSource(ReformGenerationSourceEnum.THREE_TIME.getValue());
		dataList = reformItemBasicNewService.getReformItemBasicWarnStatusInfoList(reformSearchVo);
		// Three-simultaneous and person-dose store a status, a full status list and a warning
		// time.
		setMultiStatusAndTimeForBatch(companyMap, dataList, ReformGenerationSourceEnum.THREE_TIME.getValue(),
			CompanyRiskProspect::setThreeSimultaneousStatus, CompanyRiskProspect::setThreeSimultaneousAllStatus, CompanyRiskProspect::setThreeSimultaneousFirstWaringTime);
		log.info("三同时处理完成, 企业数量: {}", batchCids.size());

		// 培训一级预警推送
		reformSearchVo.setGenerationSource(ReformGenerationSourceEnum.TRAIN.getValue());
		dataList = reformItemBasicNewService.getReformItemBasicWarnStatusInfoList(reformSearchVo);
		setRiskStatusAndTimeForBatch(companyMap, dataList, ReformGenerationSourceEnum.TRAIN.getValue(),
			CompanyRiskProspect::setTrainingStatus, CompanyRiskProspect::setTrainingFirstWaringTime);
		log.info("培训处理完成, 企业数量: {}", batchCids.size());

		// 个人防护一级预警推送
		reformSearchVo.setGenerationSource(ReformGenerationSourceEnum.PROTECTION.getValue());
		dataList = reformItemBasicNewService.getReformItemBasicWarnStatusInfoList(reformSearchVo);
		setRiskStatusAndTimeForBatch(companyMap, dataList, ReformGenerationSourceEnum.PROTECTION.getValue(),
			CompanyRiskProspect::setProtectEquipStatus, CompanyRiskProspect::setProtectEquipFirstWaringTime);
		log.info("个人防护处理完成, 企业数量: {}", batchCids.size());

		// 警示标识一级预警推送
		reformSearchVo.setGenerationSource(ReformGenerationSourceEnum.WARNING_SIGNS.getValue());
		dataList = reformItemBasicNewService.getReformItemBasicWarnStatusInfoList(reformSearchVo);
		setRiskStatusAndTimeForBatch(companyMap, dataList, ReformGenerationSourceEnum.WARNING_SIGNS.getValue(),
			CompanyRiskProspect::setWarnSignStatus, CompanyRiskProspect::setWarnSignFirstWaringTime);
		log.info("警示标识处理完成, 企业数量: {}", batchCids.size());

		// 管理档案一级预警推送
		reformSearchVo.setGenerationSource(ReformGenerationSourceEnum.ARCHIVES.getValue());
		dataList = reformItemBasicNewService.getReformItemBasicWarnStatusInfoList(reformSearchVo);
		setRiskStatusAndTimeForBatch(companyMap, dataList, ReformGenerationSourceEnum.ARCHIVES.getValue(),
			CompanyRiskProspect::setHealthManageFilesStatus, CompanyRiskProspect::setHealthManageFilesFirstWaringTime);
		log.info("档案处理完成, 企业数量: {}", batchCids.size());

		// 个人剂量管理一级预警推送
		reformSearchVo.setGenerationSource(ReformGenerationSourceEnum.GRJL.getValue());
		dataList = reformItemBasicNewService.getReformItemBasicWarnStatusInfoList(reformSearchVo);
		setMultiStatusAndTimeForBatch(companyMap, dataList, ReformGenerationSourceEnum.GRJL.getValue(),
			CompanyRiskProspect::setPersonDoseStatus, CompanyRiskProspect::setPersonDoseAllStatus, CompanyRiskProspect::setPersonDoseFirstWaringTime);
		log.info("个人剂量处理完成, 企业数量: {}", batchCids.size());



		// 批量保存或更新当前批次的企业风险数据
		List<CompanyRiskProspect> batchData = new ArrayList<>(companyMap.values());
		// The count is the sum of the mapper results over the chunks.
		int insertCount = batchUpdateOrInsert(batchData);
		log.info("企业批次保存完成, 企业数量: {}, 更新数: {}", batchCids.size(), insertCount);
	}

	/**
	 * 为批量数据设置单一状态
	 */
	private void setOneStatusForBatch(Map<Long, CompanyRiskProspect> companyMap, List<ReformItemBasic> dataList, BiConsumer<CompanyRiskProspect, Byte> setStatusFunc) {
		// 按企业ID分组
		Map<Long, ReformItemBasic> dataMap = dataList.stream()
			.collect(Collectors.toMap(ReformItemBasic::getCid, item -> item,(a, b) -> a ));
		// 遍历每个企业，处理其对应的风险数据
		for (CompanyRiskProspect company : companyMap.values()) {
			// Companies with no item default to NORISK.
			ReformItemBasic item = dataMap.get(company.getId());
			Byte statusValue = item != null ? calcRiskStatus(item.getStatus(), item.getLawStatus()) : CompanyRiskProspectEnum.NORISK.getValue();
			setStatusFunc.accept(company, statusValue);
		}
	}

	/**
	 * 为批量数据设置所有状态（逗号分隔）
	 */
	private void setAllStatusForBatch(Map<Long, CompanyRiskProspect> companyMap, List<ReformItemBasic> dataList, BiConsumer<CompanyRiskProspect, Byte> setStatusFunc, BiConsumer<CompanyRiskProspect, String> setAllStatusFunc) {
		// 按企业ID分组
		Map<Long, List<ReformItemBasic>> cidMap = dataList.stream()
			.collect(Collectors.groupingBy(ReformItemBasic::getCid));
		// 遍历每个企业，处理其对应的所有风险数据
		for (CompanyRiskProspect company : companyMap.values()) {
			List<ReformItemBasic> itemList = cidMap.get(company.getId());
			if (itemList != null && !itemList.isEmpty()) {
				// Each item maps to a status through calcRiskStatus; a null from it would be
				// dropped by the filter.
				List<Byte> riskStatusList = itemList.stream()
					.map(item -> calcRiskStatus(item.getStatus(), item.getLawStatus()))
					.filter(Objects::nonNull)
					.collect(Collectors.toList());

				// The joined list keeps distinct statuses in first-seen order but drops NORISK and
				// RESOLVED, so a company with only resolved items stores "".
				String allStatus = riskStatusList.stream()
					.distinct()
					.filter(s -> !s.equals(CompanyRiskProspectEnum.NORISK.getValue()) && !s.equals(CompanyRiskProspectEnum.RESOLVED.getValue()))
					.map(String::valueOf)
					.collect(Collectors.joining(","));
				//筛选级别最高的状态
				Byte maxStatus = riskStatusList.stream().max(Byte::compare).orElse(CompanyRiskProspectEnum.NORISK.getValue());
				setStatusFunc.accept(company, maxStatus);
				setAllStatusFunc.accept(company, allStatus);
			} else {
				// No items at all gives NORISK and an empty list, never a null list.
				setStatusFunc.accept(company, CompanyRiskProspectEnum.NORISK.getValue());
				setAllStatusFunc.accept(company, "");
			}
		}
	}

	/**
	 * 为批量数据设置风险状态和预警时间
	 */
	private void setRiskStatusAndTimeForBatch(Map<Long, CompanyRiskProspect> companyMap, List<ReformItemBasic> dataList,
											 Byte generationSource, BiConsumer<CompanyRiskProspect, Byte> setStatusFunc, BiConsumer<CompanyRiskProspect, LocalDateTime> setTimeFunc) {

		// 批量获取预警时间
		Map<Long, LocalDate> warningTimeMap = reformItemBasicCommandService.estimateRiskFirstWarningTime(new ArrayList<>(companyMap.keySet()), generationSource);
		// 按企业ID分组，处理可能有多个记录的情况
		Map<Long, ReformItemBasic> dataMap = dataList.stream()
			.collect(Collectors.toMap(ReformItemBasic::getCid, item -> item, (a, b) -> {
				// 选择风险等级更高的记录
				Byte sa = calcRiskStatus(a.getStatus(), a.getLawStatus());
				Byte sb = calcRiskStatus(b.getStatus(), b.getLawStatus());
				return sb > sa ? b : a;
			}));
		// 遍历每个企业，处理其对应的风险数据
		for (CompanyRiskProspect company : companyMap.values()) {
			ReformItemBasic item = dataMap.get(company.getId());
			if (item != null) {
				Byte status = item.getStatus();
				Byte lawStatus = item.getLawStatus();
				// 3 - 已完成整改 4 - 已超期 视为已解除
				if (status != null && (status == 3 || status == 4)) {
					// A resolved item falls back to the warning date to see whether a new first
					// warning is coming.
					LocalDate warningDate = warningTimeMap.get(company.getId());
					// 如果没有预警时间，直接设置为已解除
					if (warningDate == null) {
						setStatusFunc.accept(company, CompanyRiskProspectEnum.RESOLVED.getValue());
						// Without a warning date the time field is left unset.
						continue;
					}

					// The time is stored whenever a date exists, whether the status ends up
					// SOONFIRSTPUSH or RESOLVED.
					setTimeFunc.accept(company, warningDate.atStartOfDay());
					// 检查是否需要提前预警
					if (warningTimeToStatus(warningDate.atStartOfDay())) {
						setStatusFunc.accept(company, CompanyRiskProspectEnum.SOONFIRSTPUSH.getValue());
					} else {
						setStatusFunc.accept(company, CompanyRiskProspectEnum.RESOLVED.getValue());
					}
				} else if (lawStatus != null) {
					// 未整改才会被预警 做状态转换
					// 1 - 监管发起一级整改预警通知书 2 - 监管二级整改预警提示单 3 - 监管三级整改预警提示单 4 - 监管三级预警-启动处罚
					switch (lawStatus) {
						case 1:
							setStatusFunc.accept(company, CompanyRiskProspectEnum.FIRSTPUSH.getValue());
							break;
						case 2:
							setStatusFunc.accept(company, CompanyRiskProspectEnum.YELLOWWARN.getValue());
							break;
						case 3:
							setStatusFunc.accept(company, CompanyRiskProspectEnum.REDWARN.getValue());
							break;
						case 4:
							setStatusFunc.accept(company, CompanyRiskProspectEnum.STARTPUNISH.getValue());
							break;
						default:
							setStatusFunc.accept(company, CompanyRiskProspectEnum.NORISK.getValue());
							break;
					}
				} else {
					setStatusFunc.accept(company, CompanyRiskProspectEnum.NORISK.getValue());
				}
			} else {
				// A company with no items and no warning date is plain NORISK with no time.
				if (warningTimeMap.get(company.getId()) == null) {
					setStatusFunc.accept(company, CompanyRiskProspectEnum.NORISK.getValue());
					continue;
				}
				// The date is taken at midnight, so it compares with today's midnight below.
				LocalDateTime warning = warningTimeMap.get(company.getId()).atStartOfDay();
				LocalDateTime now = LocalDate.now().atStartOfDay();
				// 如果预警时间是今天， 不需要推送
				if (warning.equals(now)) {
					setStatusFunc.accept(company, CompanyRiskProspectEnum.NORISK.getValue());
				}
				// 没有数据，检查是否有即将发生的预警
				if (warningTimeToStatus(warning)) {
					setStatusFunc.accept(company, CompanyRiskProspectEnum.SOONFIRSTPUSH.getValue());
				} else {
					setStatusFunc.accept(company, CompanyRiskProspectEnum.NORISK.getValue());
				}
				// Stored for every company that has a warning date, whatever its status.
				setTimeFunc.accept(company, warning);
			}
		}
	}

	/**
	 * 为批量数据设置多状态和预警时间
	 */
	private void setMultiStatusAndTimeForBatch(Map<Long, CompanyRiskProspect> companyMap, List<ReformItemBasic> dataList,
											  Byte generationSource, BiConsumer<CompanyRiskProspect, Byte> setStatusFunc,
											  BiConsumer<CompanyRiskProspect, String> setAllStatusFunc, BiConsumer<CompanyRiskProspect, LocalDateTime> setTimeFunc) {

		// 批量获取预警时间
		Map<Long, LocalDate> warningTimeMap = reformItemBasicCommandService.estimateRiskFirstWarningTime(new ArrayList<>(companyMap.keySet()), generationSource);
		// 按企业ID分组，批量处理所有风险数据
		Map<Long, List<ReformItemBasic>> cidMap = dataList.stream().collect(Collectors.groupingBy(ReformItemBasic::getCid));
		// 遍历每个企业，处理其对应的所有风险数据
		for (CompanyRiskProspect company : companyMap.values()) {
			List<ReformItemBasic> itemList = cidMap.get(company.getId());
			if (itemList != null && !itemList.isEmpty()) {
				List<Byte> allStatus = itemList.stream()
					.map(item -> calcRiskStatus(item.getStatus(), item.getLawStatus()))
					.filter(Objects::nonNull)
					.collect(Collectors.toList());
				// Statuses [RESOLVED, FIRSTPUSH, RESOLVED] give the two distinct values in
				// first-seen order, joined by a comma.
				String allStatusValue = allStatus.stream().distinct().map(String::valueOf).collect(Collectors.joining(","));
				//筛选级别最高的状态
				Byte maxStatus = allStatus.stream().max(Byte::compare).orElse(CompanyRiskProspectEnum.NORISK.getValue());
				// The list is set first; the status may be replaced below when the highest value
				// is RESOLVED.
				setAllStatusFunc.accept(company, allStatusValue);
				setStatusFunc.accept(company, maxStatus);

				// Only a RESOLVED maximum looks at the warning date; for any other maximum the
				// time field is not set.
				if (maxStatus.equals(CompanyRiskProspectEnum.RESOLVED.getValue())) {
					LocalDate warningDate = warningTimeMap.get(company.getId());
					if (warningDate != null) {
						if (warningTimeToStatus(warningDate.atStartOfDay())) {
							setStatusFunc.accept(company, CompanyRiskProspectEnum.SOONFIRSTPUSH.getValue());
						} else {
							setStatusFunc.accept(company, CompanyRiskProspectEnum.RESOLVED.getValue());
						}
						setTimeFunc.accept(company, warningDate.atStartOfDay());
					} else {
						setStatusFunc.accept(company, CompanyRiskProspectEnum.RESOLVED.getValue());
					}
				}
			} else {
				// No items and no warning date: NORISK, and the list and time fields are not set.
				if (warningTimeMap.get(company.getId()) == null) {
					setStatusFunc.accept(company, CompanyRiskProspectEnum.NORISK.getValue());
					continue;
				}
				// 没有数据，检查是否有即将发生的预警
				if (warningTimeToStatus(warningTimeMap.get(company.getId()).atStartOfDay())) {
					setStatusFunc.accept(company, CompanyRiskProspectEnum.SOONFIRSTPUSH.getValue());
				} else {
					setStatusFunc.accept(company, CompanyRiskProspectEnum.NORISK.getValue());
				}
				// A company with a warning date but no items stores an empty list, which the page
				// view turns into null.
				setAllStatusFunc.accept(company,"");
				setTimeFunc.accept(company, warningTimeMap.get(company.getId()).atStartOfDay());
			}
		}
	}

	/**
	 * 计算风险状态
	 */
	private Byte calcRiskStatus(Byte status, Byte lawStatus) {
		// 3 - 已完成整改 4 - 已超期 视为已解除
		if (status != null && (status == 3 || status == 4)) {
			// Resolved has priority: a status of 3 or 4 wins over any lawStatus.
			return CompanyRiskProspectEnum.RESOLVED.getValue();
		}
		// 未整改才会被预警 做状态转换
		if (lawStatus != null) {
			// 1 - 监管发起一级整改预警通知书 2 - 监管二级整改预警提示单 3 - 监管三级整改预警提示单 4 - 监管三级预警-启动处罚
			switch (lawStatus) {
				case 1:
					return CompanyRiskProspectEnum.FIRSTPUSH.getValue();
				case 2:
					return CompanyRiskProspectEnum.YELLOWWARN.getValue();
				case 3:
					return CompanyRiskProspectEnum.REDWARN.getValue();
				case 4:
					return CompanyRiskProspectEnum.STARTPUNISH.getValue();
			}
		}
		// Reached for a null lawStatus or any value other than 1 to 4, so this method never
		// returns null from its own branches.
		return CompanyRiskProspectEnum.NORISK.getValue();
	}

	/**
	 * 批量更新或插入风险数据 - 分批处理
	 */
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public int batchUpdateOrInsert(List<CompanyRiskProspect> companyRiskProspects) {
		// Chunks are at most BATCH_SIZE rows; with 2600 rows the calls cover 0-2500 and 2500-2600.
		int total = 0;
		for (int i = 0; i < companyRiskProspects.size(); i += BATCH_SIZE) {
			int end = Math.min(i + BATCH_SIZE, companyRiskProspects.size());
			// subList is a view of the caller's list, which is not changed during the loop.
			List<CompanyRiskProspect> subList = companyRiskProspects.subList(i, end);
			total += this.updateOrInsertBatch(subList);
		}
		// Total of what each updateOrInsertBatch call reports.
		return total;
	}


	/**
	 * 判断当前时间是否在预警时间前一个月内（含起点，不含预警时间）
	 */
	private static boolean warningTimeToStatus(LocalDateTime warning) {
		// minusMonths clamps to a valid day, so a warning on the 31st opens its window on the last
		// day of the month before when that month is shorter.
		LocalDateTime oneMonthAgo = warning.minusMonths(1);
		// Uses the current clock on each call, so results change with the time of the run.
		LocalDateTime now = LocalDateTime.now();
		// True only in [warning minus one month, warning); the warning moment itself and every
		// later time return false.
		if (isAfterOrEqual(now, oneMonthAgo) && now.isBefore(warning)){
			return true;
		}
		return false;
	}
}
