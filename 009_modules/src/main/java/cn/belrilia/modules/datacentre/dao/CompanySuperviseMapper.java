/*
 * Holds the shared SQL pieces for supervised companies and the queries built from them. FROM joins
 * company to its valid company_supervise row and left-joins sys_area. COLS selects the company
 * columns plus the supervise fields. FILTER appends optional search conditions read from a
 * parameter named param. Several list queries concatenate COLS, FROM, FILTER and an ORDER BY, and
 * CompanyMapper reuses the same constants, so they must stay valid when combined there. The other
 * statements update company or company_supervise columns, some as batched CASE id updates.
 */
package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.entity.CompanySupervise;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyAndOutpackModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseVerifyVo;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Delete;

/**
 * @desc 监管版安全生产企业文件mapper
 **/
public interface CompanySuperviseMapper extends ZYJMapper<CompanySupervise> {
    /** Company filter of the search model "param": area (areaId at areaLevel, else any level), name, credit code, cid list. */
    String FILTER = "<if test='param.areaId != null'> AND #{param.areaId} = <choose><when test='param.areaLevel == 1'>a.province_id</when><when test='param.areaLevel == 2'>a.city_id</when>"
            + "<when test='param.areaLevel == 3'>a.area_id</when><when test='param.areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if>"
            + "<if test='param.name != null and param.name != \"\"'> AND c.name LIKE CONCAT('%', #{param.name}, '%')</if><if test='param.unifiedSocialCc != null and param.unifiedSocialCc != \"\"'> AND c.unified_social_cc = #{param.unifiedSocialCc}</if>"
            + "<if test='param.includeCds != null and param.includeCds.size > 0'> AND c.id IN <foreach collection='param.includeCds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>";
    /**
     * FROM ends in WHERE c.is_valid = 1, so FILTER and other appended pieces can begin with AND.
     * The inner join drops companies without a valid supervise row. The left join keeps companies
     * that have no area.
     */
    String FROM = " FROM company c JOIN company_supervise s ON s.cid = c.id AND s.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1";
    /**
     * c.id is repeated as cid and s.ID as supervise_id, so the model receives both ids without
     * clashing with the company's id column.
     */
    String COLS = "SELECT c.*, c.id cid, s.ID supervise_id, s.inspection_classification, s.belong_type, s.business_state, s.irs_business_state, s.business_update_time, s.is_best, s.govern, s.grade_reason, s.grade_create_date, s.supervise_is_hide, s.supervise_is_del";

    /**
     * The bind gives the whole single argument the name param, so FILTER's param.* expressions
     * work. inspectionClassification is read directly from the same object.
     */
    @Select("<script><bind name='param' value='_parameter'/>" + COLS + FROM + FILTER + "<if test='inspectionClassification != null'> AND s.inspection_classification = #{inspectionClassification}</if> ORDER BY c.id</script>")
    List<CompanySuperviseModel> getAllOptionalEnterprisesBySystemDeploymentSourceEnum(CompanySuperviseSearchModel param);

    /**
     * businessState, when set, narrows the result to one supervise business state.
     */
    @Select("<script>" + COLS + FROM + FILTER + "<if test='param.businessState != null'> AND s.business_state = #{param.businessState}</if> ORDER BY c.id</script>")
    List<CompanySuperviseModel> listCompanyInfo(@Param("param") CompanySuperviseSearchModel param, @Param("isOwnLevel")Boolean isOwnLevel);

    /**
     * Returns only the ids, with the full FILTER applied, not only the area part.
     */
    @Select("<script>SELECT c.id" + FROM + FILTER + " ORDER BY c.id</script>")
    List<Long> selectCidsByAreaId(@Param("param") CompanySuperviseSearchModel param);

    @Select(COLS + FROM + " ORDER BY c.id")
    List<CompanySuperviseModel> listSuperviseCompanyData();

    /**
     * Counts the same rows that listSuperviseCompanyData returns, giving the total for paging.
     */
    @Select("SELECT COUNT(*)" + FROM)
    Integer countSuperviseCompanyData();

    /**
     * pageStart is a row offset, not a page number. Example: pageStart 20 with size 10 yields rows
     * 21 to 30. ORDER BY c.id keeps pages stable between calls.
     */
    @Select(COLS + FROM + " ORDER BY c.id LIMIT #{pageStart}, #{pageSize}")
    List<CompanySuperviseModel> listSuperviseCompanyDataPage(@Param("pageStart") int pageStart, @Param("pageSize") int size);

    /**
     * Same columns and filter as listCompanyInfo, mapped into CompanyAndOutpackModel.
     */
    @Select("<script>" + COLS + FROM + FILTER + " ORDER BY c.id</script>")
    List<CompanyAndOutpackModel> listCompanyAndOutpack(@Param("param") CompanySuperviseSearchModel param);

    /**
     * For each company, COALESCE takes occType first, then occupationalRiskClassify, else keeps
     * the stored value. Example: occType null and occupationalRiskClassify 2 writes 2.
     */
    @Update("<script>UPDATE company SET occupational_risk_classify = CASE id <foreach collection='superviseModelList' item='m'>WHEN #{m.id} THEN COALESCE(#{m.occType}, #{m.occupationalRiskClassify}, occupational_risk_classify) </foreach>END, update_date = NOW()"
            + " WHERE id IN <foreach collection='superviseModelList' item='m' open='(' separator=',' close=')'>#{m.id}</foreach></script>")
    void batchUpdateOccType(@Param("superviseModelList") List<CompanySuperviseModel> superviseModelList);

    /**
     * pickup_count is written as given, so a null pickupCount clears the column. A null
     * pickupCountSource keeps the old source. When an id repeats in the list, its first WHEN wins.
     */
    @Update("<script>UPDATE company SET pickup_count = CASE id <foreach collection='superviseModelList' item='m'>WHEN #{m.id} THEN #{m.pickupCount} </foreach>END,"
            + " pickup_count_source = CASE id <foreach collection='superviseModelList' item='m'>WHEN #{m.id} THEN IFNULL(#{m.pickupCountSource}, pickup_count_source) </foreach>END, update_date = NOW()"
            + " WHERE id IN <foreach collection='superviseModelList' item='m' open='(' separator=',' close=')'>#{m.id}</foreach></script>")
    void batchUpdatePickupCount(@Param("superviseModelList") List<CompanySuperviseModel> superviseModelList);

    /**
     * Sets is_supervise to 1 on each listed company. Nothing in this mapper sets it back.
     */
    @Update("<script>UPDATE company SET is_supervise = 1, update_date = NOW() WHERE id IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach></script>")
    void batchUpdateSupervise(@Param("cidList") Set<Long> cidList);

    /**
     * param.id, when set, narrows the FILTER result to that single company.
     */
    @Select("<script>SELECT c.id, c.id cid, c.name, c.unified_social_cc" + FROM + FILTER + "<if test='param.id != null'> AND c.id = #{param.id}</if> ORDER BY c.id</script>")
    List<CompanySuperviseModel> allCompanyId(@Param("param") CompanySuperviseSearchModel param);

    /**
     * Returns valid companies with the given codes whether or not they have a supervise row.
     */
    @Select("<script>SELECT id, id cid, name, unified_social_cc FROM company WHERE is_valid = 1 AND unified_social_cc IN <foreach collection='codes' item='c' open='(' separator=',' close=')'>#{c}</foreach></script>")
    List<CompanySuperviseModel> getNameCodeByCodes(@Param("codes") List<String> codes);

    /**
     * Removes every company_supervise row of the listed companies, valid or not. The company rows
     * themselves are removed by CompanyMapper.deleteCompanyCompletely.
     */
    @Delete("<script>DELETE FROM company_supervise WHERE cid IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach></script>")
    void deleteCompanyCompletely(@Param("cidList") List<Long> cidList);

    /**
     * ${hseschema} is pasted in as text before the statement is prepared, unlike #{} values. It
     * must therefore be empty or end with a separator such as a dot. Returns null when no
     * organization has the id.
     */
    @Select("SELECT name FROM ${hseschema}organization WHERE id = #{supervisionUnit}")
    String getCompanySupervisionUnitNameById(@Param("supervisionUnit") Long supervisionUnit);

    /**
     * area_detail_name comes from the left join and is null for a company without an area.
     */
    @Select("<script>SELECT c.id, c.name, c.unified_social_cc, c.victims_identify, s.business_state, a.area_detail_name" + FROM + FILTER + " ORDER BY c.id</script>")
    List<CompanySuperviseVerifyVo> getVerify2025Company(@Param("param") CompanySuperviseSearchModel param);

    /**
     * Changes only the company's valid supervise row, and stamps the user and time.
     */
    @Update("UPDATE company_supervise SET grade_reason = #{gradeReason}, grade_create_date = #{gradeCreateDate}, update_by = #{userId}, update_date = NOW() WHERE cid = #{cid} AND is_valid = 1")
    void updateCompanyGradeReason(@Param("cid") Long cid, @Param("gradeReason")Integer gradeReason, @Param("gradeCreateDate")Date gradeCreateDate, @Param("userId")Long userId);

    /**
     * IFNULL keeps each stored declaration flag whose argument is null. update_by is always
     * overwritten.
     */
    @Update("UPDATE company SET is_dec = IFNULL(#{isDec}, is_dec), is_dec_old = IFNULL(#{isDecOld}, is_dec_old), is_dec_current_year = IFNULL(#{isDecCurrentYear}, is_dec_current_year), update_by = #{userId}, update_date = NOW() WHERE id = #{cid}")
    void updateCompanyDec(@Param("cid") Long cid, @Param("isDec")Integer isDec, @Param("isDecOld")Integer isDecOld, @Param("isDecCurrentYear")Integer isDecCurrentYear, @Param("userId")Long userId);
}
