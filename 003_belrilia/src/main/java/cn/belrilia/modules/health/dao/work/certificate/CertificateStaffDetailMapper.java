/*
 * Reads and writes certificate_staff_detail, whose rows tie a staff member (staff_id) to a
 * certificate (cert_id) inside a company (cid). Every read skips rows whose is_valid is not 1, and
 * many of the current lists and counts also require status 1 or 4 and a validity_date of today or
 * later. Several queries fix cert_id to 12 and 13. The shared STAFF_CERT script backs both
 * staff-certificate list methods, and attachment file ids are taken from certificate_files through
 * cer_id. The writes are the explicit-id insert, the status transition in approval, and
 * updateSourceId.
 */
package cn.belrilia.modules.health.dao.work.certificate;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactory;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeEnergyEfficiencyVo;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;
import cn.belrilia.modules.health.vo.work.certificate.CertificateStaffCountVo;
import cn.belrilia.modules.health.vo.work.staffCert.StaffCertDetailVo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CertificateStaffDetailMapper extends HSEMapper<CertificateStaffDetail> {

    /** The staff certificates of an organisation's or supervisor's list, with the holder, the company and the file ids. */
    String STAFF_CERT = "<script>SELECT d.id, d.cid, d.staff_id, d.cert_no, d.staff_type, d.cert_create_date, d.validity_date, d.repeat_data, d.cert_id, s.staff_name real_name, c.name company_name, c.area_id, (SELECT GROUP_CONCAT(f.file_id) FROM certificate_files f WHERE f.cer_id = d.id AND f.is_valid = 1) file_ids FROM certificate_staff_detail d LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN company c ON c.id = d.cid WHERE d.is_valid = 1 <if test=\"cid != null\">AND d.cid = #{cid}</if> <if test=\"reportId != null\">AND d.report_id = #{reportId}</if> <if test=\"dataSource != null\">AND d.data_source = #{dataSource}</if> <if test=\"certId != null\">AND d.cert_id = #{certId}</if> <if test=\"staffType != null\">AND d.staff_type = #{staffType}</if> <if test=\"staffId != null\">AND d.staff_id = #{staffId}</if> ORDER BY d.cert_create_date DESC, d.id DESC</script>";

    /**
     * cert_id is required, and each other field narrows the result only when non-null. No status
     * or validity_date filter applies unless status is set.
     */
    @Select("<script>SELECT d.* FROM certificate_staff_detail d WHERE d.is_valid = 1 AND d.cert_id = #{certId} <if test=\"cid != null\">AND d.cid = #{cid}</if> <if test=\"dataSource != null\">AND d.data_source = #{dataSource}</if> <if test=\"staffId != null\">AND d.staff_id = #{staffId}</if> <if test=\"status != null\">AND d.status = #{status}</if> <if test=\"staffType != null\">AND d.staff_type = #{staffType}</if> ORDER BY d.cert_create_date DESC, d.id DESC</script>")
    List<CertificateStaffDetail> getListByParam(CertificateStaffDetail certificateStaffDetail);

    /**
     * Uses the same per-row window as the device detail query: inform_period days ahead, or 30
     * when null, tested on validity_date or repeat_data. A row with inform_period 15 whose
     * repeat_data falls 10 days from today is returned even if its validity_date is years away.
     */
    @Select("<script>SELECT d.* FROM certificate_staff_detail d WHERE d.is_valid = 1 AND d.cid = #{cid} AND (d.validity_date &lt;= DATE_ADD(CURDATE(), INTERVAL IFNULL(d.inform_period, 30) DAY) OR d.repeat_data &lt;= DATE_ADD(CURDATE(), INTERVAL IFNULL(d.inform_period, 30) DAY)) <if test=\"certId != null\">AND d.cert_id = #{certId}</if> ORDER BY d.validity_date, d.id</script>")
    List<CertificateStaffDetail> getExpireCertficateList(CertificateStaffDetail certificateStaffDetail);

    /**
     * The map keys are cid (required), nameId (matched against cert_id) and type (matched against
     * staff_type). Only rows with status 1 or 4 and a validity_date of today or later are
     * returned, latest expiry first.
     */
    @Select("<script>SELECT d.* FROM certificate_staff_detail d WHERE d.is_valid = 1 AND d.cid = #{cid} AND d.status IN (1, 4) AND d.validity_date &gt;= CURDATE() <if test=\"nameId != null\">AND d.cert_id = #{nameId}</if> <if test=\"type != null\">AND d.staff_type = #{type}</if> ORDER BY d.validity_date DESC, d.id DESC</script>")
    List<CertificateStaffDetail> getManagerCertificate(Map<String, Object> mapParams);

    /**
     * Returns the latest validity_date among rows with status 1 or 4, using the same map keys as
     * getManagerCertificate. There is no cut-off at today, so an expired certificate still counts.
     * Returns null when nothing matches.
     */
    @Select("<script>SELECT MAX(d.validity_date) FROM certificate_staff_detail d WHERE d.is_valid = 1 AND d.cid = #{cid} AND d.status IN (1, 4) <if test=\"nameId != null\">AND d.cert_id = #{nameId}</if> <if test=\"type != null\">AND d.staff_type = #{type}</if></script>")
    Date getCertificateValidate(Map<String, Object> map);

    /**
     * Positional form of getManagerCertificate, with both keys required and no staff_type filter.
     */
    @Select("<script>SELECT d.* FROM certificate_staff_detail d WHERE d.is_valid = 1 AND d.cid = #{cid} AND d.cert_id = #{nameId} AND d.status IN (1, 4) AND d.validity_date &gt;= CURDATE() ORDER BY d.validity_date DESC, d.id DESC</script>")
    List<CertificateStaffDetail> getManagerCertificateByCidAndNameId(@Param("cid") Long cid, @Param("nameId") Long nameId);

    /**
     * Keeps certificates in force for some part of the given year: issued in or before it and
     * expiring in or after it. For year Y, one issued in Y-2 and expiring in Y is returned, while
     * one expiring in Y-1 is not. Only the year parts of the dates are compared.
     */
    @Select("<script>SELECT d.* FROM certificate_staff_detail d WHERE d.is_valid = 1 AND d.cid = #{cid} AND d.cert_id IN (12, 13) AND d.status IN (1, 4) AND YEAR(d.cert_create_date) &lt;= #{year} AND YEAR(d.validity_date) &gt;= #{year} ORDER BY d.cert_id, d.cert_create_date DESC, d.id DESC</script>")
    List<CertificateStaffDetail> getHseCertByYear(Map<String, Object> param);

    /**
     * staffId is required, and cid and certId narrow the result when set. Expired rows are
     * included, latest expiry first.
     */
    @Select("<script>SELECT d.* FROM certificate_staff_detail d WHERE d.is_valid = 1 AND d.staff_id = #{staffId} <if test=\"cid != null\">AND d.cid = #{cid}</if> <if test=\"certId != null\">AND d.cert_id = #{certId}</if> ORDER BY d.validity_date DESC, d.id DESC</script>")
    List<CertificateStaffDetail> getCertficateByStaffId(CertificateStaffDetail certificateStaffDetail);

    /**
     * Returns the current cert_id 12 rows of a company. The next query does the same for cert_id
     * 13.
     */
    @Select("<script>SELECT * FROM certificate_staff_detail WHERE is_valid = 1 AND cid = #{cid} AND cert_id = 12 AND status IN (1, 4) AND validity_date &gt;= CURDATE() ORDER BY validity_date DESC, id DESC</script>")
    List<CertificateStaffDetail> getMainEffectiveCertByCid(Long cid);

    @Select("<script>SELECT * FROM certificate_staff_detail WHERE is_valid = 1 AND cid = #{cid} AND cert_id = 13 AND status IN (1, 4) AND validity_date &gt;= CURDATE() ORDER BY validity_date DESC, id DESC</script>")
    List<CertificateStaffDetail> getHaveEffectiveHseCertListBycid(Long cid);

    /**
     * Runs STAFF_CERT with the detail as its parameter. file_ids is the comma-joined list from
     * GROUP_CONCAT, or null when the row has no valid file. The LEFT JOINs keep rows whose staff
     * or company is absent, giving null names.
     */
    @Select(STAFF_CERT)
    List<StaffCertDetailVo> getStaffCertListForOrg(CertificateStaffDetail certificateStaffDetail);

    /**
     * Uses the same script and result type as getStaffCertListForOrg; only the method name
     * differs.
     */
    @Select(STAFF_CERT)
    List<StaffCertDetailVo> getStaffCertListForSupNew(CertificateStaffDetail certificateStaffDetail);

    /**
     * reportIds must be non-empty. A file id appears once for each valid attachment row, so the
     * same file attached twice appears twice.
     */
    @Select("<script>SELECT f.file_id FROM certificate_files f JOIN certificate_staff_detail d ON d.id = f.cer_id AND d.is_valid = 1 WHERE f.is_valid = 1 AND d.report_id IN <foreach collection=\"reportIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY f.id</script>")
    List<Long> getCerFileIds(@Param("reportIds") List<Long> reportIds);

    /**
     * Drops details whose staff row exists but is invalid, and keeps details with no staff_id. A
     * staff_id that points to no staff_info row gives s.is_valid NULL, so that detail is dropped
     * too.
     */
    @Select("SELECT d.* FROM certificate_staff_detail d LEFT JOIN staff_info s ON s.id = d.staff_id WHERE d.is_valid = 1 AND d.cert_id = #{certId} AND (d.staff_id IS NULL OR s.is_valid = 1) ORDER BY d.cert_create_date DESC, d.id DESC")
    List<CertificateStaffDetail> getListNoIncludeNoWorkedByCertId(@Param("certId") Long certId);

    /**
     * Filtered form of getListNoIncludeNoWorkedByCertId with the same staff rule. Each optional
     * field narrows the result when non-null.
     */
    @Select("<script>SELECT d.* FROM certificate_staff_detail d LEFT JOIN staff_info s ON s.id = d.staff_id WHERE d.is_valid = 1 AND d.cert_id = #{certId} AND (d.staff_id IS NULL OR s.is_valid = 1) <if test=\"cid != null\">AND d.cid = #{cid}</if> <if test=\"dataSource != null\">AND d.data_source = #{dataSource}</if> <if test=\"status != null\">AND d.status = #{status}</if> <if test=\"staffType != null\">AND d.staff_type = #{staffType}</if> ORDER BY d.cert_create_date DESC, d.id DESC</script>")
    List<CertificateStaffDetail> getListNoIncludeNoWorkedByParam(CertificateStaffDetail certificateStaffDetail);

    /**
     * nameIds is a comma-separated id string tested with FIND_IN_SET, so "3,7" keeps cert_id 3 and
     * 7. FIND_IN_SET compares each piece exactly, so "3, 7" would miss 7. When year is set, only
     * certificates in force in that year are kept, using the same test as getHseCertByYear.
     */
    @Select("<script>SELECT d.* FROM certificate_staff_detail d LEFT JOIN staff_info s ON s.id = d.staff_id WHERE d.is_valid = 1 AND d.cid = #{cid} AND FIND_IN_SET(d.cert_id, #{nameIds}) AND (d.staff_id IS NULL OR s.is_valid = 1) <if test=\"year != null\">AND YEAR(d.cert_create_date) &lt;= #{year} AND YEAR(d.validity_date) &gt;= #{year}</if> ORDER BY d.cert_id, d.cert_create_date DESC, d.id DESC</script>")
    List<CertificateStaffDetail> getListNoIncludeNoWorkedByCidAndNameIdsAndYear(@Param("cid") Long cid,
                                                                                @Param("nameIds") String nameIds,
                                                                                @Param("year") Integer year);

    /**
     * Counts rows, not distinct staff, so one person with two current certificates adds 2. When
     * year is set, it must equal the issue year exactly, unlike the overlap test in
     * getHseCertByYear.
     */
    @Select("<script>SELECT COUNT(*) FROM certificate_staff_detail WHERE is_valid = 1 AND cid = #{cid} AND status IN (1, 4) AND validity_date &gt;= CURDATE() <if test=\"nameId != null\">AND cert_id = #{nameId}</if> <if test=\"year != null\">AND YEAR(cert_create_date) = #{year}</if></script>")
    Integer getCertNumByParam(Map<String, Object> params);

    /**
     * Returns one row per cert_id with the number of distinct staff holding a current certificate
     * of that id. The aliases name_id and staff_num fill the CertificateStaff fields. A
     * certificate with no current holder has no row rather than a zero.
     */
    @Select("<script>SELECT cert_id name_id, cid, COUNT(DISTINCT staff_id) staff_num FROM certificate_staff_detail WHERE is_valid = 1 AND cid = #{cid} AND status IN (1, 4) AND validity_date &gt;= CURDATE() GROUP BY cert_id, cid ORDER BY cert_id</script>")
    List<CertificateStaff> getCertStaffNumByCid(@Param("cid") Long cid);

    /**
     * cid is required. There is no status or expiry filter, and rows come in ascending id.
     */
    @Select("<script>SELECT d.* FROM certificate_staff_detail d WHERE d.is_valid = 1 AND d.cid = #{cid} <if test=\"certId != null\">AND d.cert_id = #{certId}</if> <if test=\"staffId != null\">AND d.staff_id = #{staffId}</if> ORDER BY d.id</script>")
    List<CertificateStaffDetail> getLiteListByParam(CertificateStaffDetail certificateStaffDetail);

    /**
     * Without validityDate, expired certificates are counted too. certId narrows within cert_id 12
     * and 13, so any other certId gives 0.
     */
    @Select("<script>SELECT COUNT(*) FROM certificate_staff_detail WHERE is_valid = 1 AND cid = #{cid} AND cert_id IN (12, 13) AND status IN (1, 4) <if test=\"validityDate != null\">AND validity_date &gt;= #{validityDate}</if> <if test=\"certId != null\">AND cert_id = #{certId}</if></script>")
    int countArchiveCertByCid(CertificateStaffDetail param);

    /**
     * list must be non-empty. A null type selects both cert_id 12 and 13; otherwise only that id
     * is used. Rows without a validity_date are left out, and results are ordered by company, then
     * earliest expiry.
     */
    @Select("<script>SELECT * FROM certificate_staff_detail WHERE is_valid = 1 AND status IN (1, 4) AND validity_date IS NOT NULL AND cid IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> <choose><when test=\"type != null\">AND cert_id = #{type}</when><otherwise>AND cert_id IN (12, 13)</otherwise></choose> ORDER BY cid, validity_date</script>")
    List<CertificateStaffDetail> getCertificateListByCid(@Param("list") List<Long> list,@Param("type") Integer type);

    /**
     * Compare-and-set on status: the row whose id is keFactory.businessId takes the new status
     * only while it still holds oldStatus. The return is 1 on success and 0 when the status had
     * already changed, so a caller can tell that another transition came first.
     */
    @Update("UPDATE certificate_staff_detail SET status = #{status}, update_date = NOW() WHERE id = #{keFactory.businessId} AND status = #{oldStatus}")
    int approval(@Param("keFactory") KeyFactory keFactory, @Param("status") Byte byOne, @Param("oldStatus") Byte oldStatus);

    /**
     * The caller supplies the id, and a null isValid is stored as 1.
     */
    @Insert("INSERT INTO certificate_staff_detail (id, cid, inform_period, work_no, validity_date, status, cert_create_date, cert_id, repeat_note, staff_id, data_source, staff_type, work_type, work_type_detail, work_names, org_names, repeat_data, effective_days, cert_name_id, report_id, cert_no, source_id, cert_download_url, serial, is_valid, create_date, update_date, create_by) VALUES (#{item.id}, #{item.cid}, #{item.informPeriod}, #{item.workNo}, #{item.validityDate}, #{item.status}, #{item.certCreateDate}, #{item.certId}, #{item.repeatNote}, #{item.staffId}, #{item.dataSource}, #{item.staffType}, #{item.workType}, #{item.workTypeDetail}, #{item.workNames}, #{item.orgNames}, #{item.repeatData}, #{item.effectiveDays}, #{item.certNameId}, #{item.reportId}, #{item.certNo}, #{item.sourceId}, #{item.certDownloadUrl}, #{item.serial}, IFNULL(#{item.isValid}, 1), #{item.createDate}, #{item.updateDate}, #{item.createBy})")
    int insertDb(@Param("item")CertificateStaffDetail csd);

    /**
     * Keeps rows whose update_date is at or after lastUpdate, inclusive. With lastUpdate null,
     * every valid row is returned (only those of cid, when set), in ascending id.
     */
    @Select("<script>SELECT * FROM certificate_staff_detail WHERE is_valid = 1 <if test=\"updateDate != null\">AND update_date &gt;= #{updateDate}</if> <if test=\"cid != null\">AND cid = #{cid}</if> ORDER BY id</script>")
    List<CertificateStaffDetail> getLastUpdate(@Param("cid") Long cid, @Param("updateDate") Date lastUpdate);

    /**
     * Writes source_id alone and leaves update_date unchanged.
     */
    @Update("UPDATE certificate_staff_detail SET source_id = #{item.sourceId} WHERE id = #{item.id}")
    int updateSourceId(@Param("item")CertificateStaffDetail item);

    /**
     * Pages with LIMIT start, pageSize through rows that have a cert_no but no source_id. A row
     * leaves this set once its source_id is written, so a caller that fills each page should keep
     * start at 0; advancing start would skip rows.
     */
    @Select("<script>SELECT * FROM certificate_staff_detail WHERE is_valid = 1 AND (source_id IS NULL OR source_id = '') AND cert_no IS NOT NULL AND cert_no != '' <if test=\"cid != null\">AND cid = #{cid}</if> ORDER BY id LIMIT #{start}, #{pageSize}</script>")
    List<CertificateStaffDetail> getNullSourceIdList(@Param("cid") Long cid, @Param("start")int start, @Param("pageSize") int size);

    /**
     * Each city of the province of the chosen city (searchVo.chooseAreaId): the share of its companies holding a valid
     * certificate of type 12 or 13, highest first.
     */
    @Select("<script>SELECT a.city_id area_id, ROUND(100 * COUNT(DISTINCT d.cid) / COUNT(DISTINCT c.id), 2) rate, COUNT(DISTINCT d.cid) number FROM company c JOIN ${dcschema}sys_area a ON a.id = c.area_id LEFT JOIN certificate_staff_detail d ON d.cid = c.id AND d.is_valid = 1 AND d.cert_id IN (12, 13) AND d.status IN (1, 4) AND d.validity_date &gt;= CURDATE()"
            + " WHERE c.is_valid = 1 AND a.city_id IS NOT NULL AND a.province_id = (SELECT p.province_id FROM ${dcschema}sys_area p WHERE p.id = #{searchVo.chooseAreaId}) GROUP BY a.city_id ORDER BY rate DESC, a.city_id</script>")
    List<HomeEnergyEfficiencyVo> getCertificateCountNumByCity(@Param("searchVo") HomeIndexSearchVo searchVo);

    /**
     * 获取企业持证人员 -- 多企业使用
     * @param cid
     * @return
     */
    @Select("<script>SELECT COUNT(DISTINCT staff_id) FROM certificate_staff_detail WHERE is_valid = 1 AND cid = #{cid} AND cert_id IN (12, 13) AND status IN (1, 4) AND cert_create_date &lt;= #{end} AND validity_date &gt;= #{start}</script>")
    Long countComplianceStaff(@Param("cid") Long cid,
                        @Param("start")Date start,
                        @Param("end")Date end);

    /**
     * 多企业批量查询持证人员数量
     * @param cids
     * @param start
     * @param end
     * @return
     */
    @Select("<script>SELECT cid, COUNT(DISTINCT staff_id) count_num FROM certificate_staff_detail WHERE is_valid = 1 AND cert_id IN (12, 13) AND status IN (1, 4) AND cert_create_date &lt;= #{end} AND validity_date &gt;= #{start} AND cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> GROUP BY cid</script>")
    List<CertificateStaffCountVo> countComplianceStaffByCids(@Param("cids") List<Long> cids,
                                                             @Param("start")Date start,
                                                             @Param("end")Date end);

    /**
     * 查询企业支持的证书类型列表
     * @param cids      企业ids
     * @param validityDate    证书有效期限
     * @return
     */
    @Select("<script>SELECT cid, COUNT(*) count_num FROM certificate_staff_detail WHERE is_valid = 1 AND status IN (1, 4) <if test=\"validityDate != null\">AND validity_date &gt;= #{validityDate}</if> AND cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> GROUP BY cid</script>")
    List<CertificateStaffCountVo> countCertByCids(@Param("cids") List<Long> cids,
                                                  @Param("validityDate") Date validityDate);

    /* 根据员工id，查询员工姓名 */
    String getStaffNameByMemberId(@Param("memberId") Long memberId);

    /**
     * Returns current cert_id 12 or 13 certificates whose holder has a valid staff_info row. The
     * inner JOIN drops rows with no staff or an invalid one.
     */
    @Select("<script>SELECT d.* FROM certificate_staff_detail d JOIN staff_info s ON s.id = d.staff_id AND s.is_valid = 1 WHERE d.is_valid = 1 AND d.cid = #{cid} AND d.cert_id IN (12, 13) AND d.status IN (1, 4) AND d.validity_date &gt;= CURDATE() ORDER BY d.id</script>")
    List<CertificateStaffDetail> selectAutoData(Long specialCreateDate);

}
