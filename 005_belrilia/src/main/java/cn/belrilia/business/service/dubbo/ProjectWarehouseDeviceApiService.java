package cn.belrilia.business.service.dubbo;

import cn.belrilia.business.model.dubbo.ProjectWarehouseDeviceModel;
import cn.belrilia.business.model.dubbo.ProjectWarehouseDeviceParams;
import cn.belrilia.common.framework.database.persistence.ResponseData;

import java.util.List;

/**
 * 外部dubbo接口
 */
public interface ProjectWarehouseDeviceApiService {

    /**
     * 查询项目设备列表信息
     */
    ResponseData<List<ProjectWarehouseDeviceModel>> queryProjectWarehouseDeviceList(ProjectWarehouseDeviceParams paramsModel);

}
