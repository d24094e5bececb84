package cn.belrilia.modules.health.dao.work.train;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.train.Month;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.modules.health.model.HTrainingDetailInfoModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for TrainPlan. Many year-based queries take a loose Map, and its key names form a
 * contract with the SQL that the compiler does not check.
 */
public interface TrainPlanMapper extends HSEMapper<TrainPlan> {


    /**
     * 根据实体类查询记录
     *
     * @param record
     */
    List<TrainPlan> getListByExample(TrainPlan record);

    List<TrainPlan> listOfTrainByYear(Map<String, Object> param);

    List<TrainPlan> getTrainByYear(Map<String, Object> param);

    List<TrainPlan> listOfOccTrainPlanByYear(Map<String, Object> param);

    /**
     * Returns the Integer wrapper. Unboxing to int throws if null comes back.
     */
    Integer getOccTrainPlanNumByYear(Map<String, Object> param);

    List<TrainPlan> listOfOccTrainPlan(Map<String, Object> param);

    List<TrainPlan> listOnWorkTrainPlan(Long cid);

    /**
     * 根据实体类查询，不对查询状态做处理
     *
     * @param record
     */
    List<TrainPlan> getListByExampleWithVoid(TrainPlan record);

    /**
     * Returns the Integer wrapper, so check for null before unboxing.
     */
    Integer getTrainStaffNumByYear(Map<String, Object> param);

    /**
     * 获得指定年度所涉及职业病危害培训的详细数量
     */
    Integer getcontactHarmTrainNumByCid(@Param("cid") Long cid, @Param("year") Integer year);

    /**
     * 需要督导的培训
     *
     * @param cid
     * @param trainStaffId
     */
    List<TrainPlan> needOnlineTrainList(@Param("cid") Long cid, @Param("trainStaffId") Long trainStaffId);

    /**
     * 督导培训详情
     *
     * @param trainPlanId
     * @param staffId
     */
    HTrainingDetailInfoModel getOnlineTrainInfoDetail(@Param("trainId") Long trainPlanId, @Param("staffId") Long staffId);

    /**
     * 获取最后在岗培训时间
     *
     * @param cid
     */
    Date getLastOnWorkTrainTime(@Param("cid") Long cid);

    /**
     * Returns a Date. Callers should allow for null when no matching train exists.
     */
    Date getFirstOnWorkTrainTimeByYear(@Param("cid") Long cid, @Param("year") Integer year);

    /**
     * 根据公司id获取在岗培训计划
     *
     * @param params
     */
    List<TrainPlan> getOnWorkTrainByCid(Map<String, Object> params);

    /**
     * 统计每月培训情况
     *
     * @param year
     * @param cid
     */
    List<Month> getTrainNumByTime(@Param("search") Integer year, @Param("cid") Long cid);

    /**
     * 根据TrainPlan的reportId和cid修改对应的准备和参与状态
     *
     * @param trainPlan 需要修改的trainPlan
     */
    void updateStatusByReportIdAndCid(TrainPlan trainPlan);

}
