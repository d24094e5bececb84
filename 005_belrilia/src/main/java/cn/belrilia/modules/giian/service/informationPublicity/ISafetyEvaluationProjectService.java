/*
 * Declares the service contract for safety evaluation projects on top of the shared base service
 * typed on SafetyEvaluationProject. Saving takes the entity itself. Reads return
 * SafetyEvaluationProjectModel as a page, as a list, as one record by id, or as a list that the
 * method name marks as sorted by submit time.
 */
package cn.belrilia.modules.giian.service.informationPublicity;

import cn.belrilia.modules.giian.entity.informationPublicity.SafetyEvaluationProject;
import cn.belrilia.modules.giian.model.informationPublicity.SafetyEvaluationProjectModel;
import cn.belrilia.modules.giian.model.informationPublicity.SafetyEvaluationProjectSearchModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 安全预评价
 */
public interface ISafetyEvaluationProjectService extends IBaseService<SafetyEvaluationProject> {
    void saveSafetyEvaluationProject(SafetyEvaluationProject safetyEvaluationProject, Long userId);

    PageInfo<SafetyEvaluationProjectModel> getSafetyEvaluationProjectPageData(SafetyEvaluationProjectSearchModel searchModel);

    List<SafetyEvaluationProjectModel> getSafetyEvaluationProjectList(SafetyEvaluationProjectSearchModel searchModel);

    List<SafetyEvaluationProjectModel> getSafetyEvaluationProjectListSortBySubbmitTime(SafetyEvaluationProjectSearchModel searchModel);

    SafetyEvaluationProjectModel getSafetyEvaluationProjectById(Long id);

    void updateIsSureStatus(Long id, Integer isSure, Long userId);

    /**
     * Ids come as a Long array here, but delByBatch takes them as one String.
     */
    void batchUpdateIsSureStatus(Long[] goodsIds, Integer isSure, Long userId);

    void delByBatch(String ids, Long userId);
}
