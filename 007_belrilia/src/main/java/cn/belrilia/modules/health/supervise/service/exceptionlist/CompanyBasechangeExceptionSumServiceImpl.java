/*
 * Rebuilds the stored business-state exception summaries for a set of companies and serves related
 * read queries. calculateBusinessStateException takes the rows the mapper collects, marks each
 * with the evaluation time and the business-state change type, and passes them to
 * batchSaveCompanyBasechangeExceptionSum. That method first deletes the existing summaries for the
 * same cids and then inserts or updates the new rows in one new transaction. The remaining methods
 * mostly hand their query straight to the mapper.
 */
package cn.belrilia.modules.health.supervise.service.exceptionlist;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.enums.CompanyBaseChangeTypeEnum;
import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseChangeInfo;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.supervise.dao.exceptionlist.CompanyBasechangeExceptionSumMapper;
import cn.belrilia.modules.health.supervise.entity.exceptionlist.CompanyBasechangeExceptionSum;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
public class CompanyBasechangeExceptionSumServiceImpl
        extends BaseServiceImpl<CompanyBasechangeExceptionSumMapper, CompanyBasechangeExceptionSum>
        implements ICompanyBasechangeExceptionSumService {

    /**
     * Only valid rows are returned; a null or empty cids list skips the cid filter, so every valid
     * summary comes back.
     */
    public List<CompanyBasechangeExceptionSum> getCompanyBasechangeExceptionSum(List<Long> cids) {
        Example e = new Example(CompanyBasechangeExceptionSum.class);
        Example.Criteria criteria = e.createCriteria().andEqualTo("isValid", true);
        if(CollectionUtils.isNotEmpty(cids)){
            criteria.andIn("cid",cids);
        }
        return this.getListByExample(e);
    }

    @Override
    @Transactional(readOnly = false,propagation = Propagation.REQUIRES_NEW)
    public void batchSaveCompanyBasechangeExceptionSum(List<CompanyBasechangeExceptionSum> list, List<Long> cids) {
        Example e = new Example(CompanyBasechangeExceptionSum.class);
        // With null or empty cids, no condition is added, so the delete below runs without a cid
        // filter.
        if(CollectionUtils.isNotEmpty(cids)){
            e.createCriteria().andIn("cid",cids);
        }
        // The delete runs before the save inside the same REQUIRES_NEW transaction, so a failing
        // insert also rolls back the removal of the old summaries.
        dao.deleteByExample(e);
        super.batchUpdateOrInsert(list, CompanyBasechangeExceptionSumMapper.class, (item, m) -> {
            // A row without an id is new: it gets create and update dates, a generated id and the
            // valid flag. Otherwise the selective update writes only its non-null fields.
            if (null == item.getId()) {
                item.setCreateDate(new Date());
                item.setId(IdWorker.getId());
                item.setUpdateDate(new Date());
                item.setIsValid(true);
                return m.insert(item);
            } else {
                item.setUpdateDate(new Date());
                return m.updateByPrimaryKeySelective(item);
            }
        });
    }

    public List<CompanyBaseChangeInfo> listBusinessStateExceptionRecByCid(Long cid){
        CompanyBaseChangeInfo param =new CompanyBaseChangeInfo();
        param.setCid(cid);
        List<CompanyBaseChangeInfo> companyBaseChangeInfos = dao.listBusinessStateExceptionByCid(param);
        // realName replaces operators only when it is non-empty; other rows keep whatever
        // operators the mapper returned.
        if(CollectionUtil.isNotEmpty(companyBaseChangeInfos)){
            companyBaseChangeInfos.forEach((c)->{
                if(StringUtils.isNotEmpty(c.getRealName())){
                    c.setOperators(c.getRealName());
                }
            });
        }
        return companyBaseChangeInfos;
    }

    public CompanySuperviseModel listBusinessStateByIrs(Long cid) {
        return dao.listBusinessStateByIrs(cid);
    }

    @Override
    public void calculateBusinessStateException(List<Long> cids) {
        List<CompanyBasechangeExceptionSum> currRecList = dao.collectBusinessStateException(cids);
        if(CollectionUtils.isNotEmpty(currRecList)){
            for(CompanyBasechangeExceptionSum rec :currRecList){
                rec.setEvaluateTime(new Date());
                //设置变更分类为经营状态变更
                rec.setChangeType(CompanyBaseChangeTypeEnum.BUSINESS_STATE_CHANGE.getValue());
            }
        }
        // The save is called through the container bean, not on this, so the Spring proxy applies
        // its REQUIRES_NEW transaction. It runs even when nothing was collected, so the delete
        // still clears the old summaries for these cids.
        SpringContextHolder.getBean(ICompanyBasechangeExceptionSumService.class)
                .batchSaveCompanyBasechangeExceptionSum(currRecList,cids);
    }
}
