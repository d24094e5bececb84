/*
 * Exposes a Dubbo service that returns one page of mapper rows, with page number and size taken
 * from the grid parameter and the filters from the query parameter.
 */
package cn.belrilia.modules.health.company.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.company.dao.SmallMicroCompanyMapper;
import cn.belrilia.modules.health.company.model.param.SmallMicroCompanyParam;
import cn.belrilia.modules.health.company.model.vo.SmallMicroCompanyVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;

@Slf4j
@DubboService
@AllArgsConstructor
public class SmallMicroCompanyServiceImpl implements ISmallMicroCompanyService {

    private final SmallMicroCompanyMapper smallMicroCompanyMapper;

    @Override
    public PageInfo<SmallMicroCompanyVo> listData(JqGridParam param, SmallMicroCompanyParam queryParam) {
        //分页查询
        PageHelper.startPage(param.getPage(), param.getRows());
        // This must remain the first query after startPage; any query run in between would consume
        // the page settings instead.
        List<SmallMicroCompanyVo> list = smallMicroCompanyMapper.listData(queryParam);
        // PageInfo reads totals from the paged list PageHelper produced, e.g. page 2 at 10 rows
        // covers rows 11 to 20.
        return new PageInfo<>(list);
    }
}
