package cn.belrilia.modules.health.service.work.impl.reform;
import cn.belrilia.common.framework.enums.BusinessTypeEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.framework.utils.JqgridSearchUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.sys.message.MessageReceiver;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemFinishedSeniorSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskListItemDataVo;
import cn.belrilia.modules.health.enums.reform.AcceptanceResultEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformItemLevelEnum;
import cn.belrilia.modules.health.enums.reform.ReformItemTypeEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.enums.sys.MessageBusinessFromEnum;
import cn.belrilia.modules.health.enums.sys.MessageBusinessTypeEnum;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.sys.message.IMessageService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.cn.smarthse.modules.health.exception.ErrorEnum;
import javax.cn.smarthse.modules.health.exception.HealthException;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed as a Dubbo service. Every method runs in a read-write transaction.
 */
@DubboService
@Transactional(readOnly = false)
public class ReformItemBasicServiceImpl extends
		BaseServiceImpl<ReformItemBasicMapper, ReformItemBasic> implements
		IReformItemBasicService {

	@Autowired
	ReformItemBasicMapper reformItemBasicMapper;

	@Autowired
	private IStaffInfoService staffService;

	@Autowired
	private IReformItemAcceptanceRecordService acceptanceRecordService;

	@Autowired
	private ISysCoreWorkModuleCorrelationService moduleCorrelationService;

	@Autowired
	private ISceneInspectionService inspectionServcie;

	@Autowired
	private IHcCheckPlanService harmFactorService;

	@DubboReference
	private ISysFileProvideService fileService;

	@Autowired
	IMessageService messageService;

	@Value("${isActualize}")
	private String isActualize;

	// 验收完工或 status 为 finished 时完结整改任务；
	// 验收未完工时新增一条验收记录并发送待整改消息；待验收时发送待验收消息
	@Transactional(readOnly = false)
	public ReformItemAcceptanceRecord saveReformItemAcceptanceRecord(
			ReformItemAcceptanceRecord entity, Long loginStaffId, Long cid,
			String status) {
		// A record finishes the task only when its status and its acceptance result are both
		// complete; an id present or absent makes no difference.
		boolean isFinished = false;
		if (entity.getId() == null) {
			if (StatusEnum.complete.getValue().equals(entity.getStatus())
					&& AcceptanceResultEnum.complete.getValue().equals(
							entity.getAcceptanceResult())) {
				isFinished = true;
			}
		} else {
			if (StatusEnum.complete.getValue().equals(entity.getStatus())
					&& AcceptanceResultEnum.complete.getValue().equals(
							entity.getAcceptanceResult())) {
				isFinished = true;
			}
		}

		// The record is saved before the inspection content is updated; a null status is passed
		// when the task is not finished.
		acceptanceRecordService.saveAcceptanceInfo(entity, loginStaffId, cid);
		inspectionServcie.updateInspectionContentReform(
				entity.getReformItemId(),
				isFinished ? StatusEnum.finished.getValue() : null);

		String messStr = "";
		// The status argument is compared with the enum constant's name, while entity.getStatus()
		// is compared with getValue(); either route finishes the task.
		if (isFinished || StatusEnum.finished.name().equals(status)) {
			finishReformItem(entity.getReformItemId(), loginStaffId, cid);
			isFinished = true;
		} else if (StatusEnum.complete.getValue().equals(entity.getStatus())) {
			if (AcceptanceResultEnum.unComplete.getValue().equals(
					entity.getAcceptanceResult())) {
				// An incomplete acceptance opens the next round: a new, empty record for the same
				// task is saved and returned in place of the one passed in.
				ReformItemAcceptanceRecord subAcceptanceRecord = new ReformItemAcceptanceRecord();
				// isMessageEmpty() guards the get(0) below, which assumes a non-empty message has
				// at least one receiver; with no message messStr stays "" and no message is sent.
				if (!entity.isMessageEmpty()) {
					subAcceptanceRecord.setReformDirector(entity.getMessage()
							.getReceivers().get(0).getReveiver());
					messStr = "待整改";
				}
				subAcceptanceRecord
						.setReformItemId(entity.getReformItemId());
				acceptanceRecordService.saveAcceptanceInfo(
						subAcceptanceRecord, loginStaffId, cid);
				sendReformItemAcceptanceRecordMessage(entity, messStr,
						loginStaffId, cid);
				return subAcceptanceRecord;
			}
		} else if (StatusEnum.reformAboutComplete.getValue().equals(
				entity.getStatus())) {
			if (!entity.isMessageEmpty()) {
				messStr = "待验收";
			}
			sendReformItemAcceptanceRecordMessage(entity, messStr, loginStaffId,
					cid);
			return entity;
		}
		return entity;
	}

	/**
	 * One MessageReceiver is built for each id; an empty list gives a message with no receivers.
	 * This path uses pushMessage, the acceptance path uses multiPushMessage.
	 */
	private void sendReformItemBasicMessage(ReformItemBasic entity,
			Long loginStaffId, Long cid, List<Long> receivers) {
		Message message = new Message();
		message.setReceivers(new ArrayList<MessageReceiver>());
		for (Long r : receivers) {
			MessageReceiver rr = new MessageReceiver();
			rr.setReveiver(r);
			message.getReceivers().add(rr);
		}

		message.setTypeName(MessageBusinessTypeEnum.work.getName());
		message.setBussinesType(MessageBusinessTypeEnum.work.getValue());
		message.setBussinesId(entity.getId());
		message.setBussinesNo(entity.getReformItemSn());
		message.setBussinesName(entity.getName() + "（待整改）");
		message.setBussinessContent(message.getBussinesName());
		message.setBussinesFrom(staffService
				.getStaffNameIncludeDelStatusAndDepByStaffId(loginStaffId));
		message.setSendTime(new Date());
		message.setBussinesFromType(MessageBusinessFromEnum.reform.getValue());

		messageService.pushMessage(message, loginStaffId, cid);
	}

	private void sendReformItemAcceptanceRecordMessage(
			ReformItemAcceptanceRecord entity, String messStr,
			Long loginStaffId, Long cid) {
		// Nothing is sent or updated without a message. The title is the task name plus the
		// suffix, e.g. "X" with "待验收" gives "X（待验收）".
		if (!entity.isMessageEmpty()) {
			ReformItemBasic basic = super.getById(entity.getReformItemId());
			entity.getMessage().setTypeName(
					MessageBusinessTypeEnum.work.getName());
			entity.getMessage().setBussinesType(
					MessageBusinessTypeEnum.work.getValue());
			entity.getMessage().setBussinesId(basic.getId());
			entity.getMessage().setBussinesNo(basic.getReformItemSn());
			entity.getMessage().setBussinesName(
					basic.getName() + "（" + messStr + "）");
			entity.getMessage().setBussinessContent(
					entity.getMessage().getBussinesName());
			entity.getMessage().setBussinesFrom(
					staffService
							.getStaffNameIncludeDelStatusAndDepByStaffId(loginStaffId));
			entity.getMessage().setSendTime(new Date());
			entity.getMessage().setBussinesFromType(
					MessageBusinessFromEnum.reform.getValue());
			messageService.multiPushMessage(entity.getMessage(), loginStaffId,
					cid);
			// The first receiver becomes the task's editor, and the task is saved again.
			basic.setEditor(entity.getMessage().getReceivers().get(0)
					.getReveiver());
			super.update(basic, loginStaffId);
		}
	}

	/**
	 * The related module is told only when the task came from a harm factor inspection; a missing
	 * task skips that call but still gets the status update.
	 */
	private void finishReformItem(Long reformId, Long loginStaffId, Long cid) {
		// 来源为危害因素检查的整改任务，通知关联模块整改完成
		ReformItemBasic oldEntity = super.getById(reformId);
		if (oldEntity != null
				&& ReformSourceEnum.harmFactorInspection.getValue().equals(
						oldEntity.getReformItemSource())) {
			moduleCorrelationService.reformComplete(reformId, loginStaffId,
					cid);
		}

		// The update entity carries only the id and the business status.
		ReformItemBasic entity = new ReformItemBasic();
		entity.setId(reformId);
		entity.setBusinessStatus(StatusEnum.finished.getValue());
		super.update(entity, loginStaffId);
	}

	/**
	 * The id is the reform task id: every acceptance record of that task is deleted, and a null
	 * list does nothing.
	 */
	@Transactional(readOnly = false)
	public void deleteAcceptanceRecord(Long id, Long staffId) {
		if (id == null) {
			throw new HealthException(ErrorEnum.PARAMETER_ERROR);
		}

		List<ReformItemAcceptanceRecord> records = acceptanceRecordService
				.getListByReformItemId(id);
		if (records == null) {
			return;
		}
		for (ReformItemAcceptanceRecord record : records) {
			acceptanceRecordService.delete(record);
		}
	}

	@Override
	@Transactional
	public void delete(ReformItemBasic entity, Long loginStaffId) {
		super.delete(entity, loginStaffId);
		// After the task is deleted, its non-conformities are recovered and its inspection content
		// is marked finished.
		harmFactorService.recoveryNoAccordsByReformId(entity.getId());
		inspectionServcie.updateInspectionContentReform(entity.getId(),
				StatusEnum.finished.getValue());
	}

	// 高级搜索时走完工列表查询，否则按业务类型分页查询
	private PageInfo<ReformItemListVo> getReformItemPage(Long cid,
			JqGridParam param, BusinessTypeEnum businessType) {
		// A null cid gives null, not an empty page.
		if (cid == null) {
			return null;
		}
		if (JqgridSearchUtil.isSeniorSearch(param)) {
			return getReformItemFinishedPageSenior(cid, param);
		}
		// PageHelper pages only the first query run after startPage, so the list query has to come
		// straight after it.
		PageHelper.startPage(param.getPage(), param.getRows());
		List<ReformItemBasic> basicList = getReformItemList(cid, param,
				businessType);
		return getVOPageInfo(basicList);
	}

	private List<ReformItemListVo> getReformItemForHarmFactorList(
			List<ReformItemBasic> basicList) {
		List<ReformItemListVo> voList = new ArrayList<ReformItemListVo>();
		// SimpleDateFormat is not thread-safe, so a new one is made on each call.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		for (ReformItemBasic basic : basicList) {
			ReformItemListVo vo = new ReformItemListVo();
			// 取最近一条验收记录的字段填入
			List<ReformItemAcceptanceRecord> acceptanceList = acceptanceRecordService
					.getListByReformItemId(basic.getId());
			// The last element is taken as the latest acceptance record, which depends on the
			// order of getListByReformItemId.
			if (acceptanceList != null && !acceptanceList.isEmpty()) {
				int size = acceptanceList.size();
				vo.setReformDirector(acceptanceList.get(size - 1)
						.getReformDirectorName());
				boolean hasReformSolution = false;
				// A blank solution or a lone "," counts as no solution files.
				if (!org.apache.commons.lang.StringUtils.isBlank(acceptanceList
						.get(size - 1).getReformSolution())
						&& !acceptanceList.get(size - 1).getReformSolution()
								.equals(",")) {
					hasReformSolution = true;
					vo.setSolutionFiles(fileService.getListByIds(acceptanceList
							.get(size - 1).getReformSolution()));
				}

				// "有" when there are solution files or a measure is filled in, otherwise "无".
				if (hasReformSolution
						|| StringUtils.isNotBlank(acceptanceList.get(size - 1)
								.getReformMeasure())) {
					vo.setReformSolution("有");
				} else {
					vo.setReformSolution("无");
				}

				if (acceptanceList.get(size - 1).getRequireFinishTime() != null) {
					vo.setRequireFinishTime(sdf.format(acceptanceList
							.get(size - 1).getRequireFinishTime()));
				}

				if (acceptanceList.get(size - 1).getUpdateDate() != null) {
					vo.setUpdateTime(sdf.format(acceptanceList.get(size - 1)
							.getUpdateDate()));
				}

				vo.setAcceptanceDirector(acceptanceList.get(size - 1)
						.getAcceptanceDirectorName());

				if (acceptanceList.get(size - 1).getActualFinishTime() != null) {
					vo.setActualFinishTime(sdf.format(acceptanceList.get(
							size - 1).getActualFinishTime()));
				}

				if (acceptanceList.get(size - 1).getAcceptanceDate() != null) {
					vo.setAcceptanceTime(sdf.format(acceptanceList.get(size - 1)
							.getAcceptanceDate()));
				}

			}
			for (ReformItemLevelEnum level : ReformItemLevelEnum.values()) {
				if (level.getValue().equals(basic.getReformItemLevel())) {
					vo.setReformItemLevel(level.getName());
					break;
				}
			}
			vo.setStatus(basic.getStatus()); // 整改流程状态
			vo.setReformItemId(basic.getId());
			vo.setReformItemName(basic.getName());
			vo.setDescription(basic.getDescription());
			vo.setIsAutoGeneration(basic.getIsAutoGeneration());
			vo.setGenerationSource(basic.getGenerationSource());
			vo.setBusinessStatus(basic.getBusinessStatus()); // 整改任务状态
			// With no business status, isReformFinished stays null; intValue() compares numbers,
			// not Integer references.
			if (vo.getBusinessStatus() != null) {
				if (vo.getBusinessStatus().intValue() == StatusEnum.finished
						.getValue().intValue()) {
					vo.setIsReformFinished("是");
				} else {
					vo.setIsReformFinished("否");
				}
			}

			vo.setReformItemSn(basic.getReformItemSn());
			if (basic.getReformItemSource() != null) {
				// Only the exact string "true" in isActualize selects the full source names; any
				// other value uses the lite names.
				if ("true".equals(isActualize)) {
					vo.setReformItemSource(ReformSourceEnum
							.getSourceNameByValue(basic.getReformItemSource()));
				} else {
					vo.setReformItemSource(ReformSourceLiteEnum
							.getSourceNameByValue(
									basic.getReformItemSource()));
				}
			}

			for (ReformItemTypeEnum type : ReformItemTypeEnum.values()) {
				if (type.getValue().equals(basic.getReformItemType())) {
					vo.setReformItemType(type.getName());
					break;
				}
			}
			if (basic.getFindTime() != null) {
				vo.setFindTime(sdf.format(basic.getFindTime()));
			}
			vo.setEditor(
					basic.getEditor());
			voList.add(vo);
		}
		return voList;
	}

	private List<RiskListItemDataVo> getReformItemForRiskListItemList(
			List<ReformItemBasic> basicList) {
		List<RiskListItemDataVo> voList = new ArrayList<RiskListItemDataVo>();
		// The fixed generation sources are appended to the list from getGenerationSourceValue(); a
		// source outside this list is marked "其他".
		List<Byte> generationList = getGenerationSourceValue();
		generationList.add(ReformGenerationSourceEnum.JCCB.getValue());
		generationList.add(ReformGenerationSourceEnum.JJZ.getValue());
		generationList.add(ReformGenerationSourceEnum.YSZYB.getValue());
		generationList.add(ReformGenerationSourceEnum.JCCBZG.getValue());
		generationList.add(ReformGenerationSourceEnum.GRJL.getValue());
		generationList.add(ReformGenerationSourceEnum.GRJLCB.getValue());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		for (ReformItemBasic basic : basicList) {
			if (basic == null) {
				continue;
			}
			RiskListItemDataVo vo = new RiskListItemDataVo();
			BeanUtils.copyProperties(basic, vo);
			vo.setStatus(basic.getStatus());
			vo.setId(basic.getId());
			vo.setCid(basic.getCid());
			vo.setName(basic.getName());
			vo.setGenerationSource(basic.getGenerationSource());
			vo.setSource(basic.getReformItemSource());
			vo.setWarningState(basic.getWarningState());
			
			vo.setReformDirectorName(basic.getReformDirectorName());
			vo.setAcceptanceDirectorName(basic.getAcceptanceDirectorName());
			vo.setActualFinishTime(basic.getActualFinishTime());
			vo.setAcceptanceDate(basic.getAcceptanceDate());
			
			vo.setTjBusinessId(basic.getTjBusinessId());
			if (!generationList.contains(basic.getGenerationSource())) {
				basic.setGenerationSourceStr("其他");
			}
			if (basic.getFindTime() != null) {
				vo.setFindTimeStr(sdf.format(basic.getFindTime()));
				// Status 0, 1 or 5 is overdue once two months have passed since the find time,
				// e.g. found on 10 January, overdue after 10 March. Status 2 is overdue one month
				// after its update date.
				if (basic.getStatus() != null
						&& (basic.getStatus() == 0 || basic.getStatus() == 1
								|| basic.getStatus() == 5)
						&& ((DateUtils.addMonths(basic.getFindTime(), 2))
								.before(new Date()))) {
					vo.setOverdueStatus(true);
				}
				if (basic.getStatus() != null && basic.getStatus() == 2) {
					if ((DateUtils.addMonths(basic.getUpdateDate(), 1))
							.before(new Date())) {
						vo.setOverdueStatus(true);
					}
				}
			}
			// This replaces the find-time string set above, whether or not a find time exists.
			vo.setFindTimeStr(getFindTimeStr(basic.getFindTime(),
					basic.getStatus(), basic.getAcceptanceDate(),
					basic.getGenerationSource(),
					basic.getCompanyRadioactivityType()));
			voList.add(vo);
		}
		return voList;
	}



	public PageInfo<ReformItemListVo> getReformItemPageForHarmFactor(Long cid,
			Integer pageNum, Integer pageSize) {
		JqGridParam param = new JqGridParam();
		// Both page values must be given; otherwise everything comes back as page 1 with
		// Integer.MAX_VALUE rows.
		if (pageNum != null && pageSize != null) {
			param.setPage(pageNum);
			param.setRows(pageSize);
		} else {
			param.setPage(1);
			param.setRows(Integer.MAX_VALUE);
		}
		return getReformItemPage(cid, param, BusinessTypeEnum.hccheckplan);
	}

	public List<ReformItemBasic> getReformItemFinishedListSenior(Long cid,
			JqGridParam param) {
		// A null param means no filters; the state of the empty param is used as the generation
		// type.
		if (param == null) {
			param = new JqGridParam();
		}
		ReformItemFinishedSeniorSearch search = new ReformItemFinishedSeniorSearch();
		search.setCid(cid);
		search.setGenerationType(param.getState());
		// Unknown fields and values that fail the checks are skipped.
		for (ParamSeachFieldVO vo : param.getPostDatas()) {
			if ("acceptanceDirector".equals(vo.getSearchField())) {
				if (StringUtils.isNotEmpty(vo.getSearchValue())
						&& StringUtils.isNumber(vo.getSearchValue())) {
					search.setAcceptanceDirector(Long.valueOf(vo
							.getSearchValue()));
				}
			} else if ("reformDirector".equals(vo.getSearchField())) {
				if (StringUtils.isNotEmpty(vo.getSearchValue())
						&& StringUtils.isNumber(vo.getSearchValue())) {
					search.setReformDirector(Long.valueOf(vo.getSearchValue()));
				}
			} else if ("reformItemLevel".equals(vo.getSearchField())) {
				if (StringUtils.isNotEmpty(vo.getSearchValue())
						&& StringUtils.isNumber(vo.getSearchValue())) {
					// Byte.valueOf throws NumberFormatException outside -128 to 127, e.g. "200";
					// Long.valueOf throws the same way beyond the long range.
					search.setReformItemLevel(Byte.valueOf(vo.getSearchValue()));
				}
			} else if ("reformItemName".equals(vo.getSearchField())) {
				if (StringUtils.isNotEmpty(vo.getSearchValue())) {
					search.setReformItemName(vo.getSearchValue());
				}
			} else if ("reformItemSource".equals(vo.getSearchField())) {
				if (StringUtils.isNotEmpty(vo.getSearchValue())
						&& StringUtils.isNumber(vo.getSearchValue())) {
					search.setReformItemSource(Byte.valueOf(vo.getSearchValue()));
				}
			} else if ("harmFactorStatus".equals(vo.getSearchField())) {
				if (StringUtils.isNotEmpty(vo.getSearchValue())
						&& StringUtils.isNumber(vo.getSearchValue())) {
					search.setHarmFactorStatus(Byte.valueOf(vo.getSearchValue()));
				}
			} else if ("requireFinishTimeStart".equals(vo.getSearchField())) {
				if (vo.getSearchValueDate() != null) {
					search.setRequireFinishTimeStart(vo.getSearchValueDate());
				}
			} else if ("requireFinishTimeEnd".equals(vo.getSearchField())) {
				if (vo.getSearchValueDate() != null) {
					search.setRequireFinishTimeEnd(vo.getSearchValueDate());
				}
			}

		}
		// The data scope is started right before the mapper query it applies to; nothing should be
		// placed between them.
		DataScopeHelper.startDataScope("reformItem", "reform_item_basic");
		if ("true".equals(isActualize)) {
			return reformItemBasicMapper.searchSeniroForAct(search);
		} else {
			return reformItemBasicMapper.searchSeniroForFinished(search);
		}
	}

	private void setAcceptanceForReformBasicList(
			List<ReformItemBasic> reformList) {
		for (ReformItemBasic basic : reformList) {
			setAceptanceInfo(basic);
		}
	}

	/**
	 * A null param runs the senior search with no filters, then the latest acceptance record is
	 * attached to each task.
	 */
	public List<ReformItemBasic> getReformItemFinishedListForInspectionTable(
			Long cid) {
		List<ReformItemBasic> reformList = getReformItemFinishedListSenior(cid,
				null);
		setAcceptanceForReformBasicList(reformList);
		return reformList;
	}

	@Override
	public List<ReformItemBasic> getReformItemUnFinishedListForInspectionTable(
			Long cid) {
		ReformItemFinishedSeniorSearch search = new ReformItemFinishedSeniorSearch();
		search.setCid(cid);
		// As in the list view, the last acceptance record is taken as the latest and attached;
		// tasks with none keep no acceptance.
		List<ReformItemBasic> reformList = dao
				.searchSeniroForUnFinished(search);
		for (ReformItemBasic basic : reformList) {
			List<ReformItemAcceptanceRecord> acceptanceList = acceptanceRecordService
					.getListByReformItemId(basic.getId());
			if (acceptanceList != null && !acceptanceList.isEmpty()) {
				int size = acceptanceList.size();
				basic.setAcceptance(acceptanceList.get(size - 1));
			}
		}
		return reformList;
	}

	public List<ReformItemListVo> getReformItemFinishedListSeniorForVo(
			Long cid, JqGridParam param) {
		List<ReformItemBasic> reformItemList = getReformItemFinishedListSenior(
				cid, param);
		return getReformItemForHarmFactorList(reformItemList);
	}

	public PageInfo<ReformItemListVo> getReformItemFinishedPageSenior(Long cid,
			JqGridParam param) {
		// startPage has to stay ahead of the mapper search in getReformItemFinishedListSenior; it
		// pages the first query that runs.
		PageHelper.startPage(param.getPage(), param.getRows());
		List<ReformItemBasic> reformItemList = getReformItemFinishedListSenior(
				cid, param);
		return getVOPageInfo(reformItemList);
	}
}
