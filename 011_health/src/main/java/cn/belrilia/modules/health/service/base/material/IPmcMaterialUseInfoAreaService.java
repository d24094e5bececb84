package cn.belrilia.modules.health.service.base.material;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialUseInfo;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialUseInfoArea;

import java.util.List;

/**
 * <p>
 * 使用信息作业场所表 服务类
 * </p>
 *
 */
public interface IPmcMaterialUseInfoAreaService extends IBaseService<PmcMaterialUseInfoArea> {

    /**
     * 企业使用信息 根据原料ID 查询作业场所list
     * @param id 原料ID
     * @return List
     */
    List<PmcMaterialUseInfoArea> getUseInfoAreaListByMaterId(Long id);

    /**
     * 使用信息 根据使用信息ID 查询作业场所list
     * @param id 使用信息ID
     * @return List
     */
    List<PmcMaterialUseInfoArea> getUseInfoAreaListByUseId(Long id);

    /**
     * 企业使用信息 根据原料ID 查询作业场所str
     * @param id 原料ID
     * @return String
     */
    String getUseInfoAreaStrByMaterId(Long id);

    /**
     * 使用信息 根据使用信息ID 查询作业场所str
     * @param id 使用信息ID
     * @return String
     */
    String getUseInfoAreaStrByUseId(Long id);


    /**
     * Takes the whole use info entity rather than an id. IPmcMaterialUseInfoService declares the
     * same name and signature, so check which service is injected.
     */
    void updateUseAreaInfo(PmcMaterialUseInfo pmcMaterialUseInfo,Long cid,Long userId);

    /**
     * Has the same signature as addUseAreaInfo on IPmcMaterialUseInfoService. The service type
     * alone decides which one runs.
     */
    void addUseAreaInfo(PmcMaterialUseInfo pmcMaterialUseInfo,Long cid,Long userId);



}
