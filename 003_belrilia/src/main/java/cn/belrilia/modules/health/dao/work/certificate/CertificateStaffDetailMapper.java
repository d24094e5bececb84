package cn.belrilia.modules.health.dao.work.certificate;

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

    List<CertificateStaffDetail> getListByParam(CertificateStaffDetail certificateStaffDetail);

    List<CertificateStaffDetail> getExpireCertficateList(CertificateStaffDetail certificateStaffDetail);

    List<CertificateStaffDetail> getManagerCertificate(Map<String, Object> mapParams);

    /**
     * Single Date result: MyBatis returns null when no row matches, so check before use.
     */
    Date getCertificateValidate(Map<String, Object> map);

    List<CertificateStaffDetail> getManagerCertificateByCidAndNameId(@Param("cid") Long cid, @Param("nameId") Long nameId);

    List<CertificateStaffDetail> getHseCertByYear(Map<String, Object> param);

    List<CertificateStaffDetail> getCertficateByStaffId(CertificateStaffDetail certificateStaffDetail);

    List<CertificateStaffDetail> getMainEffectiveCertByCid(Long cid);

    List<CertificateStaffDetail> getHaveEffectiveHseCertListBycid(Long cid);

    List<StaffCertDetailVo> getStaffCertListForOrg(CertificateStaffDetail certificateStaffDetail);

    List<StaffCertDetailVo> getStaffCertListForSupNew(CertificateStaffDetail certificateStaffDetail);

    List<Long> getCerFileIds(@Param("reportIds") List<Long> reportIds);

    List<CertificateStaffDetail> getListNoIncludeNoWorkedByCertId(@Param("certId") Long certId);

    List<CertificateStaffDetail> getListNoIncludeNoWorkedByParam(CertificateStaffDetail certificateStaffDetail);

    /**
     * nameIds arrives as one String rather than a list; year is boxed and may bind as null.
     */
    List<CertificateStaffDetail> getListNoIncludeNoWorkedByCidAndNameIdsAndYear(@Param("cid") Long cid,
                                                                                @Param("nameIds") String nameIds,
                                                                                @Param("year") Integer year);

    /**
     * Boxed Integer: null is possible when the query yields no row, so unbox with care.
     */
    Integer getCertNumByParam(Map<String, Object> params);

    List<CertificateStaff> getCertStaffNumByCid(@Param("cid") Long cid);

    List<CertificateStaffDetail> getLiteListByParam(CertificateStaffDetail certificateStaffDetail);

    int countArchiveCertByCid(CertificateStaffDetail param);

    /**
     * The list is bound as "list" and type may be null, being boxed.
     */
    List<CertificateStaffDetail> getCertificateListByCid(@Param("list") List<Long> list,@Param("type") Integer type);

    /**
     * The SQL sees the bound names, not the Java ones: keFactory as "keFactory", byOne as
     * "status", oldStatus as "oldStatus". The return value is the count of affected rows.
     */
    int approval(@Param("keFactory") KeyFactory keFactory, @Param("status") Byte byOne, @Param("oldStatus") Byte oldStatus);

    /**
     * Fields are addressed as item.x; returns the inserted row count.
     */
    int insertDb(@Param("item")CertificateStaffDetail csd);

    /**
     * The SQL sees lastUpdate as "updateDate".
     */
    @Select("<script>SELECT * FROM certificate_staff_detail WHERE is_valid = 1 <if test=\"updateDate != null\">AND update_date &gt;= #{updateDate}</if> <if test=\"cid != null\">AND cid = #{cid}</if> ORDER BY id</script>")
    List<CertificateStaffDetail> getLastUpdate(@Param("cid") Long cid, @Param("updateDate") Date lastUpdate);

    /**
     * Fields are addressed as item.x; a return of zero means no row matched.
     */
    int updateSourceId(@Param("item")CertificateStaffDetail item);

    /**
     * The SQL sees size as "pageSize". Both ints are primitive, so they can never be null.
     */
    List<CertificateStaffDetail> getNullSourceIdList(@Param("cid") Long cid, @Param("start")int start, @Param("pageSize") int size);

    List<HomeEnergyEfficiencyVo> getCertificateCountNumByCity(@Param("searchVo") HomeIndexSearchVo searchVo);

    /**
     * 获取企业持证人员 -- 多企业使用
     * @param cid
     * @return
     */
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
    List<CertificateStaffCountVo> countComplianceStaffByCids(@Param("cids") List<Long> cids,
                                                             @Param("start")Date start,
                                                             @Param("end")Date end);

    /**
     * 查询企业支持的证书类型列表
     * @param cids      企业ids
     * @param validityDate    证书有效期限
     * @return
     */
    List<CertificateStaffCountVo> countCertByCids(@Param("cids") List<Long> cids,
                                                  @Param("validityDate") Date validityDate);

    /* 根据员工id，查询员工姓名 */
    String getStaffNameByMemberId(@Param("memberId") Long memberId);

    /**
     * This is the one unannotated simple argument, so any placeholder name in the SQL binds to
     * specialCreateDate.
     */
    List<CertificateStaffDetail> selectAutoData(Long specialCreateDate);

}
