/*
 * Serves inspection table features: the full list for a company, the system-provided set, a name
 * lookup by ID string, and saving a user-defined feature against a table and user.
 */
package cn.belrilia.modules.health.service.work.scene;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableFeatures;

import java.util.List;

public interface ISceneInspectionTableFeaturesService extends IBaseService<SceneInspectionTableFeatures> {

    /**
     * 获取评价特征列表
     *
     * @return
     */
    List<SceneInspectionTableFeatures> getAll(Long companyId);

    /**
     * 系统自带
     *
     * @return
     */
    List<SceneInspectionTableFeatures> getSystemBring();

    /**
     * Returns the feature names for an ID string, taking the same companyId that getAll takes.
     */
    String getFeatureNameByIds(String ids, Long companyId);

    /**
     * 保存自定义特征列表
     * 用户自定义部分需要做处理
     * @param item
     * @param tableId
     * @param userId
     * @return
     */
    SceneInspectionTableFeatures saveCustomerFeature(SceneInspectionTableFeatures item, Long tableId, Long userId);
}
