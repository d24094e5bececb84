/*
 * Queries and updates train_proj_report, the training project reports tied to a third_org_id. It
 * serves per-organisation and per-area statistics, a paged listing with its count, and links to
 * online training ids. The counting queries keep only valid rows with report_status 2. Area
 * filtering works in two ways. In the first, areaId must equal one column of the report's sys_area
 * row chosen by a level: 1 province, 2 city, 3 area, 4 street, and anything else the area's own
 * id. In the second, areaId may match any of those columns. An areaId of null or 0 disables area
 * filtering.
 */
package cn.belrilia.modules.health.supervise.dao.projectTrain;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.supervise.entity.projectTrain.TrainProjReport;
import cn.belrilia.modules.health.supervise.vo.projectTrain.TrainProjReportSearchVo;
import cn.belrilia.modules.health.supervise.vo.projectTrain.TrainProjReportVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

/**
 * The two per-organisation counts return strings of the form orgId-count, so callers have to split
 * on the dash. For example, organisation 15 with three matching reports gives 15-3.
 * trainReportOrgIds matches the exact area_id only when ownLevel is 1 and otherwise accepts the
 * area at any level; it ignores report_status. sys_area is left-joined, so a report whose area row
 * is missing drops out whenever an area filter applies.
 */
public interface TrainProjReportMapper extends HSEMapper<TrainProjReport> {
    /**
     * 根据区域找有培训数据的机构
     *
     * @param areaId
     * @param ownLevel
     * @return
     */
    @Select("<script>SELECT DISTINCT r.third_org_id FROM train_proj_report r LEFT JOIN sys_area a ON a.id = r.area_id WHERE r.is_valid = 1 AND r.third_org_id IS NOT NULL<if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>r.area_id = #{areaId}</when><otherwise>#{areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose></if> ORDER BY r.third_org_id</script>")
    List<Long> trainReportOrgIds(@Param("areaId") Long areaId,
                                 @Param("ownLevel") Byte ownLevel);

    /**
     * 根据年度统计培训项目报备数量
     * @return
     */
    @Select("<script>SELECT CONCAT(r.third_org_id, '-', COUNT(*)) FROM train_proj_report r WHERE r.is_valid = 1 AND r.report_status = 2 AND r.third_org_id IS NOT NULL<if test='year != null'> AND YEAR(r.train_begin_date) = #{year}</if> GROUP BY r.third_org_id ORDER BY r.third_org_id</script>")
    List<String> getTrainProjReportCountByYear(@Param("year") Integer year);

    /***
     * 根据行政区域ID与有培训记录机构统计终端用人单位数
     * @param areaId
     * @param ids
     * @return
     */
    @Select("<script>SELECT CONCAT(r.third_org_id, '-', COUNT(*)) FROM train_proj_report r LEFT JOIN sys_area a ON a.id = r.area_id WHERE r.is_valid = 1 AND r.report_status = 2 AND r.third_org_id IS NOT NULL<if test='orgIds != null and orgIds.size() &gt; 0'> AND r.third_org_id IN <foreach collection='orgIds' item='o' open='(' separator=',' close=')'>#{o}</foreach></if> <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='arealevel == 1'>a.province_id</when><when test='arealevel == 2'>a.city_id</when><when test='arealevel == 3'>a.area_id</when><when test='arealevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY r.third_org_id ORDER BY r.third_org_id</script>")
    List<String> getTrainProjCountMapByAreaIdAndOrgIds(@Param("areaId") Long areaId,
                                                       @Param("arealevel") Byte arealevel,
                                                       @Param("orgIds") List<Long> ids);


    /**
     * Counts valid reports with report_status 2 under one area, picking the sys_area column by
     * arealevel. Unlike the per-organisation counts above, it keeps reports with a null
     * third_org_id. With no areaId it counts the whole table.
     */
    @Select("<script>SELECT COUNT(*) FROM train_proj_report r LEFT JOIN sys_area a ON a.id = r.area_id WHERE r.is_valid = 1 AND r.report_status = 2 <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='arealevel == 1'>a.province_id</when><when test='arealevel == 2'>a.city_id</when><when test='arealevel == 3'>a.area_id</when><when test='arealevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    Integer getTrainProjTotalByAreaId(@Param("areaId") Long areaId,
                                      @Param("arealevel") Byte arealevel);

    /**
     * 根据项目编号删除
     *
     * @param projNo
     */
    @Update("<script>UPDATE train_proj_report SET is_valid = 0, update_date = NOW() WHERE proj_no = #{projNo}</script>")
    void deleteByProjNo(@Param("projNo") String projNo);


    /**
     * Builds the paged listing from the search object's properties, and each null or empty
     * property leaves its filter out. searchKey is matched as a substring of the project name, the
     * training company name or the organisation name. hasFeedBack true keeps only report ids in
     * hasFeedBackIds, and false excludes them. The filter is skipped when the id list is null or
     * empty, so false with no ids returns everything. The two staff counts come from correlated
     * subqueries over each report's valid detail rows.
     */
    @Select("<script>SELECT r.id, r.proj_name, o.name third_org_name, r.train_company_name, r.train_begin_date, r.train_end_date, (SELECT COUNT(*) FROM certificate_staff_detail d WHERE d.report_id = r.id AND d.is_valid = 1) cert_staff_count, (SELECT COUNT(*) FROM train_proj_staff s WHERE s.train_proj_report_id = r.id AND s.is_valid = 1) staff_count, r.report_status status, r.org_report_time, r.registrant, r.online_train_id train_id, r.type train_type, a.name area_name, r.completed_company_number FROM train_proj_report r LEFT JOIN third_organization o ON o.id = r.third_org_id LEFT JOIN sys_area a ON a.id = r.area_id WHERE r.is_valid = 1<if test='id != null'> AND r.id = #{id}</if><if test='thirdOrgId != null'> AND r.third_org_id = #{thirdOrgId}</if><if test='status != null'> AND r.report_status = #{status}</if><if test='certType != null'> AND r.type = #{certType}</if><if test='searchKey != null and searchKey != \"\"'> AND (r.proj_name LIKE CONCAT('%', #{searchKey}, '%') OR r.train_company_name LIKE CONCAT('%', #{searchKey}, '%') OR o.name LIKE CONCAT('%', #{searchKey}, '%'))</if><if test='trainBeginTime != null'> AND r.train_begin_date &gt;= #{trainBeginTime}</if><if test='trainEndTime != null'> AND r.train_end_date &lt;= #{trainEndTime}</if><if test='orgIds != null and orgIds.size() &gt; 0'> AND r.third_org_id IN <foreach collection='orgIds' item='o' open='(' separator=',' close=')'>#{o}</foreach></if><if test='areaId != null and areaId != 0'> AND <choose><when test='onlyLocalArea != null and onlyLocalArea'>r.area_id = #{areaId}</when><otherwise>#{areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose></if><if test='hasFeedBack != null and hasFeedBackIds != null and hasFeedBackIds.size() &gt; 0'> AND r.id <if test='!hasFeedBack'>NOT </if>IN <foreach collection='hasFeedBackIds' item='f' open='(' separator=',' close=')'>#{f}</foreach></if> ORDER BY r.org_report_time DESC, r.id DESC</script>")
    List<TrainProjReportVo> getTrainProjReportVo(TrainProjReportSearchVo searchVo);

    /**
     * Repeats the joins and WHERE clause of getTrainProjReportVo without ordering, so the total
     * matches that list. A filter changed in one statement has to be changed in the other, or page
     * totals stop agreeing with the rows.
     */
    @Select("<script>SELECT COUNT(*) FROM train_proj_report r LEFT JOIN third_organization o ON o.id = r.third_org_id LEFT JOIN sys_area a ON a.id = r.area_id WHERE r.is_valid = 1<if test='id != null'> AND r.id = #{id}</if><if test='thirdOrgId != null'> AND r.third_org_id = #{thirdOrgId}</if><if test='status != null'> AND r.report_status = #{status}</if><if test='certType != null'> AND r.type = #{certType}</if><if test='searchKey != null and searchKey != \"\"'> AND (r.proj_name LIKE CONCAT('%', #{searchKey}, '%') OR r.train_company_name LIKE CONCAT('%', #{searchKey}, '%') OR o.name LIKE CONCAT('%', #{searchKey}, '%'))</if><if test='trainBeginTime != null'> AND r.train_begin_date &gt;= #{trainBeginTime}</if><if test='trainEndTime != null'> AND r.train_end_date &lt;= #{trainEndTime}</if><if test='orgIds != null and orgIds.size() &gt; 0'> AND r.third_org_id IN <foreach collection='orgIds' item='o' open='(' separator=',' close=')'>#{o}</foreach></if><if test='areaId != null and areaId != 0'> AND <choose><when test='onlyLocalArea != null and onlyLocalArea'>r.area_id = #{areaId}</when><otherwise>#{areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose></if><if test='hasFeedBack != null and hasFeedBackIds != null and hasFeedBackIds.size() &gt; 0'> AND r.id <if test='!hasFeedBack'>NOT </if>IN <foreach collection='hasFeedBackIds' item='f' open='(' separator=',' close=')'>#{f}</foreach></if></script>")
    Long getTrainProjReportVoCount(TrainProjReportSearchVo searchVo);

    /**
     * Returns a map keyed by each entity's onlineTrainId property. Valid reports sharing an
     * online_train_id therefore collapse into a single entry.
     */
    @MapKey("onlineTrainId")
    @Select("<script>SELECT * FROM train_proj_report WHERE is_valid = 1 AND online_train_id IN <foreach collection='list' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    Map<Long, TrainProjReport> getByOnlineTrainIds(@Param("list") List<String> onlineTrainIds);

    /**
     * Lists each distinct non-null online_train_id of valid reports once, in ascending order.
     */
    @Select("<script>SELECT DISTINCT online_train_id FROM train_proj_report WHERE is_valid = 1 AND online_train_id IS NOT NULL ORDER BY online_train_id</script>")
    List<Long> getAllOnlineTrainId();


    /**
     * Finds the newest valid staff record of the detail's company that has a train_user_id. It
     * matches by staffId when that is set and by exact staff name otherwise. The map holds the
     * keys sex, idcard and phone. Gender 1 and 0 become the two gender labels, and any other value
     * gives a null sex. No match returns null.
     */
    @Select("<script>SELECT CASE b.gender WHEN 1 THEN '男' WHEN 0 THEN '女' END sex, b.id_card idcard, b.mobile phone FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id WHERE s.cid = #{certStaff.cid} AND s.is_valid = 1 AND s.train_user_id IS NOT NULL<choose><when test='certStaff.staffId != null'> AND s.id = #{certStaff.staffId}</when><otherwise> AND s.staff_name = #{certStaff.staffName}</otherwise></choose> ORDER BY s.id DESC LIMIT 1</script>")
    Map<String, Object> getTrainUserInfoByCertStaffInfo(@Param("certStaff") CertificateStaffDetail certificateStaffDetail);
}
