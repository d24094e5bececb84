package cn.belrilia.modules.health.service.work.scene;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.scene.SceneInspectionTableItemReform;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * The two getItemList overloads use different keys. The paged one filters by tableId, the list one
 * by inspectionId. Both are Long, so swapped arguments still compile, and the Page parameter is a
 * raw type.
 */
public interface ISceneInspectionTableItemReformService extends IBaseService<SceneInspectionTableItemReform> {
    /**
     * 查询询问项目
     *
     * @param tableId
     * @param enabled
     * @param page
     * @return
     */
    PageInfo<SceneInspectionTableItemReform> getItemList(Long tableId, Boolean enabled, Page page);

    /**
     * 计算总分和等级
     * @param inspectionId
     * @return
     */
    List<SceneInspectionTableItemReform> getItemList(Long inspectionId, Boolean enabled);

    /**
     * 通过现场询问ID 查询 现场询问相关问题
     *
     * @param inspectionId
     * @return
     */
    List<SceneInspectionTableItemReform> getItemListByReformId(Long inspectionId);

    /**
     * 通过reform  选择项 找到对应的SceneInspectionTableItemReform
     *
     * @param reformItemBasic
     * @return
     */
    SceneInspectionTableItemReform getSceneInspectionTableItemReformByReformItemBasic(ReformItemBasic reformItemBasic);
}
