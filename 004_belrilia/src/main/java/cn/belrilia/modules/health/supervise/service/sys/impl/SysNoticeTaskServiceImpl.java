/*
 * Sends every pending system notice to its receivers and records whether each send succeeded.
 * doTask loads the pending notices, builds one shared Message per notice, and sorts its receivers:
 * control-duty receivers go to doControlDuty, which sends each company its own copy, and the rest
 * are resolved by addMobilesAndCompanies into company ids and phone numbers. The messages are then
 * pushed to the Belrilia platform per company and to the third-party organisation service, and SMS
 * is sent in batches when the notice asks for it. The notice's final status is written in a
 * finally block, so each notice ends as sent or failed.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.sys.message.MessageFile;
import cn.belrilia.modules.health.entity.sys.message.MessageReceiver;
import cn.belrilia.modules.health.enums.sys.MessageBusinessFromEnum;
import cn.belrilia.modules.health.enums.sys.MessageTypeEnum;
import cn.belrilia.modules.health.enums.sysParam.SysNoticeStatusEnum;
import cn.belrilia.modules.health.enums.sysParam.SysNoticeTypeEnum;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.entity.sys.NotificationTemplate;
import cn.belrilia.modules.health.supervise.entity.sys.SysNotice;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeFiles;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeReceiver;
import cn.belrilia.modules.health.supervise.home.service.IExpireDateCompanyService;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.service.message.IMessageThirdService;
import cn.belrilia.modules.health.supervise.service.sys.INotificationTemplateService;
import cn.belrilia.modules.health.supervise.service.sys.ISysNoticeFilesService;
import cn.belrilia.modules.health.supervise.service.sys.ISysNoticeReceiverService;
import cn.belrilia.modules.health.supervise.service.sys.ISysNoticeReceiverStateService;
import cn.belrilia.modules.health.supervise.service.sys.ISysNoticeService;
import cn.belrilia.modules.health.supervise.service.sys.ISysNoticeTaskService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.notice.IThirdOrgNoticeProviderService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Reads are the default transaction mode for the class; doTask overrides it with a writable
 * transaction because it updates notice status.
 */
@Service
@DubboService
@Transactional(readOnly=true)
public class SysNoticeTaskServiceImpl implements ISysNoticeTaskService {

	@Autowired
	ISysNoticeService sysNoticeService;
	@Autowired
	ISysNoticeReceiverService sysNoticeReceiverService;
	@Autowired
	ISysNoticeFilesService sysNoticeFilesService;
	@DubboReference
	IMessageThirdService messageThirdService;
	@DubboReference
	ISysFileProvideService fileService;
	@Autowired
	IOrganizationService orgService;
	@Autowired
	IOrganizationUserService orgUserService;
	@DubboReference(version = "1.0.0")
	ICompanyProvideBySuperviseService companyProvideBySuperviseService;
	@DubboReference(version = "1.0.0")
	ISMSProviderService smsProviderService;
	@Autowired
	ISysNoticeReceiverStateService sysNoticeReceiverStateService;
	Logger logger =  LoggerFactory.getLogger(this.getClass().getName());
	@DubboReference
	IThirdOrgNoticeProviderService thirdOrgNoticeProviderService;
	/**
	 * With check=false Dubbo does not fail startup when no provider of this service is available;
	 * the error appears only when the reference is first called.
	 */
	@DubboReference(check=false)
	IThirdOrganizationService thirdOrganizationService;

	@Autowired
	INotificationTemplateService notificationTemplateService;

	@DubboReference(check=false)
	IExpireDateCompanyService expireDateCompanyService;

	private static final String wrapLine = "<br>";


	@Override
	@Transactional(readOnly=false)
	public void doTask() {
		// The template lookup and the whole loop run only when at least one notice is waiting;
		// otherwise only a log line is written.
		List<SysNotice>  notices = sysNoticeService.getSendingList();
		if(notices != null && !notices.isEmpty()) {
			// 获取待办模板
			NotificationTemplate dutyTemplate = notificationTemplateService.getById(123L);
			for(SysNotice notice : notices) {
				Long noticeId = notice.getId();
				//默认发送成功
				Byte sendState = SysNoticeStatusEnum.sent.getValue();
				// convertToMessage runs inside the try, so an exception there marks only this
				// notice as failed.
				try {
					Message message = convertToMessage(notice);
					List<SysNoticeReceiver> receivers = sysNoticeReceiverService.listByNoticeId(noticeId);
					if(receivers == null || receivers.isEmpty()) {
						// The finally block below also runs on this continue, so the status is
						// written again with the same value.
						updateNoticeState(noticeId, sendState);
						logger.info("没有收件人");
						continue;
					}

					// A null flag is treated as false, so unboxing in the later if tests cannot
					// throw.
					Boolean sendSmsFlag = notice.getSendSmsFlag() == null?false:notice.getSendSmsFlag();
					Set<String> superviseMobiles = new HashSet<>();
					Set<String> belriliaMobiles = new HashSet<>();
					Set<String> thirdOrgMobiles = new HashSet<>();
					Set<Long> companies = new HashSet<>();
					List<MessageReceiver> messageReceiverList = new ArrayList<>();
					List<SysNoticeReceiver> controlDutyCidList = new ArrayList<>();

					// Control-duty receivers are kept whole because doControlDuty needs their ids
					// for the expiry lookup. Every other receiver both adds numbers and company
					// ids and becomes a MessageReceiver on the shared message.
					for(SysNoticeReceiver r : receivers) {
						// 组织收件人列表
						if (SysNoticeTypeEnum.controlduty.getValue().equals(r.getReceiverType())) {
							controlDutyCidList.add(r);
						} else {
							addMobilesAndCompanies(superviseMobiles, belriliaMobiles, thirdOrgMobiles, companies, r.getReceiverId(), r.getReceiverType(),sendSmsFlag);
							MessageReceiver messageReceiver = convertToMessageReceiver(r);
							messageReceiverList.add(messageReceiver);
						}
					}

					// 发送待办消息
					if (CollectionUtils.isNotEmpty(controlDutyCidList)) {
						// Control-duty receivers are pushed first. pushMessageToBelrilia skips
						// companies that already hold a message for this notice, so a company also
						// reached through a company, area or industry receiver keeps its
						// control-duty content.
						doControlDuty(controlDutyCidList, message, notice, sendSmsFlag, dutyTemplate);
					}
					if (CollectionUtils.isNotEmpty(messageReceiverList)) {
						// Set only after doControlDuty has made its copies, so those copies carry
						// their own single receiver rather than this list.
						message.setReceivers(messageReceiverList);
						//推送到安职健平台
						pushMessageToBelrilia(message, companies);
						//推送到第三方服务机构平台
						pushMessageToThirdOrg(message);
						//发送短信
						if(sendSmsFlag) {
							String noticeTile = notice.getNoticeTitle();
							String pubOrg = notice.getPublicOrg();
							String superviseSmsContent = "您的职业健康监管平台接收到一条新的通知，主题为："+noticeTile+"。请及时登录系统查看！通知来源："+pubOrg;
							// Each audience gets its own wording naming the system it should log
							// in to, and sendSms returns at once for an empty set.
							sendSms(superviseSmsContent,superviseMobiles);
							System.out.println("------------superviseSmsContent:"+superviseSmsContent);
							String belriliaSmsContent = "您的职业健康自主管理系统接收到一条新的通知，主题为："+noticeTile+"。请及时登录系统查看！通知来源："+pubOrg;
							sendSms(belriliaSmsContent,belriliaMobiles);
							System.out.println("------------belriliaSmsContent:"+belriliaSmsContent);
							String thirdOrgSmsContent = "您的服务机构系统接收到一条新的通知，主题为："+noticeTile+"。请及时登录系统查看！通知来源："+pubOrg;
							sendSms(thirdOrgSmsContent,thirdOrgMobiles);
							System.out.println("------------thirdOrgSmsContent:"+thirdOrgSmsContent);
						}
					}
				} catch(Exception e) {
					// The exception is caught here, so one failing notice is marked fail and the
					// loop carries on with the next notice.
					logger.debug("通知发送错误",e);
					sendState = SysNoticeStatusEnum.fail.getValue();
				} finally {
					updateNoticeState(noticeId, sendState);
				}
			}
		}else {
			logger.info("没有待发送的通知");
		}

	}

	/**
	 * Sends each control-duty company its own copy of the notice, and replaces the body with
	 * template text listing what that company has not done when the expiry service reports
	 * anything for it.
	 */
	private void doControlDuty(List<SysNoticeReceiver> controlDutyReceiverList, Message msg, SysNotice notice, Boolean sendSmsFlag, NotificationTemplate dutyTemplate) {
		List<Long> controlDutyCidList = controlDutyReceiverList.stream().map(SysNoticeReceiver::getReceiverId).collect(Collectors.toList());
		// Maps each company id to a list of type codes, which getControlDutyStrList turns into
		// template lines; companies absent from the map keep the notice's original content.
		Map<Long, List<Integer>> expiredTypesByCid = expireDateCompanyService.expireComProject(controlDutyCidList);
		// 发送待办消息
		for(SysNoticeReceiver r : controlDutyReceiverList) {
			Message message = new Message();
			// The copy gives every company its own Message, so setting its content and receivers
			// does not change the shared message that doTask later sends to the other receivers.
			BeanUtils.copyProperties(msg, message);

			if (expiredTypesByCid.containsKey(r.getReceiverId())) {
				message.setBussinessContent(getControlDutyStr(dutyTemplate, expiredTypesByCid.get(r.getReceiverId())));
			}
			// 获取发送消息给企业的集合
			MessageReceiver messageReceiver = convertToMessageReceiver(r);
			List<MessageReceiver> messageReceiverList = new ArrayList<>();
			messageReceiverList.add(messageReceiver);
			message.setReceivers(messageReceiverList);
			Set<Long> companies = new HashSet<>();
			// A one-element set limits pushMessageToBelrilia to this company alone.
			companies.add(r.getReceiverId());
			//推送到安职健平台
			pushMessageToBelrilia(message, companies);
			//推送到第三方服务机构平台
			pushMessageToThirdOrg(message);
		}
		// 发送短信
		if(sendSmsFlag) {
			Set<String> mobiles = new HashSet<>();
			// Numbers are collected from every control-duty company, with or without an expiry
			// entry, and the HashSet sends a shared number only once.
			for (Long cid : controlDutyCidList) {
				CompanySuperviseModel companyInfo = companyProvideBySuperviseService.getCompanyInfoById(cid);
				if(companyInfo!=null) {
					mobiles.add(companyInfo.getLegalTel());
				}
			}
			String pubOrg = notice.getPublicOrg();
			String noticeTile = notice.getNoticeTitle();
			String belriliaSmsContent = "您的职业健康自主管理系统接收到一条新的通知，主题为："+noticeTile+"。请及时登录系统查看！通知来源："+pubOrg;
			sendSms(belriliaSmsContent,mobiles);
		}
	}

	/**
	 * 把通知通知到第三方服务机构平台
	 * @param message
	 */
	private void pushMessageToThirdOrg(Message message) {
		thirdOrgNoticeProviderService.addMessageFromSupervise(message);
	}

	/**
	 * 系统通知对象转换为消息接收对象
	 * @param r
	 * @return
	 */
	private MessageReceiver convertToMessageReceiver(SysNoticeReceiver r) {
		MessageReceiver mr = new MessageReceiver();
		// Receiver id and notice id are copied directly. The display name is looked up for each
		// receiver by id and type, so each receiver costs one service call.
		mr.setReveiver(r.getReceiverId());
		mr.setMessageId(r.getNoticeId());
		mr.setReceiverName(sysNoticeReceiverService.getReceiverName(r.getReceiverId(),r.getReceiverType()));
		mr.setReceiverType(r.getReceiverType());
		mr.setMessageSate(r.getReceiverState());
		return mr;
	}


	/**
	 * 获取通知来源的名称 publicOrg
	 * @param noticeSource
	 * @return
	 */
	private String getPubOrg(String noticeSource) {
		String pubOrg = "";
		try {
			// A noticeSource that is not a number, or any lookup error, is caught and gives an
			// empty string. A missing organisation or a null name also gives an empty string, so
			// the result is never null.
			Organization org = orgService.getById(Long.parseLong(noticeSource));
			pubOrg = org == null?"":org.getName();
			return pubOrg == null?"":pubOrg;
		}catch(Exception e) {
			e.printStackTrace();
		}
		return pubOrg;
	}

	/**
	 * 更新通知状态
	 * @param noticeId
	 * @param state
	 */
	private void updateNoticeState(Long noticeId,Byte state) {
		sysNoticeService.updateStatus(noticeId, state);
	}

	/**
	 * 添加手机号和发送短信的企业id到集合中
	 * @param superviseMobiles
	 * @param belriliaMobiles
	 * @param thirdOrgMobiles
	 * @param companies
	 * @param receiverId
	 * @param receiverType
	 * @param sendSmsFlag
	 */
	private void addMobilesAndCompanies(Set<String> superviseMobiles, Set<String> belriliaMobiles,
			Set<String> thirdOrgMobiles, Set<Long> companies, Long receiverId, String receiverType, Boolean sendSmsFlag) {
		// Organisation numbers are fetched only when SMS is wanted, because that is all they are
		// used for. Company, area and industry branches run regardless, since the company ids they
		// add decide the platform pushes.
		if(SysNoticeTypeEnum.org.getValue().equals(receiverType) && sendSmsFlag) { //收件人为组织
			List<String> orgMobiles = orgUserService.getMobilesByOid(receiverId);
			if(orgMobiles != null && orgMobiles.size() > 0) {
				superviseMobiles.addAll(orgMobiles);
			}
		}else if(SysNoticeTypeEnum.company.getValue().equals(receiverType)) { //收件人为企业
			CompanySuperviseModel companyInfo = companyProvideBySuperviseService.getCompanyInfoById(receiverId);
			if(companyInfo!=null) {
				belriliaMobiles.add(companyInfo.getLegalTel());
				companies.add(receiverId);
			}
		}else if(SysNoticeTypeEnum.area.getValue().equals(receiverType)) { //收件人为所属区域
			CompanySuperviseSearchModel companySearchVo = new CompanySuperviseSearchModel();
			companySearchVo.setAreaId(receiverId);
			List<CompanySuperviseModel> companyInfos = companyProvideBySuperviseService.listCompanyInfo(companySearchVo,false,false);
			if(companyInfos != null && companyInfos.size() > 0) {
				for(CompanySuperviseModel companyInfo : companyInfos) {
					belriliaMobiles.add(companyInfo.getLegalTel());
					companies.add(companyInfo.getId());
				}
			}
		}else if(SysNoticeTypeEnum.third.getValue().equals(receiverType)){  //收件人为服务机构
			ThirdOrganization thirdOrganization = thirdOrganizationService.getById(receiverId);
			if(thirdOrganization!=null) {
				thirdOrgMobiles.add(thirdOrganization.getContactPhone());
			}
		}else if(SysNoticeTypeEnum.indu.getValue().equals(receiverType)){  //收件人为所属行业分类
			CompanySuperviseSearchModel companySearchVo = new CompanySuperviseSearchModel();
			companySearchVo.setIndustryCategory(receiverId);
			List<CompanySuperviseModel> companyInfos = companyProvideBySuperviseService.listCompanyInfo(companySearchVo,false,false);
			if(companyInfos != null && companyInfos.size() > 0) {
				for(CompanySuperviseModel companyInfo : companyInfos) {
					belriliaMobiles.add(companyInfo.getLegalTel());
					companies.add(companyInfo.getId());
				}
			}
		}
	}


	/**
	 * 发送短信
	 * @param title
	 * @param mobiles
	 */
	private void sendSms(String title, Set<String> mobiles) {
		// Numbers that fail the mobile check are skipped and do not count toward a batch. Each
		// call sends at most 1000 comma-joined numbers: 2500 valid numbers give calls of 1000,
		// 1000 and 500.
		if(mobiles.isEmpty()) {
			return;
		}
		String mobileStr = "";
		int i=0;
		for(String m : mobiles) {
			if(StringUtils.isMobile(m)) {
				if(i>0) {
					mobileStr += ",";
				}
				mobileStr += m;
				i++;
				if(i==1000) {
					smsProviderService.batchSendTextSms(title, mobileStr);
					i=0;
					mobileStr ="";
				}
			}
		}
		// Sends the last partial batch. After an exact multiple of 1000 the string is empty here,
		// so no extra call is made.
		if(StringUtils.isNotEmpty(mobileStr)) {
			smsProviderService.batchSendTextSms(title, mobileStr);
		}
	}

	/**
	 * 系统通知转化为消息体
	 * @param notice
	 */
	private Message convertToMessage(SysNotice notice) {
		Message message = new Message();
		List<SysNoticeFiles> noticeFiles = sysNoticeFilesService.getListByNoticeId(notice.getId());
		// The creator's account decides the sender fields. When no user is found, createUser,
		// bussinesFrom and cid stay unset while the rest of the message is still filled.
		OrganizationUser user = orgUserService.getById(notice.getCreateBy());
		message.setBussinesId(notice.getId());
		message.setBussinesName(notice.getNoticeTitle());
		message.setBussinesType(MessageTypeEnum.notice.getValue());
		message.setBussinessContent(notice.getNoticeContent());
		message.setBussinesFromType(MessageBusinessFromEnum.superviseNotice.getValue());
		message.setCreateBy(notice.getCreateBy());
		// Null when the notice has no attachments, and an empty list when every attachment lacks
		// its file record.
		message.setFiles(getMessageFilesByFileIds(noticeFiles));
		if(user != null) {
			message.setCreateUser(user == null?null:user.getUsername());
			Organization org = orgService.getById(user.getOid());
			message.setBussinesFrom(org==null?null:org.getName());
			message.setCid(org==null?null:org.getId());
		}
		message.setSendTime(new Date());
		return message;
	}

	/**
	 * 通知推送到安职健平台
	 * @param message
	 * @param companies
	 */
	private void pushMessageToBelrilia(Message message,Set<Long> companies) {
		if(companies.isEmpty()) {
			return;
		}
		for(Long cid : companies) {
			if(cid == null){
				continue;
			}
			// A company that already has a message for this notice id is skipped. This keeps
			// repeated runs and overlapping receivers from sending it twice, and lets control-duty
			// copies pushed first win.
			Message messageOld = messageThirdService.getMessage(message.getBussinesId(),cid);
			if(messageOld!=null) {
				continue;
			}
			messageThirdService.pushMessage(message,message.getCreateBy(),cid);
		}
	}

	/**
	 * 根据通知附件获取消息文件对象
	 * @param noticeFiles
	 * @return
	 */
	private List<MessageFile> getMessageFilesByFileIds(List<SysNoticeFiles> noticeFiles) {
		if(noticeFiles == null || noticeFiles.isEmpty()) {
			return null;
		}
		List<MessageFile> files = new ArrayList<>();
		for(SysNoticeFiles noticeFile : noticeFiles) {
			SysFileModel sysFile = noticeFile.getFile();
			if(sysFile == null) {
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
	 * Builds the body as fzStart, then one numbered line per duty each preceded by the break tag,
	 * then the break tag and fzEnd. For types [1,3] the result is fzStart, break, 1:fzCheck,
	 * break, 2:fzMain, break, fzEnd. A null template gives an empty string.
	 */
	public String getControlDutyStr(NotificationTemplate template, List<Integer> typeList) {
		if (template != null) {
			String fzStart = template.getFzStart();
			String fzEnd = template.getFzEnd();
			List<String> dutyList = getControlDutyStrList(template, typeList);
			StringBuffer content = new StringBuffer();
			content.append(fzStart);
			if (CollectionUtils.isNotEmpty(dutyList)) {
				for (int i = 0; i < dutyList.size(); i++) {
					content.append(wrapLine + (i+1) + ":" + dutyList.get(i));
				}
			}
			content.append(wrapLine + fzEnd);
			return content.toString();
		}
		return "";
	}

	private List<String> getControlDutyStrList(NotificationTemplate template, List<Integer> typeList) {
		List<String> result = new ArrayList<>();
		String[] tempStartArr = {"未开展职业病危害项目申报", "未开展职业病危害定期检测",
				"未开展职业病危害现状评价", "企业主要负责人未参加职业健康培训",
				"企业职业卫生管理人员未参加职业健康培训", "未开展职业健康检查"};
		if (template != null && CollectionUtils.isNotEmpty(typeList)) {
			// Lines follow the order of typeList and repeat if a type repeats. Codes outside 0 to
			// 5 add no line.
			for (Integer type : typeList) {
				if (type < 0 || type > 6) {
					continue;
				}
				String startStr = "";
				switch (type) {
					case 0:
						// 未开展职业病危害项目申报
						result.add(startStr + template.getFzDeclare());
						break;
					case 1:
						// 未开展职业病危害定期检测
						result.add(startStr + template.getFzCheck());
						break;
					case 2:
						// 未开展职业病危害现状评价
						result.add(startStr + template.getFzEvaluate());
						break;
					case 3:
						// 企业主要负责人未参加职业健康培训
						result.add(startStr + template.getFzMain());
						break;
					case 4:
						// 企业职业卫生管理人员未参加职业健康培训
						result.add(startStr + template.getFzHse());
						break;
					case 5:
						// 未开展职业健康检查
						result.add(startStr + template.getFzHealth());
						break;
					default:
						break;
				}
			}
		}
		return result;
	}
}
