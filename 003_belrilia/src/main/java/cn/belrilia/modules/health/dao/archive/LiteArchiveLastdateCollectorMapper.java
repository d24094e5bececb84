package cn.belrilia.modules.health.dao.archive;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.archive.LiteArchiveLastdateCollector;
import cn.belrilia.modules.health.model.litearchive.AddLiteArchiveModel;
import cn.belrilia.modules.health.model.litearchive.LiteArchiveLastdateCollectorModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 简版档案文件数据收集-最后生效的服务契约信息表,按公司+年度 Mapper 接口
 * </p>
 */
public interface LiteArchiveLastdateCollectorMapper extends HSEMapper<LiteArchiveLastdateCollector> {

    /**
     * 查询公司列表
     *
     * @return 返回公司列表对象
     */
    @Select("SELECT c.id cid, (SELECT MAX(a.archive_update_time) FROM lite_archive a WHERE a.cid = c.id AND a.is_valid = 1) archive_last_update FROM company c WHERE c.is_valid = 1 ORDER BY c.id")
    List<LiteArchiveLastdateCollector> selectCompanyList();

    /**
     * 查询档案最后日期信息，供生成档案基本信息使用
     *
     * @return 返回档案基本信息对象
     */
    @Select("SELECT cid, archive_type, title, IFNULL(archive_update_time, create_date) last_update_date FROM lite_archive WHERE is_valid = 1 AND cid IS NOT NULL AND archive_type IN (2, 3, 4) AND title IS NOT NULL ORDER BY cid, archive_type, title, archive_update_time DESC")
    List<LiteArchiveLastdateCollectorModel> selectArchiveLastDate();

    /**
     * 更新企业信息基本信息，供生成档案基本信息使用
     *
     * @return 返回档案基本信息对象
     */
    @Select("SELECT cid, MAX(IFNULL(update_date, create_date)) last_update_date FROM new_compliance_company_info WHERE is_valid = 1 AND cid IS NOT NULL GROUP BY cid")
    List<LiteArchiveLastdateCollectorModel> selectComplianceUpdate();

    /**
     * 查询健康档案，供生成档案基本信息使用
     *
     * @return 返回档案信息对象
     */
    @Select("SELECT cid, MAX(IFNULL(update_date, create_date)) last_update_date FROM archive WHERE is_valid = 1 AND cid IS NOT NULL GROUP BY cid")
    List<LiteArchiveLastdateCollectorModel> selectArchive201();

    /**
     * 查询个人信息表，供生成档案基本信息使用
     *
     * @return 返回档案信息对象
     */
    @Select("SELECT cid, MAX(IFNULL(update_date, create_date)) last_update_date FROM staff_info WHERE is_valid = 1 AND cid IS NOT NULL GROUP BY cid")
    List<LiteArchiveLastdateCollectorModel> selectArchive202();

    /**
     * 查询危害因素采样点汇总表，供生成档案基本信息使用
     *
     * @return 返回档案信息对象
     */
    @Select("SELECT cid, MAX(IFNULL(update_date, create_date)) last_update_date FROM harmfactor_work WHERE is_valid = 1 AND cid IS NOT NULL GROUP BY cid")
    List<LiteArchiveLastdateCollectorModel> selectArchive204();

    /**
     * 查询职业病危害因素及防护设施，供生成档案基本信息使用
     *
     * @return 返回档案信息对象
     */
    @Select("SELECT cid, MAX(update_date) last_update_date FROM device_info WHERE is_valid = 1 AND cid IS NOT NULL GROUP BY cid")
    List<LiteArchiveLastdateCollectorModel> selectArchive206();

    /**
     * 查询职业健康监护档案，供生成档案基本信息使用
     *
     * @return 返回档案信息对象
     */
    @Select("SELECT cid, MAX(IFNULL(update_date, create_date)) last_update_date FROM phc_physical_check_v3221 WHERE is_valid = 1 AND cid IS NOT NULL GROUP BY cid")
    List<LiteArchiveLastdateCollectorModel> selectArchive210();

    /**
     * 查询年度上岗返岗登记记录表，供生成档案基本信息使用
     *
     * @return 返回档案信息对象
     */
    @Select("SELECT cid, MAX(IFNULL(update_date, create_date)) last_update_date FROM staff_work_role WHERE is_valid = 1 AND cid IS NOT NULL GROUP BY cid")
    List<LiteArchiveLastdateCollectorModel> selectArchive211();

    /**
     * 查询公司信息表，供生成档案基本信息使用
     *
     * @return 返回档案信息对象
     */
    @Select("SELECT id cid, IFNULL(update_date, create_date) last_update_date FROM company WHERE is_valid = 1")
    List<LiteArchiveLastdateCollectorModel> selectArchive216();

    /**
     * 查询危害因素设备校准表，供生成档案基本信息使用
     *
     * @return 返回档案信息对象
     */
    @Select("SELECT cid, MAX(mainte_time) last_update_date FROM device_maintenance WHERE is_valid = 1 AND cid IS NOT NULL GROUP BY cid")
    List<LiteArchiveLastdateCollectorModel> selectArchive302();

    /**
     * 查询危害因素检测年度工作计划表，供生成档案基本信息使用
     *
     * @return 返回档案信息对象
     */
    @Select("SELECT cid, MAX(IFNULL(update_date, create_date)) last_update_date FROM hc_check_plan WHERE is_valid = 1 AND cid IS NOT NULL GROUP BY cid")
    List<LiteArchiveLastdateCollectorModel> selectArchive303();

    /**
     * 查询体检结果文档，供生成档案基本信息使用
     *
     * @return 返回档案信息对象
     */
    @Select("SELECT f.cid, MAX(IFNULL(c.update_date, c.create_date)) last_update_date FROM phc_physical_check_file f JOIN phc_physical_check_v3221 c ON c.id = f.check_id AND c.is_valid = 1 WHERE f.cid IS NOT NULL GROUP BY f.cid")
    List<LiteArchiveLastdateCollectorModel> selectArchive404();

    /**
     * 删除刷新档案
     */
    @Delete("DELETE FROM lite_archive_refresh_collector")
    void deleteRefreshCollector();

    /**
     * 添加待更新档案
     */
    @Insert("<script>INSERT INTO lite_archive_refresh_collector (id, cid, archive_type, title, archive_last_update_date, last_update_date) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.id}, #{i.cid}, #{i.archiveType}, #{i.title}, #{i.archiveLastUpdateDate}, #{i.lastUpdateDate})</foreach></script>")
    void insertRefreshCollector(List<LiteArchiveLastdateCollectorModel> archivecollectorupdates);

    /**
     * 查询符合条件的待更新档案
     */
    @Select("<script>SELECT id, cid, archive_type, title, archive_last_update_date, last_update_date FROM lite_archive_refresh_collector <where><if test=\"titles != null and titles.size() > 0\">title IN <foreach collection=\"titles\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></where> ORDER BY cid, archive_type, title</script>")
    List<LiteArchiveLastdateCollectorModel> selectRefreshCollector(@Param("titles") List<String> titles);

    /**
     * 查询需要增加简要档案本年度危害因素梳理档案对象
     */
    @Select("<script>SELECT * FROM (SELECT c.id, c.id cid, (SELECT MAX(a.id) FROM lite_archive a WHERE a.cid = c.id AND a.archive_type = 2 AND a.title = #{currYear} AND a.is_valid = 1) currarchive2, (SELECT MAX(a.id) FROM lite_archive a WHERE a.cid = c.id AND a.archive_type = 3 AND a.title = #{currYear} AND a.is_valid = 1) currarchive3, (SELECT MAX(a.id) FROM lite_archive a WHERE a.cid = c.id AND a.archive_type = 4 AND a.title = #{currYear} AND a.is_valid = 1) currarchive4 FROM company c WHERE c.is_valid = 1 <if test=\"cids != null and cids.size() > 0\">AND c.id IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if>) t WHERE currarchive2 IS NULL OR currarchive3 IS NULL OR currarchive4 IS NULL ORDER BY id</script>")
    List<AddLiteArchiveModel> selectAddLiteArchiveModel(@Param("currYear") String currYear, @Param("cids") List<Long> cids);
}
