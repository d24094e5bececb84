/*
 * Read queries for the smart-plan content rows and for the business tables that rows are drawn
 * from: technical projects, staff certificates, declarations, protective-equipment issue records
 * and warning signs. The project and certificate queries project their rows into the
 * MicrocomPreSmartContent shape, with a null code, the source id cast to text as bussiness_id and
 * a month number as expire_month. Each query keeps only rows with is_valid = 1. A single cid and a
 * cid list are optional filters; when both are given, both must match.
 */
package cn.belrilia.modules.health.micro.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartContent;
import cn.belrilia.modules.health.micro.param.MicroCompanyCertStaffDetailParam;
import cn.belrilia.modules.health.micro.param.MicroCompanyDeclareParam;
import cn.belrilia.modules.health.micro.param.MicroCompanyTsProjectSimpleParam;
import cn.belrilia.modules.health.micro.param.MicroPersonProtectParam;
import cn.belrilia.modules.health.micro.param.MicroWarnSignParam;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartContentParam;
import cn.belrilia.modules.health.micro.vo.MicroCompanyDeclareVo;
import cn.belrilia.modules.health.micro.vo.MicroPersonProtectVo;
import cn.belrilia.modules.health.micro.vo.MicroWarnSignVo;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartContentVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 微护企-方案业务数据Mapper接口
 */
@Mapper
public interface MicrocomPreSmartContentMapper extends HSEMapper<MicrocomPreSmartContent> {
    /**
     * 查询微护企-方案业务数据基本信息（分页）
     *
     * @param param
     * @return
     */
    @Select("SELECT c.code, c.dynamic_data, c.expire_month, c.bussiness_id FROM microcom_pre_smart_content c WHERE c.is_valid = 1 AND c.cid = #{param.cid} AND c.plan_id = #{param.planId} ORDER BY c.expire_month, c.id")
    List<MicrocomPreSmartContentVo> getMicrocomPreSmartContentList(@Param("param") MicrocomPreSmartContentParam param);

    /**
     * Project rows become content rows: dynamic_data carries the project name and expire_month is
     * the month of project_time. A status and a status list can each narrow the result. Ordering
     * by cid, then project time, keeps each company's projects together in time order.
     */
    @Select("<script>SELECT t.cid, NULL AS code, t.project_name AS dynamic_data, MONTH(t.project_time) AS expire_month, CAST(t.id AS CHAR) AS bussiness_id, t.eval_state, t.design_state, t.control_state FROM ts_project_simple t WHERE t.is_valid = 1<if test='param.cid != null'> AND t.cid = #{param.cid}</if><if test='param.cidList != null and param.cidList.size() > 0'> AND t.cid IN <foreach collection='param.cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='param.status != null'> AND t.status = #{param.status}</if><if test='param.statusList != null and param.statusList.size() > 0'> AND t.status IN <foreach collection='param.statusList' item='s' open='(' separator=',' close=')'>#{s}</foreach></if> ORDER BY t.cid, t.project_time, t.id</script>")
    List<MicrocomPreSmartContent> getMicroCompanyTsProjectSimpleList(@Param("param") MicroCompanyTsProjectSimpleParam param);

    /**
     * The validity year is picked by choose. chooseYear wins when set. Otherwise event 1 shifts to
     * the following year, so generateYear G with event 1 matches certificates valid until year
     * G+1, and any other event matches G itself. The staff join is a left join, so a certificate
     * without a staff row still appears, with a null staff_name.
     */
    @Select("<script>SELECT d.cid, NULL AS code, NULL AS dynamic_data, MONTH(d.validity_date) AS expire_month, CAST(d.id AS CHAR) AS bussiness_id, d.cert_id, s.staff_name FROM certificate_staff_detail d LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN certificate_name n ON n.id = d.cert_name_id WHERE d.is_valid = 1<if test='param.cid != null'> AND d.cid = #{param.cid}</if><if test='param.cidList != null and param.cidList.size() > 0'> AND d.cid IN <foreach collection='param.cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='param.chooseYear != null or param.generateYear != null'> AND YEAR(d.validity_date) = <choose><when test='param.chooseYear != null'>#{param.chooseYear}</when><when test='param.event == 1'>#{param.generateYear} + 1</when><otherwise>#{param.generateYear}</otherwise></choose></if><if test='param.chooseMonth != null'> AND MONTH(d.validity_date) = #{param.chooseMonth}</if> ORDER BY d.cid, d.validity_date, d.id</script>")

    List<MicrocomPreSmartContent> getMicroCompanyCertStaffDetailList(@Param("param") MicroCompanyCertStaffDetailParam param);

    /**
     * Columns are renamed to the view object's names, for example link_manager to health_manager,
     * and declare_type is cast to text. An empty declareYear string is treated like null and does
     * not filter. Newest declarations come first.
     */
    @Select("<script>SELECT b.ID AS id, b.cid, b.credit_code, CAST(b.declare_type AS CHAR) AS declare_type, b.declare_year, b.declare_date AS declare_time, b.legal_person, b.legal_person_phone AS legal_phone, b.link_manager AS health_manager, b.link_phone AS health_manager_phone FROM declare_base b WHERE b.is_valid = 1<if test='param.cid != null'> AND b.cid = #{param.cid}</if><if test='param.cidList != null and param.cidList.size() > 0'> AND b.cid IN <foreach collection='param.cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='param.declareYear != null and param.declareYear != \"\"'> AND b.declare_year = #{param.declareYear}</if> ORDER BY b.declare_date DESC, b.ID DESC</script>")

    List<MicroCompanyDeclareVo> getMicroCompanyDeclareList(@Param("param") MicroCompanyDeclareParam param);

    /**
     * Filters by company and, when year is set, by the calendar year of issued_time. Each
     * company's records are listed newest first.
     */
    @Select("<script>SELECT r.id, r.cid, r.remark, r.issued_time, r.report_state, r.report_type, r.credential_file_id, r.factor_ids, r.factor_names, r.equip_ids, r.equip_names FROM protect_equip_issue_record r WHERE r.is_valid = 1<if test='param.cid != null'> AND r.cid = #{param.cid}</if><if test='param.cids != null and param.cids.size() > 0'> AND r.cid IN <foreach collection='param.cids' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='param.year != null'> AND YEAR(r.issued_time) = #{param.year}</if> ORDER BY r.cid, r.issued_time DESC</script>")

    List<MicroPersonProtectVo> getMicroPersonProtectList(@Param("param") MicroPersonProtectParam param);

    /**
     * lessYear is a separate argument, not a field of param. It sets an inclusive lower bound,
     * while param.year sets an inclusive upper bound: lessYear Y-2 with year Y returns warning
     * signs changed in years Y-2 through Y. Either bound can be null to leave that side open.
     */
    @Select("<script>SELECT w.id, w.cid, w.change_time, w.report_state, w.report_type, w.factor_ids, w.factor_names, YEAR(w.change_time) AS year FROM warn_sign_manage w WHERE w.is_valid = 1<if test='param.cid != null'> AND w.cid = #{param.cid}</if><if test='param.cids != null and param.cids.size() > 0'> AND w.cid IN <foreach collection='param.cids' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='lessYear != null'> AND YEAR(w.change_time) &gt;= #{lessYear}</if><if test='param.year != null'> AND YEAR(w.change_time) &lt;= #{param.year}</if> ORDER BY w.cid, w.change_time DESC</script>")
    List<MicroWarnSignVo> getMicroWarnSignList(@Param("param") MicroWarnSignParam param, @Param("lessYear") Integer lessYear);
}
