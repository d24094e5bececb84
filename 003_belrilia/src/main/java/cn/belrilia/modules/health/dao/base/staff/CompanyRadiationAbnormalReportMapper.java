/*
 * Keeps a table of radiation anomaly flags whose id column holds company ids, since every query
 * here compares it with company ids. Writes work as a pair: updateBatch upserts one flag row per
 * radioactivity-flagged company, then delNotUpdateList, given the same ids, removes rows for
 * companies left out. Other methods read flags and company rows back and recount each staff
 * member's radiation roles at the same and at other flagged companies.
 */
package cn.belrilia.modules.health.dao.base.staff;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.base.staff.CompanyRadiationAbnormalReport;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyRadiationAbnormalReportMapper extends HSEMapper<CompanyRadiationAbnormalReport> {
    /**
     * A null or empty cids returns every valid radioactivity-flagged company rather than none; a
     * non-empty list narrows it to those ids. Ids come back in ascending order.
     */
    @Select("<script>SELECT id FROM company WHERE is_valid = 1 AND is_exist_radioactivity = 1 <if test=\"cids != null and cids.size() > 0\">AND id IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY id</script>")
    List<Long> selectAllCidList(@Param("cids") List<Long> cids);

    /**
     * Multi-row upsert: a new id is inserted with its create_date. An existing id keeps its
     * original create_date and has its validity, three flags and update_date overwritten. An empty
     * list leaves VALUES with nothing after it, which is not valid SQL.
     */
    @Insert("<script>INSERT INTO company_radiation_abnormal_report (id, is_valid, is_abnormal_radiation, is_abnormal_staff_count_less, is_abnormal_detection_recognition, create_date, update_date) VALUES <foreach collection=\"list\" item=\"r\" separator=\",\">(#{r.id}, #{r.isValid}, #{r.isAbnormalRadiation}, #{r.isAbnormalStaffCountLess}, #{r.isAbnormalDetectionRecognition}, #{r.createDate}, #{r.updateDate})</foreach> ON DUPLICATE KEY UPDATE is_valid = VALUES(is_valid), is_abnormal_radiation = VALUES(is_abnormal_radiation), is_abnormal_staff_count_less = VALUES(is_abnormal_staff_count_less), is_abnormal_detection_recognition = VALUES(is_abnormal_detection_recognition), update_date = VALUES(update_date)</script>")
    void updateBatch(@Param("list") List<CompanyRadiationAbnormalReport> companyRadiationAbnormalReportList);

    /**
     * Deletes every row in the whole table whose id is outside the list. It must therefore receive
     * the complete set of ids just upserted, since a subset erases the other companies' flags.
     */
    @Delete("<script>DELETE FROM company_radiation_abnormal_report WHERE id NOT IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    void delNotUpdateList(@Param("list") List<Long> cidList);

    /**
     * Reads valid flag rows for the given ids, in no defined order; the list must be non-empty.
     */
    @Select("<script>SELECT * FROM company_radiation_abnormal_report WHERE is_valid = 1 AND id IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    List<CompanyRadiationAbnormalReport> selectAbnormalReportByCidList(@Param("cids") List<Long> cids);

    /**
     * 修改用同单位放射人员 和 放射工作人数
     * @param cidList
     */
    @Update("<script>UPDATE staff_info s JOIN company c ON c.id = s.cid AND c.is_exist_radioactivity = 1 SET s.local_fswork_num = (SELECT COUNT(*) FROM staff_work_role w WHERE w.is_valid = 1 AND IFNULL(w.is_history, 0) = 0 AND w.cid = s.cid AND w.id_card = s.id_card), s.out_fswork_num = (SELECT COUNT(*) FROM staff_work_role o JOIN company oc ON oc.id = o.cid AND oc.is_exist_radioactivity = 1 WHERE o.is_valid = 1 AND IFNULL(o.is_history, 0) = 0 AND o.cid != s.cid AND o.id_card = s.id_card), s.update_date = NOW() WHERE s.is_valid = 1 <if test=\"list != null and list.size() > 0\">AND s.cid IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    void updateCompanyRadioByStaff(List<Long> cidList);

    /**
     * Loads full company rows for the ids, including companies with is_valid other than 1, since
     * no validity test is applied.
     */
    @Select("<script>SELECT * FROM company WHERE id IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    List<Company> selectCompanyInfoByCidList(@Param("cids") List<Long> cids);
}
