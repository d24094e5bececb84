/*
 * Manages batch clue records for companies and the individual clues under each batch. A batch with
 * state 0 and isValid true is pending. Clues reach a batch in two ways: a manual submission that
 * opens or extends a pending batch with a 15-working-day deadline, or an automatic pass that
 * settles batches at once. Paged queries attach file models, fetched in one remote call per page.
 * On startup a daemon thread puts pending deadlines into a Redis delay queue and auto-confirms
 * batches as their ids come out. Nearly every decision on a batch goes through changeClueState,
 * which updates the batch, its pending clues, the company flag and the change records together.
 */
package cn.belrilia.modules.health.fcyth.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.fcyth.dao.FcythTbcCompanyClueMapper;
import cn.belrilia.modules.health.fcyth.dao.FcythTbcCompanyMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythCompanyChangeRecord;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompany;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompanyClue;
import cn.belrilia.modules.health.fcyth.enums.FcythChangeTypeEnum;
import cn.belrilia.modules.health.fcyth.enums.FcythClueTypeEnum;
import cn.belrilia.modules.health.fcyth.model.FcythCompanyChangeRecordModel;
import cn.belrilia.modules.health.fcyth.model.FcythTbcCompanyModel;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.sys.utils.HolidayUtils;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import jakarta.annotation.PostConstruct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * @description: 粉尘涉爆-批次企业线索表，核心使用，Service实现类
 */
@DubboService
@RequiredArgsConstructor
@Transactional(readOnly = true)
public class FcythTbcCompanyClueServiceImpl extends BaseServiceImpl<FcythTbcCompanyClueMapper, FcythTbcCompanyClue> implements IFcythTbcCompanyClueService {

	/**
	 * These Dubbo references are not final, so Lombok's generated constructor leaves them out and
	 * the framework injects them as fields.
	 */
	@DubboReference(version = "1.0.0")
	private ICompanyProvideBySuperviseService companyProvideBySuperviseService;
	@DubboReference
	private ISysFileProvideService sysFileProvideService;
	@DubboReference(version = "1.0.0")
	private ISysAreaProvideService sysAreaProvideService;

	private final IFcythTbcCompanyService tbcCompanyService;
	private final IFcythCompanyChangeRecordService companyChangeRecordService;
	private final RedisClient redisClient;
	/**
	 * The countdown loop hands state changes to this pool, so the thread reading the queue can go
	 * back to waiting on it.
	 */
	private final ThreadPoolExecutor threadPoolExecutor;

	@Override
	public PageInfo<FcythTbcCompanyModel> getTbcCompanyPage(JqGridParam jqGridParam, FcythTbcCompanyModel param) {
		// A total of -1 means the caller needs no row count, so startPage is told to skip the
		// count query. PageHelper applies only to the next query on this thread, so the list query
		// must follow with no other query in between.
		if (jqGridParam.getTotal() == -1L) {
			PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows(), false);
		} else {
			PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
		}
		return new PageInfo<>(this.getTbcCompanyList(param));
	}

	@Override
	public List<FcythTbcCompanyModel> getTbcCompanyList(FcythTbcCompanyModel param) {
		return dao.getTbcCompanyList(param);
	}

	@Override
	public Map<String, String> getTbcCompanyHead(FcythTbcCompanyModel param) {
		// The head map comes from the mapper. The area name is added only when the area service
		// finds the param's areaId.
		Map<String, String> head = dao.getTbcCompanyHead(param);
		AreaModel areaModel = sysAreaProvideService.getAreaById(param.getAreaId());
		if (areaModel != null) {
			head.put("areaName", areaModel.getName());
		}
		return head;
	}

	@Override
	public PageInfo<FcythTbcCompanyClue> getTbcCluePage(JqGridParam jqGridParam, FcythTbcCompanyClue param) {
		// Same paging rule as getTbcCompanyPage: only the first query inside getTbcClueList, the
		// clue list, is paged. The file lookup after it is a remote call and is not affected.
		if (jqGridParam.getTotal() == -1L) {
			PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows(), false);
		} else {
			PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
		}
		return new PageInfo<>(this.getTbcClueList(param));
	}

	@Override
	public List<FcythTbcCompanyClue> getTbcClueList(FcythTbcCompanyClue param) {
		List<FcythTbcCompanyClue> list = dao.getTbcCompanyClueList(param);
		// Joins every clue's comma-separated file ids into one list, so "1,2" and "3" become
		// "1,2,3". The whole page's files then come back in one remote call instead of one call
		// per clue.
		String fileIds = list.stream().filter(Objects::nonNull)
			.map(FcythTbcCompanyClue::getCommitFile)
			.filter(StringUtils::isNotBlank)
			.collect(Collectors.joining(",")
			);
		Map<Long, SysFileModel> fileModelMap = this.getFileMap(fileIds);
		for (FcythTbcCompanyClue companyClue : list) {
			if (companyClue == null) {
				continue;
			}
			// Each clue picks only its own ids out of the shared map. A clue with a blank
			// commitFile gets a null list, not an empty one.
			companyClue.setCommitFileList(this.getFileList(companyClue.getCommitFile(), fileModelMap));
		}
		return list;
	}

	@Override
	public FcythTbcCompanyModel getTbcCompanyDetail(FcythTbcCompanyModel param) {
		// Without an id the list query would not be narrowed to one batch, so null is returned
		// instead.
		if (param.getId() == null) {
			return null;
		}
		List<FcythTbcCompanyModel> list = this.getTbcCompanyList(param);
		if (CollectionUtils.isEmpty(list)) {
			return null;
		}
		// Takes the first row the filtered list query returns, then resolves its back-file ids
		// with a map built just for this record.
		FcythTbcCompanyModel model = list.get(0);
		model.setBackFileList(this.getFileList(model.getBackFile(), this.getFileMap(model.getBackFile())));
		return model;
	}

	@Override
	@Transactional
	public void identify(FcythTbcCompanyModel param) {
		// All three inputs are checked before any lookup, so a bad request touches no data.
		if (param.getId() == null) {
			throw new ServiceException("线索企业的卡片id");
		}
		if (param.getState() == null) {
			throw new ServiceException("状态不能为空");
		}
		if (param.getClueType() == null) {
			throw new ServiceException("线索类型不能为空");
		}
		FcythTbcCompany tbcCompany = tbcCompanyService.getById(param.getId());
		if (tbcCompany == null) {
			throw new ServiceException("该批次线索不存在");
		}

		// Only a pending batch can be decided: a state of 0, or null, passes. An isValid of false
		// marks a deleted batch.
		if (tbcCompany.getState() != null && tbcCompany.getState() != 0) {
			throw new ServiceException("该批次线索已认定，请勿重复操作");
		}
		if (tbcCompany.getIsValid() != null && !tbcCompany.getIsValid()) {
			throw new ServiceException("该批次线索已删除，无法操作");
		}

		//判断企业是否存在
		CompanySuperviseModel company = companyProvideBySuperviseService.getCompanyInfoById(tbcCompany.getCid());
		if (company == null) {
			throw new ServiceException("企业不存在");
		}
		// Refuses to decide a batch whose company is already flagged, since confirming it would
		// flag the company twice.
		if (company.getIsFcyth() != null && company.getIsFcyth()) {
			throw new ServiceException("企业已经是粉尘企业，无法认定，数据异常");
		}

		//线索认定
		if (param.getState() == 1) {
			this.changeClueState(Collections.singletonList(tbcCompany), 1, FcythChangeTypeEnum.CLUE_INTO.getKey(), param.getUpdateBy(), param.getOperateName(), true);
		}

		//线索回退
		if (param.getState() == 2) {
			// The reason and file go onto the entity before changeClueState, so its selective
			// update writes them along with the new state.
			tbcCompany.setBackReason(param.getBackReason());
			tbcCompany.setBackFile(param.getBackFile());
			this.changeClueState(Collections.singletonList(tbcCompany), 2, FcythChangeTypeEnum.CLUE_BACK.getKey(), param.getUpdateBy(), param.getOperateName(), true);
		}
	}

	@Override
	@Transactional
	public void addTbcCompanyClueByXzxg(Long cid, String commitName, String commitReason, String commitFile, Long operateId) {
		// Every argument is required. Blank strings are rejected the same way as null.
		if (cid == null) {
			throw new ServiceException("企业id不能为空");
		}
		if (StringUtils.isBlank(commitName)) {
			throw new ServiceException("提交人不能为空");
		}
		if (StringUtils.isBlank(commitReason)) {
			throw new ServiceException("提交理由不能为空");
		}
		if (StringUtils.isBlank(commitFile)) {
			throw new ServiceException("提交文件不能为空");
		}

		//判断企业是否存在
		CompanySuperviseModel company = companyProvideBySuperviseService.getCompanyInfoById(cid);
		if (company == null) {
			throw new ServiceException("企业不存在");
		}
		if (company.getIsFcyth() != null && company.getIsFcyth()) {
			throw new ServiceException("企业已经是粉尘企业，无法认定，数据异常");
		}

		Date date = new Date();
		//查询批次线索是否存在
		Example example = new Example(FcythTbcCompany.class);
		// Looks up this company's single pending, valid batch. Finding more than one is treated as
		// inconsistent data and aborts.
		example.createCriteria().andEqualTo("cid", cid).andEqualTo("state", 0).andEqualTo("isValid", true);
		List<FcythTbcCompany> tbcCompanyList = tbcCompanyService.getListByExample(example);
		if (CollectionUtils.isNotEmpty(tbcCompanyList) && tbcCompanyList.size() > 1) {
			throw new ServiceException("企业数据异常，请联系管理员");
		}
		//不存在则新增，存在则更新
		Long tbcCompanyId = idworker.nextId();
		if (CollectionUtils.isEmpty(tbcCompanyList)) {
			FcythTbcCompany entity = new FcythTbcCompany()
				.setId(tbcCompanyId)
				.setCid(cid)
				.setState(0)
				.setClueTypeStr(FcythClueTypeEnum.TYPE_2.getKey().toString())
				.setPushTime(date)
				.setType2Reason(commitReason)
				.setEndTime(HolidayUtils.addWorkDay(date, 15));
			tbcCompanyService.add(entity, operateId, cid);
		} else {
			FcythTbcCompany tbcCompany = tbcCompanyList.get(0);
			// The check is a substring test on the comma-joined type string. When the TYPE_2 key
			// is missing, it is appended after a comma, so a batch holding only TYPE_3 ends up
			// with both keys.
			if (!tbcCompany.getClueTypeStr().contains(FcythClueTypeEnum.TYPE_2.getKey().toString())) {
				tbcCompany.setClueTypeStr(tbcCompany.getClueTypeStr() + "," + FcythClueTypeEnum.TYPE_2.getKey());
			}
			tbcCompanyService.updateByPrimaryKey(tbcCompany, operateId);
			tbcCompanyId = tbcCompany.getId();
		}

		// The new clue starts at state 0 and points at the batch found or created above. It is
		// settled only when changeClueState decides that batch.
		FcythTbcCompanyClue entity = new FcythTbcCompanyClue()
			.setId(idworker.nextId())
			.setTbcCompanyId(tbcCompanyId)
			.setClueType(FcythClueTypeEnum.TYPE_2.getKey().intValue())
			.setPushTime(date)
			.setCommitName(commitName)
			.setCommitReason(commitReason)
			.setCommitFile(commitFile)
			.setState(0);

		this.add(entity, operateId, cid);
	}


	private Map<Long, SysFileModel> getFileMap(String ids) {
		// One remote call resolves all comma-separated ids. An empty result gives an empty mutable
		// map, and when an id repeats, the first model is kept.
		List<SysFileModel> fileModels = sysFileProvideService.getListByIds(ids);
		if (CollectionUtils.isEmpty(fileModels)) {
			return new HashMap<>();
		}
		return fileModels.stream().collect(Collectors.toMap(SysFileModel::getId, Function.identity(), (k1, k2) -> k1));
	}

	/**
	 * Keeps the order of the ids in the string, skips blank tokens, and drops ids missing from the
	 * map. A non-numeric token makes Long.valueOf throw NumberFormatException.
	 */
	private List<SysFileModel> getFileList(String fileIds, Map<Long, SysFileModel> fileModelMap) {
		if (StringUtils.isBlank(fileIds)) {
			return null;
		}
		List<SysFileModel> commitFileModels = new ArrayList<>();
		String[] split = fileIds.split(",");
		for (String s : split) {
			if (StringUtils.isBlank(s)) {
				continue;
			}
			Long fileId = Long.valueOf(s);
			if (fileModelMap.containsKey(fileId)) {
				commitFileModels.add(fileModelMap.get(fileId));
			}
		}
		return commitFileModels;
	}

	@Override
	public List<FcythCompanyChangeRecordModel> getTbcCompanyRecord(Long cid) {
		if (cid == null) {
			// A null cid returns an immutable empty list without querying.
			return Collections.emptyList();
		}

		FcythCompanyChangeRecordModel param = new FcythCompanyChangeRecordModel();
		param.setCid(cid);
		List<FcythCompanyChangeRecordModel> recordList = companyChangeRecordService.getCompanyRecordList(param);

		for (FcythCompanyChangeRecordModel recordModel : recordList) {
			if (recordModel == null) {
				continue;
			}
			// sourceClueId holds a batch id. Each record with one triggers a clue-list query and a
			// detail query, each with its own file lookup.
			Long tbcCompanyId = recordModel.getSourceClueId();
			if (tbcCompanyId != null) {
				List<FcythTbcCompanyClue> tbcClueList = this.getTbcClueList(new FcythTbcCompanyClue().setTbcCompanyId(tbcCompanyId));
				FcythTbcCompanyModel model = new FcythTbcCompanyModel();
				model.setId(tbcCompanyId);
				FcythTbcCompanyModel tbcCompanyDetail = this.getTbcCompanyDetail(model);
				recordModel.setTbcClueList(tbcClueList);
				recordModel.setTbcCompanyDetail(tbcCompanyDetail);
			}
		}
		return recordList;
	}

	@Override
	@Transactional
	public void updateCountdown() {
		Date date = new Date();
		List<FcythTbcCompany> errList = new ArrayList<>();
		//将批次线索加入倒计时延时队列，加入失败的直接认定
		List<FcythTbcCompany> list = dao.getOverTimeTbcCompany(DateUtils.formatDate(date));

		for (FcythTbcCompany tbcCompany : list) {
			if (tbcCompany == null) {
				continue;
			}
			boolean success = redisClient.addDelayQueue(tbcCompany.getId(), date, tbcCompany.getEndTime(), "countdownUpdateTbc");
			if (!success) {
				errList.add(tbcCompany);
			}
		}
		// Refused batches are auto-confirmed with operator 1 and the system name. An empty errList
		// returns early inside changeClueState.
		this.changeClueState(errList, 1, FcythChangeTypeEnum.CLUE_AUTO.getKey(), 1L, "系统", true);

		if (CollectionUtils.isNotEmpty(errList)) {
			logger.error("存在倒计时定时任务漏掉或者执行未成功，数据为：{}", errList);
		}
	}

	/**
	 * 开启一个线程执行倒计时定时任务
	 */
	@PostConstruct
	public void countdownUpdateTbc() {
		// Runs one catch-up pass through updateCountdown, then loops forever on this thread,
		// taking batch ids from the "countdownUpdateTbc" delay queue. A batch id that no longer
		// resolves to a row, or whose batch is no longer pending, is skipped.
		Thread countdownThread = new Thread(() -> {
			updateCountdown();
			while (true) {
				try {
					// The cast assumes the queue hands back the Long batch ids that addDelayQueue
					// was given.
					Long tbcCompanyId = (Long) redisClient.getDelayQueueTake("countdownUpdateTbc");
					FcythTbcCompany tbcCompany = tbcCompanyService.getById(tbcCompanyId);
					if (tbcCompany == null) {
						continue;
					}
					if (tbcCompany.getState() != null && tbcCompany.getState() != 0) {
						continue;
					}
					// The state change runs on the pool, so exceptions thrown inside it are not
					// caught by this loop's catch.
					threadPoolExecutor.execute(() -> {
						this.changeClueState(Collections.singletonList(tbcCompany), 1, FcythChangeTypeEnum.CLUE_AUTO.getKey(), 1L, "系统", true);
					});
				} catch (Exception e) {
					// Catching here keeps the loop alive after any failure in taking from the
					// queue or loading the batch.
					logger.error("倒计时定时任务执行异常", e);
				}
			}
		});
		// As a daemon, this endless loop does not keep the JVM running at shutdown.
		countdownThread.setDaemon(true);
		countdownThread.start();
	}

	@Override
	@Transactional
	public void autoIntoFcyth(List<Long> cidList) {
		List<FcythCompanyChangeRecord> recordList = new ArrayList<>();
		List<FcythTbcCompany> tbcCompanyUpdateList = new ArrayList<>();
		List<FcythTbcCompany> tbcCompanyAddList = new ArrayList<>();
		List<FcythTbcCompanyClue> tbcCompanyClueAddList = new ArrayList<>();
		Date date = new Date();
		//找出满足线索条件的企业id
		List<Long> reason1CidList = dao.getCompanyCuleReason1(cidList, 0);
		List<Long> reason2CidList = dao.getCompanyCuleReason2(cidList, 0);
		List<Long> cidAllList = new ArrayList<>();
		cidAllList.addAll(reason1CidList);
		cidAllList.addAll(reason2CidList);
		cidAllList = cidAllList.stream().distinct().collect(Collectors.toList());
		// With no matching company, nothing is written.
		if (CollectionUtils.isEmpty(cidAllList)) {
			return;
		}

		//找出企业对应的批次线索
		Example example = new Example(FcythTbcCompany.class);
		example.createCriteria().andIn("cid", cidAllList)
			.andEqualTo("state", 0)
			.andEqualTo("isValid", 1);
		// Maps each cid to its pending, valid batch. When a cid has duplicates, the first batch is
		// kept.
		Map<Long, FcythTbcCompany> tbcCompanyMap = tbcCompanyService.getListByExample(example)
			.stream().filter(Objects::nonNull)
			.collect(Collectors.toMap(FcythTbcCompany::getCid, Function.identity(), (v1, v2) -> v1));

		//整合数据
		for (Long cid : cidAllList) {
			// A company with a pending batch gets a TYPE_3 clue if it matched reason 1 and a
			// TYPE_4 clue if it matched reason 2, and the batch is queued for changeClueState. The
			// new clues are created at state 1 and inserted only after that call, so its update of
			// state 0 clues does not include them.
			if (CollectionUtils.isNotEmpty(tbcCompanyMap) && tbcCompanyMap.get(cid) != null) {
				FcythTbcCompany fcythTbcCompany = tbcCompanyMap.get(cid);
				if (reason1CidList.contains(cid)) {
					this.getMakeFcythTbcCompanyClue(tbcCompanyClueAddList, fcythTbcCompany, FcythClueTypeEnum.TYPE_3.getKey(), date);
				}
				if (reason2CidList.contains(cid)) {
					this.getMakeFcythTbcCompanyClue(tbcCompanyClueAddList, fcythTbcCompany, FcythClueTypeEnum.TYPE_4.getKey(), date);
				}
				tbcCompanyUpdateList.add(fcythTbcCompany);
			} else {
				// Otherwise a new batch is created already confirmed, with its end time equal to
				// its push time, since it is never counted down.
				FcythTbcCompany tbcCompany = new FcythTbcCompany()
					.setId(idworker.nextId())
					.setCid(cid)
					.setState(1)
					.setPushTime(date)
					.setEndTime(date)
					.setCreateBy(1L).setUpdateBy(1L)
					.setCreateDate(date).setUpdateDate(date)
					.setIsValid(true);
				if (reason1CidList.contains(cid)) {
					this.getMakeFcythTbcCompanyClue(tbcCompanyClueAddList, tbcCompany, FcythClueTypeEnum.TYPE_3.getKey(), date);
				}
				if (reason2CidList.contains(cid)) {
					this.getMakeFcythTbcCompanyClue(tbcCompanyClueAddList, tbcCompany, FcythClueTypeEnum.TYPE_4.getKey(), date);
				}
				tbcCompanyAddList.add(tbcCompany);

				//自动记录
				FcythCompanyChangeRecord record = new FcythCompanyChangeRecord();
				record.setCid(cid);
				record.setIsChange(true);
				record.setChangeType(FcythChangeTypeEnum.CLUE_AUTO.getKey());
				record.setOperateName("系统");
				record.setSourceClueId(tbcCompany.getId());
				record.setUpdatedBy(1L);
				recordList.add(record);
			}
		}

		//更新已经存在的线索
		this.changeClueState(tbcCompanyUpdateList, 1, FcythChangeTypeEnum.CLUE_AUTO.getKey(), 1L, "系统", true);

		//插入到库
		if (CollectionUtils.isNotEmpty(tbcCompanyAddList)) {
			// New batches are inserted first. Their companies are then flagged, using the record
			// cids, which match the new batches one for one.
			tbcCompanyService.batchUpdateOrInsert(tbcCompanyAddList, FcythTbcCompanyMapper.class, (item, mapper) -> mapper.insert(item));

			dao.updateCompanyToFcyth(recordList.stream().map(FcythCompanyChangeRecord::getCid).collect(Collectors.toList()));
			companyChangeRecordService.addTbcCompanyRecord(recordList);
		}
		// Clue rows are inserted last, after every batch they reference has been written.
		dao.insertList2(tbcCompanyClueAddList);
	}

	/**
	 * 封装数据
	 */
	public void getMakeFcythTbcCompanyClue(List<FcythTbcCompanyClue> tbcCompanyClueAddList, FcythTbcCompany tbcCompany, Byte clueType, Date date) {
		FcythTbcCompanyClue companyClue = new FcythTbcCompanyClue()
			.setId(idworker.nextId())
			.setTbcCompanyId(tbcCompany.getId())
			.setCid(tbcCompany.getCid())
			.setClueType(clueType.intValue())
			.setPushTime(date)
			.setState(1)
			.setCreateBy(1L).setUpdateBy(1L)
			.setCreateDate(date).setUpdateDate(date)
			.setIsValid(true);
		tbcCompanyClueAddList.add(companyClue);

		//封装数据
		if (StringUtils.isBlank(tbcCompany.getClueTypeStr())) {
			tbcCompany.setClueTypeStr(clueType.toString());
		} else {
			if (FcythClueTypeEnum.TYPE_3.getKey().equals(clueType)
				&& !tbcCompany.getClueTypeStr().contains(FcythClueTypeEnum.TYPE_3.getKey().toString())) {
				tbcCompany.setClueTypeStr(tbcCompany.getClueTypeStr() + "," + FcythClueTypeEnum.TYPE_3.getKey());
			}
			if (FcythClueTypeEnum.TYPE_4.getKey().equals(clueType)
				&& !tbcCompany.getClueTypeStr().contains(FcythClueTypeEnum.TYPE_4.getKey().toString())) {
				tbcCompany.setClueTypeStr(tbcCompany.getClueTypeStr() + "," + FcythClueTypeEnum.TYPE_4.getKey());
			}
		}

	}

	@Override
	@Transactional
	public List<FcythTbcCompany> changeClueInByCid(List<Long> cidList, Byte judgeType, Long operateId) {
		// An empty input returns a new mutable list without querying.
		if (CollectionUtils.isEmpty(cidList)) {
			return new ArrayList<>();
		}
		Example example = new Example(FcythTbcCompany.class);
		// Only pending, valid batches of the given companies are confirmed, with judgeType as both
		// the judge type and the change type. Passing false skips the company flag and change
		// records. The returned batches carry the updated fields.
		example.createCriteria().andIn("cid", cidList)
			.andEqualTo("state", 0)
			.andEqualTo("isValid", 1);
		List<FcythTbcCompany> tbcCompanyList = tbcCompanyService.getListByExample(example);
		this.changeClueState(tbcCompanyList, 1, judgeType, operateId, null, false);
		return tbcCompanyList;
	}

	@Override
	@Transactional
	public void changeClueState(List<FcythTbcCompany> tbcCompanyList, Integer state, Byte judgeType, Long operateId, String operateName, Boolean isUpdateCompanyAndRecord) {
		// An empty or null list returns before any query.
		if (CollectionUtils.isEmpty(tbcCompanyList)) {
			return;
		}
		Date date = new Date();


		// Batch ids and cids are deduplicated for the IN queries and the company update.
		List<Long> tbcCompanyIdList = tbcCompanyList.stream().map(FcythTbcCompany::getId).distinct().collect(Collectors.toList());
		List<Long> cidList = tbcCompanyList.stream().map(FcythTbcCompany::getCid).distinct().collect(Collectors.toList());
		List<FcythCompanyChangeRecord> recordList = new ArrayList<>();

		//修改线索状态为不认定/已认定
		Example example = new Example(FcythTbcCompanyClue.class);
		// Only the batches' pending, valid clues move to the new state. Clues already decided keep
		// theirs.
		example.createCriteria().andIn("tbcCompanyId", tbcCompanyIdList)
			.andEqualTo("state", 0)
			.andEqualTo("isValid", 1);
		List<FcythTbcCompanyClue> clueList = dao.selectByExample(example);
		for (FcythTbcCompanyClue clue : clueList) {
			clue.setState(state);
			clue.setUpdateDate(date);
			clue.setUpdateBy(operateId);
		}
		// The selective update writes only non-null fields, so anything the caller left null on
		// the entity is not cleared.
		this.batchUpdateOrInsert(clueList, FcythTbcCompanyClueMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));

		//遍历修改批次线索状态并记录
		for (FcythTbcCompany tbcCompany : tbcCompanyList) {
			tbcCompany.setState(state);
			tbcCompany.setJudgeType(judgeType);
			tbcCompany.setUpdateDate(date);
			tbcCompany.setUpdateBy(operateId);

			FcythCompanyChangeRecord record = new FcythCompanyChangeRecord();
			record.setCid(tbcCompany.getCid());
			record.setIsChange(true);
			record.setChangeType(judgeType);
			record.setSourceClueId(tbcCompany.getId());
			record.setOperateName(operateName);
			record.setUpdatedBy(operateId);
			recordList.add(record);
		}
		//批量更新批次线索
		tbcCompanyService.batchUpdateOrInsert(tbcCompanyList, FcythTbcCompanyMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));

		// When the flag is false, neither step below runs. When it is true, a return (state 2)
		// still writes records but leaves the company unflagged.
		if (isUpdateCompanyAndRecord) {
			//认定数据才能更新数据
			if (state == 1) {
				//修改企业
				dao.updateCompanyToFcyth(cidList);
			}

			//企业变更记录
			companyChangeRecordService.addTbcCompanyRecord(recordList);
		}

	}

	@Override
	public List<Long> getCanNotExitCid(List<Long> cidList) {
		if (CollectionUtils.isEmpty(cidList)) {
			return Collections.emptyList();
		}
		// Runs the same two reason queries with flag 1. The results are merged without
		// deduplication, so a cid matched by both appears twice. The returned list is the reason-2
		// query's own list, with the reason-1 results added to it.
		List<Long> companyCuleReason1 = dao.getCompanyCuleReason1(cidList, 1);
		List<Long> companyCuleReason2 = dao.getCompanyCuleReason2(cidList, 1);
		companyCuleReason2.addAll(companyCuleReason1);
		return companyCuleReason2;
	}

}
