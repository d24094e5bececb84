package cn.belrilia.modules.health.supervise.dao.trainPlan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.trainPlan.BlocTrainPlanCountInfo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainCountParam;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCompanyListVo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCountQueryVo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanInfo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanQueryVo;
import cn.belrilia.modules.health.supervise.vo.train.DutyTrainPlanItem;
import cn.belrilia.modules.health.supervise.vo.train.TrainPlanCountScaleVo;
import cn.belrilia.modules.health.supervise.vo.train.TrainPlanInfoVo;
import cn.belrilia.modules.health.supervise.vo.train.TrainPlanPersonVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

/**
 * 监管端教育培训。Map 参数的键名（areaId、level、year、beginTime、endTime、trainType、cid、type、yearFlag、ownLevel）
 * 由调用方放入。
 */
public interface SuperviseTrainPlanMapper extends HSEMapper<TrainPlanInfo> {

    Integer getTrainCompanyNumByAreaAndYear(Map<String, Object> params);

    @Select("<script>SELECT COUNT(DISTINCT t.cid) FROM train_plan_info t JOIN company c ON c.id = t.cid AND IFNULL(c.is_valid, 1) = 1 JOIN sys_area a ON a.id = c.area_id WHERE 1 = 1<if test='beginTime != null'> AND t.train_time &gt;= #{beginTime}</if><if test='endTime != null'> AND t.train_time &lt;= #{endTime}</if>"
    + "<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel == 1'>c.area_id = #{areaId}</when><when test='level == 1'>a.province_id = #{areaId}</when><when test='level == 2'>a.city_id = #{areaId}</when><when test='level == 3'>a.area_id = #{areaId}</when><otherwise>a.street_id = #{areaId}</otherwise></choose></if></script>")
    Integer getTrainCompanyNumByAreaAndTime(Map<String, Object> params);

    List<TrainPlanCompanyInfo> getWillExpireTrainComList(Map<String, Object> params);

    int getExpireTrainComCount(Map<String, Object> params);

    List<TrainPlanCompanyInfo> getExpireTrainComList(Map<String, Object> params);

    List<TrainPlanInfo> listOfTrainByYear(Map<String, Object> params);

    List<TrainPlanInfo> getLististOfTrainByCid(Map<String, Object> params);

    List<TrainPlanCompanyInfo> haveHseTrainCompaniesInfo(TrainPlanQueryVo vo);

    List<TrainPlanCompanyInfo> haveHseTrainCompanies(TrainPlanQueryVo vo);

    List<TrainPlanCompanyInfo> expireTrainCompanies(TrainPlanQueryVo vo);

    List<TrainPlanCompanyInfo> expireTrainCompaniesByVo(TrainPlanQueryVo vo);

    List<BlocTrainPlanCountInfo> blocCompanyTrainCountInfos(@Param("trainList") List<BlocTrainPlanCountInfo> trainList, @Param("trainCountParam") TrainCountParam trainCountParam);

    Integer getTrainPlanCompanyCountByIndustry(@Param("areaId") Long areaId, @Param("level") Byte level, @Param("iids") List<Long> iids, @Param("year") Integer year);

    Integer getTrainPlanCompanyCountByHarms(@Param("hids") List<Long> hids, @Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

    List<TrainPlanCountScaleVo> getTrainPlanCompanyCountByScale(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

    List<TrainPlanCompanyListVo> getTrainPlanCompanyList(TrainPlanCountQueryVo param);

    Integer getTrainNumByByAreaAndYear(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("year") Integer year, @Param("ownLevel") Byte ownLevel);

    Integer getTrainNumByByAreaAndYear2(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("year") Integer year, @Param("ownLevel") Byte ownLevel);

    List<TrainPlanPersonVo> getDutyTrainInfo(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("keyIndustryIds") List<Long> keyIndustryIds, @Param("scale") Integer scale);

    List<TrainPlanInfoVo> getDutyTrainInfoV322(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("keyIndustryIds") List<Long> keyIndustryIds, @Param("scale") Integer scale);

    DutyTrainPlanItem getDutyTrainInfoByScale(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("scale") Integer scale);
}
