/*
 * Dubbo service over the reform-item mapper that returns a paged list of reform-item view objects
 * filtered by cid and item id, and looks up one reform item by its result id.
 */
package cn.belrilia.modules.health.service.work.impl.reform;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.reform.CheckPlanReformItemMapper;
import cn.belrilia.modules.health.entity.work.reform.CheckPlanReformItem;
import cn.belrilia.modules.health.pojo.CheckPlanReformItemVo;
import cn.belrilia.modules.health.service.work.reform.ICheckPlanReformItemService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = false)
public class CheckPlanReformItemServiceImpl extends BaseServiceImpl<CheckPlanReformItemMapper, CheckPlanReformItem> implements ICheckPlanReformItemService {

    @Override
    public PageInfo<CheckPlanReformItemVo> page(JqGridParam param, Long cid, Long itemId) {
        // PageHelper applies paging to the next query run on this thread, so dao.page must follow
        // directly; PageInfo then carries the page rows and totals.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<CheckPlanReformItemVo> list = dao.page(cid, itemId);
        return new PageInfo<CheckPlanReformItemVo>(list);
    }

    @Override
    public CheckPlanReformItem getCheckPlanReformItemByResultId(Long resultId) {
        // A null result id returns null without querying.
        if (resultId == null) {
            return null;
        }
        Example example = new Example(CheckPlanReformItem.class);
        example.createCriteria().andEqualTo("resultId", resultId);
        List<CheckPlanReformItem> list = dao.selectByExample(example);
        // When several rows share the result id only the first is returned; no match gives null.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
}
