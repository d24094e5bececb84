/*
 * Declares the service contract for client case records on top of the shared base service typed on
 * ClientCase. Reads take a ClientCaseSearchModel and return ClientCaseModel either as a PageInfo
 * page or as a plain list. Writes take a user id along with the target.
 */
package cn.belrilia.modules.giian.service.business;

import cn.belrilia.modules.giian.entity.business.ClientCase;
import cn.belrilia.modules.giian.model.business.ClientCaseModel;
import cn.belrilia.modules.giian.model.business.ClientCaseSearchModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IClientCaseService extends IBaseService<ClientCase> {

    PageInfo<ClientCaseModel> getClientCasePageData(ClientCaseSearchModel searchModel);

    List<ClientCaseModel> getClientCaseList(ClientCaseSearchModel searchModel);

    void saveClientCase(ClientCaseModel model, Long userId);

    int delClientCaseById(Long id, Long userId);

    /**
     * Batch ids arrive as one String here, while batchUpdateIssueStatus takes them as a Long
     * array.
     */
    void delByBatch(String ids, Long userId);

    ClientCase getClientCaseById(Long id);

    ClientCaseModel getClientCaseModelById(Long id);

    void setHomeShow(String ids, Integer isHome, Long userId);

    void updateIssueStatus(Long id, Integer status, Long userId);

    void batchUpdateIssueStatus(Long[] ids, Integer status, Long userId);

    void sort(Long id, Integer sort, Long userId);
}
