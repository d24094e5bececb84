/*
 * Declares the service contract for client service records on top of the shared base service typed
 * on ClientService. Unlike the client case contract, its list and page queries return entities
 * rather than models, while saving takes a ClientServiceModel and a user id.
 */
package cn.belrilia.modules.giian.service.business;

import cn.belrilia.modules.giian.entity.business.ClientService;
import cn.belrilia.modules.giian.model.business.ClientServiceModel;
import cn.belrilia.modules.giian.model.business.ClientServiceSearchModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IClientServiceService extends IBaseService<ClientService> {

    List<ClientService> getClientServiceList(ClientServiceSearchModel searchModel);

    PageInfo<ClientService> getClientServicePageData(ClientServiceSearchModel searchModel);

    void saveClientService(ClientServiceModel model, Long userId);

    int delClientServiceById(Long id, Long userId);

    void delByBatch(String ids, Long userId);
}
