/*
 * Tracks delivery per concrete recipient of a notice: each receiver row expands into one or more
 * state rows, with an area receiver fanned out to every company listed for that area. The paged
 * status view joins these rows with sent and read id lists from three channels, the supervise
 * notice service, the message service and the third-party organization notice service, to label
 * each recipient's send and read state. The remaining methods remove a notice's state rows or list
 * the names of recipients whose send state is 1 or 2.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.enums.sysParam.SysNoticeStatusEnum;
import cn.belrilia.modules.health.enums.sysParam.SysNoticeTypeEnum;
import cn.belrilia.modules.health.supervise.dao.sys.SysNoticeReceiverStateMapper;
import cn.belrilia.modules.health.supervise.entity.sys.SysNotice;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeReceiver;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeReceiverState;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.message.IMessageThirdService;
import cn.belrilia.modules.health.supervise.service.sys.ISuperviseSysAreaService;
import cn.belrilia.modules.health.supervise.service.sys.ISysNoticeReceiverStateService;
import cn.belrilia.modules.health.supervise.service.sys.ISysNoticeService;
import cn.belrilia.modules.health.supervise.vo.sys.SysNoticeReceiverInfo;
import cn.belrilia.modules.health.thirdOrganization.service.notice.IThirdOrgNoticeProviderService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.snowflake.IdWorker;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@Transactional(readOnly = true)
public class SysNoticeReceiverStateServiceImpl extends BaseServiceImpl<SysNoticeReceiverStateMapper, SysNoticeReceiverState> implements ISysNoticeReceiverStateService {

	@Autowired
	IOrganizationService orgService;
	@DubboReference(version = "1.0.0")
	ICompanyProvideBySuperviseService companyProvideBySuperviseService;
	@Autowired
	ISuperviseSysAreaService sysAreaService;
	@DubboReference(check=false)
	IThirdOrganizationService thirdOrganizationService;
	@DubboReference
	IMessageThirdService messageThirdService;
	@DubboReference
	IThirdOrgNoticeProviderService thirdOrgNoticeProviderService;
	@Autowired
	ISysNoticeService sysNoticeService;

	/**
	 * Supplies ids for batch-inserted state rows, which are built directly rather than going
	 * through add.
	 */
	@Autowired
	protected IdWorker idworker;


	@Override
	@Transactional(readOnly = false)
	public void addByReceiver(SysNoticeReceiver receiver) {
		String receiverType = receiver.getReceiverType();
		Long noticeId = receiver.getNoticeId();

		Long rid = receiver.getId();
		Long receiverDetailId = receiver.getReceiverId();
		String receiverName = receiver.getReceiverName();

		// An area receiver produces one state row per company returned for that area id, each
		// keeping the area receiver's row id as its parent; an area with no companies gets no
		// state rows.
		if(SysNoticeTypeEnum.area.getValue().equals(receiverType)){
			CompanySuperviseSearchModel companySearchVo = new CompanySuperviseSearchModel();
			companySearchVo.setAreaId(receiverDetailId);
			List<CompanySuperviseModel> companyInfos= companyProvideBySuperviseService.listCompanyInfo(companySearchVo, false, false);

			if(companyInfos!=null && companyInfos.size()>0) {
				List<SysNoticeReceiverState> list = new ArrayList<>();
				for(CompanySuperviseModel companyInfo:companyInfos) {
					SysNoticeReceiverState s = new SysNoticeReceiverState(noticeId, rid, companyInfo.getId(), companyInfo.getName());
					// Ids are assigned here because the batch insert takes the list as built.
					s.setId(idworker.nextId());
					list.add(s);
				}
				if(list==null || list.isEmpty()){
					return;
				}
				dao.insertBatch(list);
			}
		}else{
			// Every other receiver type maps to exactly one state row named after the receiver.
			addOne(noticeId, rid, receiverDetailId, receiverName);
		}
	}

	private void addOne(Long noticeId, Long rid, Long receiverDetailId, String receiverName) {
		SysNoticeReceiverState state = new SysNoticeReceiverState(noticeId, rid, receiverDetailId, receiverName);
		add(state);
	}


	public PageInfo<SysNoticeReceiverInfo> getNoticeReceiverStatePage(JqGridParam gparam, Long noticeId) {
		SysNotice notice = sysNoticeService.getById(noticeId);
		// A missing notice yields an empty page rather than an error.
		if(notice==null){
			return new PageInfo<>();
		}
		// PageHelper applies only to the next query, so the state list query must follow
		// immediately; the id lookups below then run unpaged.
		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		List<SysNoticeReceiverInfo> list = dao.getReceverStateList(noticeId);
		if(list==null || list.isEmpty()){
			return new PageInfo<>(list);
		}
		// Each list is fetched once per page and searched with contains, so labelling each row is
		// linear in the list sizes.
		List<Long> superviseSendOrgId = sysNoticeService.getSendIds(noticeId);
		List<Long> superviseReadOrgId =sysNoticeService.getReadIds(noticeId);
		List<Long> belriliaSendCid =messageThirdService.getSendIds(noticeId);
		List<Long> belriliaReadCid =messageThirdService.getReadIds(noticeId);
		List<Long> thirdOrgSendId = thirdOrgNoticeProviderService.getSendIds(noticeId);
		List<Long> thirdOrgReadId = thirdOrgNoticeProviderService.getReadIds(noticeId);

		// Defaults are the notice's own status name as send state and "-" as read state, kept when
		// the recipient is absent from its channel's sent list or its type is not handled below.
		String sendSate = SysNoticeStatusEnum.getName(notice.getNoticeState());
		for(SysNoticeReceiverInfo l:list){
			l.setSendSate(sendSate);
			l.setReadSate("-");
			String receiverType = l.getReceiverType();
			Long receiverId = l.getReceiverId();
			// E.g. an org receiver with id 5 in the supervise sent list but not in its read list
			// ends with the success label and the unread label.
			if(SysNoticeTypeEnum.org.getValue().equals(receiverType)) {
				if(superviseSendOrgId.contains(receiverId)){
					l.setSendSate("发送成功");
					if(superviseReadOrgId.contains(receiverId)){
						l.setReadSate("已阅读");
					}else {
						l.setReadSate("未阅读");
					}
				}
			}else if(SysNoticeTypeEnum.company.getValue().equals(receiverType) || SysNoticeTypeEnum.area.getValue().equals(receiverType)) {
				if(belriliaSendCid.contains(receiverId)){
					l.setSendSate("发送成功");
					if(belriliaReadCid.contains(receiverId)){
						l.setReadSate("已阅读");
					}else {
						l.setReadSate("未阅读");
					}
				}
			}else if(SysNoticeTypeEnum.third.getValue().equals(receiverType)){
				if(thirdOrgSendId.contains(receiverId)){
					l.setSendSate("发送成功");
					if(thirdOrgReadId.contains(receiverId)){
						l.setReadSate("已阅读");
					}else {
						l.setReadSate("未阅读");
					}
				}
			}
		}
		// Wrapping the list returned by the paged query keeps its page totals.
		return new PageInfo<>(list);
	}

	@Override
	@Transactional(readOnly = false)
	public void deleteByNoticeId(Long noticeId) {
		Example example = new Example(SysNoticeReceiverState.class);
		example.createCriteria().andEqualTo("noticeId",noticeId);
		// Removes every state row of the notice, whatever its send state.
		dao.deleteByExample(example);
	}

	@Override
	public List<String> receiveOrgList(Long noticeId) {
		Example example = new Example(SysNoticeReceiverState.class);
		example.createCriteria().andEqualTo("noticeId",noticeId).andIn("sendState", Arrays.asList(1,2));
		// Only the detail name column is selected, so the other fields of the returned rows are
		// left unset.
		example.selectProperties("noticeReceiverDetailName");
		List<SysNoticeReceiverState> stateList = dao.selectByExample(example);
		if(CollectionUtils.isEmpty(stateList)){
			// Returns null, not an empty list, when no row matches.
			return null;
		}
		ArrayList<String> result = new ArrayList<>(stateList.size());
		for (SysNoticeReceiverState sysNoticeReceiverState : stateList) {
			result.add(sysNoticeReceiverState.getNoticeReceiverDetailName());
		}
		return result;
	}
}
