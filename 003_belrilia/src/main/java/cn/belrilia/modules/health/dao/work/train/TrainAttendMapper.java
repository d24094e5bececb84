package cn.belrilia.modules.health.dao.work.train;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.train.QueryTrainParam;
import cn.belrilia.modules.health.entity.work.train.StaffTrainInfo;
import cn.belrilia.modules.health.entity.work.train.TrainAttend;
import cn.belrilia.modules.health.entity.work.train.TrainAttendCountModel;
import cn.belrilia.modules.health.model.HTrainingDetailModel;
import cn.belrilia.modules.health.model.HTrainingModel;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for TrainAttend. Most queries take a QueryTrainParam object, and the SQL reads its
 * properties by name.
 */
public interface TrainAttendMapper extends HSEMapper<TrainAttend> {


    /**
     * 根据查询条件获取相应记录
     *
     * @param params
     */
    List<StaffTrainInfo> getStaffTrainInfo(QueryTrainParam params);


    /**
     * Takes a raw Map, so its keys must match the names the SQL reads. A misspelt key still
     * compiles and is only caught at run time.
     */
    List<TrainAttend> getAttendTrainDept(Map<String, Object> params);

    /**
     * 获得职业健康培训记录
     *
     * @param params
     */
    List<HTrainingModel> getHTrainingModel(QueryTrainParam params);

    /**
     * 获得职业健康培训明细
     *
     * @param params
     */
    List<HTrainingDetailModel> getHTrainingDetailModel(QueryTrainParam params);

    /**
     * 更新考试分数
     *
     * @param staffId
     * @param trainId
     * @param score
     * @param examStatus
     */
    void updateScore(@Param("staffId") Long staffId, @Param("trainId") Long trainId, @Param("score") Integer score,
                     @Param("examStatus") Integer examStatus);

    /**
     * 获取培训记录列表信息 按照职工分组
     * @param params
     */
    List<StaffTrainInfo> getTrainRecordListDataGroupByStaffId(QueryTrainParam params);

    /**
     * 获取培训记录列表信息
     * @param params
     */
    List<StaffTrainInfo> getTrainRecordListData(QueryTrainParam params);

    /**
     * 获取培训记录的员工数量
     * @param params
     */
    Integer getTrainStaffNum(QueryTrainParam params);

    /**
     * 根据部门查询培训考核信息
     * @param trainId
     * @param isTrain
     */
    List<TrainAttendCountModel> getTrainAttendListByDept(@Param("trainId") Long trainId, @Param("isTrain") Boolean isTrain);

    List<TrainAttend> getUnTrainAttendInfo(@Param("trainId") Long trainId);
}
