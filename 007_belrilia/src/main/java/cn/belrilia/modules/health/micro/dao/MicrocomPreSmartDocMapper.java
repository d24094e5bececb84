/*
 * Queries for the generated smart-plan documents and for the business tables they are built from;
 * some return view objects and others return entities. The document queries read
 * microcom_pre_smart_doc by type, company and month. The others repeat the declaration,
 * certificate and project lookups with fuller columns, and the last two load whole warning-sign
 * and protective-equipment rows for a list of companies. getMicroCompanyIdList returns each id
 * from the schema-prefixed company table that also has a valid row in company, sorted and without
 * repeats.
 */
package cn.belrilia.modules.health.micro.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartDoc;
import cn.belrilia.modules.health.micro.param.MicroCompanyCertStaffDetailParam;
import cn.belrilia.modules.health.micro.param.MicroCompanyDeclareParam;
import cn.belrilia.modules.health.micro.param.MicroCompanyTsProjectSimpleParam;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartDocParam;
import cn.belrilia.modules.health.micro.vo.MicroCompanyCertStaffDetailVo;
import cn.belrilia.modules.health.micro.vo.MicroCompanyDeclareVo;
import cn.belrilia.modules.health.micro.vo.MicroCompanyTsProjectSimpleVo;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartDocVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 微护企-方案业务数据Mapper接口
 */
@Mapper
public interface MicrocomPreSmartDocMapper extends HSEMapper<MicrocomPreSmartDoc> {
    /**
     * 查询微护企-方案业务数据基本信息（分页）
     *
     * @param param
     * @return
     */
    @Select("<script>SELECT d.id, d.business_id, d.type, d.type_name, d.cid, d.value FROM microcom_pre_smart_doc d WHERE d.is_valid = 1<if test='param.type != null'> AND d.type = #{param.type}</if><if test='param.cid != null'> AND d.cid = #{param.cid}</if><if test='param.cidList != null and param.cidList.size() > 0'> AND d.cid IN <foreach collection='param.cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> ORDER BY d.id</script>")
    List<MicrocomPreSmartDocVo> getMicrocomPreSmartDocSimpleList(@Param("param") MicrocomPreSmartDocParam param);

    /**
     * Here cid is not wrapped in an if, so param.cid must be set; a null cid binds NULL and
     * matches no rows. Month and type are optional, and results come grouped by type, then by id.
     */
    @Select("<script>SELECT d.id, d.business_id, d.type, d.type_name, d.cid, d.value FROM microcom_pre_smart_doc d WHERE d.is_valid = 1 AND d.cid = #{param.cid}<if test='param.month != null'> AND d.month = #{param.month}</if><if test='param.type != null'> AND d.type = #{param.type}</if> ORDER BY d.type, d.id</script>")

    List<MicrocomPreSmartDocVo> getMicrocomPreSmartDocList(@Param("param") MicrocomPreSmartDocParam param);

    /**
     * Same SQL as the declaration query of the content mapper: optional company filters, an empty
     * declareYear ignored, and the newest declaration date first.
     */
    @Select("<script>SELECT b.ID AS id, b.cid, b.credit_code, CAST(b.declare_type AS CHAR) AS declare_type, b.declare_year, b.declare_date AS declare_time, b.legal_person, b.legal_person_phone AS legal_phone, b.link_manager AS health_manager, b.link_phone AS health_manager_phone FROM declare_base b WHERE b.is_valid = 1<if test='param.cid != null'> AND b.cid = #{param.cid}</if><if test='param.cidList != null and param.cidList.size() > 0'> AND b.cid IN <foreach collection='param.cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='param.declareYear != null and param.declareYear != \"\"'> AND b.declare_year = #{param.declareYear}</if> ORDER BY b.declare_date DESC, b.ID DESC</script>")

    List<MicroCompanyDeclareVo> getMicroCompanyDeclareList(@Param("param") MicroCompanyDeclareParam param);

    /**
     * Returns full certificate rows, with the staff name and the certificate name taken from left
     * joins. The year rule matches the content mapper: chooseYear first, else generateYear plus
     * one when event is 1, else generateYear. chooseMonth then narrows the result to one month of
     * validity_date, and rows are ordered by validity date, earliest first.
     */
    @Select("<script>SELECT d.id, d.cid, d.cert_id, d.cert_no, s.staff_name, d.cert_create_date, d.validity_date, d.data_source, d.status, n.name AS cert_name FROM certificate_staff_detail d LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN certificate_name n ON n.id = d.cert_name_id WHERE d.is_valid = 1<if test='param.cid != null'> AND d.cid = #{param.cid}</if><if test='param.cidList != null and param.cidList.size() > 0'> AND d.cid IN <foreach collection='param.cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='param.chooseYear != null or param.generateYear != null'> AND YEAR(d.validity_date) = <choose><when test='param.chooseYear != null'>#{param.chooseYear}</when><when test='param.event == 1'>#{param.generateYear} + 1</when><otherwise>#{param.generateYear}</otherwise></choose></if><if test='param.chooseMonth != null'> AND MONTH(d.validity_date) = #{param.chooseMonth}</if> ORDER BY d.validity_date, d.id</script>")

    List<MicroCompanyCertStaffDetailVo> getMicroCompanyCertStaffDetailList(@Param("param") MicroCompanyCertStaffDetailParam param);

    /**
     * Returns every listed project column, including the three state columns. Rows are in
     * project-time order across all matched companies, not grouped per company.
     */
    @Select("<script>SELECT t.id, t.cid, t.project_code, t.project_name, t.project_time, t.project_finish_time, t.status, t.risk_type, t.missing_item, t.data_source, t.remark, t.eval_state, t.design_state, t.control_state FROM ts_project_simple t WHERE t.is_valid = 1<if test='param.cid != null'> AND t.cid = #{param.cid}</if><if test='param.cidList != null and param.cidList.size() > 0'> AND t.cid IN <foreach collection='param.cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='param.status != null'> AND t.status = #{param.status}</if><if test='param.statusList != null and param.statusList.size() > 0'> AND t.status IN <foreach collection='param.statusList' item='s' open='(' separator=',' close=')'>#{s}</foreach></if> ORDER BY t.project_time, t.id</script>")

    List<MicroCompanyTsProjectSimpleVo> getMicroCompanyTsProjectSimpleList(@Param("param") MicroCompanyTsProjectSimpleParam param);

    /**
     * 获取所有微护企企业id
     *
     * @return
     */
    @Select("SELECT DISTINCT m.cid FROM ${dcschema}microcom_company_ycq m JOIN company c ON c.id = m.cid AND c.is_valid = 1 WHERE m.is_valid = 1 ORDER BY m.cid")
    List<Long> getMicroCompanyIdList();

    List<MicrocomPreSmartDoc> slectByYearAndCid(Long cid, int year, Byte type);

    @Select("<script>SELECT w.* FROM warn_sign_manage w WHERE w.is_valid = 1 AND w.cid IN <foreach collection='param1' item='i' open='(' separator=',' close=')'>#{i}</foreach> AND YEAR(w.change_time) = #{param2} ORDER BY w.change_time DESC</script>")
    List<WarnSignManage> selectWarnSignData(List<Long> ids, int year);

    /**
     * Uses the same positional binding as the warning-sign query. Here a null year drops the year
     * condition, so every issue record of the listed companies is returned, newest first.
     */
    @Select("<script>SELECT r.* FROM protect_equip_issue_record r WHERE r.is_valid = 1 AND r.cid IN <foreach collection='param1' item='i' open='(' separator=',' close=')'>#{i}</foreach><if test='param2 != null'> AND YEAR(r.issued_time) = #{param2}</if> ORDER BY r.issued_time DESC</script>")
    List<ProtectEquipIssueRecord> selectProtectEquipData(List<Long> ids, Integer year);
}
