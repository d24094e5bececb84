package cn.belrilia.modules.health.dao.work.assign;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Update;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.assign.RiskAssign;
import cn.belrilia.modules.health.entity.work.assign.param.RiskAssignSearch;
import cn.belrilia.modules.health.entity.work.assign.push.ChuangdePushRiskData;
import cn.belrilia.modules.health.entity.work.assign.push.ChuangdeRiskArea;
import cn.belrilia.modules.health.entity.work.assign.push.ChuangdeRiskOrg;
import cn.belrilia.modules.health.entity.work.assign.push.PushResult;
import cn.belrilia.modules.health.entity.work.assign.vo.RiskAssignVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description: 风险任务派发Mapper
 */
public interface RiskAssignMapper extends HSEMapper<RiskAssign> {
    /**
     * 获取风险任务派发列表
     * @param search 查询参数
     * @return 查询结果
     */
    @Select("<script>SELECT h.*, (SELECT COUNT(DISTINCT c.cid) FROM risk_assign c WHERE c.work_id = h.work_id AND c.is_valid = 1 AND c.cid IS NOT NULL AND c.push_status = 1 ) push_company_count, (SELECT COUNT(DISTINCT c.area_id) FROM risk_assign c WHERE c.work_id = h.work_id AND c.is_valid = 1 AND c.cid IS NOT NULL AND c.push_status = 1 ) push_area_count, (SELECT COUNT(1) FROM risk_assign c WHERE c.work_id = h.work_id AND c.is_valid = 1 AND c.cid IS NOT NULL AND c.push_status = 1 AND c.status = 1 ) deal_count, (SELECT COUNT(1) FROM risk_assign c WHERE c.work_id = h.work_id AND c.is_valid = 1 AND c.cid IS NOT NULL AND c.push_status = 1 AND c.status = 2 ) complete_count, (SELECT COUNT(1) FROM risk_assign c WHERE c.work_id = h.work_id AND c.is_valid = 1 AND c.cid IS NOT NULL AND c.push_status = 1 AND c.status = 3 ) no_deal_count, (SELECT COUNT(1) FROM risk_assign c WHERE c.work_id = h.work_id AND c.is_valid = 1 AND c.cid IS NOT NULL AND c.push_status = 1 ) released_count FROM risk_assign h WHERE h.is_valid = 1 AND h.cid IS NULL <if test=\"search.workId != null\">AND h.work_id = #{search.workId}</if> <if test=\"search.type != null\">AND h.type = #{search.type}</if> <if test=\"search.pushStatus != null\">AND IFNULL(h.push_status, 0) = #{search.pushStatus}</if> <if test=\"search.keyWord != null and search.keyWord != ''\">AND (h.title LIKE CONCAT('%', #{search.keyWord}, '%') OR h.warning_content LIKE CONCAT('%', #{search.keyWord}, '%'))</if> <if test=\"search.areaId != null\">AND (h.area_detail_id = #{search.areaId} OR EXISTS (SELECT 1 FROM risk_assign r WHERE r.work_id = h.work_id AND r.is_valid = 1 AND r.cid IS NOT NULL <if test=\"search.areaId != null\"><choose><when test=\"search.areaLevel == 2\">AND r.city_id = #{search.areaId}</when><when test=\"search.areaLevel == 3\">AND r.area_id = #{search.areaId}</when><when test=\"search.areaLevel == 4\">AND r.area_detail_id = #{search.areaId}</when></choose></if>))</if> ORDER BY h.create_date DESC, h.id DESC</script>")
    List<RiskAssignVO> getPageList(@Param(value = "search") RiskAssignSearch search);

    /**
     * 获取企业派发列表
     * @param search 查询参数
     * @return 查询结果
     */
    @Select("<script>SELECT r.*, (SELECT a.name FROM ${dcschema}sys_area a WHERE a.id = IFNULL(r.area_id, r.city_id)) area_name FROM risk_assign r WHERE r.is_valid = 1 AND r.cid IS NOT NULL AND r.work_id = #{search.workId} <if test=\"search.pushStatus != null\">AND IFNULL(r.push_status, 0) = #{search.pushStatus}</if> <if test=\"search.status != null\">AND r.status = #{search.status}</if> <if test=\"search.type != null\">AND r.type = #{search.type}</if> <if test=\"search.keyWord != null and search.keyWord != ''\">AND (r.company_name LIKE CONCAT('%', #{search.keyWord}, '%') OR r.unified_social_cc LIKE CONCAT('%', #{search.keyWord}, '%'))</if> <if test=\"search.areaId != null\"><choose><when test=\"search.areaLevel == 2\">AND r.city_id = #{search.areaId}</when><when test=\"search.areaLevel == 3\">AND r.area_id = #{search.areaId}</when><when test=\"search.areaLevel == 4\">AND r.area_detail_id = #{search.areaId}</when></choose></if> ORDER BY r.id</script>")
    List<RiskAssignVO> getRiskCompanyList(@Param(value = "search")RiskAssignSearch search);

    /**
     * 通过workId获取风险任务派发信息
     * @param workId 风险任务派发记录id
     * @return RiskAssignVO
     */
    @Select("SELECT * FROM risk_assign WHERE work_id = #{workId} AND cid IS NULL AND is_valid = 1 ORDER BY id LIMIT 1")
    RiskAssignVO getInfoByWorkId(@Param(value = "workId")Long workId);

    /**
     * 根据登录用户所在级别获取风险推送情况
     * @param workId 派发记录id
     * @param areaLevel 区域层级
     * @param areaId 所在区域id
     * @return RiskAssignVO
     */
    @Select("<script>SELECT h.id, h.work_id, h.title, h.type, h.push_status, h.push_time, (SELECT COUNT(DISTINCT c.cid) FROM risk_assign c WHERE c.work_id = h.work_id AND c.is_valid = 1 AND c.cid IS NOT NULL AND c.push_status = 1 <if test=\"areaId != null\"><choose><when test=\"areaLevel == 2\">AND c.city_id = #{areaId}</when><when test=\"areaLevel == 3\">AND c.area_id = #{areaId}</when><when test=\"areaLevel == 4\">AND c.area_detail_id = #{areaId}</when></choose></if>) push_company_count, (SELECT COUNT(DISTINCT c.area_id) FROM risk_assign c WHERE c.work_id = h.work_id AND c.is_valid = 1 AND c.cid IS NOT NULL AND c.push_status = 1 <if test=\"areaId != null\"><choose><when test=\"areaLevel == 2\">AND c.city_id = #{areaId}</when><when test=\"areaLevel == 3\">AND c.area_id = #{areaId}</when><when test=\"areaLevel == 4\">AND c.area_detail_id = #{areaId}</when></choose></if>) push_area_count, (SELECT COUNT(1) FROM risk_assign c WHERE c.work_id = h.work_id AND c.is_valid = 1 AND c.cid IS NOT NULL AND c.push_status = 1 AND c.status = 1 <if test=\"areaId != null\"><choose><when test=\"areaLevel == 2\">AND c.city_id = #{areaId}</when><when test=\"areaLevel == 3\">AND c.area_id = #{areaId}</when><when test=\"areaLevel == 4\">AND c.area_detail_id = #{areaId}</when></choose></if>) deal_count, (SELECT COUNT(1) FROM risk_assign c WHERE c.work_id = h.work_id AND c.is_valid = 1 AND c.cid IS NOT NULL AND c.push_status = 1 AND c.status = 2 <if test=\"areaId != null\"><choose><when test=\"areaLevel == 2\">AND c.city_id = #{areaId}</when><when test=\"areaLevel == 3\">AND c.area_id = #{areaId}</when><when test=\"areaLevel == 4\">AND c.area_detail_id = #{areaId}</when></choose></if>) complete_count, (SELECT COUNT(1) FROM risk_assign c WHERE c.work_id = h.work_id AND c.is_valid = 1 AND c.cid IS NOT NULL AND c.push_status = 1 AND c.status = 3 <if test=\"areaId != null\"><choose><when test=\"areaLevel == 2\">AND c.city_id = #{areaId}</when><when test=\"areaLevel == 3\">AND c.area_id = #{areaId}</when><when test=\"areaLevel == 4\">AND c.area_detail_id = #{areaId}</when></choose></if>) no_deal_count, (SELECT COUNT(1) FROM risk_assign c WHERE c.work_id = h.work_id AND c.is_valid = 1 AND c.cid IS NOT NULL AND c.push_status = 1 <if test=\"areaId != null\"><choose><when test=\"areaLevel == 2\">AND c.city_id = #{areaId}</when><when test=\"areaLevel == 3\">AND c.area_id = #{areaId}</when><when test=\"areaLevel == 4\">AND c.area_detail_id = #{areaId}</when></choose></if>) released_count FROM risk_assign h WHERE h.work_id = #{workId} AND h.cid IS NULL AND h.is_valid = 1 ORDER BY h.id LIMIT 1</script>")
    RiskAssignVO getPushCount(@Param(value = "workId")Long workId,
                              @Param(value = "areaLevel")Byte areaLevel,
                              @Param(value = "areaId")Long areaId);

    /**
     * 从表t_csres_risk_company，删除所取消推送的企业信息
     * @param workId 派发记录id
     * @param cidList 企业cid
     */
    @Update("<script>UPDATE risk_assign SET is_valid = 0, update_date = NOW() WHERE work_id = #{workId} AND IFNULL(push_status, 0) = 0 <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose></script>")
    void removePendingList(@Param(value = "workId")Long workId, @Param(value = "cidList")List<Long> cidList);

    /**
     * 删除风险派发记录
     * @param workId 派发记录id
     */
    @Update("UPDATE risk_assign SET is_valid = 0, update_date = NOW() WHERE work_id = #{workId} AND IFNULL(push_status, 0) = 0")
    void deleteWork(@Param(value = "workId") Long workId);

    /**
     * 保存一条风险派发记录（t_csres_risk_log）
     * @param risk 风险对象
     * @param loginUserId 操作者id
     */
    @Update("UPDATE risk_assign SET title = #{risk.title}, type = #{risk.type}, warning_content = #{risk.warningContent}, file_id = #{risk.fileId}, file_name = #{risk.fileName}, update_by = #{loginUserId}, update_date = NOW() WHERE work_id = #{risk.workId} AND is_valid = 1 AND IFNULL(push_status, 0) = 0")
    void saveWorkRisk(@Param(value = "risk")RiskAssign risk, @Param(value = "loginUserId")Long loginUserId);

    /**
     * 获取所有省级和市级监管部门
     * @return List<ChuangdeRiskArea>
     */
    @Select("SELECT * FROM chuangde_risk_area ORDER BY id")
    List<ChuangdeRiskArea> getAllRiskArea();

    /**
     * 获取所有风险受派的第三方机构信息
     * @return List<ChuangdeRiskOrg>
     */
    @Select("SELECT * FROM chuangde_risk_org ORDER BY id")
    List<ChuangdeRiskOrg> getAllRiskOrg();

    /**
     * 将企业风险记录保存到风险推送对象表（t_csres_risk_push_data）
     * @param pushDataList 风险对象集合
     */
    @Insert("<script>INSERT INTO chuangde_push_risk_data (id, system_id, rule_id, unique_id, company_id, company_name, risk_date, credit_code, risk_location, risk_area, risk_mainpart_id, risk_mainpart_name, risk_title, risk_content, risk_resource, file_url, region_code, orgcode, handle_date, handle_person_phone, solid_urls, urls, is_delete, object_type, id_card, error_message, generation_source, company_area_id, is_proc, is_add, need_pull, last_pull_date, create_date, create_by, update_date, update_by, is_valid, source_id, push_num) VALUES <foreach collection=\"dataList\" item=\"i\" separator=\",\">(#{i.id}, #{i.systemId}, #{i.ruleId}, #{i.uniqueId}, #{i.companyId}, #{i.companyName}, #{i.riskDate}, #{i.creditCode}, #{i.riskLocation}, #{i.riskArea}, #{i.riskMainpartId}, #{i.riskMainpartName}, #{i.riskTitle}, #{i.riskContent}, #{i.riskResource}, #{i.fileUrl}, #{i.regionCode}, #{i.orgcode}, #{i.handleDate}, #{i.handlePersonPhone}, #{i.solidUrls}, #{i.urls}, #{i.isDelete}, #{i.objectType}, #{i.idCard}, #{i.errorMessage}, #{i.generationSource}, #{i.companyAreaId}, #{i.isProc}, #{i.isAdd}, #{i.needPull}, #{i.lastPullDate}, COALESCE(#{i.createDate}, NOW()), #{i.createBy}, #{i.updateDate}, #{i.updateBy}, COALESCE(#{i.isValid}, 1), #{i.sourceId}, #{i.pushNum})</foreach></script>")
    void addRiskPushData(@Param(value = "dataList")List<ChuangdePushRiskData> pushDataList);

    /**
     * 通过企业risk id获取workId
     * @param ids 企业risk id
     * @return Long
     */
    @Select("<script>SELECT work_id FROM risk_assign WHERE 1 = 1 <choose><when test=\"ids != null and ids.size() > 0\">AND id IN <foreach collection=\"ids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY id LIMIT 1</script>")
    Long getWorkIdByIds(@Param(value = "ids")List<Long> ids);

    /**
     * 将成功推送的风险记录的状态置为已推送
     * @param workId 派发记录id
     * @param successIds 成功推送的记录id
     * @param loginUserId 操作用户id
     */
    @Update("<script>UPDATE risk_assign SET push_status = 1, push_time = NOW(), update_by = #{loginUserId}, update_date = NOW() WHERE work_id = #{workId} AND is_valid = 1 AND (cid IS NULL <if test=\"successIds != null and successIds.size() > 0\">OR id IN <foreach collection=\"successIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if>)</script>")
    void updatePushStatus(@Param(value = "workId")Long workId,
                          @Param(value = "successIds")List<Long> successIds,
                          @Param(value = "loginUserId")Long loginUserId);

    /**
     * 获取所有待推送的风险信息
     * @return List<ChuangdePushRiskData>
     */
    @Select("SELECT * FROM chuangde_push_risk_data WHERE is_valid = 1 AND is_proc = 2 ORDER BY id")
    List<ChuangdePushRiskData> getPushedData();

    /**
     * 通过唯一标识获取风险的推送结果
     * @param uniqueIdList 唯一标识
     * @return
     */
    @Select("<script>SELECT * FROM push_result WHERE 1 = 1 <choose><when test=\"uniqueIdList != null and uniqueIdList.size() > 0\">AND unique_id IN <foreach collection=\"uniqueIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY unique_id, deal_time</script>")
    List<PushResult> getPushResult(@Param(value = "uniqueIdList") List<String> uniqueIdList);

    /**
     * 将日志中的派发id替换为草稿箱id，用于撤回操作
     * @param workId 派发记录id
     * @param failIds 推送失败的记录id
     */
    @Update("<script>UPDATE risk_assign SET work_id = #{workId}, update_date = NOW() WHERE 1 = 1 <choose><when test=\"failIds != null and failIds.size() > 0\">AND id IN <foreach collection=\"failIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose></script>")
    void updateWorkId(@Param(value = "workId")Long workId, @Param(value = "failIds") List<Long> failIds);
}
