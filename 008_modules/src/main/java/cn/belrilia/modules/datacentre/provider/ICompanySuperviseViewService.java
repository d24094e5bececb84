package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.ComSuperviseAreaModel;

import java.util.List;

/**
 * 依赖于 第三个库 数据库视图 v-com-supervise-area 的服务
 *
 */
public interface ICompanySuperviseViewService {


    /**
     * 获取辖区相关企业信息
     *
     * @param areaId
     * @param level areaId 所在的层级
     * @return
     */
    List<ComSuperviseAreaModel> queryComArea(Long areaId,Byte level);
}
