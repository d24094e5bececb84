/*
 * Reads and writes the company table, joining company_supervise, sys_area, sys_industry and
 * company_victims_info where needed. Most reads keep is_valid = 1 rows. listInvalidCid, the name
 * and credit-code counts, queryMaxCcExtend, getCompanyVictimsInfoByCid, the updates and
 * deleteCompanyCompletely do not filter that way. Several statements borrow FILTER, FROM and COLS
 * from CompanySuperviseMapper, so editing those constants also changes the searches, imports and
 * lookups here. The grading reads share GRADE, and batch updates build CASE id expressions so that
 * one statement writes a different value per company.
 */
package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.CompanyRefUpdateVo;
import cn.belrilia.modules.datacentre.model.companyBaseChangeInfo.SysSuperviseOrgLogAddParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModelV3;
import cn.belrilia.modules.datacentre.model.supervise.CompanySelfReportModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.ImportCompanySuperviseModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;

/**
 * GRADE ends in WHERE c.is_valid = 1 with no ORDER BY, so users append AND clauses and then an
 * order. The inner join drops companies without a valid supervise row. The left joins leave area
 * and industry columns null when those rows are missing.
 */
public interface CompanyMapper extends ZYJMapper<Company> {
    /** Grading facts of the supervised companies: governance, industry (class_a: its top-level category code), victims, area. */
    String GRADE = "SELECT c.id cid, s.govern, i.industry_code1 class_a, c.industry_category indu_id, i.name indu_name, c.victims_identify, c.area_id aid,"
            + " a.province_id, a.city_id, a.area_id, a.street_id FROM company c JOIN company_supervise s ON s.cid = c.id AND s.is_valid = 1"
            + " LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN sys_industry i ON i.id = c.industry_category WHERE c.is_valid = 1";

    /**
     * 批量添加监管单位日志
     * @param list
     * @return
     */
    @Insert("<script>INSERT INTO sys_supervise_org_log (cid, supervision_unit, supervision_area_id, change_time) VALUES <foreach collection='list' item='i' separator=','>"
            + "(#{i.cid}, #{i.supervisionUnit}, #{i.supervisionAreaId}, IFNULL(#{i.changeTime}, NOW()))</foreach></script>")
    Integer addSuperviseOrgLog(@Param("list") List<SysSuperviseOrgLogAddParam> list);


    /**
     * FILTER refers to param.*, which is why the argument is named param. This query has no
     * company_supervise join, so valid companies without supervision also match. A company with no
     * area survives the left join unless an areaId filter is set, because its null a.* columns
     * then fail the comparison.
     */
    @Select("<script>SELECT c.id, c.id cid, c.name, c.unified_social_cc FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1" + CompanySuperviseMapper.FILTER + " ORDER BY c.id</script>")
    List<CompanySuperviseModel> selectIdName(@Param("param") CompanySuperviseSearchModel param);

    /**
     * Lists deleted (is_valid = 0) companies in id order. id is selected twice so that both the id
     * and cid fields of the model are filled.
     */
    @Select("SELECT id, id cid, name FROM company WHERE is_valid = 0 ORDER BY id")
    List<CompanySuperviseModel> listInvalidCid();

    /** 
     * @desc 查询指定城市及层级之上的城市id集合
     */
    @Select("<script>SELECT c.id FROM company c JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1 AND <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose> = #{areaId} ORDER BY c.id</script>")
    List<Long> listCityLevelCid(@Param("areaId") Long areaId,@Param("areaLevel") Byte areaLevel);

    /** 
     * @desc 根据编码查询企业ID
     */ 
    @Select("SELECT id FROM company WHERE is_valid = 1 AND unified_social_cc = #{code} ORDER BY id LIMIT 1")
    Long getCidByCode(@Param("code") String code);

    /**
     * The CAST to UNSIGNED compares extensions as numbers, so "10" beats "9". Deleted rows count
     * as well. When no company has the code, MAX yields NULL and the method returns null.
     */
    @Select("SELECT MAX(CAST(corp_cc_extend AS UNSIGNED)) FROM company WHERE unified_social_cc = #{unifiedSocialCc}")
    Integer queryMaxCcExtend(@Param("unifiedSocialCc") String unifiedSocialCc);

    /**
     * A null or empty cidList omits the IN clause and returns every graded company. A non-empty
     * list narrows the result to those ids.
     */
    @Select("<script>" + GRADE + "<if test='cidList != null and cidList.size > 0'> AND c.id IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> ORDER BY c.id</script>")
    List<CompanyGradeModel> listComapnyGradeInfo(@Param("cidList") List<Long> cidList);

    /**
     * Same columns as listComapnyGradeInfo with no id filter. No <script> wrapper is needed
     * because the statement has no dynamic tags.
     */
    @Select(GRADE + " ORDER BY c.id")
    List<CompanyGradeModel> listComapnyGradeInfo2();

    /** isShowVictims: the company's victims identification (its victims record's when it has one). */
    @Select("<script>SELECT c.id, c.id cid, c.area_id, c.punish_num, c.pickup_count, c.pickup_count_source, c.company_type, c.is_dec_current_year, c.is_dec_old, s.is_best, c.is_supervise,"
            + " c.credit_supervise, c.credit_supervise_source, c.occupational_risk_classify, IFNULL(v.victims_identify, c.victims_identify) is_show_victims"
            + " FROM company c JOIN company_supervise s ON s.cid = c.id AND s.is_valid = 1 LEFT JOIN company_victims_info v ON v.cid = c.id AND v.is_valid = 1 WHERE c.is_valid = 1"
            + "<if test='cidList != null and cidList.size > 0'> AND c.id IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> ORDER BY c.id</script>")
    List<CompanyGradeModelV3> listComapnyGradeInfov3(@Param("cidList") List<Long> cidList);

    /** The supervised companies with what the self-report statistics keep of them (scale: its code, when it is one). */
    @Select("SELECT c.id cid, c.name, c.unified_social_cc, c.area_id, c.industry_category, c.register_type, CASE WHEN c.scale REGEXP '^[0-9]+$' THEN c.scale END scale, c.occupational_risk_classify"
            + CompanySuperviseMapper.FROM + " ORDER BY c.id")
    List<CompanySelfReportModel> listSelfReportCompany();

    /**
     * A null or empty set returns every valid company. There is no ORDER BY, so row order is
     * whatever the database yields.
     */
    @Select("<script>SELECT id, id cid, pickup_count, pickup_count_source FROM company WHERE is_valid = 1<if test='set != null and set.size > 0'> AND id IN <foreach collection='set' item='i' open='(' separator=',' close=')'>#{i}</foreach></if></script>")
    List<CompanySuperviseModel> listCompanyPickCount(@Param("set")Set<Long> set);

    /**
     * Writes the same flag and user to every listed company, deleted or not. cidList needs at
     * least one id, because an empty list renders IN ().
     */
    @Update("<script>UPDATE company SET is_exist_radioactivity = #{isExistRadioactivity}, update_by = #{userId}, update_date = NOW() WHERE id IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    void updateComsIsExistRadioactivity(@Param("cidList") List<Long> cidList, @Param("isExistRadioactivity") Boolean isExistRadioactivity, @Param("userId") Long userId);

    /**
     * @desc 更新企业信息
     */
    @Update("UPDATE company SET name = IFNULL(#{name}, name), short_name = IFNULL(#{shortName}, short_name), unified_social_cc = IFNULL(#{unifiedSocialCc}, unified_social_cc), area_id = IFNULL(#{areaId}, area_id), work_address = IFNULL(#{workAddress}, work_address),"
            + " register_address = IFNULL(#{registerAddress}, register_address), lng = IFNULL(#{lng}, lng), lat = IFNULL(#{lat}, lat), scale = IFNULL(#{scale}, scale), staff_count = IFNULL(#{staffCount}, staff_count), industry_category = IFNULL(#{industryCategory}, industry_category),"
            + " register_type = IFNULL(#{registerType}, register_type), update_by = IFNULL(#{updateBy}, update_by), update_date = NOW() WHERE id = #{id}")
    void updateComMsg(Company company);

    /** 
     * @desc 查询指定城市层级内企业数量
     */
    @Select("SELECT COUNT(*) FROM company c JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1 AND a.city_id = #{areaId}")
    int countBelongCityCompanyNum(@Param("areaId") Long areaId);

    /**
     * @desc 根据企业id列表更新监管单位信息
     * @return: java.lang.Integer
     */
    @Update("<script>UPDATE company SET supervision_unit = #{organizationId}, supervision_area_id = #{organizationAreaId}, update_date = NOW() WHERE id IN <foreach collection='companyIdList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    Integer updateCompanySuperviseUnit(@Param("organizationId") Long organizationId,
                                       @Param("organizationAreaId") Long organizationAreaId,
                                       @Param("companyIdList") List<Long> companyIdList);

    /**
     * 更新企业单位引用统一社会信用代码
     * @param companyRefUpdateVoList
     * @return
     */
    @Update("<script>UPDATE company SET unified_social_cc = CASE id <foreach collection='list' item='r'>WHEN #{r.cid} THEN #{r.unifiedSocialCc} </foreach>END, update_date = NOW()"
            + " WHERE id IN <foreach collection='list' item='r' open='(' separator=',' close=')'>#{r.cid}</foreach></script>")
    int batchUpdateCompanyRef(List<CompanyRefUpdateVo> companyRefUpdateVoList);


    /**
     * Uses the same level switch as listCityLevelCid: 1 compares province_id, 2 city_id, 3 area_id
     * and 4 street_id. Any other level, including null, compares sys_area.id itself. Example:
     * level 2 counts valid companies whose area lies in city areaId.
     */
    @Select("<script>SELECT COUNT(*) FROM company c JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1 AND <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose> = #{areaId}</script>")
    Long getCompanyNumsByAreaId(@Param("areaId")Long areaId,@Param("areaLevel")Byte areaLevel);

    /**
     * Deleted companies are left out, so the result can be shorter than idList. Its order is not
     * defined.
     */
    @Select("<script>SELECT * FROM company WHERE is_valid = 1 AND id IN <foreach collection='idList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    List<Company> getOnlyCompanyByCidExcludeDelete(@Param("idList") List<Long> idList);

    /**
     * Names must match exactly. Valid companies sharing a name each come back.
     */
    @Select("<script>SELECT * FROM company WHERE is_valid = 1 AND name IN <foreach collection='nameList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    List<Company> getOnlyCompanyByNameExcludeDelete(@Param("nameList")List<String> nameList);

    /**
     * Matches credit codes exactly. A code can be carried by several company rows (see
     * corp_cc_extend), so one code may return several companies.
     */
    @Select("<script>SELECT * FROM company WHERE is_valid = 1 AND unified_social_cc IN <foreach collection='codeList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    List<Company> getOnlyCompanyByUnitCodeExcludeDelete(@Param("codeList")List<String> codeList);

    /**
     * A null dataSource matches any source. Ids are compared as strings against data_source_id.
     */
    @Select("<script>SELECT * FROM company WHERE is_valid = 1<if test='dataSource != null'> AND data_source = #{dataSource}</if> AND data_source_id IN <foreach collection='dataSourceIdList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    List<Company> getOnlyCompanyByDataSourceIdExcludeDelete(@Param("dataSourceIdList")List<String> dataSourceIdList,@Param("dataSource") Integer dataSource);

    /**
     * Uses COLS and FROM without FILTER, so only listed companies that also have a valid
     * company_supervise row are returned.
     */
    @Select("<script>" + CompanySuperviseMapper.COLS + CompanySuperviseMapper.FROM + " AND c.id IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    List<CompanySuperviseModel> getOnlyCompanySuperviseByCid(@Param("cidList")List<Long> cidList);

    /** 
     * @desc 企业彻底删除
     */ 
    @Delete("<script>DELETE FROM company WHERE id IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    void deleteCompanyCompletely(@Param("cidList")List<Long> cidList);

    /**
     * Counts rows with exactly this name. excludeId leaves out the company being edited so it does
     * not collide with itself, and a null isValid counts deleted rows too. A result of 0 means the
     * name is unused.
     */
    @Select("<script>SELECT COUNT(*) FROM company WHERE name = #{name}<if test='excludeId != null'> AND id != #{excludeId}</if><if test='isValid != null'> AND is_valid = #{isValid}</if></script>")
    Integer isHaveThisName(@Param("name")String name,@Param("excludeId")Long excludeId, @Param("isValid")Boolean isValid);

    /**
     * Same check as isHaveThisName, applied to the credit code.
     */
    @Select("<script>SELECT COUNT(*) FROM company WHERE unified_social_cc = #{creditCode}<if test='excludeId != null'> AND id != #{excludeId}</if><if test='isValid != null'> AND is_valid = #{isValid}</if></script>")
    Integer isHaveThisCreditCode(@Param("creditCode")String creditCode,@Param("excludeId")Long excludeId, @Param("isValid")Boolean isValid);

    /**
     * 1 = 0 seeds the OR chain. With both lists null or empty, the parenthesis is false and
     * nothing is returned, rather than every company. A company matching by both name and code
     * still comes back once.
     */
    @Select("<script>" + CompanySuperviseMapper.COLS + CompanySuperviseMapper.FROM + " AND (1 = 0<if test='nameList != null and nameList.size > 0'> OR c.name IN <foreach collection='nameList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
            + "<if test='codeList != null and codeList.size > 0'> OR c.unified_social_cc IN <foreach collection='codeList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>)</script>")
    List<ImportCompanySuperviseModel> listImportCompanySuperviseModel(@Param("nameList")List<String> nameList, @Param("codeList")List<String> codeList);

    List<Long> getCompanyTrainingBaseAll();
    /**
     * Returns cid when the company's credit code appears in a valid company_training_base row,
     * otherwise null. LIMIT 1 caps duplicate base rows. The company's own is_valid is not checked.
     */
    @Select("SELECT c.id FROM company c JOIN company_training_base t ON t.ucc = c.unified_social_cc AND t.is_valid = 1 WHERE c.id = #{cid} LIMIT 1")
    Long getCompanyTrainingBaseByCid(@Param("cid") Long cid);

    /**
     * Presence check in new_company_beta: returns cid when a valid row exists, otherwise null.
     */
    @Select("SELECT cid FROM new_company_beta WHERE cid = #{cid} AND is_valid = 1 LIMIT 1")
    Long getNewCompanyBetaByCid(@Param("cid") Long cid);

    /**
     * The victims record's identification wins when a valid one exists, otherwise the company's
     * own value is used, and identify_real_num is then null. Deleted companies are included. A
     * company with several valid victims records yields one row per record.
     */
    @Select("<script>SELECT c.id cid, IFNULL(v.victims_identify, c.victims_identify) victims_identify, v.identify_real_num FROM company c LEFT JOIN company_victims_info v ON v.cid = c.id AND v.is_valid = 1 WHERE c.id IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    List<CompanyVictimsInfoModel> getCompanyVictimsInfoByCid(@Param("cidList") List<Long> cidList);

    /**
     * <p> Description: 获取企业跟分页（测试）</p>
     * @param cid
     * @param size
     * @return
     */
    @Select("<script>SELECT * FROM company WHERE is_valid = 1<if test='cid != null'> AND id &gt; #{cid}</if> ORDER BY id LIMIT #{size}</script>")
    List<Company> testGetCompanyList(@Param("cid") Long cid,
                                     @Param("size") int size);

}
