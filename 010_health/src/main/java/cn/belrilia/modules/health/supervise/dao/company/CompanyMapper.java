/*
 * Reads companies for training lists, paging and victim flags, and carries an industry correction
 * flow driven by hc_check_comp. getNeedUpdateCompanyIndustry returns RecordOperationLog rows that
 * hold the old and new industry codes. That list feeds updateCompanyIndustryByCheck, which applies
 * the new codes, and insertRecordOperationLog, which stores the entries. getIndustryUpdateLog then
 * reads back the latest entry for a company.
 */
package cn.belrilia.modules.health.supervise.dao.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.busilog.RecordOperationLog;
import cn.belrilia.modules.common.model.TrainCompanyModel;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;

import java.util.List;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;

/**
 * 企业信息表
 */
public interface CompanyMapper extends HSEMapper<Company> {
    /** Valid companies with area and industry names, filtered by the search model "searchVo": area at its level, name, industry, scale, register type. */
    String TRAIN = "SELECT c.id, c.name company_name, a.name area_name, ic.param_value industry_category, c.scale FROM company c LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN sys_param ic ON ic.id = c.industry_category WHERE IFNULL(c.is_valid, 1) = 1"
        + "<if test='searchVo.areaId != null and searchVo.areaId != 0'> AND #{searchVo.areaId} = <choose><when test='searchVo.areaLevel == 1'>a.province_id</when><when test='searchVo.areaLevel == 2'>a.city_id</when><when test='searchVo.areaLevel == 3'>a.area_id</when><when test='searchVo.areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if>"
        + "<if test='searchVo.name != null and searchVo.name != \"\"'> AND c.name LIKE CONCAT('%', #{searchVo.name}, '%')</if><if test='searchVo.industryCategory != null'> AND c.industry_category = #{searchVo.industryCategory}</if>"
        + "<if test='searchVo.scale != null'> AND c.scale = #{searchVo.scale}</if><if test='searchVo.registerType != null'> AND c.register_type = #{searchVo.registerType}</if>";

    /**
     * 获取培训企业
     *
     * @param searchVo
     * @param cidList
     * @return
     */
    @Select("<script>" + TRAIN + "<if test='cidList != null and cidList.size > 0'> AND c.id IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> ORDER BY c.id</script>")
    List<TrainCompanyModel> getTrainCompanyList(@Param("searchVo") CompanySuperviseSearchModel searchVo
            , @Param("cidList") List<Long> cidList);


    /**
     * 获取线上培训 单位
     *
     * @param searchVo
     * @return
     */
    @Select("<script>" + TRAIN + " AND c.data_source = 3 ORDER BY c.id</script>")
    List<TrainCompanyModel> getOnlineTrainCompanyList(@Param("searchVo") CompanySuperviseSearchModel searchVo);


    /**
     * 获取 入库的 单位
     *
     * @return
     */
    @Select("SELECT * FROM company WHERE IFNULL(is_valid, 1) = 1 ORDER BY id LIMIT #{start}, #{size}")
    List<Company> listPage(@Param("start") Integer start, @Param("size") Integer size);

    /**
     * 获取累计入库单位
     *
     * @return
     */
    @Select("SELECT COUNT(*) FROM company WHERE IFNULL(is_valid, 1) = 1")
    int countCompanyTotalNum();


    /**
     * 根据cid 获取企业是否存在死亡
     * One row per company, from its latest valid reminder (highest id), as
     * CompanyPopupReminderMapper.selectByCid takes it.
     *
     * @param cids
     * @return
     */
    @Select("<script>SELECT c.id, c.id cid, p.is_show_victims FROM company c LEFT JOIN company_popup_reminder p ON p.id = (SELECT MAX(r.id) FROM company_popup_reminder r WHERE r.cid = c.id AND IFNULL(r.is_valid, 1) = 1) WHERE c.id IN <foreach collection='cids' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    List<CompanySuperviseModel> getIsShowVictimsByIds(@Param("cids") List<Long> cids);

    /**
     * Lists valid companies whose hc_check_comp industry code is a valid sys_param code that
     * differs from their current industry's code, along with companies that have no current
     * industry. Example: current code A and check code B give before_info A and after_info B.
     * GROUP BY removes exact repeats, but a company with two different check codes yields two
     * rows. A null or empty cidList checks every company.
     */
    @Select("<script>SELECT c.id company_id, c.name company_name, p.param_code before_info, k.industry after_info FROM company c JOIN hc_check_comp k ON k.cid = c.id AND IFNULL(k.industry, '') != '' JOIN sys_param n ON n.param_code = k.industry AND n.is_valid = 1"
    + " LEFT JOIN sys_param p ON p.id = c.industry_category WHERE IFNULL(c.is_valid, 1) = 1 AND (p.param_code IS NULL OR k.industry != p.param_code)<if test='cidList != null and cidList.size > 0'> AND c.id IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> GROUP BY c.id, c.name, p.param_code, k.industry</script>")
    List<RecordOperationLog> getNeedUpdateCompanyIndustry(@Param("cidList") List<Long> cidList);

    /**
     * Sets industry_category through one CASE branch per log entry. Each subquery takes the
     * lowest-id valid sys_param whose code is afterInfo, and IFNULL keeps the current value when
     * there is none. If a company is listed twice, the first matching WHEN wins. update_date is
     * set for every listed id, changed or not, and logList must be non-empty for the IN list.
     */
    @Update("<script>UPDATE company SET industry_category = CASE id <foreach collection='logList' item='l'>WHEN #{l.companyId} THEN IFNULL((SELECT p.id FROM sys_param p WHERE p.param_code = #{l.afterInfo} AND p.is_valid = 1 ORDER BY p.id LIMIT 1), industry_category) </foreach>END, update_date = NOW()"
    + " WHERE id IN <foreach collection='logList' item='l' open='(' separator=',' close=')'>#{l.companyId}</foreach></script>")
    void updateCompanyIndustryByCheck(@Param("logList")List<RecordOperationLog> list);

    /**
     * Writes all entries in one multi-row INSERT, with each entry's own id. logList must hold at
     * least one entry.
     */
    @Insert("<script>INSERT INTO record_operation_log (id, table_name, company_id, company_name, log_title, change_field, log_type, busi_type, before_info, after_info, create_by, create_by_name, create_date, timestamp) VALUES <foreach collection='logList' item='l' separator=','>(#{l.id}, #{l.tableName}, #{l.companyId},"
    + " #{l.companyName}, #{l.logTitle}, #{l.changeField}, #{l.logType}, #{l.busiType}, #{l.beforeInfo}, #{l.afterInfo}, #{l.createBy}, #{l.createByName}, #{l.createDate}, #{l.timestamp})</foreach></script>")
    void insertRecordOperationLog(@Param("logList")List<RecordOperationLog> updateList);

    /**
     * Returns the newest industry_category entry for the company, ordered by create_date and then
     * id, or null when there is none.
     */
    @Select("SELECT * FROM record_operation_log WHERE company_id = #{cid} AND change_field = 'industry_category' ORDER BY create_date DESC, id DESC LIMIT 1")
    RecordOperationLog getIndustryUpdateLog(@Param("cid")Long id);

    List<RecordOperationLog> getSensitiveBusiLogListByCid(@Param("cid") Long id);

    /**
     * 查询所有ID
     *
     * @return List<Long>
     */
    @Select("SELECT id FROM company WHERE IFNULL(is_valid, 1) = 1 ORDER BY id")
    List<Long> selectAllId();
}
