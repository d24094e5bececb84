/*
 * Serves a paged chemical-attribute list over Dubbo. It filters by the keyword, initials and type
 * taken from one search model, and wraps the mapper's rows with paging totals.
 */
package cn.belrilia.modules.datacentre.provider.apps.chemicalsAttr;

import cn.belrilia.modules.datacentre.dao.apps.chemicalsAttr.ChemicalsAttrMapper;
import cn.belrilia.modules.datacentre.entity.apps.chemicalsAttr.ChemicalsAttr;
import cn.belrilia.modules.datacentre.model.apps.ChemicalsAttrModel;
import cn.belrilia.modules.datacentre.model.apps.HarmSeachModel;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;


import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 化学品属性信息 服务实现类
 * </p>
 */
@DubboService(version = "3.2.0")
@Transactional(readOnly = true)
public class ChemicalsAttrProviderServiceImpl extends ZYJBaseServiceImpl<ChemicalsAttrMapper, ChemicalsAttr> implements IChemicalsAttrProviderService {
    /**
     *根据关键字、首字母、类型 查询 分页 列表
     * @param seach 查询参数
     * @return 分页列表
     */
    @Override
    public PageInfo<ChemicalsAttrModel> getListByKeyword(HarmSeachModel seach) {
        // PageHelper pages the next query run on this thread, so this call must stay directly
        // before the mapper query.
        PageHelper.startPage(seach.getPage(), seach.getPageSize());
        // PageInfo reads the page number, page size and total count from the paged result the
        // mapper returns.
        return new PageInfo<>(dao.selectListByKeyword(seach.getKeyword(), seach.getInitials(), seach.getType()));
    }
}
