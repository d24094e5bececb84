/*
 * Declares lookups of TrainProjStaff records, with the shared persistence operations coming from
 * IBaseService.
 */
package cn.belrilia.modules.health.supervise.service.projectTrain;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.projectTrain.TrainProjStaff;

import java.util.List;

/**
 * 项目培训人员Service
 */
public interface ITrainProjStaffService extends IBaseService<TrainProjStaff> {

    /**
     * 证件类型，证件号码查询是否存在
     * @param trainProjectId
     * @param idCardNo
     * @return
     */
    TrainProjStaff getByReportAndIdCard(Long trainProjectId, String idCardNo);

    /**
     * Looks up a single record matching both a staff ID and the report ID passed as id.
     */
    TrainProjStaff getByStaffIdAndReportId(Long staffId, Long id);

    /**
     * Returns a list, not a single match, of records for the staff ID passed as id.
     */
    List<TrainProjStaff> getListByStaffId(Long id);
}
