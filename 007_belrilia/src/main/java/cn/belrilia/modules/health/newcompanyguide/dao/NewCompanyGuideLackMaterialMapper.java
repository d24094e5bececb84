/*
 * Serves missing-material reports per company, their per-company summaries and their audit
 * history. Rows whose is_valid is null count as valid through IFNULL(is_valid, 1) = 1.
 * getLackMaterialDetail, listLackMaterialById and listLackMaterialAuditRecordByLackId form a chain
 * of nested selects. One detail call therefore runs three queries: the id check, the material row,
 * and that material's history evidence.
 */
package cn.belrilia.modules.health.newcompanyguide.dao;

import org.apache.ibatis.annotations.Many;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideLackMaterial;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideLackMaterialHistoryModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideLackMaterialModel;
import cn.belrilia.modules.health.newcompanyguide.vo.LackMaterialVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideLackMaterialHistoryVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideLackMaterialVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideThreeWhilstInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 申请材料缺失表 Mapper 接口
 */
public interface NewCompanyGuideLackMaterialMapper extends HSEMapper<NewCompanyGuideLackMaterial> {

    @Select("<script>SELECT l.id, l.id AS lack_material_id, l.cid, c.name AS company_name, c.unified_social_cc, c.work_address, c.legal_name, c.legal_tel, c.legal_name AS legal_full_name, c.legal_tel AS legal_full_tel, c.area_id, l.lack_type, l.report_reason, l.back_reason, l.status, l.evidence, l.project_id, t.project_name, t.project_code, t.project_approval_time, l.submit_time, l.audit_time, l.is_valid, l.create_by, l.create_date, l.update_by, l.update_date FROM new_company_guide_lack_material l JOIN company c ON c.id = l.cid LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN new_company_guide_three_whilst_info t ON t.id = l.project_id WHERE IFNULL(l.is_valid, 1) = 1<if test='cid != null'> AND l.cid = #{cid}</if><if test='cidList != null and cidList.size() > 0'> AND l.cid IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='projectId != null'> AND l.project_id = #{projectId}</if><if test='lackType != null'> AND l.lack_type = #{lackType}</if><if test='status != null'> AND l.status = #{status}</if><if test='statusList != null and statusList.size() > 0'> AND l.status IN <foreach collection='statusList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='keyWord != null and keyWord != \"\"'> AND (c.name LIKE CONCAT('%', #{keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyWord}, '%'))</if><if test='isShowLatest != null and isShowLatest'> AND l.submit_time = (SELECT MAX(x.submit_time) FROM new_company_guide_lack_material x WHERE x.cid = l.cid AND x.lack_type = l.lack_type AND IFNULL(x.is_valid, 1) = 1)</if> ORDER BY l.submit_time DESC, l.id DESC</script>")
    List<LackMaterialVo> getListCompanyLackMaterial(LackMaterialVo lackMaterial);

    /**
     * Groups material rows per company and counts them by status: 0 into wait_num, 1 into
     * back_num, 2 into pass_num. The status and statusList filters apply before grouping, so they
     * change the counts. For example, statusList [2] always leaves wait_num at 0. Take a company
     * with statuses 0, 2 and 2: it gets wait 1 and pass 2. auditStatus 0 keeps it, and any other
     * auditStatus drops it, because the HAVING clause then requires wait_num = 0.
     */
    @Select("<script>SELECT c.id AS cid, c.name AS company_name, c.unified_social_cc, c.work_address, c.legal_name, c.legal_tel, c.area_id, COUNT(CASE WHEN l.status = 0 THEN 1 END) AS wait_num, COUNT(CASE WHEN l.status = 1 THEN 1 END) AS back_num, COUNT(CASE WHEN l.status = 2 THEN 1 END) AS pass_num, MAX(l.submit_time) AS submit_time FROM new_company_guide_lack_material l JOIN company c ON c.id = l.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE IFNULL(l.is_valid, 1) = 1<if test='lack.areaId != null'> AND #{lack.areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='lack.cid != null'> AND l.cid = #{lack.cid}</if><if test='lack.keyWord != null and lack.keyWord != \"\"'> AND (c.name LIKE CONCAT('%', #{lack.keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{lack.keyWord}, '%'))</if><if test='lack.statusList != null and lack.statusList.size() > 0'> AND l.status IN <foreach collection='lack.statusList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='lack.status != null'> AND l.status = #{lack.status}</if> GROUP BY c.id, c.name, c.unified_social_cc, c.work_address, c.legal_name, c.legal_tel, c.area_id<if test='lack.auditStatus != null'> HAVING <choose><when test='lack.auditStatus == 0'>wait_num &gt; 0</when><otherwise>wait_num = 0</otherwise></choose></if> ORDER BY submit_time DESC, c.id</script>")
    List<LackMaterialVo> getLackMaterialCompanyList(@Param("lack") LackMaterialVo lack);

    /**
     * Returns null when no company has this id. area_level is null when the company's area row is
     * missing, because of the LEFT JOIN.
     */
    @Select("SELECT c.id AS cid, c.name AS company_name, c.unified_social_cc, c.work_address, c.legal_name, c.legal_tel, c.legal_name AS legal_full_name, c.legal_tel AS legal_full_tel, c.area_id, s.level AS area_level FROM company c LEFT JOIN sys_area s ON s.id = c.area_id WHERE c.id = #{cid}")
    LackMaterialVo getLackMaterialHeadInfoByCid(@Param("cid") Long cid);

    /**
     * Returns the same rows as getLackMaterialList but only material columns, with no company or
     * project join. searchParam.cid is required: a null cid renders l.cid = NULL, which matches
     * nothing.
     */
    @Select("<script>SELECT l.id, l.id AS lack_material_id, l.cid, l.lack_type, l.report_reason, l.back_reason, l.status, l.evidence, l.project_id, l.submit_time, l.audit_time FROM new_company_guide_lack_material l WHERE IFNULL(l.is_valid, 1) = 1 AND l.cid = #{searchParam.cid}<if test='searchParam.projectId != null'> AND l.project_id = #{searchParam.projectId}</if><if test='searchParam.lackType != null'> AND l.lack_type = #{searchParam.lackType}</if><if test='searchParam.status != null'> AND l.status = #{searchParam.status}</if> ORDER BY l.submit_time DESC, l.id DESC</script>")
    List<LackMaterialVo> getSimpleLackMaterialList(@Param("searchParam") NewCompanyGuideLackMaterialModel searchParam);
    /**
     * The inner join to company drops material rows whose company no longer exists. The project
     * columns stay null when project_id has no matching three-whilst row.
     */
    @Select("<script>SELECT l.id, l.id AS lack_material_id, l.cid, c.name AS company_name, c.unified_social_cc, c.work_address, c.legal_name, c.legal_tel, c.legal_name AS legal_full_name, c.legal_tel AS legal_full_tel, c.area_id, l.lack_type, l.report_reason, l.back_reason, l.status, l.evidence, l.project_id, t.project_name, t.project_code, t.project_approval_time, l.submit_time, l.audit_time, l.is_valid, l.create_by, l.create_date, l.update_by, l.update_date FROM new_company_guide_lack_material l JOIN company c ON c.id = l.cid LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN new_company_guide_three_whilst_info t ON t.id = l.project_id WHERE IFNULL(l.is_valid, 1) = 1 AND l.cid = #{searchParam.cid}<if test='searchParam.projectId != null'> AND l.project_id = #{searchParam.projectId}</if><if test='searchParam.lackType != null'> AND l.lack_type = #{searchParam.lackType}</if><if test='searchParam.status != null'> AND l.status = #{searchParam.status}</if> ORDER BY l.submit_time DESC, l.id DESC</script>")
    List<LackMaterialVo> getLackMaterialList(@Param("searchParam") NewCompanyGuideLackMaterialModel searchParam);

    /**
     * 获取缺失材料信息
     */
    @Select("SELECT l.id FROM new_company_guide_lack_material l WHERE l.id = #{lackMaterialId} AND l.cid = #{cid} AND l.project_id = #{projectId} AND IFNULL(l.is_valid, 1) = 1")
    @Results({@Result(property = "lackMaterialList", column = "id", many = @Many(select = "listLackMaterialById"))})
    NewCompanyGuideThreeWhilstInfoVo getLackMaterialDetail(@Param("cid") Long cid, @Param("projectId") Long projectId,
                                                           @Param("lackMaterialId") Long lackMaterialId);

    /**
     * Runs as the nested select of getLackMaterialDetail for each id it returns. Each row's id in
     * turn feeds listLackMaterialAuditRecordByLackId to fill lackMaterialAuditRecordList. This
     * query does not filter is_valid itself; the detail query has already checked it.
     */
    @Select("SELECT l.id, l.lack_type, l.status FROM new_company_guide_lack_material l WHERE l.id = #{id}")
    @Results({@Result(property = "lackType", column = "lack_type"), @Result(property = "status", column = "status"),
            @Result(property = "lackMaterialAuditRecordList", column = "id", many = @Many(select = "listLackMaterialAuditRecordByLackId"))})
    List<NewCompanyGuideLackMaterialVo> listLackMaterialById(@Param("id") Long id);

    /**
     * Only evidence is selected, so every other field of each history object stays null. The
     * newest history row comes first.
     */
    @Select("SELECT h.evidence FROM new_company_guide_lack_material_history h WHERE h.lack_material_id = #{lackMaterialId} AND IFNULL(h.is_valid, 1) = 1 ORDER BY h.create_date DESC, h.id DESC")
    List<NewCompanyGuideLackMaterialHistoryVo> listLackMaterialAuditRecordByLackId(@Param("lackMaterialId") Long lackMaterialId);

    /**
     * 查询补录材料操作信息
     */
    @Select("<script>SELECT h.id, h.lack_material_id, h.status, h.report_reason, h.back_reason, h.evidence, h.submit_time, h.audit_time, h.create_by, h.create_date FROM new_company_guide_lack_material_history h WHERE IFNULL(h.is_valid, 1) = 1 AND h.lack_material_id = #{searchParam.lackMaterialId} ORDER BY h.create_date DESC, h.id DESC</script>")
    List<NewCompanyGuideLackMaterialHistoryVo> getLackMaterialAuditRecord(@Param("searchParam") NewCompanyGuideLackMaterialHistoryModel searchParam);
}
