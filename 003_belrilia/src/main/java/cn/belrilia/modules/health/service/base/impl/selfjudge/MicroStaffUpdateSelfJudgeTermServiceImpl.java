/*
 * Stores and updates one valid record per company and term number of a self-assessment term that a
 * staff member reported, and reads such records back. addUpdateSelfJudgeTerm looks up the
 * company's valid row for the term, overwrites its fields from the given term, and then updates it
 * in place or inserts it under a new id. getStaffUpdateResults requires a non-empty company id
 * list and stamps the query object with the current time before the mapper query runs.
 * setStatusByCids hands a status change for several companies and terms to a single mapper call.
 */
package cn.belrilia.modules.health.service.base.impl.selfjudge;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.selfjudge.MicroStaffUpdateSelfJudgeTermMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroOccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroStaffUpdateSelfJudgeTerm;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroStaffUpdateSelfJudgeTermService;

import java.time.Year;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class MicroStaffUpdateSelfJudgeTermServiceImpl
		extends BaseServiceImpl<MicroStaffUpdateSelfJudgeTermMapper, MicroStaffUpdateSelfJudgeTerm>
		implements IMicroStaffUpdateSelfJudgeTermService {

	@Override
	public List<MicroStaffUpdateSelfJudgeTerm> getStaffUpdateResults(
			MicroStaffUpdateSelfJudgeTerm staffUpdateSelfJudgeTerm) {
		// A null or empty company id list is rejected with a HealthException before any query
		// runs.
		if (CollectionUtils.isEmpty(staffUpdateSelfJudgeTerm.getCidList())) {
			throw new HealthException("企业id不能为空");
		}
		Date date = new Date();
		// The current time is written onto the caller's object, so the mapper query receives it as
		// updateDate.
		staffUpdateSelfJudgeTerm.setUpdateDate(date);
		return dao.selectStaffUpdateResults(staffUpdateSelfJudgeTerm);
	}

	@Override
	@Transactional(readOnly = false)
	public void addUpdateSelfJudgeTerm(MicroOccupationalSelfJudgeTermV308 needTerm, Byte status, Long loginStaffId,
			Long loginStaffCompanyId) {
		// A null term, a null company id or a term without a term number ends the call quietly,
		// with nothing written.
		if (ObjectUtil.isNull(needTerm) || ObjectUtil.isNull(loginStaffCompanyId) || ObjectUtil.isNull(needTerm.getTermNo())) {
			return;
		}
		Date date = new Date();
		Example example = new Example(MicroStaffUpdateSelfJudgeTerm.class);
        example.createCriteria().
                andEqualTo("cid", loginStaffCompanyId).
                andEqualTo("isValid", Global.TRUE).
                andEqualTo("termNo", needTerm.getTermNo());
		// The lookup is limited to the company's valid row for this term number, so repeated
		// reports of one term reuse the same row.
		MicroStaffUpdateSelfJudgeTerm staffUpdateSelfJudgeTerm = getOneByExample(example);
		if (ObjectUtil.isNull(staffUpdateSelfJudgeTerm)) {
			staffUpdateSelfJudgeTerm = new MicroStaffUpdateSelfJudgeTerm();
		}
		staffUpdateSelfJudgeTerm.setCid(loginStaffCompanyId);
		staffUpdateSelfJudgeTerm.setSelfId(needTerm.getSelfId());
		// The year is the current calendar year when the call runs, not a year taken from the
		// term.
		staffUpdateSelfJudgeTerm.setYear(Year.now().getValue());
		staffUpdateSelfJudgeTerm.setTermNo(needTerm.getTermNo());
		staffUpdateSelfJudgeTerm.setCheckResult((int)needTerm.getCheckResult());
		// The status must not be null, because unboxing a null Byte for the int cast throws
		// NullPointerException.
		staffUpdateSelfJudgeTerm.setStatus((int)status);
		List<Long> fileIdList = needTerm.getFileIdList();
		String fileIds = null;
		if (CollectionUtils.isNotEmpty(fileIdList)) {
			// File ids are joined with commas, so [12, 7] becomes "12,7". A null or empty list
			// stores null.
			fileIds = fileIdList.stream().map(String::valueOf).collect(Collectors.joining(","));
		}
		staffUpdateSelfJudgeTerm.setFileId(fileIds);
		staffUpdateSelfJudgeTerm.setReportDate(date);
		staffUpdateSelfJudgeTerm.setIsValid(Boolean.TRUE);
		staffUpdateSelfJudgeTerm.setCreateBy(loginStaffId);
		staffUpdateSelfJudgeTerm.setUpdateBy(loginStaffId);
		// The create and update stamps are both set to the same instant on every call, whether the
		// row is new or already existing.
		staffUpdateSelfJudgeTerm.setCreateDate(date);
		staffUpdateSelfJudgeTerm.setUpdateDate(date);
		// A row with an id came from the lookup and is rewritten in full by primary key. Otherwise
		// it gets a fresh id from the inherited idworker and is inserted.
		if (ObjectUtil.isNotNull(staffUpdateSelfJudgeTerm.getId())) {
			dao.updateByPrimaryKey(staffUpdateSelfJudgeTerm);
		} else {
			staffUpdateSelfJudgeTerm.setId(idworker.nextId());
			dao.insert(staffUpdateSelfJudgeTerm);
		}

	}

	@Override
	@Transactional(readOnly = false)
	public void setStatusByCids(Byte status, List<Long> cids,List<Long> termNoList, Long loginStaffId) {
		// A null status or an empty company list does nothing. termNoList goes to the mapper
		// unchanged.
		if (ObjectUtil.isNull(status) || CollectionUtils.isEmpty(cids)) {
			return;
		}
		dao.setStatusByCids(status, cids, termNoList, loginStaffId, new Date());
	}
}
