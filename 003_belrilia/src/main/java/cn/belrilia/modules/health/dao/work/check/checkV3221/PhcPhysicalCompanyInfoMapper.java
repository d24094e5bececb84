/*
 * Collects company, employer and third-party organisation base data for given credit codes. Raw
 * values come from wanda_health_card, and stored rows come from the v3221 info tables. The map
 * queries key stored rows by credit code, and the batch insert and the single-row update write
 * employer rows back.
 */
package cn.belrilia.modules.health.dao.work.check.checkV3221;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCompanyInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalEmployerInfo;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Insert;

/**
 * <p>
 * 存储公司单位、用人单位、第三方机构基础信息表 Mapper 接口
 * </p>
 *
 */
public interface PhcPhysicalCompanyInfoMapper extends HSEMapper<PhcPhysicalCompanyInfo> {

    /**
     * One row per card, not per company, so a credit code with many cards repeats. The LEFT JOIN
     * leaves cid and address null when no valid company has that code. The list must be non-empty.
     */
    @Select("<script>SELECT w.credit_code, w.employer_name, co.id cid, co.work_address address, w.check_time FROM wanda_health_card w LEFT JOIN company co ON co.unified_social_cc = w.credit_code AND co.is_valid = 1 WHERE w.credit_code IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    List<PhcPhysicalCompanyInfo> getCompanyInfoByCreditCode(@Param("list") List<String> unifiedSocialCcList);

    /**
     * Valid stored company rows keyed by creditCode. If two rows share a code, the one read later
     * replaces the earlier one in the map.
     */
    @MapKey("creditCode")
    @Select("<script>SELECT ci.* FROM phc_physical_company_info_v3221 ci WHERE ci.is_valid = 1 AND ci.credit_code IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    Map<String, PhcPhysicalCompanyInfo> getCompanyInfoMapByCreditCode(@Param("list") List<String> unifiedSocialCcList);

    /**
     * Employer data from every card whose examining or employer credit code is in the list,
     * skipping cards with no employer code. A code repeats once per card.
     */
    @Select("<script>SELECT w.credit_code_employer, w.employer_name_employer, w.check_time FROM wanda_health_card w WHERE w.credit_code_employer IS NOT NULL AND (w.credit_code IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> OR w.credit_code_employer IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach>)</script>")
    List<PhcPhysicalEmployerInfo> getEmployerInfoByCreditCode(@Param("list") List<String> unifiedSocialCcList);

    /**
     * Valid stored employer rows keyed by creditCodeEmployer, with the same overwrite rule as
     * getCompanyInfoMapByCreditCode.
     */
    @MapKey("creditCodeEmployer")
    @Select("<script>SELECT e.* FROM phc_physical_employer_info_v3221 e WHERE e.is_valid = 1 AND e.credit_code_employer IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    Map<String, PhcPhysicalEmployerInfo> getEmployerInfoMapByCreditCode(@Param("list") List<String> unifiedSocialCcList);

    /**
     * Updates the single employer row chosen by item.id and overwrites every listed column, nulls
     * included. The create fields and is_valid stay as they were.
     */
    @Update("UPDATE phc_physical_employer_info_v3221 SET credit_code_employer = #{item.creditCodeEmployer}, employer_name_employer = #{item.employerNameEmployer}, economic_type_code_employer = #{item.economicTypeCodeEmployer}, ygdwhylbdm = #{item.ygdwhylbdm}, enterprise_size_code_employer = #{item.enterpriseSizeCodeEmployer}, area_code_employer = #{item.areaCodeEmployer}, area_name_employer = #{item.areaNameEmployer}, update_by = #{item.updateBy}, update_date = #{item.updateDate} WHERE id = #{item.id}")
    void batchUpdateEmployerInfoById(@Param("item") PhcPhysicalEmployerInfo employerInfo);

    /**
     * Plain multi-row insert, so one duplicate key fails the whole statement. isValid goes in as
     * given, with no default. The list must be non-empty.
     */
    @Insert("<script>INSERT INTO phc_physical_employer_info_v3221 (`id`, `credit_code_employer`, `employer_name_employer`, `economic_type_code_employer`, `ygdwhylbdm`, `enterprise_size_code_employer`, `area_code_employer`, `area_name_employer`, `create_by`, `create_date`, `update_by`, `update_date`, `is_valid`) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.id}, #{i.creditCodeEmployer}, #{i.employerNameEmployer}, #{i.economicTypeCodeEmployer}, #{i.ygdwhylbdm}, #{i.enterpriseSizeCodeEmployer}, #{i.areaCodeEmployer}, #{i.areaNameEmployer}, #{i.createBy}, #{i.createDate}, #{i.updateBy}, #{i.updateDate}, #{i.isValid})</foreach></script>")
    void batchInsertEmployerInfo(@Param("list") List<PhcPhysicalEmployerInfo> employerInfoList);

    /**
     * Valid third-party organisations whose credit code is in the list.
     */
    @Select("<script>SELECT o.* FROM third_organization o WHERE o.is_valid = 1 AND o.credit_code IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    List<ThirdOrganization> getOrganizationInfoByCreditCode(@Param("list") List<String> unifiedSocialCcList);
}
