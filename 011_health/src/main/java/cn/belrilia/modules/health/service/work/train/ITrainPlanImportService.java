package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.modules.health.entity.work.train.TrainPlanImportVo;

import java.util.List;

/**
 * @Description: Excel导入培训计划
 */
public interface ITrainPlanImportService {

    /**
     * 导入其他表信息
     * @param businessFile
     * @return
     */
    List<TrainPlanImportVo> getTrainInfoFromExcel(String businessFile,Long companyId,Long reportId);

    /**
     * 执行导入
     * @param listMaps
     * @return
     */
    int importTrainInfo(List<TrainPlanImportVo> listMaps,Long companyId,Long reportId) throws Exception;

}
