/*
 * Dubbo service for compliance application append rows. It inserts them in batches and reads the
 * valid ones for a set of application ids. The class-level read-only transaction is overridden to
 * writable only on the insert.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.compliance.dao.ComplianceApplyAppendMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceApplyAppend;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class ComplianceApplyAppendServiceImpl extends BaseServiceImpl<ComplianceApplyAppendMapper, ComplianceApplyAppend> implements IComplianceApplyAppendService {
    @Override
    @Transactional
    public void saveBatch(List<ComplianceApplyAppend> appendList) {
        // The whole list goes to the mapper in one call; the list's contents are not checked here.
        dao.insertList2(appendList);
    }

    @Override
    public List<ComplianceApplyAppend> getLIstByApplyIdList(List<Long> applyIdList) {
        Example example = new Example(ComplianceApplyAppend.class);
        Example.Criteria criteria = example.createCriteria();
        // Rows that are soft-deleted (isValid false) are excluded, and results are not grouped by
        // application.
        criteria.andEqualTo("isValid", true)
                .andIn("applyId", applyIdList);
        return super.getListByExample(example);
    }

}
