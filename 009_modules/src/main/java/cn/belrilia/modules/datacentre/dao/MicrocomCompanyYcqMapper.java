/*
 * Keeps microcom_company_ycq rows, keyed by cid, in step with company_form_odps_micro records
 * matched to companies by credit code. A source record counts while its remtime is null or in the
 * future. selectNeedInsertPidList finds pri_pid values of companies without a row, and
 * selectNeedInsertYcqList turns them into new rows. selectNeedUpdateOdpsList finds rows whose
 * scale or validity disagrees with the source, and updateYcqList writes the corrections.
 * selectNeedChangeScaleList reports rows whose company scale has become 1 or 2.
 */
package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.entity.MicrocomCompanyYcq;
import cn.belrilia.modules.datacentre.model.micro.CompanyChangeScaleInfo;
import cn.belrilia.modules.datacentre.model.micro.CompanyFormOdpsMicroModel;
import cn.belrilia.modules.datacentre.model.micro.MicrocomCompanyYcqModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;

/**
 * updateScaleByCid always writes scale, keeps is_valid when isValid is null, and changes every row
 * of that cid.
 */
public interface MicrocomCompanyYcqMapper extends ZYJMapper<MicrocomCompanyYcq> {

    /** 
     * @desc 变更企业规模类型
     */ 
    @Update("UPDATE microcom_company_ycq SET scale = #{scale}, is_valid = IFNULL(#{isValid}, is_valid) WHERE cid = #{cid}")
    void updateScaleByCid(@Param("scale") Byte scale,@Param("cid") Long cid, @Param("isValid")Boolean isValid,@Param("userId") Long userId);

    //根据cid选择方便查区域
    @Select("<script>SELECT y.cid, y.scale, s.business_state FROM microcom_company_ycq y LEFT JOIN company_supervise s ON s.cid = y.cid AND s.is_valid = 1"
            + " WHERE y.is_valid = 1 AND y.cid IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach></script>")
    List<MicrocomCompanyYcqModel> selectMicroYcqList(@Param("cidList") List<Long> cidList);

    /**
     * Returns distinct pids. A null or empty cidList considers all valid companies.
     */
    @Select("<script>SELECT DISTINCT o.pri_pid FROM company_form_odps_micro o JOIN company c ON c.unified_social_cc = o.unicode AND c.is_valid = 1"
            + " WHERE o.pri_pid IS NOT NULL AND (o.remtime IS NULL OR o.remtime &gt; NOW()) AND NOT EXISTS (SELECT 1 FROM microcom_company_ycq y WHERE y.cid = c.id)"
            + "<if test='cidList != null and cidList.size > 0'> AND c.id IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach></if></script>")
    List<String> selectNeedInsertPidList(@Param("cidList")List<Long> cidList);

    /**
     * A source record maps to scale 3 when xwsort_cn contains 小型, otherwise 4. MAX over a
     * company's records means a single non-matching record gives 4. Example: records giving 3 and
     * 4 yield 4. New rows always get is_valid 1.
     */
    @Select("<script>SELECT c.id cid, MAX(CASE WHEN o.xwsort_cn LIKE '%小型%' THEN 3 ELSE 4 END) scale, 1 is_valid FROM company_form_odps_micro o JOIN company c ON c.unified_social_cc = o.unicode AND c.is_valid = 1"
            + " WHERE NOT EXISTS (SELECT 1 FROM microcom_company_ycq y WHERE y.cid = c.id) AND o.pri_pid IN <foreach collection='pidList' item='p' open='(' separator=',' close=')'>#{p}</foreach> GROUP BY c.id</script>")
    List<MicrocomCompanyYcq> selectNeedInsertYcqList(@Param("pidList")List<String> pidList);

    //一人名单变化
    @Select("<script>SELECT * FROM (SELECT o.*, c.id cid, CASE WHEN o.xwsort_cn LIKE '%小型%' THEN 3 ELSE 4 END scale, y.scale ycq_scale, y.is_valid ycq_valid FROM company_form_odps_micro o"
            + " JOIN company c ON c.unified_social_cc = o.unicode AND c.is_valid = 1 AND IFNULL(c.scale, '') IN ('', '0', '3', '4') JOIN microcom_company_ycq y ON y.cid = c.id"
            + " WHERE (o.remtime IS NULL OR o.remtime &gt; NOW())<if test='cidList != null and cidList.size > 0'> AND c.id IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach></if>) t"
            + " WHERE t.ycq_valid = 0 OR t.ycq_scale IS NULL OR t.ycq_scale &lt;&gt; t.scale</script>")
    List<CompanyFormOdpsMicroModel> selectNeedUpdateOdpsList(@Param("cidList")List<Long> cidList);

    /**
     * Each listed cid gets its own scale and is_valid. There is no IFNULL, so null values are
     * written as null.
     */
    @Update("<script>UPDATE microcom_company_ycq SET scale = CASE cid <foreach collection='ycqList' item='y'>WHEN #{y.cid} THEN #{y.scale} </foreach>END,"
            + " is_valid = CASE cid <foreach collection='ycqList' item='y'>WHEN #{y.cid} THEN #{y.isValid} </foreach>END"
            + " WHERE cid IN <foreach collection='ycqList' item='y' open='(' separator=',' close=')'>#{y.cid}</foreach></script>")
    void updateYcqList(@Param("ycqList")List<MicrocomCompanyYcq> ycqList);

    /**
     * company.scale is a string compared with '1' and '2' and cast for after_scale. Example:
     * stored scale 3 with company scale '2' gives before 3 and after 2. A ycq scale that was never
     * set gives before_scale null. update_date falls back to create_date, then to NOW().
     */
    @Select("<script>SELECT y.id, y.cid, y.scale before_scale, CAST(c.scale AS UNSIGNED) after_scale, COALESCE(c.update_date, c.create_date, NOW()) update_date FROM microcom_company_ycq y JOIN company c ON c.id = y.cid"
            + " WHERE y.is_valid = 1 AND c.scale IN ('1', '2') AND (y.scale IS NULL OR y.scale &lt;&gt; c.scale)"
            + "<if test='cidList != null and cidList.size > 0'> AND y.cid IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach></if></script>")
    List<CompanyChangeScaleInfo> selectNeedChangeScaleList(@Param("cidList")List<Long> cidList);
}
