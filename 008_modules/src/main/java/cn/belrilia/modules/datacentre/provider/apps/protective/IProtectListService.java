package cn.belrilia.modules.datacentre.provider.apps.protective;

import cn.belrilia.modules.datacentre.model.apps.protective.ProtectModel;
import cn.belrilia.modules.datacentre.model.apps.protective.ProtectSechModel;
import cn.belrilia.modules.datacentre.model.entity.protect.ProtectList;

import java.util.List;

/**
 * 通过危害因素ID和分类ID获取推荐的防护列表
 */
public interface IProtectListService {


    /**
     * 根据分类ID获取防护装备推荐列表
     *
     * @param classId 分类ID
     * @return
     */
    List<ProtectList> getByClassId(Long classId);

    /**
     * 通过危害因素ID和分类ID获取推荐的防护列表
     *
     * @return
     */
    ProtectModel getProtectModelByHarm(ProtectSechModel model);

}
