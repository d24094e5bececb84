/*
 * Queries evaluations (evaluate) and their third-party upload rows (evaluate_third) for one
 * company or for every company under an area. Most statistics share one join: a valid
 * evaluate_third row that has an upload_date and an evaluate_org_cid, its valid evaluate row, the
 * evaluated company, and that company's sys_area row for area tests. With a level, the area id
 * must equal the province, city, district or street column, and any other level, null included,
 * compares a.id. Without a level, the id may sit in any of those columns. A null or zero area id
 * drops the test.
 */
package cn.belrilia.modules.health.supervise.dao.evaluate;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.entity.evaluate.ThirdEvaluateModel;
import cn.belrilia.modules.health.supervise.vo.evaluate.EvaluateMaxTimeByOrgIdVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * pageThirdEvaluate turns evaluate_type and occ_type codes 1 to 3 into labels and leaves other
 * codes null. countEvaluateUploadNum always renders the organisation IN list, so it needs at least
 * one id, and its year tests the upload year. In listUploadedOrgIdsByAreaId, ownLevel 1 keeps only
 * companies whose own area_id equals the id. getEvaluateMaxTimeByOrgIDs reports each
 * organisation's latest evaluate_time as begin_maxtime, not its latest upload_date.
 * collectUploadNum4Area counts upload rows, so one company with two uploads adds 2.
 */
public interface ThirdEvaluateMapper extends HSEMapper<Company> {

    /**
     * The year is a primitive int, so the YEAR(evaluate_time) test always applies. A null or empty
     * type list keeps every type. The LEFT JOIN keeps evaluations without a valid third-party row,
     * whose checkplan_id is then null. Rows come oldest first, each as a Map keyed by the selected
     * column labels.
     */
    @Select("<script>SELECT e.id, e.cid, e.evaluate_type, t.checkplan_id FROM evaluate e LEFT JOIN evaluate_third t ON t.eid = e.id AND t.is_valid = 1 WHERE e.cid = #{cid} AND IFNULL(e.is_valid, 1) = 1 AND YEAR(e.evaluate_time) = #{year}<if test='evaluateTypeList != null and evaluateTypeList.size() &gt; 0'> AND e.evaluate_type IN <foreach collection='evaluateTypeList' item='t' open='(' separator=',' close=')'>#{t}</foreach></if> ORDER BY e.evaluate_time, e.id</script>")
    List<Map> collectFinishEvaluate(@Param("cid") Long cid, @Param("year") int year,
                                    @Param("evaluateTypeList") List<Integer> evaluateTypeList);

    /**
     * 评估单位评估任务列表 记录分页查询
     */
    @Select("<script>SELECT e.id, e.work_name, e.evaluate_time, CASE e.evaluate_type WHEN 1 THEN '现状评价' WHEN 2 THEN '预评价' WHEN 3 THEN '控制效果评价' END evaluate_type_name, CASE e.occ_type WHEN 1 THEN '一般' WHEN 2 THEN '较重' WHEN 3 THEN '严重' END occ_type_name, t.evaluate_org_cname tpc_name FROM evaluate e LEFT JOIN evaluate_third t ON t.eid = e.id AND t.is_valid = 1 WHERE e.cid = #{cid} AND IFNULL(e.is_valid, 1) = 1<if test='evaluateTypeList != null and evaluateTypeList.size() &gt; 0'> AND e.evaluate_type IN <foreach collection='evaluateTypeList' item='t' open='(' separator=',' close=')'>#{t}</foreach></if> ORDER BY e.evaluate_time DESC, e.id DESC</script>")
    List<ThirdEvaluateModel> pageThirdEvaluate(@Param("cid") Long cid,
                                               @Param("evaluateTypeList") List<Integer> evaluateTypeList);

    /**
     * 评估机构上传评估报告数据汇总，
     * 根据区域、评估机构id获取某个评估类型上传数据
     * @param unitIdArr   第三方评估单位id
     * @param year
     * @param evaluateTypeList
     * @param areaId
     * @param areaLevel
     * @return
     */
    @Select("<script>SELECT t.evaluate_org_cid, COUNT(*) num FROM evaluate_third t JOIN evaluate e ON e.id = t.eid AND IFNULL(e.is_valid, 1) = 1 JOIN company c ON c.id = e.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE t.is_valid = 1 AND t.upload_date IS NOT NULL AND t.evaluate_org_cid IS NOT NULL AND t.evaluate_org_cid IN <foreach collection='evaluateOrgIdArr' item='o' open='(' separator=',' close=')'>#{o}</foreach><if test='evaluateTypeList != null and evaluateTypeList.size() &gt; 0'> AND e.evaluate_type IN <foreach collection='evaluateTypeList' item='t' open='(' separator=',' close=')'>#{t}</foreach></if><if test='year != null'> AND YEAR(t.upload_date) = #{year}</if> <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY t.evaluate_org_cid ORDER BY t.evaluate_org_cid</script>")
    List<Map> countEvaluateUploadNum(@Param("evaluateOrgIdArr") Long[] unitIdArr, @Param("year") Integer year,
                                     @Param("evaluateTypeList") List<Integer> evaluateTypeList, @Param("areaId") Long areaId,
                                     @Param("areaLevel") Byte areaLevel);

    /**
     * 第三方评估企业 上传任务下载情况--- 获取已上传评估报告机构
     * @param area
     * @param evaluateTypeList
     * @param ownLevel
     * @return
     */
    @Select("<script>SELECT DISTINCT t.evaluate_org_cid FROM evaluate_third t JOIN evaluate e ON e.id = t.eid AND IFNULL(e.is_valid, 1) = 1 JOIN company c ON c.id = e.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE t.is_valid = 1 AND t.upload_date IS NOT NULL AND t.evaluate_org_cid IS NOT NULL<if test='evaluateTypeList != null and evaluateTypeList.size() &gt; 0'> AND e.evaluate_type IN <foreach collection='evaluateTypeList' item='t' open='(' separator=',' close=')'>#{t}</foreach></if><if test='areaId != null and areaId != 0'> AND <choose><when test='ownLevel != null and ownLevel == 1'>c.area_id = #{areaId}</when><otherwise>#{areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose></if> ORDER BY t.evaluate_org_cid</script>")
    List<Long> listUploadedOrgIdsByAreaId(@Param("areaId") Long area, @Param("evaluateTypeList") List<Integer> evaluateTypeList,
                                          @Param("ownLevel") Byte ownLevel);

    /**
     * 根据评估机构ID查询最近评估报告上传时间
     * @param areaId
     * @param orgCidList
     * @param evaluateTypeList
     * @return
     */
    @Select("<script>SELECT t.evaluate_org_cid org_id, MAX(e.evaluate_time) begin_maxtime FROM evaluate_third t JOIN evaluate e ON e.id = t.eid AND IFNULL(e.is_valid, 1) = 1 JOIN company c ON c.id = e.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE t.is_valid = 1 AND t.upload_date IS NOT NULL AND t.evaluate_org_cid IS NOT NULL<if test='evaluateTypeList != null and evaluateTypeList.size() &gt; 0'> AND e.evaluate_type IN <foreach collection='evaluateTypeList' item='t' open='(' separator=',' close=')'>#{t}</foreach></if><if test='orgCidList != null and orgCidList.size() &gt; 0'> AND t.evaluate_org_cid IN <foreach collection='orgCidList' item='o' open='(' separator=',' close=')'>#{o}</foreach></if><if test='areaId != null and areaId != 0'> AND #{areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</if> GROUP BY t.evaluate_org_cid ORDER BY t.evaluate_org_cid</script>")
    List<EvaluateMaxTimeByOrgIdVo> getEvaluateMaxTimeByOrgIDs(@Param("areaId") Long areaId, @Param("orgCidList") List<Long> orgCidList,
                                                              @Param("evaluateTypeList") List<Integer> evaluateTypeList);

    /**
     * 统计第三方评估上传结果（已上传数量）
     * @param areaId
     * @param arealevel
     * @return
     */
    @Select("<script>SELECT COUNT(*) FROM evaluate_third t JOIN evaluate e ON e.id = t.eid AND IFNULL(e.is_valid, 1) = 1 JOIN company c ON c.id = e.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE t.is_valid = 1 AND t.upload_date IS NOT NULL AND t.evaluate_org_cid IS NOT NULL <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='arealevel == 1'>a.province_id</when><when test='arealevel == 2'>a.city_id</when><when test='arealevel == 3'>a.area_id</when><when test='arealevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    int collectUploadNum4Area(@Param("areaId") Long areaId, @Param("arealevel") Byte arealevel);

    /**
     * Groups valid uploads by organisation under the key evaluateOrgCid, spelled differently from
     * the evaluate_org_cid key in countEvaluateUploadNum, with its count under num. A null or
     * empty orgIdList counts every organisation. With areaId 5 and arealevel 2 it keeps companies
     * whose city_id is 5, and with arealevel null it tests a.id = 5.
     */
    @Select("<script>SELECT t.evaluate_org_cid evaluateOrgCid, COUNT(*) num FROM evaluate_third t JOIN evaluate e ON e.id = t.eid AND IFNULL(e.is_valid, 1) = 1 JOIN company c ON c.id = e.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE t.is_valid = 1 AND t.upload_date IS NOT NULL AND t.evaluate_org_cid IS NOT NULL<if test='orgIdList != null and orgIdList.size() &gt; 0'> AND t.evaluate_org_cid IN <foreach collection='orgIdList' item='o' open='(' separator=',' close=')'>#{o}</foreach></if> <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='arealevel == 1'>a.province_id</when><when test='arealevel == 2'>a.city_id</when><when test='arealevel == 3'>a.area_id</when><when test='arealevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> GROUP BY t.evaluate_org_cid ORDER BY t.evaluate_org_cid</script>")
    List<Map<Long, Object>> collectUploadNum4Org(@Param("areaId") Long areaId, @Param("arealevel") Byte arealevel,
                                                 @Param("orgIdList") List<Long> orgIdList);

    /**
     * Uses the same filter as collectUploadNum4Area. With matching area arguments, it returns one
     * id per group that collectUploadNum4Org yields for an empty orgIdList.
     */
    @Select("<script>SELECT DISTINCT t.evaluate_org_cid FROM evaluate_third t JOIN evaluate e ON e.id = t.eid AND IFNULL(e.is_valid, 1) = 1 JOIN company c ON c.id = e.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE t.is_valid = 1 AND t.upload_date IS NOT NULL AND t.evaluate_org_cid IS NOT NULL <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='arealevel == 1'>a.province_id</when><when test='arealevel == 2'>a.city_id</when><when test='arealevel == 3'>a.area_id</when><when test='arealevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY t.evaluate_org_cid</script>")
    List<Long> listEvaluateOrgIdListByArea(@Param("areaId") Long areaId, @Param("arealevel") Byte arealevel);
}
