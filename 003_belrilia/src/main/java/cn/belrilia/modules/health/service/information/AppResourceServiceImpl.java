/*
 * Serves app resources over Dubbo. Paged queries run through PageHelper and the mapper, and a
 * removal call tidies a comma-separated id list before handing it to the mapper in a writable
 * transaction.
 */
package cn.belrilia.modules.health.service.information;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.information.AppResourceMapper;
import cn.belrilia.modules.health.entity.information.AppResource;
import cn.belrilia.modules.health.pojo.information.AppResourceQueryParam;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * 类描述: app资源服务实现类
 */
@DubboService
public class AppResourceServiceImpl extends BaseServiceImpl<AppResourceMapper, AppResource> implements IAppResourceService {

    @Override
    public PageInfo<AppResource> page(AppResourceQueryParam param) {
        // startPage binds paging to this thread and applies only to the next mapper query, so it
        // must stay directly before dao.page.
        PageHelper.startPage(param.getPage().intValue(), param.getRows().intValue());
        List<AppResource> list = dao.page(param);
        return new PageInfo<>(list);
    }

    @Transactional(readOnly = false)
    @Override
    public void remove(String ids, Long userId) {

        if (ids == null || ids.isEmpty()) {
            return;
        }

        // At most one leading and one trailing comma are stripped, so ",5,7," becomes "5,7". Inner
        // empty entries such as "5,,7" pass through unchanged.
        if (ids.startsWith(",")) {
            ids = ids.substring(1);
        }

        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }

        dao.remove(ids, userId);
    }
}
