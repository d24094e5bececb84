/*
 * Maintains pilot compliance company info rows. initComplianceTryCompanyInfo reads a work area's
 * company-work entries from the work service and inserts an info row for each entry whose id is
 * null. getComplianceCids returns valid rows for given company ids, filling only id and cid.
 * getComplianceTryCompanyList pages rows for a work area, with descending sort by default.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.compliance.dao.ComplianceTryCompanyInfoMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceTryCompanyInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceTryCompanyWork;
import cn.belrilia.modules.health.compliance.vo.ComplianceTryCompanyInfoVo;
import cn.belrilia.modules.health.thirdOrganization.util.StringUtil;

import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 试点合规学习信息汇总，合规用人单位 服务实现类
 * </p>
 *
 */
@DubboService
public class ComplianceTryCompanyInfoServiceImpl extends BaseServiceImpl<ComplianceTryCompanyInfoMapper, ComplianceTryCompanyInfo> implements IComplianceTryCompanyInfoService {

	@Autowired
	private IComplianceTryCompanyWorkService tryCompanyWorkService;


	@Transactional(readOnly = false)
	public void initComplianceTryCompanyInfo(Long workId) {
		final List<ComplianceTryCompanyWork> tryCompanyWorks = tryCompanyWorkService.getTryCompanyRefInfo(workId);
		if (CollectionUtils.isEmpty(tryCompanyWorks)) {
			return;
		}
		// Keeps only entries whose id is null and builds a new valid info row from each entry's
		// cid; entries with an id are skipped.
		final List<ComplianceTryCompanyInfo> tryCompanyInfos = tryCompanyWorks.stream().filter(work -> work.getId() == null).map(work -> {
			ComplianceTryCompanyInfo info = new ComplianceTryCompanyInfo();
			info.setCid(work.getCid());
			info.setId(idworker.nextId());
			info.setIsValid(true);
			info.setCreateDate(new Date());
			return info;
		}).collect(Collectors.toList());
		// The filter can leave nothing, in which case no insert is issued.
		if (CollectionUtils.isNotEmpty(tryCompanyInfos)) {
			this.batchUpdateOrInsert(tryCompanyInfos, ComplianceTryCompanyInfoMapper.class, (item, mapper) -> mapper.insert(item));
		}
	}

	/**
	 * 根据公司id集合获取合规公司信息
	 */
	@Override
	public List<ComplianceTryCompanyInfo> getComplianceCids(List<Long> cids) {
		// Null or empty cids return null rather than an empty list, so callers must null-check.
		if (CollectionUtils.isEmpty(cids)) {
			return null;
		}
		Example example = new Example(ComplianceTryCompanyInfo.class);
		final Example.Criteria criteria = example.createCriteria().andEqualTo("isValid", true);
		// One cid uses an equality condition; two or more use IN.
		if (cids.size() == 1) {
			criteria.andEqualTo("cid", cids.get(0));
		} else {
			criteria.andIn("cid", cids);
		}
		// Only id and cid are read, so other fields of the returned rows stay null.
		example.selectProperties("id", "cid");
		return this.getListByExample(example);
	}

	/**
	 * 获取试点合规用人单位列表
	 */
	public PageInfo<ComplianceTryCompanyInfoVo> getComplianceTryCompanyList(JqGridParam pageParam, String workId) throws HealthException {
		// 校验工作区 id
		if (StringUtil.isEmpty(workId)){
			// A blank workId fails before any paging or query starts.
			throw new HealthException("工作区未确定");
		}

		// 默认降序排序
		if (StringUtil.isEmpty(pageParam.getSord())){
			// A missing sort order is set to desc on the caller's own pageParam object.
			pageParam.setSord("desc");
		}
		// startPage binds to the next mapper query on this thread, which is the page query on the
		// following line.
		PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
		return new PageInfo<>(dao.selectComplianceTryCompanyPage(pageParam.getSord(), workId));
	}
}
