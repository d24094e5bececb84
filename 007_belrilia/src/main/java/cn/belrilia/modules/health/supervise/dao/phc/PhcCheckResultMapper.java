/*
 * Builds and reads phc_last_report_result, a per-company summary of the latest physical check.
 * collectLastPhcResult derives one summary row per cid from phc_physical_check. inserts or
 * updateLastReportResult write such rows back as an upsert, and listLastReportResult and selectId
 * read the stored rows. Each single-argument query takes a nullable value that narrows it to one
 * cid. A null argument covers every company with a non-null cid.
 */
package cn.belrilia.modules.health.supervise.dao.phc;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.supervise.vo.phccheck.LastPhcCheckReportResultVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Insert;

/**
 * To find the latest check, the inner query takes each cid's newest check_time among valid rows.
 * The join then keeps the valid rows at that time, and MAX(id) picks one of them. For example, if
 * cid 7 has valid check id 10 at an earlier time and ids 12 and 15 sharing the newest time, id 15
 * is chosen. collectLastPhcResult renames the chosen check's signed_num, id, organisation, time
 * and type to the number_of_check and last_phy columns that the upsert writes. lastPhcLastReport
 * uses the same selection but returns whole rows. The two write methods send identical SQL. A row
 * whose key already exists has its counts, last-check fields and update_date replaced but keeps
 * its create_date. A new row with a null createDate gets NOW(). selectId returns the largest
 * stored id per cid, using its argument as a cid. listLastReportResult turns a null or empty
 * cidList into 1 = 0 and returns an empty list.
 */
public interface PhcCheckResultMapper extends HSEMapper<PhcPhysicalCheck> {

    /**
     * 查找结果id
     */
    @Select("<script>SELECT MAX(r.id) AS id, r.cid FROM phc_last_report_result r WHERE r.cid IS NOT NULL<if test='_parameter != null'> AND r.cid = #{_parameter}</if> GROUP BY r.cid</script>")
    List<PhcPhysicalCheck> selectId(Long id);

    /**
     * 获取体检结果中最后一次总检结论
     */
    @Select("<script>SELECT p.cid, p.signed_num AS number_of_check, p.id AS last_phy_id, p.third_org_name AS last_phy_org_name, p.check_time AS last_phy_org_date, p.body_check_type AS phy_type FROM phc_physical_check p WHERE p.id IN (SELECT MAX(p2.id) FROM phc_physical_check p2 JOIN (SELECT cid, MAX(check_time) AS mt FROM phc_physical_check WHERE is_valid = 1 AND cid IS NOT NULL<if test='_parameter != null'> AND cid = #{_parameter}</if> GROUP BY cid) m ON m.cid = p2.cid AND m.mt = p2.check_time WHERE p2.is_valid = 1 GROUP BY p2.cid)</script>")
    List<LastPhcCheckReportResultVo> collectLastPhcResult(Long cid);

    /**
     * 获取体检结果中最后一次总检结论
     */
    @Select("<script>SELECT p.* FROM phc_physical_check p WHERE p.id IN (SELECT MAX(p2.id) FROM phc_physical_check p2 JOIN (SELECT cid, MAX(check_time) AS mt FROM phc_physical_check WHERE is_valid = 1 AND cid IS NOT NULL<if test='_parameter != null'> AND cid = #{_parameter}</if> GROUP BY cid) m ON m.cid = p2.cid AND m.mt = p2.check_time WHERE p2.is_valid = 1 GROUP BY p2.cid)</script>")
    List<PhcPhysicalCheck> lastPhcLastReport(Long cid);

    /**
     * 清空体检表
     */
    void delPhcLastReportResult();

    /**
     * 批量新增体检结果
     */
    void insertPhcLastReportResult();

    /**
     * 批量新增
     * @param phyList
     */
    @Insert("<script>INSERT INTO phc_last_report_result (id, cid, number_of_check, number_of_yszyb, number_of_ysjjz, last_phy_org_name, last_phy_id, phy_type, last_phy_org_date, last_check_org_name, last_check_id, last_check_org_date, create_date, update_date) VALUES <foreach collection='phyList' item='p' separator=','>(#{p.id}, #{p.cid}, #{p.numberOfCheck}, #{p.numberOfYszyb}, #{p.numberOfYsjjz}, #{p.lastPhyOrgName}, #{p.lastPhyId}, #{p.phyType}, #{p.lastPhyOrgDate}, #{p.lastCheckOrgName}, #{p.lastCheckId}, #{p.lastCheckOrgDate}, IFNULL(#{p.createDate}, NOW()), #{p.updateDate})</foreach> ON DUPLICATE KEY UPDATE number_of_check = VALUES(number_of_check), number_of_yszyb = VALUES(number_of_yszyb), number_of_ysjjz = VALUES(number_of_ysjjz), last_phy_org_name = VALUES(last_phy_org_name), last_phy_id = VALUES(last_phy_id), phy_type = VALUES(phy_type), last_phy_org_date = VALUES(last_phy_org_date), last_check_org_name = VALUES(last_check_org_name), last_check_id = VALUES(last_check_id), last_check_org_date = VALUES(last_check_org_date), update_date = VALUES(update_date)</script>")
    void inserts(@Param("phyList") List<LastPhcCheckReportResultVo> phyList);

    /**
     * 批量修改
     * @param phyList
     */
    @Insert("<script>INSERT INTO phc_last_report_result (id, cid, number_of_check, number_of_yszyb, number_of_ysjjz, last_phy_org_name, last_phy_id, phy_type, last_phy_org_date, last_check_org_name, last_check_id, last_check_org_date, create_date, update_date) VALUES <foreach collection='phyList' item='p' separator=','>(#{p.id}, #{p.cid}, #{p.numberOfCheck}, #{p.numberOfYszyb}, #{p.numberOfYsjjz}, #{p.lastPhyOrgName}, #{p.lastPhyId}, #{p.phyType}, #{p.lastPhyOrgDate}, #{p.lastCheckOrgName}, #{p.lastCheckId}, #{p.lastCheckOrgDate}, IFNULL(#{p.createDate}, NOW()), #{p.updateDate})</foreach> ON DUPLICATE KEY UPDATE number_of_check = VALUES(number_of_check), number_of_yszyb = VALUES(number_of_yszyb), number_of_ysjjz = VALUES(number_of_ysjjz), last_phy_org_name = VALUES(last_phy_org_name), last_phy_id = VALUES(last_phy_id), phy_type = VALUES(phy_type), last_phy_org_date = VALUES(last_phy_org_date), last_check_org_name = VALUES(last_check_org_name), last_check_id = VALUES(last_check_id), last_check_org_date = VALUES(last_check_org_date), update_date = VALUES(update_date)</script>")
    void updateLastReportResult(@Param("phyList") List<LastPhcCheckReportResultVo> phyList);

    /**
     * 查询结果
     * @param cidList
     * @return
     */
    @Select("<script>SELECT r.* FROM phc_last_report_result r WHERE <choose><when test='cidList != null and cidList.size() > 0'><foreach collection='cidList' item='i' open='r.cid IN (' separator=',' close=')'>#{i}</foreach></when><otherwise>1 = 0</otherwise></choose></script>")
    List<LastPhcCheckReportResultVo> listLastReportResult(@Param("cidList") List<Long> cidList);

}
