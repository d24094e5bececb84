/*
 * Keeps a queue of SMS notices for compliance records. addPrepareSms queues one valid row in the
 * not-sent state. getNeedSendComplianceList reads the pending rows, and batchUpdateSendStatus
 * writes back their send statuses after sending.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.compliance.dao.CompliancePrepareSmsMapper;
import cn.belrilia.modules.health.compliance.entity.CompliancePrepareSms;
import cn.belrilia.modules.health.compliance.enums.CompliancePprepareSmsEnum;
import cn.belrilia.modules.health.compliance.vo.CompliancePrepareSmsVo;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.Date;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Slf4j
@Service
@Transactional
public class CompliancePrepareSmsServiceImpl extends BaseServiceImpl<CompliancePrepareSmsMapper, CompliancePrepareSms> implements ICompliancePrepareSmsService {

	@Override
	@Transactional(readOnly = false)
	public void addPrepareSms(Long complianceId) {
		CompliancePrepareSms prepareSms = new CompliancePrepareSms();
		// The id comes from MyBatis-Plus IdWorker.getId, a snowflake-style generator, not from the
		// database.
		prepareSms.setId(IdWorker.getId());
		prepareSms.setComplianceId(complianceId);
		prepareSms.setIsValid(true);
		prepareSms.setSendStatus(CompliancePprepareSmsEnum.NOT_SENT.getKey());
		// One timestamp is shared by create and update dates, so a freshly queued row shows equal
		// dates.
		Date now  = new Date();
		prepareSms.setCreateDate(now);
		prepareSms.setUpdateDate(now);
		dao.insert(prepareSms);
	}

	@Override
	public List<CompliancePrepareSmsVo> getNeedSendComplianceList() {
		return dao.getNeedSendComplianceList();
	}

	@Override
	public void batchUpdateSendStatus(List<CompliancePrepareSms> prepareSmsList) {
		dao.batchUpdateSendStatus(prepareSmsList);
	}
}
