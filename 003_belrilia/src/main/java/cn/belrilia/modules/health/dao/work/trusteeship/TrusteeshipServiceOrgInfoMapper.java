/*
 * Keeps each service organisation's quarterly figures in trusteeship_service_org_info, one row per
 * organisation, year, quarter and area, with the counts num_of_service and
 * num_of_completed_service. Readers list those rows, sum them per quarter for an organisation, and
 * change a quarter's status on all of its area rows at once. ORGS lists the organisations
 * themselves with their names.
 */
package cn.belrilia.modules.health.dao.work.trusteeship;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipServiceOrgInfo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipAppStatisticsVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipOrgParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipServiceOrgModel;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * ORGS backs two methods with identical text, so both apply the same filters: record id,
 * organisation name by substring, status and year, each skipped when null. The name is the company
 * name for type 1 and the third-party name otherwise, and results run newest year first.
 */
public interface TrusteeshipServiceOrgInfoMapper extends HSEMapper<TrusteeshipServiceOrgInfo> {

    /** The valid service organisations with their name and the areas they serve, kept to the record, name, status and year that the search gives. */
    String ORGS = "<script>SELECT o.id, o.id trusteeship_org_id, IF(o.type = 1, oc.name, t.name) org_name, o.type, o.year, o.area_id, o.status org_status, o.update_date"
            + " FROM trusteeship_org o LEFT JOIN third_organization t ON t.id = o.org_id LEFT JOIN company oc ON oc.id = o.org_id WHERE o.is_valid = 1"
            + "<if test='trusteeshipOrgId != null'> AND o.id = #{trusteeshipOrgId}</if><if test='orgName != null and orgName != \"\"'> AND IF(o.type = 1, oc.name, t.name) LIKE CONCAT('%', #{orgName}, '%')</if>"
            + "<if test='status != null'> AND o.status = #{status}</if><if test='year != null'> AND o.year = #{year}</if> ORDER BY o.year DESC, o.id</script>";

    /**
     * 根据督导企业id 和年份，查出督导单位 和 计数详细
     * @param trusteeshipServiceOrgId
     * @param year
     */
    @Select("SELECT * FROM trusteeship_service_org_info WHERE trusteeship_org_id = #{trusteeshipServiceOrgId} AND year = #{year} ORDER BY quarter, area_id")
    List<TrusteeshipServiceOrgInfo> selectAllCompanyByTrusteeshipAndYear(@Param("trusteeshipServiceOrgId") Long trusteeshipServiceOrgId, @Param("year")Integer year);

    /**
     * 根据督导企业状态和年度，分页查询企业所督导企业列表信息
     * @param param
     */
    @Select(ORGS)
    List<TrusteeshipServiceOrgModel> queryListByOrgParam(TrusteeshipOrgParam param);

    /**
     * 根据trusteeshipServiceOrgId进行分页查询
     * @param param
     */
    @Select(ORGS)
    List<TrusteeshipServiceOrgModel> queryListPageByOrgParam(TrusteeshipOrgParam param);

    /**
     * 根据季度区间统计服务机构季度报表
     * @param orgId
     * @param year
     * @param endQuarter  结束季度
     */
    @Select("SELECT s.year, s.quarter, MAX(s.status) status, SUM(s.num_of_service) num_of_service, SUM(s.num_of_completed_service) num_of_completed_service FROM trusteeship_service_org_info s JOIN trusteeship_org o ON o.id = s.trusteeship_org_id AND o.is_valid = 1"
            + " WHERE o.org_id = #{orgId} AND s.year = #{year} AND s.quarter <= #{quarter} GROUP BY s.year, s.quarter ORDER BY s.quarter")
    List<TrusteeshipAppStatisticsVo> getByYearAndQuarterRange(@Param("orgId") Long orgId,
                                                              @Param("year") Integer year,
                                                              @Param("quarter")  Integer endQuarter);

    /**
     * 修改服务机构季度状态
     * @param trusteeshipOrgId
     * @param year
     * @param quarter
     * @param status
     */
    @Update("UPDATE trusteeship_service_org_info SET status = #{status}, execution_time = NOW() WHERE trusteeship_org_id = #{trusteeshipOrgId} AND year = #{year} AND quarter = #{quarter}")
    int changeStatus(@Param("trusteeshipOrgId") Long trusteeshipOrgId,
                     @Param("year") Integer year, @Param("quarter") Integer quarter,
                     @Param("status") Byte status);

    /**
     * Writes the list in one multi-row INSERT with caller-supplied ids. An empty list leaves
     * VALUES with nothing after it, so callers pass at least one row.
     */
    @Insert("<script>INSERT INTO trusteeship_service_org_info (id, year, quarter, trusteeship_org_id, status, num_of_service, num_of_completed_service, area_id, execution_time, org_name, create_date) VALUES "
            + "<foreach collection='list' item='i' separator=','>(#{i.id}, #{i.year}, #{i.quarter}, #{i.trusteeshipOrgId}, #{i.status}, #{i.numOfService}, #{i.numOfCompletedService}, #{i.areaId}, #{i.executionTime}, #{i.orgName}, #{i.createDate})</foreach></script>")
    Integer insertBatch(@Param("list") List<TrusteeshipServiceOrgInfo> orgServiceInfoList);

    /**
     * Folds the area rows of each quarter into one. For example, quarter 1 rows with 5 served and
     * 3 completed and with 4 and 4 give 9 and 7. status becomes the highest code among the rows
     * and execution_time the latest. Quarters without rows are absent, so a year may return fewer
     * than four rows.
     */
    @Select("SELECT year, quarter, trusteeship_org_id, MAX(status) status, SUM(num_of_service) num_of_service, SUM(num_of_completed_service) num_of_completed_service, MAX(execution_time) execution_time FROM trusteeship_service_org_info"
            + " WHERE year = #{year} AND trusteeship_org_id = #{trusteeshipOrgId} GROUP BY year, quarter, trusteeship_org_id ORDER BY quarter")
    List<TrusteeshipServiceOrgInfo> getSumServiceNum(@Param("year") Integer year, @Param("trusteeshipOrgId") Long trusteeshipOrgId);
}
