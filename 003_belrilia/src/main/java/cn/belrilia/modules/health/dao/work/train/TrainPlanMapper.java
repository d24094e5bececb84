/*
 * Queries the training plans (train_plan) of one company. Plans are soft-deleted through is_valid
 * and marked done through is_finish. type and hs_type hold comma-separated codes matched with
 * FIND_IN_SET, so one plan can count under several codes. Year filters apply YEAR to
 * register_time, and the map-based methods read the keys cid, year, type and isFinished. Lists
 * ordered oldest first serve year views, and finished-plan lists run newest first.
 */
package cn.belrilia.modules.health.dao.work.train;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.train.Month;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.modules.health.model.HTrainingDetailInfoModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Param;

/**
 * getListByExample defaults to valid plans and hides status -2, while getListByExampleWithVoid
 * applies only the filters given, so it can also return voided and -2 rows. In both, each
 * trainTypes item is searched as text inside the plan type wrapped in commas. The item ",4,"
 * matches type "1,4" through ",1,4,", and a bare "4" would also match "14".
 */
public interface TrainPlanMapper extends HSEMapper<TrainPlan> {


    /**
     * 根据实体类查询记录
     *
     * @param record
     */
    @Select("<script>SELECT * FROM train_plan WHERE cid = #{cid} <choose><when test=\"isValid != null\">AND is_valid = #{isValid}</when><otherwise>AND is_valid = 1</otherwise></choose> AND IFNULL(status, 0) != -2 <if test=\"isFinish != null\">AND is_finish = #{isFinish}</if> <if test=\"hsType != null and hsType != ''\">AND FIND_IN_SET(#{hsType}, hs_type)</if> <if test=\"year != null\">AND YEAR(register_time) = #{year}</if> <if test=\"reportId != null\">AND report_id = #{reportId}</if> <if test=\"status != null\">AND status = #{status}</if> <if test=\"fromType != null\">AND from_type = #{fromType}</if> <if test=\"thirdOrgId != null\">AND third_org_id = #{thirdOrgId}</if> <if test=\"name != null and name != ''\">AND name LIKE CONCAT('%', #{name}, '%')</if> <if test=\"trainTypes != null and trainTypes.size() > 0\">AND <foreach collection=\"trainTypes\" item=\"i\" open=\"(\" separator=\" OR \" close=\")\">INSTR(CONCAT(',', type, ','), #{i}) > 0</foreach></if> ORDER BY register_time DESC, id DESC</script>")
    List<TrainPlan> getListByExample(TrainPlan record);

    /**
     * cid and year are both required, since a null year makes YEAR(register_time) = NULL never
     * true and leaves the list empty. Finished and unfinished plans are both returned, oldest
     * first.
     */
    @Select("SELECT * FROM train_plan WHERE is_valid = 1 AND cid = #{cid} AND YEAR(register_time) = #{year} ORDER BY register_time, id")
    List<TrainPlan> listOfTrainByYear(Map<String, Object> param);

    /**
     * Every filter but cid is optional. The key is isFinished, not isFinish, and type is matched
     * against hs_type, not type.
     */
    @Select("<script>SELECT * FROM train_plan WHERE is_valid = 1 AND cid = #{cid} <if test=\"year != null\">AND YEAR(register_time) = #{year}</if> <if test=\"isFinished != null\">AND is_finish = #{isFinished}</if> <if test=\"type != null\">AND FIND_IN_SET(#{type}, hs_type)</if> ORDER BY register_time, id</script>")
    List<TrainPlan> getTrainByYear(Map<String, Object> param);

    /**
     * Works like getTrainByYear but requires year and type and has no finish filter. A null type
     * gives no rows, because FIND_IN_SET with NULL is NULL.
     */
    @Select("SELECT * FROM train_plan WHERE is_valid = 1 AND cid = #{cid} AND YEAR(register_time) = #{year} AND FIND_IN_SET(#{type}, hs_type) ORDER BY register_time, id")
    List<TrainPlan> listOfOccTrainPlanByYear(Map<String, Object> param);

    /**
     * Counts finished valid plans whose hs_type holds type. year is optional, so without it the
     * count spans all years.
     */
    @Select("<script>SELECT COUNT(*) FROM train_plan WHERE is_valid = 1 AND is_finish = 1 AND cid = #{cid} AND FIND_IN_SET(#{type}, hs_type) <if test=\"year != null\">AND YEAR(register_time) = #{year}</if></script>")
    Integer getOccTrainPlanNumByYear(Map<String, Object> param);

    /**
     * Uses the same finished-plan filter as the count above, with type also optional, and lists
     * newest first.
     */
    @Select("<script>SELECT * FROM train_plan WHERE is_valid = 1 AND is_finish = 1 AND cid = #{cid} <if test=\"type != null\">AND FIND_IN_SET(#{type}, hs_type)</if> <if test=\"year != null\">AND YEAR(register_time) = #{year}</if> ORDER BY register_time DESC, id DESC</script>")
    List<TrainPlan> listOfOccTrainPlan(Map<String, Object> param);

    List<TrainPlan> listOnWorkTrainPlan(Long cid);

    /**
     * 根据实体类查询，不对查询状态做处理
     *
     * @param record
     */
    @Select("<script>SELECT * FROM train_plan WHERE cid = #{cid} <if test=\"isValid != null\">AND is_valid = #{isValid}</if> <if test=\"isFinish != null\">AND is_finish = #{isFinish}</if> <if test=\"hsType != null and hsType != ''\">AND FIND_IN_SET(#{hsType}, hs_type)</if> <if test=\"year != null\">AND YEAR(register_time) = #{year}</if> <if test=\"reportId != null\">AND report_id = #{reportId}</if> <if test=\"status != null\">AND status = #{status}</if> <if test=\"fromType != null\">AND from_type = #{fromType}</if> <if test=\"thirdOrgId != null\">AND third_org_id = #{thirdOrgId}</if> <if test=\"name != null and name != ''\">AND name LIKE CONCAT('%', #{name}, '%')</if> <if test=\"trainTypes != null and trainTypes.size() > 0\">AND <foreach collection=\"trainTypes\" item=\"i\" open=\"(\" separator=\" OR \" close=\")\">INSTR(CONCAT(',', type, ','), #{i}) > 0</foreach></if> ORDER BY register_time DESC, id DESC</script>")
    List<TrainPlan> getListByExampleWithVoid(TrainPlan record);

    /**
     * Counts each staff member once however many trainings they joined: staff 7 in two plans and
     * staff 9 in one give 2. Only valid attendances of valid plans count, and year and isFinished
     * are optional.
     */
    @Select("<script>SELECT COUNT(DISTINCT a.staff_id) FROM train_attend a JOIN train_plan t ON t.id = a.train_id AND t.is_valid = 1 WHERE a.is_valid = 1 AND t.cid = #{cid} <if test=\"year != null\">AND YEAR(t.register_time) = #{year}</if> <if test=\"isFinished != null\">AND t.is_finish = #{isFinished}</if></script>")
    Integer getTrainStaffNumByYear(Map<String, Object> param);

    /**
     * 获得指定年度所涉及职业病危害培训的详细数量
     */
    @Select("<script>SELECT COUNT(*) FROM train_plan WHERE is_valid = 1 AND is_finish = 1 AND cid = #{cid} AND FIND_IN_SET('1', hs_type) <if test=\"year != null\">AND YEAR(register_time) = #{year}</if></script>")
    Integer getcontactHarmTrainNumByCid(@Param("cid") Long cid, @Param("year") Integer year);

    /**
     * 需要督导的培训
     *
     * @param cid
     * @param trainStaffId
     */
    @Select("<script>SELECT t.* FROM train_plan t WHERE t.is_valid = 1 AND t.cid = #{cid} AND t.need_online_train = 1 AND IFNULL(t.is_finish, 0) = 0 <if test=\"trainStaffId != null\">AND EXISTS (SELECT 1 FROM train_attend a WHERE a.train_id = t.id AND a.is_valid = 1 AND a.staff_id = #{trainStaffId})</if> ORDER BY t.register_time DESC, t.id DESC</script>")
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
    @Select("SELECT MAX(register_time) FROM train_plan WHERE is_valid = 1 AND is_finish = 1 AND cid = #{cid} AND FIND_IN_SET('4', type)")
    Date getLastOnWorkTrainTime(@Param("cid") Long cid);

    /**
     * Returns the earliest finished plan in the year whose type holds 4. Like
     * getLastOnWorkTrainTime, it returns null when no plan matches, since MIN and MAX over no rows
     * are NULL.
     */
    @Select("SELECT MIN(register_time) FROM train_plan WHERE is_valid = 1 AND is_finish = 1 AND cid = #{cid} AND FIND_IN_SET('4', type) AND YEAR(register_time) = #{year}")
    Date getFirstOnWorkTrainTimeByYear(@Param("cid") Long cid, @Param("year") Integer year);

    /**
     * 根据公司id获取在岗培训计划
     *
     * @param params
     */
    @Select("<script>SELECT * FROM train_plan WHERE is_valid = 1 AND is_finish = 1 AND cid = #{cid} AND FIND_IN_SET('4', type) <if test=\"year != null\">AND YEAR(register_time) = #{year}</if> ORDER BY register_time, id</script>")
    List<TrainPlan> getOnWorkTrainByCid(Map<String, Object> params);

    /**
     * 统计每月培训情况
     *
     * @param year
     * @param cid
     */
    @Select("SELECT MONTH(register_time) month, COUNT(*) month_training_num FROM train_plan WHERE is_valid = 1 AND is_finish = 1 AND cid = #{cid} AND YEAR(register_time) = #{search} GROUP BY MONTH(register_time) ORDER BY month")
    List<Month> getTrainNumByTime(@Param("search") Integer year, @Param("cid") Long cid);

    /**
     * 根据TrainPlan的reportId和cid修改对应的准备和参与状态
     *
     * @param trainPlan 需要修改的trainPlan
     */
    @Update("<script>UPDATE train_plan <set><if test=\"status != null\">status = #{status},</if> <if test=\"keyPersonStatus != null\">key_person_status = #{keyPersonStatus},</if> <if test=\"managePersonStatus != null\">manage_person_status = #{managePersonStatus},</if> update_date = NOW()</set> WHERE report_id = #{reportId} AND cid = #{cid}</script>")
    void updateStatusByReportIdAndCid(TrainPlan trainPlan);

}
