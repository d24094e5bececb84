package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.sys.message.MessageFile;
import cn.belrilia.modules.health.enums.sys.MessageBusinessFromEnum;
import cn.belrilia.modules.health.enums.sys.MessageTypeEnum;
import cn.belrilia.modules.health.enums.sysParam.SysNoticeStateEnum;
import cn.belrilia.modules.health.enums.sysParam.SysNoticeStatusEnum;
import cn.belrilia.modules.health.enums.sysParam.SysNoticeTypeEnum;
import cn.belrilia.modules.health.supervise.dao.sys.SysNoticeMapper;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.entity.sys.SysMessage;
import cn.belrilia.modules.health.supervise.entity.sys.SysNotice;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeFiles;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeReceiver;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeReceiverState;
import cn.belrilia.modules.health.supervise.entity.sys.ThirdNoticeSendCount;
import cn.belrilia.modules.health.supervise.entity.sys.ThirdNoticeSendRecord;
import cn.belrilia.modules.health.supervise.enums.sys.NoticeFromEnum;
import cn.belrilia.modules.health.supervise.model.sys.SysNoticeParam;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.message.IMessageThirdService;
import cn.belrilia.modules.health.supervise.service.sys.ISuperviseSysAreaService;
import cn.belrilia.modules.health.supervise.service.sys.ISysMessageService;
import cn.belrilia.modules.health.supervise.service.sys.ISysNoticeFilesService;
import cn.belrilia.modules.health.supervise.service.sys.ISysNoticeReceiverService;
import cn.belrilia.modules.health.supervise.service.sys.ISysNoticeReceiverStateService;
import cn.belrilia.modules.health.supervise.service.sys.ISysNoticeService;
import cn.belrilia.modules.health.supervise.service.sys.ISysNoticeUserService;
import cn.belrilia.modules.health.supervise.vo.sys.SysNoticeReadCountVo;
import cn.belrilia.modules.health.thirdOrganization.service.notice.IThirdOrgNoticeProviderService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @ClassName: SysNoticeServiceImpl
 * @Description: (业务实现层)
 */
@Service
@DubboService
@Transactional(readOnly = true)
public class SysNoticeServiceImpl extends BaseServiceImpl<SysNoticeMapper, SysNotice> implements ISysNoticeService {

	@Autowired
	ISysNoticeFilesService sysNoticeFilesService;
	@Autowired
	ISysNoticeUserService noticeUserService;
	@Autowired
	ISuperviseSysAreaService sysAreaService;
	@DubboReference
	IMessageThirdService messageThirdService;
	@DubboReference
	ISysFileProvideService fileService;
	@Autowired
	IOrganizationService orgService;
	@Autowired
	ISysMessageService messageService;
	@Autowired
	ISysNoticeReceiverService sysNoticeReceiverService;
	@DubboReference(version = "1.0.0")
	ICompanyProvideBySuperviseService companyProvideBySuperviseService;
	@DubboReference
	IThirdOrgNoticeProviderService thirdOrgNoticeProviderService;
	@Autowired
	ISysNoticeReceiverStateService sysNoticeReceiverStateService;

	/**
	 * @Summary 获取通知详情
	 * @param id
	 * @param orgId
	 * @return SysNotice
	 * @Description
	 */
	public SysNotice getDetailById(Long id, Long orgId) {
		SysNotice notice = dao.selectByPrimaryKey(id);
		if (notice == null) {
			return notice;
		}
		sysNoticeReceiverService.setReceiver(notice, orgId);
		return notice;
	}

	/**
	 * @Summary 通知添加或修改
	 * @param notice
	 * @param fileIds
	 * @param user
	 * @param companies
	 * @return SysNotice
	 * @Description
	 */
	@Transactional(readOnly = false)
	public SysNotice addOrUpdateNotice(SysNotice notice, String[] fileIds, OrganizationUser user,
			List<Company> companies) {
		Long userId = user == null ? null : user.getId();
		notice.setUpdateBy(userId);
		notice.setUpdateDate(new Date());
		if (notice.getId() == null) {
			notice.setCreateBy(userId);
			notice.setCreateDate(new Date());
			notice.setUpdateBy(userId);
			notice.setUpdateDate(new Date());
			this.add(notice);
		} else {
			this.update(notice, userId);
		}
		if (notice.getNoticeState() != null && notice.getNoticeState() == 1) {
			addUser(userId, notice.getId());
		}
		sysNoticeFilesService.adds(fileIds, userId, notice.getId());
		sysNoticeReceiverService.addReceiver(userId, notice);
		if (notice.getNoticeState() != null) {
			dao.updateStatus(notice.getId(), notice.getNoticeState());
		}
		return notice;
	}

	/**
	 * @param notice
	 * @param fileIds
	 * @param companies
	 * @param user
	 */
	private void doOthers(SysNotice notice, String[] fileIds, List<SysNoticeReceiver> companies,
                          OrganizationUser user) {
		pushMessageToBelrilia(notice, fileIds, companies, user);
	}

	/**
	 * @Summary 推送消息给客户机且需要调用推送接口
	 * @param notice
	 * @param fileIds
	 * @param companies
	 * @param user
	 * @return void
	 * @Description
	 */
	private void pushMessageToBelrilia(SysNotice notice, String[] fileIds, List<SysNoticeReceiver> companies,
                                       OrganizationUser user) {

		Byte noticeState = notice.getNoticeState() == null ? 0 : notice.getNoticeState();
		if (1 != noticeState) {
			return;
		}
		if (companies == null || companies.size() == 0) {
			return;
		}
		Long createBy = null;
		Message message = new Message();
		message.setBussinesId(notice.getId());
		message.setBussinesName(notice.getNoticeTitle());
		message.setBussinesType(MessageTypeEnum.notice.getValue());
		message.setBussinessContent(notice.getNoticeContent());
		message.setBussinesFromType(MessageBusinessFromEnum.blocNotice.getValue());
		message.setFiles(getMessageFilesByFileIds(fileIds));
		if (user != null) {
			createBy = user.getId();
			message.setCreateUser(user == null ? null : user.getUsername());
			Organization org = orgService.getById(user.getOid());
			message.setBussinesFrom(org == null ? null : org.getName());
		}
		message.setSendTime(new Date());
		for (SysNoticeReceiver c : companies) {
			Long cid = c.getReceiverId();
			if (cid == null) {
				continue;
			}
			messageThirdService.pushMessage(message, createBy, cid);
		}
	}

	/**
	 * @param notice
	 * @param fileIds
	 * @param companies
	 * @param user
	 * @return void
	 * @Summary 推送消息给客户机且需要调用推送接口
	 * @Description
	 */
	private void pushMessage(SysNotice notice, String[] fileIds, List<Company> companies, OrganizationUser user) {
		Byte noticeState = notice.getNoticeState() == null ? 0 : notice.getNoticeState();
		if (1 != noticeState) {
			return;
		}
		if (companies == null || companies.size() == 0) {
			return;
		}
		Long createBy = null;
		Message message = new Message();
		message.setBussinesId(notice.getId());
		message.setBussinesName(notice.getNoticeTitle());
		message.setBussinesType(MessageTypeEnum.notice.getValue());
		message.setBussinessContent(notice.getNoticeContent());
		message.setBussinesFromType(MessageBusinessFromEnum.blocNotice.getValue());
		message.setFiles(getMessageFilesByFileIds(fileIds));
		if (user != null) {
			createBy = user.getId();
			message.setCreateUser(user == null ? null : user.getUsername());
			Organization org = orgService.getById(user.getOid());
			message.setBussinesFrom(org == null ? null : org.getName());
		}
		message.setSendTime(new Date());
		for (Company c : companies) {
			messageThirdService.pushMessage(message, createBy, c.getId());
		}
	}

	/**
	 * @param fileIds
	 * @return List<MessageFile>
	 * @Summary
	 * @Description
	 */
	private List<MessageFile> getMessageFilesByFileIds(String[] fileIds) {
		if (fileIds == null || fileIds.length == 0) {
			return null;
		}
		List<MessageFile> files = new ArrayList<MessageFile>();
		for (String fileId : fileIds) {
			SysFileModel sysFile = fileService.getFileById(Long.valueOf(fileId));
			if (sysFile == null) {
				continue;
			}
			MessageFile file = new MessageFile();
			file.setFileName(sysFile.getFileName());
			file.setFileOss(sysFile.getOssUrl());
			files.add(file);
		}
		return files;
	}

	/**
	 * @Summary 分页方法
	 * @param gparam
	 * @param param
	 * @return PageInfo<SysNotice>
	 * @Description
	 */
	public PageInfo<SysNotice> getListByGridParam(JqGridParam gparam, SysNoticeParam param) {
		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		param.setOrder(buildOrder(gparam));
		return new PageInfo<SysNotice>(getList(param));
	}

	/**
	 * @Summary 根据表格参数构建排序语句
	 * @param gparam
	 * @return String
	 */
	private static String buildOrder(JqGridParam gparam) {
		String sidx = gparam.getSidx();
		if (StringUtils.isEmpty(sidx) || !sidx.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
			return "updateDate desc";
		}
		return sidx + ("desc".equalsIgnoreCase(gparam.getSord()) ? " desc" : " asc");
	}

	/**
	 * @Summary 分页方法2
	 * @param gparam
	 * @param param
	 * @return PageInfo<SysNoticeReadCountVo>
	 * @Description
	 */
	public PageInfo<SysNoticeReadCountVo> getListReadCountVoByGridParam(JqGridParam gparam, SysNoticeParam param) {
		param.setOrder(buildOrder(gparam));

		Map<Long, Set<Long>> allSendNotice = new HashMap<>();
		Map<Long, Integer> readCidMap = new HashMap<>();
		List<SysNoticeReceiverState> noticeReceiverState = dao.getNoticeReceiverState(param.getOrgUserId(), null);
		if (CollUtil.isNotEmpty(noticeReceiverState)) {
			for (SysNoticeReceiverState sysNoticeReceiverState : noticeReceiverState) {
				allSendNotice.computeIfAbsent(sysNoticeReceiverState.getNoticeId(), v -> new HashSet<>()).add(sysNoticeReceiverState.getNoticeReceiverDetailId());
			}
			if (param.getUnread() != null && param.getUnread()) {
				List<Long> unReadNoticeList = new ArrayList<>();
				Set<Long> keyset = allSendNotice.keySet();
				for (Long noticeId : keyset) {
					List<Long> belriliaReadCid = messageThirdService.getReadIds(noticeId);
					readCidMap.put(noticeId, belriliaReadCid.size());
					Set<Long> readCidSet = new HashSet<>(belriliaReadCid);

					Set<Long> allCidSet = allSendNotice.get(noticeId);
					if (allCidSet.size() > readCidSet.size()) {
						unReadNoticeList.add(noticeId);
					}
				}
				param.setUnReadNoticeList(unReadNoticeList);
			}
		}
		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		List<SysNotice> list = getList(param);
		PageInfo<SysNotice> sysNoticePageInfo = new PageInfo<SysNotice>(list);
		PageInfo<SysNoticeReadCountVo> sysNoticeReadCountVoPageInfo = new PageInfo<>();
		BeanUtils.copyProperties(sysNoticePageInfo, sysNoticeReadCountVoPageInfo);
		if (!CollUtil.isNotEmpty(list)) {
			return new PageInfo<>();
		}
		List<SysNoticeReadCountVo> voList = list.stream().map(m -> {
			SysNoticeReadCountVo vo = new SysNoticeReadCountVo();
			BeanUtils.copyProperties(m, vo);
			if (vo.getNoticeState() != null
					&& vo.getNoticeState() == 2
					&& vo.getNeedReadCount() != null && vo.getNeedReadCount()) {
				if (readCidMap.containsKey(vo.getId())) {
					Integer integer = readCidMap.get(vo.getId());
					vo.setReadNum(integer == null ? "0" : "" + integer);
					Set<Long> allsendCidSet = allSendNotice.get(vo.getId());
					vo.setUnreadNum("" + (allsendCidSet.size() - integer));
				} else {
					List<Long> belriliaReadCid1 = messageThirdService.getReadIds(vo.getId());
					int readNum = belriliaReadCid1.size();
					vo.setReadNum("" + readNum);
					Set<Long> allsendCidSet = allSendNotice.get(vo.getId());
					if (CollUtil.isNotEmpty(allsendCidSet)) {
						vo.setUnreadNum("" + (allsendCidSet.size() - readNum));
					}
				}
			}
			vo.setReceiveOrgList(sysNoticeReceiverStateService.receiveOrgList(m.getId()));
			return vo;
		}).collect(Collectors.toList());
		sysNoticeReadCountVoPageInfo.setList(voList);
		return sysNoticeReadCountVoPageInfo;
	}

	/**
	 * @param gparam
	 * @param noticeId
	 * @param keyword
	 * @return PageInfo<CompanySuperviseModel>
	 * @Summary 获取一个未读列表
	 * @Description
	 */
	public PageInfo<CompanySuperviseModel> pageUnreadList(JqGridParam gparam, Long noticeId, String keyword) {
		Set<Long> allSendNotice = new HashSet<>();
		List<SysNoticeReceiverState> noticeReceiverState = dao.getNoticeReceiverState(null, noticeId);
		if (CollUtil.isNotEmpty(noticeReceiverState)) {
			for (SysNoticeReceiverState sysNoticeReceiverState : noticeReceiverState) {
				allSendNotice.add(sysNoticeReceiverState.getNoticeReceiverDetailId());
			}
		}

		List<Long> belriliaReadCid = messageThirdService.getReadIds(noticeId);
		allSendNotice.removeAll(belriliaReadCid);
		if (allSendNotice.isEmpty()) {
			return new PageInfo<>();
		}
		CompanySuperviseSearchModel companySearchVo = new CompanySuperviseSearchModel();
		companySearchVo.setIncludeCds(new ArrayList<>(allSendNotice));
		companySearchVo.setName(keyword);
		return companyProvideBySuperviseService.getAllOptionalEnterprisesBySystemDeploymentSourceEnum(companySearchVo,
				gparam.getPage(), gparam.getRows(), true);
	}

	/**
	 * @Summary 获得通知消息
	 * @param param
	 * @return List<SysNotice>
	 * @Description
	 */
	public List<SysNotice> getList(SysNoticeParam param) {
		if (param.getOrgId() == null) {
			return null;
		}
		if (StringUtils.isEmpty(param.getOrder())) {
			param.setOrder("updateDate desc");
		}
		return dao.selectReceiverList(param);
	}

	/**
	 * @Summary void
	 * @param notice
	 * @Description
	 */
	@Transactional(readOnly = false)
	public void deleteFile(SysNoticeFiles notice, Long loginUserOid) {
		sysNoticeFilesService.delete(notice, loginUserOid);
	}

	/**
	 * @Summary List<SysNoticeFiles>
	 * @param Long noticeId
	 * @return List<SysNoticeFiles>
	 * @Description
	 */
	public List<SysNoticeFiles> getListByNoticeId(Long noticeId) {
		return sysNoticeFilesService.getListByNoticeId(noticeId);
	}

	/**
	 * <p>
	 * Description:<br />
	 * 查看用户查看通知
	 * </p>
	 * 
	 * @param loginUserOid
	 * @param noticeId
	 */
	@Transactional(readOnly = false)
	public void addUser(Long loginUserOid, Long noticeId) {
		noticeUserService.addUser(loginUserOid, noticeId);
	}

	/**
	 * @Summary 获得文件id
	 * @param noticeId
	 * @return String
	 * @Description
	 */
	public String getFileIdsByNoticeId(Long noticeId) {

		return sysNoticeFilesService.getFileIdsByNoticeId(noticeId);
	}

	/**
	 * @Summary 获得未读的通知消息数量
	 * @param org     用户信息
	 * @param orgUserId
	 * @return Integer
	 * @Description
	 */
	public Integer getUnreadCount(Organization org, Long orgUserId) {
		if (org == null || org.getId() == null) {
			return null;
		}
		SysNoticeParam param = new SysNoticeParam();
		param.setOrgUserId(orgUserId);
		param.setOrgId(org.getId());
		param.setOrgIds(getOrgIds(org, NoticeFromEnum.received.getName()));
		param.setNoticeState(String.valueOf(1));
		int total = 0;
		Integer noticeCount = dao.getReceiverUnreadCount(param);
		total += noticeCount == null ? 0 : noticeCount;

		Integer messageCount = messageService.getUnreadCount(org.getId(), orgUserId);
		total += messageCount == null ? 0 : messageCount;
		return total;
	}

	/**
	 * @Summary 获取机构id
	 * @param org
	 * @param from
	 * @return List<Long>
	 * @Description
	 */
	public List<Long> getOrgIds(Organization org, String from) {
		List<Long> list = new ArrayList<Long>();
		list.add(org.getId());
		if (NoticeFromEnum.received.getName().equals(from)) {
			List<Long> parents = StringUtils.parseToLongList(org.getTreePath(), ",");
			list.addAll(parents);
		}
		return list;
	}

	/**
	 * @Summary 分页返回所有收件箱通知
	 * @param gparam
	 * @param orgId
	 * @param orgUserId
	 * @return PageInfo<SysNotice>
	 * @Description
	 */
	public PageInfo<SysNotice> getReceivedPage(JqGridParam gparam, Long orgId, Long orgUserId) {

		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		List<SysNotice> list = getReceivedList(orgId, orgUserId);

		return new PageInfo<>(list);
	}

	/**
	 * @Summary 返回所有的收件通知
	 * @param orgId
	 * @param orgUserId
	 * @return List<SysNotice>
	 * @Description
	 */
	public List<SysNotice> getReceivedList(Long orgId, Long orgUserId) {
		if (orgUserId == null) {
			return null;
		}
		SysNoticeParam param = new SysNoticeParam();
		param.setOrgId(orgId);
		param.setOrgUserId(orgUserId);
		param.setNoticeType((byte) 1);
		param.setNoticeState("" + SysNoticeStatusEnum.sent.getValue());
		return getList(param);
	}

	/**
	 * @Summary 回执
	 * @param noticeId
	 * @param noticeReceiverId
	 * @param noticeReceiverName
	 * @param loginUserId
	 * @return void
	 * @Description
	 */
	@Transactional(readOnly = false)
	public void receipt(Long noticeId, Long noticeReceiverId, Long noticeReceiverName, Long loginUserId) {
		sysNoticeReceiverService.receipt(noticeId, noticeReceiverId, loginUserId);
		if (noticeId == null || noticeReceiverId == null) {
			return;
		}
		SysNotice send = getById(noticeId);
		SysNotice notice = new SysNotice();
		String content = "\u8fd9\u662f\u90ae\u4ef6\u6536\u6761\uff0c\u6536\u4ef6\u4eba\uff1a" + noticeReceiverName
				+ "</br>\u539f\u90ae\u4ef6\u4e3b\u9898\uff1a" + send.getNoticeTitle()
				+ "\u6b64\u6536\u6761\u8868\u660e\u6536\u4ef6\u4eba\u7684\u7535\u8111\u4e0a\u66fe\u663e\u793a\u8fc7\u6b64\u90ae\u4ef6\uff0c\u663e\u793a\u65f6\u95f4\uff1a"
				+ DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss");
		notice.setNoticeContent(content);
		notice.setNoticeTitle("\u6536\u6761\uff1a" + send.getNoticeTitle());
		notice.setIsValid(true);
		notice.setNoticeState((byte) 1);
		notice = add(notice, loginUserId, null);

		// 构建通知接收方
		SysNoticeReceiver r = new SysNoticeReceiver();
		r.setNoticeId(notice.getId());
		r.setReceiverType(SysNoticeTypeEnum.org.getValue());
		r.setReceiverState(SysNoticeStateEnum.send.getValue());
		r.setReceiverId(send.getCreateBy());
		sysNoticeReceiverService.add(r, loginUserId, null);
	}

	@Override
	public List<SysNotice> getSendingList() {
		return dao.getSendingList();
	}

	/**
	 * 更新通知的状态
	 *
	 * @param noticeId
	 * @param state
	 */
	@Override
	@Transactional(readOnly = false)
	public void updateStatus(Long noticeId, Byte state) {
		if (noticeId == null) {
			return;
		}
		dao.updateStatus(noticeId, state);
	}

	/**
	 * 统计发布状态
	 *
	 * @param notice
	 * @return
	 */
	public ThirdNoticeSendCount countReceiverState(SysNotice notice) {
		Long noticeId = notice.getId();
		Byte noticeState = notice.getNoticeState();
		ThirdNoticeSendCount count = new ThirdNoticeSendCount();
		if (noticeState == null) {
			return count;
		}
		List<SysNoticeReceiver> allReceivers = notice.getAllReceivers();
		int all = countAll(allReceivers);
		count.setAll(all);
		if (all == 0) {
			return count;
		}
		
		if (noticeState == SysNoticeStatusEnum.sending.getValue()) {
			int sendCount = getSendCount(noticeId, allReceivers);
			count.setSentCount(sendCount);
		} else if (noticeState == SysNoticeStatusEnum.sent.getValue()) {
			int readCount = getReadCount(noticeId);
			count.setReadCount(readCount);
		}
		return count;
	}

	private int getReadCount(Long noticeId) {
		int thirdOrgCount = thirdOrgNoticeProviderService.getReadCount(noticeId);
		int belriliaCount = messageThirdService.thirdReadRecords(noticeId);
		int superviseCount = getReadNum(noticeId);
		return thirdOrgCount + belriliaCount + superviseCount;
	}

	private int getReadNum(Long noticeId) {
		return getReadIds(noticeId).size();
	}

	private int getSendCount(Long noticeId, List<SysNoticeReceiver> allReceivers) {
		int thirdOrgCount = thirdOrgNoticeProviderService.getPushedThirdOrgs(noticeId);
		int belriliaCount = messageThirdService.getPushedCids(noticeId);
		int superviseCount = getSupervierseCount(allReceivers);
		return thirdOrgCount + belriliaCount + superviseCount;
	}

	private int getSupervierseCount(List<SysNoticeReceiver> allReceivers) {
		int count = 0;
		if (allReceivers == null || allReceivers.isEmpty()) {
			return count;
		}
		for (SysNoticeReceiver r : allReceivers) {
			String receiverType = r.getReceiverType();
			if (SysNoticeTypeEnum.org.getValue().equals(receiverType)) {
				count++;
			}
		}
		return count;
	}

	private int countAll(List<SysNoticeReceiver> allReceivers) {
		int count = 0;
		if (allReceivers == null || allReceivers.isEmpty()) {
			return count;
		}
		for (SysNoticeReceiver r : allReceivers) {
			String receiverType = r.getReceiverType();
			if (SysNoticeTypeEnum.area.getValue().equals(receiverType)) {
				int companies = countAreaCompany(r.getReceiverId());
				count += companies;
			} else {
				count++;
			}
		}
		return count;
	}

	private int countAreaCompany(Long receiverId) {
		CompanySuperviseSearchModel companySearchVo = new CompanySuperviseSearchModel();
		companySearchVo.setAreaId(receiverId);
		List<CompanySuperviseModel> companyInfos = companyProvideBySuperviseService.listCompanyInfo(companySearchVo,
				false, false);
		if (companyInfos != null && companyInfos.size() > 0) {
			return companyInfos.size();
		}
		return 0;
	}

	private void countRead(List<ThirdNoticeSendRecord> readRecords, ThirdNoticeSendCount count) {
		if (readRecords == null || readRecords.isEmpty()) {
			return;
		}
		for (ThirdNoticeSendRecord readRecord : readRecords) {
			Integer readCount = readRecord.getCount();
			if (readCount == null) {
				continue;
			}
			if (StringUtils.isNotBlank(readRecord.getFlag())) {
				count.setReadCount(count.getReadCount() + readCount);
			} else {
				count.setUnreadCount(count.getReadCount() + readCount);
			}
		}
	}

	@Transactional(readOnly = false)
	public void resend(Long noticeId) {
		updateStatus(noticeId, SysNoticeStatusEnum.sending.getValue());
	}

	@Override
	public List<Long> getSendIds(Long noticeId) {
		List<Long> orgIds = dao.getSendIds(noticeId);
		return orgIds == null ? Collections.emptyList() : orgIds;
	}

	@Override
	public List<Long> getReadIds(Long noticeId) {
		List<Long> orgIds = dao.superviseReadRecords(noticeId);
		return orgIds == null ? Collections.emptyList() : orgIds;
	}

	@Transactional(readOnly = false)
	public void deleteNotice(Long noticeId, Long loginUserId, Long oid) {
		SysNotice notice = this.getById(noticeId);
		if (notice == null || notice.getNoticeState() == null
				|| notice.getNoticeState().equals(SysNoticeStatusEnum.sent.getValue())) {
			return;
		}
		this.delete(notice, loginUserId);
		addTips(notice, loginUserId, oid);
	}

	private void addTips(SysNotice notice, Long longiUserId, Long oid) {
		addSuperviseTip(notice, longiUserId, oid);
		addThirdOrgTip(notice, longiUserId, oid);
	}

	private void addSuperviseTip(SysNotice notice, Long longiUserId, Long oid) {
		String title = notice.getNoticeTitle();
		List<SysNoticeReceiver> receivers = sysNoticeReceiverService.listByNoticeId(notice.getId());
		if (receivers == null || receivers.isEmpty()) {
			return;
		}
		for (SysNoticeReceiver r : receivers) {
			if (SysNoticeTypeEnum.org.getValue().equals(r.getReceiverType())) {
				SysMessage sysMessage = new SysMessage();
				sysMessage.setContent(title + "\u901a\u77e5\u5df2\u88ab\u53d1\u5e03\u5355\u4f4d\u64a4\u56de\u3002");
				sysMessage.setTitle(title + "\u901a\u77e5\u64a4\u56de");
				sysMessage.setType((byte) 2);
				sysMessage.setSendTime(new Date());
				sysMessage.setOid(r.getReceiverId());
				messageService.add(sysMessage, longiUserId, oid);
			}
		}

	}

	private void addThirdOrgTip(SysNotice notice, Long longiUserId, Long oid) {
		thirdOrgNoticeProviderService.deleteNoticeMessage(notice.getId());
	}

}
