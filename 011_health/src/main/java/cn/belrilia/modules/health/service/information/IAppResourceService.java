/*
 * Extends the generic AppResource service with a paged query driven by AppResourceQueryParam and a
 * removal keyed by a type name plus a resource id.
 */
package cn.belrilia.modules.health.service.information;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.information.AppResource;
import cn.belrilia.modules.health.pojo.information.AppResourceQueryParam;

import com.github.pagehelper.PageInfo;

public interface IAppResourceService extends IBaseService<AppResource> {

    PageInfo<AppResource> page(AppResourceQueryParam param);

    void remove(String typeName, Long resourceId);
}
