/*
 * Stores and pages through change-log entries for a company's functional organizations. getPageLog
 * turns on PageHelper paging and then runs the mapper's list query, so the returned page holds one
 * slice of that query's rows. batchAddLog stamps each entry with a fresh id, the caller's id and
 * one shared timestamp before handing the list to the inherited batch writer.
 */
package cn.belrilia.modules.health.service.base.impl.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.company.CompanyFunctionalOrganizationMemberLogMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberLog;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberLogService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class CompanyFunctionalOrganizationMemberLogServiceImpl extends BaseServiceImpl<CompanyFunctionalOrganizationMemberLogMapper, CompanyFunctionalOrganizationMemberLog>
        implements ICompanyFunctionalOrganizationMemberLogService {

    @Override
    public PageInfo<CompanyFunctionalOrganizationMemberLog> getPageLog(CompanyFunctionalOrganizationMemberLog search, JqGridParam page) {
        // 启动分页功能
        PageHelper.startPage(page.getPage(), page.getRows());
        // PageHelper pages only the next query run on this thread, so no other query may run
        // between startPage and this call.
        List<CompanyFunctionalOrganizationMemberLog> logList = dao.getOperateList(search);

        // Wrapping the paged list lets PageInfo read the total row count and page figures that
        // PageHelper recorded.
        return new PageInfo(logList);
    }

    @Override
    public void batchAddLog(List<CompanyFunctionalOrganizationMemberLog> logList, Long loginUserId) {
        // A null or empty list writes nothing and never reaches the batch writer.
        if (CollectionUtils.isNotEmpty(logList)) {
            // One Date is created before the loop, so every entry in a call gets the same creation
            // time.
            Date date = new Date();
            batchUpdateOrInsert(logList, CompanyFunctionalOrganizationMemberLogMapper.class, (e, mapper) -> {
                // Any id the caller set is overwritten with a newly generated one.
                e.setId(idworker.nextId());
                e.setCreateBy(loginUserId);
                e.setCreateDate(date);
                return mapper.insertSelective(e);
            }, 1000);
        }
    }
}
