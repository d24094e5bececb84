/*
 * Serves a paged list of the user records tied to one self-check and item, for a jqGrid-style
 * request. It rejects a missing request or organization id with an empty page. It then starts
 * PageHelper paging, takes an optional keyword from the posted search fields, and wraps the mapper
 * result in a PageInfo.
 */
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.archive.ArchiveCheckDoc6UserViewMapper;
import cn.belrilia.modules.health.entity.archive.view.ArchiveCheckDoc6UserView;
import cn.belrilia.modules.health.service.archive.IArchiveCheckDoc6UserViewService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/** 
* @ClassName: ArchiveCheckDoc6UserViewServiceImpl
* @Description: 档案检查六t建档信息Serviceimpl
*
*/
@DubboService
@Transactional(readOnly = true)
public class ArchiveCheckDoc6UserViewServiceImpl extends BaseServiceImpl<ArchiveCheckDoc6UserViewMapper,ArchiveCheckDoc6UserView> implements IArchiveCheckDoc6UserViewService {

    @Autowired
    ArchiveCheckDoc6UserViewMapper archiveCheckDoc6UserViewMapper;
    @Override
    public PageInfo<ArchiveCheckDoc6UserView> getArchiveDoc6CheckList(JqGridParam param, Long checkId, Long itemId) {
        // A null request, or a cid that is null or 0, yields an empty PageInfo without touching
        // the database.
        if(param==null)
            return new PageInfo<ArchiveCheckDoc6UserView>();
        if(param.getCid()==null||param.getCid()==0)
            return new PageInfo<ArchiveCheckDoc6UserView>();
        // PageHelper applies the page and row count to the next query on this thread, so no other
        // query may run before the mapper call.
        PageHelper.startPage(param.getPage(), param.getRows());
        String keyword = null;
        List<ArchiveCheckDoc6UserView> list = null;
        if (param.getPostDatas() != null) {
            // Only the search field named keyword is used, and the last one wins if several are
            // posted. A null search field name throws here.
            for (ParamSeachFieldVO sField : param.getPostDatas()) {
                if (sField.getSearchField().equals("keyword")) {
                    keyword = sField.getSearchValue();
                }
            }
        }
        // Global.FALSE is passed as a fixed argument, and a null keyword is passed through when
        // none was posted.
        list = dao
                .selectListByKeyword(param.getCid(), checkId, itemId, Global.FALSE, keyword);

        return new PageInfo<ArchiveCheckDoc6UserView>(list);
    }
}
