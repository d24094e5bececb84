/*
 * Stores and reads append rows tied to applications, exposed as a Dubbo service whose methods
 * default to read-only transactions.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceApplyAppendMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceApplyAppend;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(
        readOnly = true
)
public class NewComplianceApplyAppendServiceImpl extends BaseServiceImpl<NewComplianceApplyAppendMapper, NewComplianceApplyAppend> implements INewComplianceApplyAppendService {

    /**
     * This method-level annotation replaces the class's readOnly setting, so the batch insert runs
     * in a writable transaction.
     */
    @Override
    @Transactional
    public void saveBatch(List<NewComplianceApplyAppend> appendList) {
        this.dao.insertList2(appendList);
    }

    @Override
    public List<NewComplianceApplyAppend> getLIstByApplyIdList(List<Long> applyIdList) {
        Example example = new Example(NewComplianceApplyAppend.class);
        Example.Criteria criteria = example.createCriteria();
        // Only valid rows whose applyId is in the given list are returned.
        criteria.andEqualTo("isValid", true).andIn("applyId", applyIdList);
        return this.getListByExample(example);
    }
}
