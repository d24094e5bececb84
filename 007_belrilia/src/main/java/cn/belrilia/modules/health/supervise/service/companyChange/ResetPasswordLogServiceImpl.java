/*
 * Serves paged lists of records through the mapper that the base service injects. Each method sets
 * the page number and size from the grid parameters and then runs one query. The results are
 * wrapped in a PageInfo so callers get paging metadata along with the rows.
 */
package cn.belrilia.modules.health.supervise.service.companyChange;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.dao.companyChange.ResetPasswordLogMapper;
import cn.belrilia.modules.health.supervise.entity.companyChange.ResetPasswordLog;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyBusinessRenewVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
@DubboService
public class ResetPasswordLogServiceImpl extends BaseServiceImpl<ResetPasswordLogMapper, ResetPasswordLog> implements IResetPasswordLogService {


    @Override
    public PageInfo<CompanyBusinessRenewVo> listData(JqGridParam param, SearchParam queryParam,  Byte source) {
        // PageHelper pages only the next query on this thread, so this call must come right before
        // the dao query.
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo(this.dao.listData(queryParam,source));
    }

    @Override
    public PageInfo<CompanyBusinessRenewVo> getdetailByCid(JqGridParam param, SearchParam queryParam, Byte source) {
        PageHelper.startPage(param.getPage(), param.getRows());
        // The raw PageInfo constructor turns the paged result list into one page, including its
        // total count and the page details.
        return new PageInfo(this.dao.getdetailByCid(queryParam,source));
    }
}
