/*
 * Manages links between pilot companies and a work area. getTryCompanyRefInfo queries links by
 * work id, and getListByWorkAndCid counts valid links for one company and work area.
 * batchUpdateCompanyWorkList inserts new links, then recounts the work area's valid links and
 * stores that count on the matching assessment info record.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.compliance.dao.ComplianceTryCompanyWorkMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceAssessmentInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceTryCompanyWork;

import java.util.List;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 试点合规体检信息信息汇总，试点合规体检用人单位关联表 服务实现类
 * </p>
 *
 */
@DubboService
public class ComplianceTryCompanyWorkServiceImpl extends BaseServiceImpl<ComplianceTryCompanyWorkMapper, ComplianceTryCompanyWork> implements IComplianceTryCompanyWorkService {

	@Autowired
	private IComplianceAssessmentInfoService complianceAssessmentInfoService;

	@Override
	public List<ComplianceTryCompanyWork> getTryCompanyRefInfo(Long workId) {
		ComplianceTryCompanyWork param = new ComplianceTryCompanyWork();
		param.setWorkId(workId);
		return dao.getTryCompanyRefInfo(param);
	}

	/**
	 * Returns a count, not a list: the number of valid rows matching both cid and workId, where 0
	 * means no link.
	 */
	public Integer getListByWorkAndCid(Long cid, Long workId) {
		Example example = new Example(ComplianceTryCompanyWork.class);
		example.createCriteria().andEqualTo("isValid", 1).andEqualTo("cid", cid).andEqualTo("workId", workId);
		return dao.selectCountByExample(example);
	}

	/**
	 * 更新关联公司类
	 */
	@Transactional(readOnly = false)
	public Integer batchUpdateCompanyWorkList(List<ComplianceTryCompanyWork> companyWorkList) throws HealthException {
		if (CollectionUtils.isEmpty(companyWorkList)) {
			return null;
		}
		// Each item gets a fresh id, so every entry is inserted; none is updated.
		int count = this.batchUpdateOrInsert(companyWorkList, ComplianceTryCompanyWorkMapper.class, (companyWork, mapper) -> {
			companyWork.setId(idworker.nextId());
			return mapper.insertSelective(companyWork);
		});
		//更新工作区公司数量
		Long workId = companyWorkList.get(0).getWorkId();
		if (ObjectUtil.isNull(workId)) {
			throw new HealthException("未指定工作区");
		}
		// The assessment record is used without a null check, so a missing record fails at
		// setCompanyNum.
		ComplianceAssessmentInfo byId = complianceAssessmentInfoService.getById(workId);

		final Example example = new Example(ComplianceTryCompanyWork.class);
		example.createCriteria().andEqualTo("isValid", 1).andEqualTo("workId", workId);
		// Counts every valid link for the work area after the insert, so companyNum is the total
		// and not the batch size; e.g. 3 existing plus 2 inserted stores 5.
		final Long countByExample = (long) this.getCountByExample(example);
		byId.setCompanyNum(countByExample);
		complianceAssessmentInfoService.update(byId);
		// Returns the result of batchUpdateOrInsert, not the recounted total.
		return count;
	}

}
