/*
 * Declares the service contract for service scope entries on top of the shared base service typed
 * on ServiceScope. Queries come as paged and list forms, each with a _www variant that takes the
 * same search model. Saves and status changes carry a user id.
 */
package cn.belrilia.modules.giian.service.business;

import cn.belrilia.modules.giian.entity.business.ServiceScope;
import cn.belrilia.modules.giian.model.business.ServiceScopeModel;
import cn.belrilia.modules.giian.model.business.ServiceScopeSearchModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 服务项目
 */

public interface IServiceScopeService extends IBaseService<ServiceScope> {
    PageInfo<ServiceScope> getServiceScopePageData(ServiceScopeSearchModel searchModel);

    PageInfo<ServiceScope> getServiceScopePageData_www(ServiceScopeSearchModel searchModel);

    List<ServiceScope> getServiceScopeList_www(ServiceScopeSearchModel searchModel);

    List<ServiceScope> getServiceScopeList(ServiceScopeSearchModel searchModel);

    void saveServiceScope(ServiceScopeModel model, Long userId);

    ServiceScopeModel getServiceScopeById(Long id);

    int delServiceScopeById(Long id, Long userId);

    void delByBatch(String ids, Long userId);

    void updateIsSureStatus(Long id, Integer isSure, Long userId);

    void batchUpdateIsSureStatus(Long[] ids, Integer isSure, Long userId);

    void setHomePage(String ids, Integer isHome, Long userId);

    /**
     * Takes no parameters and returns plain strings, not entities.
     */
    List<String> getBusinessTypeData();

    /**
     * Takes ids as a Long array, whereas delByBatch and setHomePage take them as one String.
     */
    List<ServiceScope> selectListByIdArr(Long[] ids);
}
