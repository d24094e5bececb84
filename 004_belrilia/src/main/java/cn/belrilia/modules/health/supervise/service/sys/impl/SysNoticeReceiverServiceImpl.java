/*
 * Keeps the receiver list of a notice, split into send, copy and separate groups, together with
 * the per-recipient state rows created through the receiver state service. Saving receivers wipes
 * the notice's valid receivers and all its state rows, then re-inserts each group and creates
 * state rows right after each receiver insert. Reading reverses this: valid rows are loaded, named
 * by receiver type through organization, company, area, third-party and industry lookups, and
 * sorted back into the notice's group lists. A receipt marks every receiver row of a notice for
 * one receiver id as acknowledged.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.health.enums.sysParam.SysNoticeStateEnum;
import cn.belrilia.modules.health.enums.sysParam.SysNoticeTypeEnum;
import cn.belrilia.modules.health.supervise.dao.sys.SysNoticeReceiverMapper;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.entity.sys.SysNotice;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeReceiver;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.sys.ISuperviseSysAreaService;
import cn.belrilia.modules.health.supervise.service.sys.ISysNoticeReceiverService;
import cn.belrilia.modules.health.supervise.service.sys.ISysNoticeReceiverStateService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@Transactional(readOnly = true)
public class SysNoticeReceiverServiceImpl extends BaseServiceImpl<SysNoticeReceiverMapper, SysNoticeReceiver> implements ISysNoticeReceiverService {

	@Autowired
	IOrganizationService orgService;
	@DubboReference(version = "1.0.0")
	ICompanyProvideBySuperviseService companyProvideBySuperviseService;
	@Autowired
	ISuperviseSysAreaService sysAreaService;
	/**
	 * With check=false a missing provider does not fail startup, but calls still fail if it is
	 * absent when they are made.
	 */
	@DubboReference(check=false)
	IThirdOrganizationService thirdOrganizationService;

	@Autowired
	ISysNoticeReceiverStateService sysNoticeReceiverStateService;

	@DubboReference(version = "1.0.0")
	IndustryProvideService industryProvideService;
	@Override
	@Transactional(readOnly = false)
	public void addReceiver(Long userId, SysNotice notice) {
		Long noticeId = notice.getId();
		// Deleting first makes this a full replace; groups left null or empty on the notice end up
		// with no receivers and no state rows.
		deleteAllReceiver(noticeId);
        addReceiverByType(userId, noticeId, SysNoticeStateEnum.send.getValue(),notice.getSendReceivers());
		addReceiverByType(userId, noticeId, SysNoticeStateEnum.copy.getValue(),notice.getCopyReceivers());
        addReceiverByType(userId, noticeId, SysNoticeStateEnum.separate.getValue(),notice.getSeparateReceivers());

	}

	/**
	 * Mutates the caller's receiver objects, stamping notice id, group, validity flag and creator
	 * onto each before inserting it.
	 */
	private void addReceiverByType(Long userId, Long noticeId, String receiverState, List<SysNoticeReceiver> receiverList) {
        if (receiverList == null || receiverList.isEmpty()) {
            return;
        }
        for (SysNoticeReceiver r : receiverList) {
            // Entries without a receiver id are skipped and get no state row.
            if (r.getReceiverId() == null) {
                continue;
            }
            r.setNoticeId(noticeId);
            r.setReceiverState(receiverState);
            r.setIsValid(Global.TRUE);
            r.setCreateBy(userId);
            add(r);

            // Must follow add, since the state rows take their receiver reference from r's id as
            // it stands after the insert.
            sysNoticeReceiverStateService.addByReceiver(r);
        }
	}

	private void deleteAllReceiver(Long noticeId) {
		Example example = new Example(SysNoticeReceiver.class);
		// Only valid receiver rows are removed, whereas the state service call below removes every
		// state row of the notice.
		example.createCriteria().andEqualTo("isValid", Global.TRUE).andEqualTo("noticeId", noticeId);
		dao.deleteByExample(example);
		sysNoticeReceiverStateService.deleteByNoticeId(noticeId);
	}


	@Override
	public void setReceiver(SysNotice notice, Long orgId) {
		Long noticeId = notice.getId();
		Example example = new Example(SysNoticeReceiver.class);
		example.createCriteria().andEqualTo("isValid", Global.TRUE).andEqualTo("noticeId", noticeId);
		List<SysNoticeReceiver> receiverList = dao.selectByExample(example);

		// With no valid receivers the notice is left untouched, including its all-receivers list.
		if(receiverList==null || receiverList.isEmpty()){
			return;
		}
		notice.setAllReceivers(receiverList);

		for (SysNoticeReceiver r : receiverList) {
			String receivedType = r.getReceiverType();
			String receivedState = r.getReceiverState();
			Long receiverId = r.getReceiverId();
			// Name lookups run per row and may call remote services, so a notice with many
			// receivers costs that many calls.
			r.setReceiverName(getReceiverName(receiverId, receivedType));

			// Assumes the notice's three group lists are already non-null; a row whose state
			// matches no group stays only in the all-receivers list.
			if (SysNoticeStateEnum.send.getValue().equals(receivedState)) {
				notice.getSendReceivers().add(r);
			} else if (SysNoticeStateEnum.copy.getValue().equals(receivedState)) {
				notice.getCopyReceivers().add(r);
			} else if (SysNoticeStateEnum.separate.getValue().equals(receivedState)) {
				notice.getSeparateReceivers().add(r);
			}

			// Comparing string forms matches equal Long values regardless of boxing, e.g.
			// receiverId 12 and orgId 12 both give "12"; two nulls also match as "null", and a
			// later match overwrites an earlier one.
			if (String.valueOf(receiverId).equals(String.valueOf(orgId))) {
				notice.setReceiver(r);
			}
		}
	}

	@Override
	public String getReceiverName(Long receiverId, String receiverType) {
		String receiverName = "";
		// Unknown or null types, and ids the lookup does not resolve, yield an empty string rather
		// than null; company and controlduty types share the company lookup.
		if(SysNoticeTypeEnum.org.getValue().equals(receiverType)) {
            Organization org = orgService.getById(receiverId);
			receiverName = org == null ? "" : org.getName();
        }else if(SysNoticeTypeEnum.company.getValue().equals(receiverType) || SysNoticeTypeEnum.controlduty.getValue().equals(receiverType)) {
			CompanySuperviseModel companyInfo =companyProvideBySuperviseService.getCompanyInfoById(receiverId);
			receiverName = companyInfo == null ? "" : companyInfo.getName();
		}else if(SysNoticeTypeEnum.area.getValue().equals(receiverType)) {
            SysArea area = sysAreaService.getById(receiverId);
			receiverName = area == null ? "" : area.getName();
        }else if(SysNoticeTypeEnum.third.getValue().equals(receiverType)){
			ThirdOrganization thirdOrg=thirdOrganizationService.getById(receiverId);
			receiverName=thirdOrg==null?"":thirdOrg.getName();
		}else if(SysNoticeTypeEnum.indu.getValue().equals(receiverType)){
			IndustryModel industry=industryProvideService.getIndustryById(receiverId);
			receiverName=industry==null?"":industry.getName();
		}else if(SysNoticeTypeEnum.indu.getValue().equals(receiverType)){
			IndustryModel industry=industryProvideService.getIndustryById(receiverId);
			receiverName=industry==null?"":industry.getName();
		}
		return receiverName;
	}

	@Override
	@Transactional(readOnly = false)
	public void receipt(Long noticeId, Long noticeReceiverId, Long loginUserId) {
		SysNoticeReceiver r = new SysNoticeReceiver();
		// Written selectively, so only receipted, updater and update date change; other columns
		// keep their values.
		r.setReceipted(true);
		r.setUpdateBy(loginUserId);
		r.setUpdateDate(new Date());

		Example example = new Example(SysNoticeReceiver.class);
		// No validity filter, so every row for this receiver on the notice, in any group, is
		// marked.
		example.createCriteria().andEqualTo("noticeId", noticeId).andEqualTo("receiverId", noticeReceiverId);
		dao.updateByExampleSelective(r, example);
	}

	@Override
	public List<SysNoticeReceiver> listByNoticeId(Long noticeId) {
		Example example = new Example(SysNoticeReceiver.class);
		// Unlike setReceiver, this returns rows whatever their validity flag.
		example.createCriteria().andEqualTo("noticeId",noticeId);
		return dao.selectByExample(example);
	}

	public List<Long> selectRecverIds(Long noticeId) {
		return dao.selectRecverIds(noticeId);
	}
}
