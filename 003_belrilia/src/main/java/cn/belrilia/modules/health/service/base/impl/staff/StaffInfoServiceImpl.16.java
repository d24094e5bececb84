package cn.belrilia.modules.health.service.base.impl.staff;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo;
import cn.belrilia.modules.health.enums.staff.StaffAddFromEnum;
import cn.belrilia.modules.health.enums.staff.StaffFieldChangeEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffFieldChangeLogService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.services.wanda.api.entity.WandaHealthCard;
import cn.belrilia.services.wanda.api.service.IWandaHealthCardService;
import cn.belrilia.util.common.ListUtils;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.util.CollectionUtils;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class StaffInfoServiceImpl extends BaseServiceImpl<StaffInfoMapper, StaffInfo> implements IStaffInfoService {

	@Autowired
	private IStaffBasicInfoService staffBasicInfoService;

	@Autowired
	private IStaffWorkRoleService staffWorkRoleService;

	@Autowired
	private IStaffBasicWorkService staffBasicWorkService;

	@Autowired
	private StaffBasicInfoMapper staffBasicInfoMapper;

	/**
	 * Inserts run in dependency order: the basic info id is needed by the staff row, and the staff
	 * id by the work and role rows. Age, gender and birthday are filled only when the id card
	 * passes IDCardUtil.isIDCard.
	 */
	private StaffInfo setStaffInfoAndReturn(Long cid,String staffName,String idCard,Long trainUserId) {
		StaffInfo staff = new StaffInfo();
		staff.setCid(cid);
		StaffBasicInfo basicInfo = new StaffBasicInfo();
		basicInfo.setIsValid(true);
		basicInfo.setRealName(staffName);
		basicInfo.setCid(cid);
		if (idCard != null) {
			basicInfo.setIdCard(idCard);
			basicInfo.setRealName(staffName);
			if (IDCardUtil.isIDCard(basicInfo.getIdCard())) {
				basicInfo.setAge(IDCardUtil.getAge(idCard));
				basicInfo.setGender(IDCardUtil.getGender(idCard));
				basicInfo.setBirthday(IDCardUtil.getBirthday(idCard));
			}
		}
		staffBasicInfoMapper.insertSelective(basicInfo);
		staff.setStaffBasicId(basicInfo.getId());
		staff.setIsValid(true);
		staff.setIsThirdParty(false);
		staff.setAddFrom(StaffAddFromEnum.online_train_add.getValue().intValue());
		staff.setTrainUserId(trainUserId);
		dao.insertSelective(staff);
		//增加从业状态
		StaffBasicWork staffBasicWork = new StaffBasicWork();
		staffBasicWork.setStaffId(staff.getId());
		staffBasicWork.setCid(staff.getCid());
		staffBasicWork.setCreateBy(staff.getCreateBy());
		staffBasicWork.setIsRadiation(Global.FALSE);
		staffBasicWorkService.add(staffBasicWork, staff.getId(), staff.getCid());

		StaffWorkRole staffWorkRole = new StaffWorkRole();
		staffWorkRole.setCid(staff.getCid());
		staffWorkRole.setStaffId(staff.getId());
		staffWorkRole.setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
		staffWorkRole.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());
		staffWorkRole.setIsThirdParty(Global.FALSE);
		staffWorkRole.setIsHistory(Global.FALSE);
		staffWorkRole.setCreateBy(staff.getId());
		staffWorkRoleService.add(staffWorkRole, staff.getId(), staff.getCid());
		staff.setStaffBasicInfo(basicInfo);
		return staff;
	}

	/**
	 * Returns the first match with its basic info attached, or null when none exists.
	 */
	public StaffInfo getStaffInfoByCidAndTrainUserId(Long cid, Long trainUserId) {
		Example e = new Example(StaffInfo.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("isValid", Global.TRUE).andEqualTo("trainUserId", trainUserId).andEqualTo("cid", cid);
		List<StaffInfo> list = getListByExample(e);
		if (list != null && list.size() > 0) {
			StaffInfo staffInfo = list.get(0);
			StaffBasicInfo staffBasicInfo = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
			staffInfo.setStaffBasicInfo(staffBasicInfo);
			return staffInfo;
		} else {
			return null;
		}
	}

	@Transactional(readOnly = false)
	public List<StaffInfo> updateStaffNameAndIdCardByTrainUserId(Long trainUserId,String idCard,String staffName) {
		Example e = new Example(StaffInfo.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("isValid", Global.TRUE).andEqualTo("trainUserId", trainUserId);
		List<StaffInfo> list = getListByExample(e);
		for(StaffInfo info:list){
			StaffBasicInfo basicInfo = new StaffBasicInfo();
			if (StringUtils.isNotEmpty(idCard)) {
				basicInfo.setIdCard(idCard);
				basicInfo.setAge(IDCardUtil.getAge(idCard));
				basicInfo.setGender(IDCardUtil.getGender(idCard));
				basicInfo.setBirthday(IDCardUtil.getBirthday(idCard));
			}
			basicInfo.setRealName(staffName);
			basicInfo.setId(info.getStaffBasicId());
			basicInfo.setUpdateBy(trainUserId);
			basicInfo.setUpdateDate(new Date());
			staffBasicInfoService.update(basicInfo);
		}
		return list;
	}

	/**
	 * Returns null rather than an empty list when the id is null or nothing matches. Only the
	 * first element gets its basic info attached.
	 */
	public List<StaffInfo> getListByTrainUserId(Long trainUserId) {
		if(trainUserId == null){
			return null;
		}
		Example e = new Example(StaffInfo.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("isValid", Global.TRUE).andEqualTo("trainUserId", trainUserId);
		List<StaffInfo> list = getListByExample(e);
		if (list != null && list.size() > 0) {
			StaffInfo staffInfo = list.get(0);
			StaffBasicInfo staffBasicInfo = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
			staffInfo.setStaffBasicInfo(staffBasicInfo);
			return list;
		} else {
			return null;
		}
	}

	@Transactional(readOnly = false)
	public void updateStaffNameAndIdCard(StaffInfo staffInfo){
		if(staffInfo == null){
			return ;
		}
		StaffBasicInfo staffBasicInfo = staffInfo.getStaffBasicInfo();
		if(staffBasicInfo != null){
			staffBasicInfo.setUpdateDate(new Date());
			staffBasicInfo.setUpdateBy(staffInfo.getUpdateBy());
			staffBasicInfoService.update(staffBasicInfo);
		}
		update(staffInfo);
	}

	@DubboReference
	IWandaHealthCardService wandaHealthCardService;

	@Autowired
	private IStaffFieldChangeLogService staffFieldChangeLogService;

	@Autowired
	private DataSourceTransactionManager txManager;

	@Override
	public StaffInfo getStaffInfoByStaffBasicId(Long staffBasicId, Long cid) {
		Example example = new Example(StaffInfo.class);
		Example.Criteria criteria = example.createCriteria();
		criteria.andEqualTo("staffBasicId", staffBasicId).andEqualTo("isValid", true);
		if (cid != null) {
			criteria.andEqualTo("cid", cid);
		}
		List<StaffInfo> list = dao.selectByExample(example);
		if (CollectionUtils.isEmpty(list)) {
			return null;
		}
		return list.get(0);
	}

	@Override
	public StaffDocInfoVo getStaffDocInfoVoByStaffIdNew(Long staffId, Long cid) {
		if (staffId == null || cid == null) {
			return null;
		}
		return dao.getStaffDocInfoVoByStaffIdNew(staffId, cid);

	}

	@Override
	public List<StaffDocInfoVo> getStaffDocInfoVoByStaffIdNewList(List<Long> staffIdList, Long cid) {
		if (CollectionUtils.isEmpty(staffIdList) || cid == null) {
			return Collections.emptyList();
		}
		return this.dao.getStaffDocInfoVoByStaffIdNewList(staffIdList, cid);

	}

	/**
	 * The result is keyed by cid, then by staff info id. Staff ids from all companies are queried
	 * together. Rows missing either id are dropped, and on a duplicate staff id the first row
	 * wins.
	 */
	@Override
	public Map<Long, Map<Long, StaffDocInfoVo>> getStaffDocInfoVoMap(Map<Long, List<Long>> cidAndStaffIdListMap) {
		if (CollectionUtils.isEmpty(cidAndStaffIdListMap)) {
			return Collections.emptyMap();
		}
		Set<Long> cidList = cidAndStaffIdListMap.keySet();
		List<Long> staffIdAllList = cidAndStaffIdListMap.values().stream()
				.filter(value -> !CollectionUtils.isEmpty(value)).flatMap(Collection::stream).collect(Collectors.toList());
		List<StaffDocInfoVo> staffDocInfoVoList = dao.getStaffDocInfoVoByCid(cidList, staffIdAllList);
		Map<Long, Map<Long, StaffDocInfoVo>> map = staffDocInfoVoList.stream().filter(staffDocInfoVo -> {
			return staffDocInfoVo != null && staffDocInfoVo.getStaffInfoId() != null &&
					staffDocInfoVo.getStaffBasicInfoId() != null;
		}).collect(Collectors.groupingBy(StaffDocInfoVo::getCid, Collectors.toMap(StaffDocInfoVo::getStaffInfoId, Function.identity(), (v1, v2) -> v1)));
		return map;

	}

	public PageInfo<StaffInfo> getOperateRecords(Long cid, JqGridParam page) {
		// PageHelper pages only the next mapper query, so startPage and orderBy must stay directly
		// before getOperateRecords.
		PageHelper.startPage(page.getPage(), page.getRows());
		PageHelper.orderBy("i.update_date desc");
		List<StaffInfo> operateRecords = this.dao.getOperateRecords(cid);

		operateRecords.forEach(o->{
			o.setStaffName(SpringEncryptUtils.decrypt(o.getStaffName()));
			o.setOperateUser(SpringEncryptUtils.decrypt(o.getOperateUser()));
			// Operate id 0 is shown as the system user instead of the decrypted name.
			if(Objects.equals(0L,o.getOperateId()))o.setOperateUser("系统");
		});

		return new PageInfo<>(operateRecords);
	}

	@Override
	@Transactional(readOnly = false)
	public void setPhcPhysicalCheckStaffWorkStatus(List<Long> cids) {
		/**
		 * 查询万达的体检数据
		 */
		if(CollectionUtils.isEmpty(cids)){
			// With no cids given, every company the dao reports as needing a status sync is
			// processed.
			cids = this.dao.getNeedSetWorkStatusCheckStaffCid();
		}

		int pageSize = 100;
		// SimpleDateFormat is not thread-safe. It is created per call and used only inside this
		// call.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// Companies are handled in chunks of 100, e.g. 250 cids give pages of 100, 100 and 50.
		List<List<Long>> split = ListUtils.split(cids, pageSize);
		logger.info("需同步企业数：{},分{}页" ,cids.size(), split.size());
		for (int i = 0; i < split.size(); i++) {
			logger.info("开始第{}页数据",i);
			List<Long> cidList = split.get(i);
			List<StaffInfo> needSetStaffList = this.dao.getNeedSetWorkStatusCheckStaffList(cidList);

			if(CollectionUtil.isNotEmpty(needSetStaffList)){
				//对获取的人员档案的idCard 进行解密
				for(StaffInfo staffInfo: needSetStaffList){
					staffInfo.setIdCard(SpringEncryptUtils.decrypt(staffInfo.getIdCard()));
				}
			}

			//身份证号下可以对应多个cid，但具体哪个cid使用需要看健康卡下有该身份证号
			Map<String, Map<Long, List<StaffInfo>>> idCardCidMap = needSetStaffList.stream().peek(s->s.setIdCard(s.getIdCard().toUpperCase()))
					.collect(Collectors.groupingBy(StaffInfo::getIdCard,Collectors.groupingBy(StaffInfo::getCid)));

			//搜出符合条件的人员的社会信用代码对应的cid
			Map<String, Long> creditCidMap = needSetStaffList.stream().collect(
					Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(StaffInfo::getCid))), ArrayList::new)
			).stream().peek(s->s.setCreditCode(s.getCreditCode().toLowerCase())).distinct().collect(Collectors.toMap(StaffInfo::getCreditCode,StaffInfo::getCid));

			// Both sets span the whole page, so the cards returned may pair a credit code from one
			// company with an id card from another. The loop below keeps a card only when its id
			// card has a pending staff row under the cid mapped from its credit code.
			Set<String> IdCardSet = needSetStaffList.stream().map(m -> SpringEncryptUtils.decrypt(m.getIdCard())).collect(Collectors.toSet());
			Set<String> creditCodeSet = needSetStaffList.stream().map(StaffInfo::getCreditCode).collect(Collectors.toSet());

			List<WandaHealthCard> wandaHealthCardList = wandaHealthCardService.getByCreditCodeIdCard(creditCodeSet,IdCardSet);

			//企业和身份证会有两层循环去寻找之前已经搜好的数据

			Map<String, Map<String, List<WandaHealthCard>>> creditCodeMap = wandaHealthCardList.stream().peek(w->w.setIdcardCode(w.getIdcardCode())).collect(
					Collectors.groupingBy(WandaHealthCard::getCreditCode, Collectors.groupingBy(WandaHealthCard::getIdcardCode))
			);
			//筛选哪些可以更新最新的体检状态

			List<StaffWorkRole> updateList = new ArrayList<>();

			for(String creditCode:creditCodeMap.keySet()){
				Map<String, List<WandaHealthCard>> idCardMap = creditCodeMap.get(creditCode);
				// Keys of creditCidMap were lower-cased above, so the card's credit code is
				// lower-cased before lookup.
				Long cid = creditCidMap.get(creditCode.toLowerCase());
				for(String idCard: idCardMap.keySet()){
					StaffWorkRole staffWorkRole = new StaffWorkRole();
					staffWorkRole.setCid(cid);
					staffWorkRole.setIdCard(idCard);
					Map<Long, List<StaffInfo>> cidMap = idCardCidMap.get(idCard);
					//该身份证号下没有待处理的人员
					if(MapUtils.isEmpty(cidMap)){
						continue;
					}

					List<StaffInfo> staffInfos = cidMap.get(cid);
					//当前企业下没有该身份证号的人员
					if(CollectionUtil.isEmpty(staffInfos)){
						continue;
					}
					// When several pending staff rows share this id card and cid, only the first
					// one is updated.
					staffWorkRole.setId(staffInfos.get(0).getId());
					List<WandaHealthCard> wandaHealthCards = idCardMap.get(idCard);
					//获取该身份证下最新的检查数据
					Optional<WandaHealthCard> maxOptional = wandaHealthCards.stream().max(Comparator.comparing(WandaHealthCard::getCheckTime));
					if(!maxOptional.isPresent()){
						continue;
					}
					// Check times are compared as strings. In the yyyy-MM-dd HH:mm:ss form that
					// sdf parses, string order matches time order.
					WandaHealthCard latestData = wandaHealthCards.stream().max(Comparator.comparing(WandaHealthCard::getCheckTime)).get();
					// An unrecognised body check type gives a null status. That null is written to
					// the role and logged as "-".
					Byte workStatus = convertWorkStatus(latestData.getBodyCheckType());

					// Only a leave result (type 3 or 4) sets the leave time. If parsing fails, the
					// leave time stays unset but the row is still updated.
					if(StaffWorkStatusEnum.NOWORKED.getValue().equals(workStatus)){
						String checkTime = latestData.getCheckTime();
						try {
							Date leaveTime = sdf.parse(checkTime);
							staffWorkRole.setLeaveTime(leaveTime);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					staffWorkRole.setStatus(workStatus);
					addWorkStatusLog(staffInfos.get(0).getOperateId(), cid, staffInfos.get(0).getCheckStatus(), workStatus);
					//找体检类型为“1” 且检查时间最新的记录
					WandaHealthCard latestBeforeDate = wandaHealthCards.stream().filter(h->h.getBodyCheckType().equalsIgnoreCase("1"))
							.max(Comparator.comparing(WandaHealthCard::getCheckTime)).orElse(null);
					// The begin time comes from the latest type "1" check, which need not be the
					// latest check overall. A parse failure sets the begin time to null.
					if(Objects.nonNull(latestBeforeDate)){
						String beginTimeStr = latestBeforeDate.getCheckTime();
						Date beginTime = null;
						try {
							beginTime = sdf.parse(beginTimeStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
						staffWorkRole.setBeginTime(beginTime);
					}

					updateList.add(staffWorkRole);
				}
			}
			// Each page of up to 100 companies runs in its own REQUIRES_NEW transaction. A page
			// that throws is rolled back alone, pages already committed stay committed, and the
			// loop goes on to the next page because the exception is not rethrown.
			DefaultTransactionDefinition def = new DefaultTransactionDefinition();
			// 开启新事务
			def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
			// 获得事务状态
			TransactionStatus status = txManager.getTransaction(def);
			try {
				submitBatchUpdateWorkStatus(updateList);
				//只有执行成功结束事务才提交
				txManager.commit(status);
			} catch (Exception e) {
				e.printStackTrace();
				txManager.rollback(status);
			}
		}


	}

	/**
	 * This overload logs even when the status is unchanged, writes "-" for a null status, and
	 * records a fixed change reason.
	 */
	private void addWorkStatusLog(Long staffId, Long cid, Byte oldWorkStatus, Byte newWorkStatus){
		StaffFieldChangeLog log = new StaffFieldChangeLog();
		log.setStaffId(staffId);
		log.setCid(cid);
		log.setBeforeInfo(ObjectUtil.isNull(oldWorkStatus)?"-":StaffWorkStatusEnum.getWorkStatusStr(oldWorkStatus));
		log.setAfterInfo(ObjectUtil.isNull(newWorkStatus)?"-":StaffWorkStatusEnum.getWorkStatusStr(newWorkStatus));
		log.setField(StaffFieldChangeEnum.WORK_ROLE_STATUS.getCode());
		log.setChangeReason("万达仓体检数据变更");
		staffFieldChangeLogService.addChangeLogList(Collections.singletonList(log), null);
	}

	/**
	 * This overload logs only when both statuses are present and differ.
	 */
	private void addWorkStatusLog(Long staffId, Long cid, Byte oldWorkStatus, Byte newWorkStatus, Long userId){
		if(oldWorkStatus ==null || newWorkStatus == null || oldWorkStatus.equals(newWorkStatus)){
			return;
		}
		StaffFieldChangeLog log = new StaffFieldChangeLog();
		log.setStaffId(staffId);
		log.setCid(cid);
		log.setBeforeInfo(StaffWorkStatusEnum.getWorkStatusStr(oldWorkStatus));
		log.setAfterInfo(StaffWorkStatusEnum.getWorkStatusStr(newWorkStatus));
		log.setField(StaffFieldChangeEnum.WORK_ROLE_STATUS.getCode());
		staffFieldChangeLogService.addChangeLogList(Collections.singletonList(log), userId);
	}

	private void submitBatchUpdateWorkStatus(List<StaffWorkRole> updateList){
		int i = staffWorkRoleService.updateBatchWorkStatus(updateList);
		logger.info("提交了{}条数据", i);
	}

	/**
	 * Maps body check types 1, 2 and 5 to on-working and 3 and 4 to no-longer-working. Any other
	 * value gives null. A null argument throws NullPointerException from the switch.
	 */
	private Byte convertWorkStatus(String bodyCheckType){

		/**
		 * 体检类型转换为从业状态
		 */
		Byte status = null;
		switch (bodyCheckType){
			case "1":
			case "2":
			case "5":
				status = StaffWorkStatusEnum.ONWORKING.getValue();
				break;
			case "3":
			case "4":
				status = StaffWorkStatusEnum.NOWORKED.getValue();
				break;
			default:
				break;
		}
		return status;
	}


	/**
	 * An empty cid list returns a new empty list without querying.
	 */
	public List<StaffInfo> collectStaffInfoWorkNum(List<Long> cidList, Boolean isThirdParty, Integer workStatus) {
		if(CollectionUtils.isEmpty(cidList)){
			return new ArrayList<>();
		}
		return dao.getStaffInfoWorkNum(cidList, isThirdParty, workStatus);
	}

	public List<StaffInfo> getStaffInfoWorkNum(List<Long> cidList, Map<String,Object> param) {
		Boolean isThirdParty = null;
		Integer workStatus = null;
		// Both filters apply only when isThirdParty is present. workStatus is read only in that
		// case and otherwise stays null.
		if(param!=null && param.get("isThirdParty")!=null){
			isThirdParty = (Boolean) param.get("isThirdParty");
			workStatus = (Integer) param.get("workStatus");
		}
		List<StaffInfo> staffInfoWorkNum = dao.getStaffInfoWorkNum(cidList, isThirdParty, workStatus);
		if (CollectionUtils.isEmpty(staffInfoWorkNum)) {
			return staffInfoWorkNum;
		}
		Map<Long, List<StaffInfo>> collect = dao.getStaffInfoIdList(cidList, isThirdParty, workStatus).stream().filter(Objects::nonNull).collect(Collectors.groupingBy(StaffInfo::getCid));
		// Each row gets the comma-joined ids of its company's staff, e.g. ids 5 and 9 give "5,9".
		// Rows whose cid has no ids are left unchanged.
		for (StaffInfo staffInfo : staffInfoWorkNum) {
			if (staffInfo != null && staffInfo.getCid() != null && !CollectionUtils.isEmpty(collect.get(staffInfo.getCid()))) {
				Long cid = staffInfo.getCid();
				List<Long> collect1 = collect.get(cid).stream().filter(item -> item != null && item.getId() != null).map(StaffInfo::getId).collect(Collectors.toList());
				staffInfo.setLocalOutWorkStaffIds(StringUtils.join(collect1, ","));
			}
		}
		return staffInfoWorkNum;
	}
}
