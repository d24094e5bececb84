/*
 * Declares the service contract for occupational health project records on top of the shared base
 * service typed on OccupationalHealthProject. Searches use OccupationalHealthProjectSearchModel
 * and return models as a page or a list. Saves, status changes and deletions carry a user id.
 */
package cn.belrilia.modules.giian.service.informationPublicity;

import cn.belrilia.modules.giian.entity.informationPublicity.OccupationalHealthProject;
import cn.belrilia.modules.giian.model.informationPublicity.InformationPublicityModel;
import cn.belrilia.modules.giian.model.informationPublicity.OccupationalHealthProjectModel;
import cn.belrilia.modules.giian.model.informationPublicity.OccupationalHealthProjectSearchModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 常规职业病危害因素
 */
public interface IOccupationalHealthProjectService extends IBaseService<OccupationalHealthProject> {
    void saveOccupationalHealthProject(OccupationalHealthProjectModel occupationalHealthProject, Long userId);

    PageInfo<OccupationalHealthProjectModel> getOccupationalHealthProjectPageData(OccupationalHealthProjectSearchModel searchModel);

    List<OccupationalHealthProjectModel> getOccupationalHealthProjectList(OccupationalHealthProjectSearchModel searchModel);

    OccupationalHealthProjectModel getOccupationalHealthProjectById(Long id);

    void updateIsSureStatus(Long id, Integer isSure, Long userId);

    /**
     * The ids arrive as a Long array here, while delByBatch takes them as one String.
     */
    void batchUpdateIsSureStatus(Long[] goodsIds, Integer isSure, Long userId);

    void delByBatch(String ids, Long userId);

    /**
     * Takes the same search model as the other queries, but returns a page of
     * InformationPublicityModel instead of project models.
     */
    PageInfo<InformationPublicityModel> getInformationPublicityModelListData_www(OccupationalHealthProjectSearchModel searchModel);

    List<OccupationalHealthProjectModel> selectListByIdArr(Long[] ids);
}
