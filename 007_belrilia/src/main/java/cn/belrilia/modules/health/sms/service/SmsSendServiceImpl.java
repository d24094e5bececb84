/*
 * Serves SMS send records: fetching one record, a paged and filtered list, and rebuilding the
 * yearly count table. For the list, the filter parameter is enriched in three steps: region level
 * from the remote area service, day bounds widened to full timestamps, and keyword matches turned
 * into a send ID list. The paged query then runs and each row gets display names for its type and
 * status codes.
 */
package cn.belrilia.modules.health.sms.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.sms.dao.SmsSendMapper;
import cn.belrilia.modules.health.sms.entity.SmsSend;
import cn.belrilia.modules.health.sms.enums.SmsSendStatusEnum;
import cn.belrilia.modules.health.sms.enums.SmsSendTypeEnum;
import cn.belrilia.modules.health.sms.param.SmsSendParam;
import cn.belrilia.modules.health.sms.vo.SmsSendVo;
import cn.belrilia.modules.platform.model.AreaModel;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Slf4j
@Service
@DubboService
public class SmsSendServiceImpl extends BaseServiceImpl<SmsSendMapper, SmsSend>
                                implements ISmsSendService {

	/**
	 * Remote area service, used only to look up a region's level for list filtering.
	 */
	@DubboReference(version = "1.0.0")
	private ISysAreaProvideService sysAreaProvideService;

	/**
	 * Matches on both the ID and isValid = 1, so a record marked invalid comes back as null just
	 * like a missing one.
	 */
	@Override
	public SmsSend getByid(Long sendId) {
		Example example = new Example(SmsSend.class);
		example.createCriteria()
				.andEqualTo("id", sendId)
				.andEqualTo("isValid", 1);
		return dao.selectOneByExample(example);
	}

	public PageInfo<SmsSendVo> getSmsSendListByParam(JqGridParam pageParam, SmsSendParam param) {
		// The pre-steps must run before startPage, because PageHelper pages the next MyBatis
		// query; the keyword ID lookup would otherwise be paged instead of the list query.
		this.preSetRegionInfo(param);
		this.preSetTimeScopeFilterInfo(param);
		this.preSetKeywordInfo(param);

		Page<SmsSendVo> smsPage = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
		// Under PageHelper the returned list is the same Page object as smsPage, so names set on
		// smsList show up in the PageInfo.
		List<SmsSendVo> smsList = dao.selectSmsSendListByParam(param);
		this.postSetSmsSendTypeName(smsList);
		this.postSetSmsSendStatusName(smsList);
		return new PageInfo<>(smsPage);
	}

	/**
	 * A null ID or a missing row gives null; names are filled only for codes that are present.
	 */
	public SmsSendVo getSmsSendById(Long id) {
		if(id == null) {
			return null;
		}
		SmsSendVo smsSend = dao.selectSmsSendById(id);
		if(smsSend == null) {
			return null;
		}
		if(smsSend.getType() != null) {
			smsSend.setTypeName(SmsSendTypeEnum.getValue(smsSend.getType()));
		}
		if(smsSend.getStatus() != null) {
			smsSend.setStatusName(SmsSendStatusEnum.getValue(smsSend.getStatus()));
		}
		return smsSend;
	}

	@Override
	public void smsSendYearNumTableRefresh() {
		// Truncate runs first so the insert rebuilds the table from scratch rather than adding
		// duplicate rows.
		dao.truncateSmsSendYearNumTable();
		dao.insertSmsSendYearNumTable();
	}

	/**
	 * Leaves the parameter untouched when there is no region ID, or when the area service finds no
	 * area or one without an ID.
	 */
	private void preSetRegionInfo(SmsSendParam param) {
		if(param == null || param.getRegionId() == null) {
			return;
		}
		AreaModel region = sysAreaProvideService.getAreaById(param.getRegionId());
		if(region == null || region.getId() == null) {
			return;
		}
		param.setRegionLevel(region.getLevel());
	}

	/**
	 * Widens whole-day bounds to timestamps: the start day becomes 00:00:00 and the end day
	 * 23:59:59, so a range whose start and end are the same day covers that full day.
	 */
	private void preSetTimeScopeFilterInfo(SmsSendParam param) {
		if(param == null) {
			return;
		}
		if(param.getFromDate() != null) {
			param.setFromTime(param.getFromDate().atTime(0, 0, 0));
		}
		if(param.getToDate() != null) {
			param.setToTime(param.getToDate().atTime(23, 59, 59));
		}
	}

	/**
	 * Runs only for a non-blank keyword; the matching send IDs go into the parameter for the list
	 * query to filter on.
	 */
	private void preSetKeywordInfo(SmsSendParam param) {
		String keyword = param.getKeyword();
		if(CharSequenceUtil.isNotBlank(keyword)) {
			List<Long> sendIdList = dao.getSendIdListByKeyword(keyword);
			param.setSendIdList(sendIdList);
		}
	}

	private void postSetSmsSendTypeName(List<SmsSendVo> smsList) {
		if(CollUtil.isEmpty(smsList)) {
			return;
		}
		// Unlike getSmsSendById, a null type is still passed to the enum lookup here.
		smsList.forEach(s -> s.setTypeName(SmsSendTypeEnum.getValue(s.getType())));
	}

	private void postSetSmsSendStatusName(List<SmsSendVo> smsList) {
		if(CollUtil.isEmpty(smsList)) {
			return;
		}
		smsList.forEach(s -> s.setStatusName(SmsSendStatusEnum.getValue(s.getStatus())));
	}

}
