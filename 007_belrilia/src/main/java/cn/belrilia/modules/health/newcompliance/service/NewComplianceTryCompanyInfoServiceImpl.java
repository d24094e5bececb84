/*
 * Keeps the try-company info rows of compliance work areas. initComplianceTryCompanyInfo asks the
 * work service for a work area's company links and inserts a new valid info row for each link
 * whose id is null. getComplianceCids looks up the valid rows for a set of company ids, filling
 * only id and cid. getComplianceTryCompanyList returns one page of a work area's try-company view
 * through the mapper.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceTryCompanyInfoMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceTryCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceTryCompanyWork;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceTryCompanyInfoVo;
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

@DubboService
public class NewComplianceTryCompanyInfoServiceImpl extends BaseServiceImpl<NewComplianceTryCompanyInfoMapper,NewComplianceTryCompanyInfo> implements INewComplianceTryCompanyInfoService{

    @Autowired
    private INewComplianceTryCompanyWorkService tryCompanyWorkService;

    @Transactional(readOnly = false)
    public void initComplianceTryCompanyInfo(Long workId) {
        List<NewComplianceTryCompanyWork> tryCompanyWorks = tryCompanyWorkService.getTryCompanyRefInfo(workId);
        if (CollectionUtils.isEmpty(tryCompanyWorks)){
            return;
        }
        List<NewComplianceTryCompanyInfo> tryCompanyInfos = tryCompanyWorks.stream().filter(f -> f.getId() == null).map(m -> {
            NewComplianceTryCompanyInfo info = new NewComplianceTryCompanyInfo();
            info.setCid(m.getCid());
            info.setId(idworker.nextId());
            info.setIsValid(true);
            info.setCreateDate(new Date());
            return info;
        }).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(tryCompanyInfos)){
            // Each new row is written with mapper.insert, not insertSelective, so all of its
            // columns are sent.
            batchUpdateOrInsert(tryCompanyInfos,NewComplianceTryCompanyInfoMapper.class,(item, mapper)->mapper.insert(item));
        }
    }

    @Override
    public List<NewComplianceTryCompanyInfo> getComplianceCids(List<Long> cids) {
        if (CollectionUtils.isEmpty(cids)){
            // Returns null rather than an empty list for null or empty input, so callers must
            // check for null.
            return null;
        }
        Example e = new Example(NewComplianceTryCompanyInfo.class);
        Example.Criteria criteria = e.createCriteria().andEqualTo("isValid",true);
        // One id is matched by equality and several by IN. Both give the same rows.
        if (cids.size() == 1) {
            criteria.andEqualTo("cid",cids.get(0));
        }else {
            criteria.andIn("cid",cids);
        }
        // Only id and cid are selected, so every other field of the returned entities is left
        // unset.
        e.selectProperties("id","cid");
        return getListByExample(e);
    }

    public PageInfo<NewComplianceTryCompanyInfoVo> getComplianceTryCompanyList(JqGridParam pageParam, String workId) throws HealthException{
        if(StringUtil.isEmpty(workId)){
            throw new HealthException("工作区未确定");
        }
        // When no sort order is given, it defaults to descending.
        if(StringUtil.isEmpty(pageParam.getSord())){
            pageParam.setSord("desc");
        }
        // PageHelper pages the next query run on this thread, so startPage must come directly
        // before the mapper call.
        PageMethod.startPage(pageParam.getPage(),pageParam.getRows());
        return new PageInfo<>(dao.selectComplianceTryCompanyPage(pageParam.getSord(),workId));
    }
}
