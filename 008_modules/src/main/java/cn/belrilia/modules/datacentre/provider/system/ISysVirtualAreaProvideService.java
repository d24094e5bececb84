package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.platform.model.SuperviseAreaModel;
import cn.belrilia.modules.platform.model.SuperviseVirtualAreaModel;

/**
 * @desc 虚拟行政区域维护
 */
public interface ISysVirtualAreaProvideService {


    /**
     * Returns the virtual area model, while addOrUpdateBySupervise below works on
     * SuperviseAreaModel.
     */
    SuperviseVirtualAreaModel getById(Long virtualAreaId);

    /**
     * 【显示/隐藏】虚拟行政区域及级联子级数据
     * @param areaId
     * @param toShow true:显示 false:隐藏
     * @return
     */
    int showOrHide(Long areaId, Boolean toShow, Long loginUserId);

    /**
     * 修改虚拟区域
     *
     * @param area
     * @param loginStaffId
     * @return
     */
    SuperviseAreaModel addOrUpdateBySupervise(SuperviseAreaModel area, Long loginStaffId) throws Exception;
}
