/*
 * Holds the MyBatis statements behind company outsourcing (outpack) relations: a batch insert of
 * relation rows, company lists built from the OUTPACK text or from CompanyDcMapper's COLS, FROM
 * and FILTER fragments, a change-detail lookup, a company-type update and small area lookups.
 * Areas are filtered in one of two ways: a level number picks a single level column, or the id is
 * matched against any of the area row's own, province, city, district and street ids. ${dcschema}
 * is pasted in as raw text, so its value must carry its own separator. The batch insert fills a
 * null createDate, updateDate or isValid with NOW(), NOW() or 1.
 */
package cn.belrilia.modules.health.supervise.dao.companyoutpack;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.dao.company.CompanyDcMapper;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyOutpackSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetail;
import cn.belrilia.modules.health.supervise.entity.companyoutpack.CompanyOutpackRelation;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeChooseModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeSearchModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * In OUTPACK, an oc equal to the string OC limits the pool to company_type 2, and any other oc,
 * null included, requires a valid relation that names the company as outpack_cid. A null or zero
 * areaId skips the area test. Otherwise onlyThisLevel true wins, then areaLevel 1 to 4: areaId 42
 * with areaLevel 2 tests a.city_id = 42, and with areaLevel null it tests 42 against all five ids.
 * businessState and belongType test the left-joined supervise row, so a company without one drops
 * out when either is set. A null is_test counts as 0.
 */
public interface CompanyOutpackRelationMapper extends HSEMapper<CompanyOutpackRelation> {
    /** Companies of a CompanyOutpackSearchModel "param": labor dispatch units (company type 2) with oc "OC", else the outsourcing companies of valid relations. */
    String OUTPACK = "SELECT c.*, c.id cid, c.area_id area_detail_id, a.name area_detail_name, a.province_id, a.province_name, a.city_id, a.city_name, a.street_id, a.street_name, ic.param_value industry_category_name, s.business_state, s.belong_type"
        + " FROM company c LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN sys_param ic ON ic.id = c.industry_category WHERE IFNULL(c.is_valid, 1) = 1"
        + "<choose><when test='oc == \"OC\"'> AND c.company_type = 2</when><otherwise> AND EXISTS (SELECT 1 FROM company_outpack_relation o WHERE o.outpack_cid = c.id AND o.is_valid = 1)</otherwise></choose>"
        + "<if test='param.areaId != null and param.areaId != 0'> AND <choose><when test='param.onlyThisLevel != null and param.onlyThisLevel'>c.area_id = #{param.areaId}</when><when test='param.areaLevel == 1'>a.province_id = #{param.areaId}</when><when test='param.areaLevel == 2'>a.city_id = #{param.areaId}</when>"
        + "<when test='param.areaLevel == 3'>a.area_id = #{param.areaId}</when><when test='param.areaLevel == 4'>a.street_id = #{param.areaId}</when><otherwise>#{param.areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose></if>"
        + "<if test='param.companyName != null and param.companyName != \"\"'> AND c.name LIKE CONCAT('%', #{param.companyName}, '%')</if><if test='param.unifiedSocialCC != null and param.unifiedSocialCC != \"\"'> AND c.unified_social_cc LIKE CONCAT('%', #{param.unifiedSocialCC}, '%')</if>"
        + "<if test='param.keyword != null and param.keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{param.keyword}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{param.keyword}, '%'))</if><if test='param.industryCategory != null'> AND c.industry_category = #{param.industryCategory}</if>"
        + "<if test='param.registerType != null'> AND c.register_type = #{param.registerType}</if><if test='param.registerTypeList != null and param.registerTypeList.size > 0'> AND c.register_type IN <foreach collection='param.registerTypeList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
        + "<if test='param.businessState != null'> AND s.business_state = #{param.businessState}</if><if test='param.isTest != null'> AND IFNULL(c.is_test, 0) = #{param.isTest}</if><if test='param.belongType != null and param.belongType != 0'> AND s.belong_type = #{param.belongType}</if>"
        + "<if test='param.isFcImportanceCompany == 1'> AND c.is_fcyth = 1</if><if test='param.includeCidList != null and param.includeCidList.size > 0'> AND c.id IN <foreach collection='param.includeCidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>";

    /**
     * 批量保存外包企业关系
     *
     * @param companyOutpackRelations 外包企业关系列表
     * @return 保存的条数
     */
    @Insert("<script>INSERT INTO company_outpack_relation (id, source_id, outpack_cid, real_cid, create_by, create_date, update_date, is_valid) VALUES <foreach collection='companyOutpackRelationList' item='r' separator=','>(#{r.id}, #{r.sourceId}, #{r.outpackCid}, #{r.realCid}, #{r.createBy}, IFNULL(#{r.createDate}, NOW()), IFNULL(#{r.updateDate}, NOW()), IFNULL(#{r.isValid}, 1))</foreach></script>")
    int insertCompanyOutpackRelationBatch(@Param("companyOutpackRelationList") List<CompanyOutpackRelation> companyOutpackRelations);


    /**
     * 查询外包企业关系
     *
     * @param param 查询条件
     * @param oc    OC号
     * @return 外包企业列表
     */
    @Select("<script>" + OUTPACK + " ORDER BY c.id</script>")
    List<CompanySuperviseModel> listCompanyOutpackInfo(@Param("param") CompanyOutpackSearchModel param,
                                                       @Param("oc") String oc);

    /**
     * 查询区域等级
     *
     * @param areaId 行政区域ID
     * @return 区域等级
     */
    @Select("SELECT level FROM sys_area WHERE id = #{areaId}")
    Byte getAreaLevel(Long areaId);

    /**
     * 查询外包企业关系的历史信息
     *
     * @param param 查询条件
     * @return 外包企业列表
     */
    @Select("<script>" + CompanyDcMapper.COLS + CompanyDcMapper.FROM + CompanyDcMapper.FILTER + " AND EXISTS (SELECT 1 FROM company_outpack_relation o WHERE o.outpack_cid = c.id) ORDER BY c.id</script>")
    List<CompanySuperviseModel> listCompanyOutpackInfoHis(@Param("param") CompanySuperviseSearchModel param);

    /**
     * 根据信息，检索到外包企业信息
     *
     * @param param 查询条件
     * @return 外包企业列表
     */
    @Select("<script>SELECT c.id, c.id cid, c.name, c.unified_social_cc, c.company_type, c.area_id FROM company c WHERE IFNULL(c.is_valid, 1) = 1<if test='param.id != null'> AND c.id = #{param.id}</if><if test='param.name != null and param.name != \"\"'> AND c.name = #{param.name}</if>"
    + "<if test='param.companyType != null'> AND c.company_type = #{param.companyType}</if> ORDER BY c.id</script>")
    List<CompanySuperviseModel> listSimpleCompanyInfo(@Param("param") CompanySuperviseSearchModel param);

    /**
     * 根据行政区域，查询到其属下OC号个数
     *
     * @param areaId 行政区域ID
     * @return 行政区域下的OC号个数
     */
    @Select("<script>SELECT COUNT(*) FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE IFNULL(c.is_valid, 1) = 1 AND c.company_type = 2<if test='areaId != null and areaId != 0'> AND #{areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</if></script>")
    Integer selectAreaOcNum(Long areaId);

    /**
     * 分页查询区域中的OC（劳务派遣单位）
     *
     * @param param 查询条件
     * @return 区域中的OC列表
     */
    @Select("<script>" + CompanyDcMapper.COLS + CompanyDcMapper.FROM + CompanyDcMapper.FILTER + " AND c.company_type = 2 ORDER BY c.id</script>")
    List<CompanySuperviseModel> listAreaOcInfo(@Param("param") CompanySuperviseSearchModel param);


    /**
     * 根据参数，查询外包变更选择数量
     *
     * @param param 查询条件
     * @return 数量
     */
    Long getOutpackCompanyChooseCount(@Param("param") CompanyChangeSearchModel param);

    /**
     * 根据参数条件，查询外包变更选择列表
     *
     * @param param       查询条件
     * @param companyType 企业类型
     * @return 选择列表
     */
    @Select("<script><bind name='ar' value='param.searchAreaId != null and param.searchAreaId != 0 ? param.searchAreaId : param.userAreaId'/><bind name='lv' value='param.searchAreaId != null and param.searchAreaId != 0 ? param.searchAreaLevel : param.userAreaLevel'/>"
    + "SELECT c.id cid, g.grade, g.grade_source FROM company c LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN company_grade_v3 g ON g.cid = c.id AND g.is_valid = 1 WHERE IFNULL(c.is_valid, 1) = 1"
    + "<if test='companyType != null'> AND c.company_type = #{companyType}</if><if test='param.businessStatus != null'> AND s.business_state = #{param.businessStatus}</if>"
    + "<if test='param.keyWord != null and param.keyWord != \"\"'> AND (c.name LIKE CONCAT('%', #{param.keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{param.keyWord}, '%'))</if>"
    + "<if test='ar != null and ar != 0'> AND #{ar} = <choose><when test='lv == 1'>a.province_id</when><when test='lv == 2'>a.city_id</when><when test='lv == 3'>a.area_id</when><when test='lv == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY c.id</script>")
    List<CompanyChangeChooseModel> getOutpackCompanyChooseList(@Param("param") CompanyChangeSearchModel param,
                                                               @Param("companyType") Integer companyType);

    /**
     * 根据变更企业信息表ID，查询外包企业详情
     *
     * @param id 变更企业信息表ID
     * @return 外包企业详情
     */
    @Select("SELECT d.*, c.name company_name, c.area_id company_area_id, c.unified_social_cc, c.occ_manager_name, c.occ_manager_tel, c.main_leader_name, c.main_leader_tel, c.legal_name, c.legal_tel FROM company_change_info_detail d JOIN company c ON c.id = d.cid WHERE d.id = #{id}")
    CompanyChangeInfoDetail getOutpackCompanyChangeInfoDetailWithComInfo(@Param("id") Long id);


    /**
     * 根据变更信息id和企业id，查询其数量
     *
     * @param changeInfoId 变更信息id
     * @param cid          企业id
     * @return 数量
     */
    @Select("SELECT change_type FROM company_change_info_detail WHERE change_info_id = #{changeInfoId} AND cid = #{cid} AND IFNULL(is_valid, 1) = 1 ORDER BY id DESC LIMIT 1")
    Integer selectCompanyChangeInfoDetailType(@Param("changeInfoId") Long changeInfoId, @Param("cid") Long cid);

    /**
     * 修改cid对应的企业类型
     *
     * @param companyType 企业类型
     * @param cid         企业id
     */
    @Update("UPDATE company SET company_type = #{companyType}, update_date = NOW() WHERE id = #{cid}")
    void updateOutpackCompanyInfoById(@Param("companyType") Integer companyType,
                                      @Param("cid") Long cid);

    /**
     * Builds a full area name by level, with no separators. Level 1 gives the name alone, level 2
     * puts the province first, level 3 the province and city, and any other level, null included,
     * the province, city and district. A null ancestor name becomes empty, so a level 3 row named
     * X under province P and city C yields PCX. An unknown id yields null.
     * getOutpackCompanyChooseCount has no annotation and needs an XML statement with the same id.
     * In getOutpackCompanyChooseList, a nonzero searchAreaId and its level win over the user's
     * area and level.
     */
    @Select("SELECT CASE level WHEN 1 THEN name WHEN 2 THEN CONCAT(IFNULL(province_name, ''), name) WHEN 3 THEN CONCAT(IFNULL(province_name, ''), IFNULL(city_name, ''), name) ELSE CONCAT(IFNULL(province_name, ''), IFNULL(city_name, ''), IFNULL(area_name, ''), name) END FROM sys_area WHERE id = #{areaId}")
    String queryChooseMapSpliceAreaName(Long areaId);
}
