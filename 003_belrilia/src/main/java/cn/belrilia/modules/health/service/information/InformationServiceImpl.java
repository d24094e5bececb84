/*
 * Dubbo service for information items. It offers paged and unpaged listing with the same query
 * parameters, removal of a comma-separated id list, click counting and lookup by text id, each
 * delegated to the mapper.
 */
package cn.belrilia.modules.health.service.information;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.information.InformationMapper;
import cn.belrilia.modules.health.entity.information.Information;
import cn.belrilia.modules.health.pojo.information.InformationQueryParam;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * 类描述: 图文服务实现类
 */
@DubboService
public class InformationServiceImpl extends BaseServiceImpl<InformationMapper, Information> implements IInformationService {

    @Override
    public PageInfo<Information> page(InformationQueryParam param) {
        // Paging set here applies only to the dao.page call that follows, so the two must stay
        // adjacent.
        PageHelper.startPage (param.getPage().intValue(),param. getRows().intValue());
        List<Information> list = dao.page(param);
        return new PageInfo<>(list);
    }
    @Override
    public List<Long> getQueryAllIds(InformationQueryParam param) {
        // Without startPage the same mapper query returns every matching row, and only their ids
        // are kept.
        List<Information> list = dao.page(param);
        return list.stream().map(Information::getId).collect(Collectors.toList());
    }

    @Transactional(readOnly = false)
    @Override
    public void remove(String ids,Long userId) {

        // Null or empty input returns without calling the mapper. One leading and one trailing
        // comma are then trimmed, so ",3,4," reaches the mapper as "3,4".
        if (ids == null || ids.isEmpty()) {
            return;
        }

        if (ids.startsWith(",")) {
            ids = ids.substring(1);
        }

        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }

        dao.remove(ids,userId);
    }

    @Transactional(readOnly = false)
    @Override
    public void addClickNum(Long id,int num) {
        // The num argument is passed straight to the mapper, which applies the click change for
        // that id.
        dao.addClickNum(id,num);
    }

    @Override
    public Information getByTextId(Long textId) {

        // A null textId returns null without querying.
        if(textId == null){
            return null;
        }

        return dao.getByTextId(textId);
    }
}
