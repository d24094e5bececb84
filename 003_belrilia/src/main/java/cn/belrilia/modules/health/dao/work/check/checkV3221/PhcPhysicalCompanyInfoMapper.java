package cn.belrilia.modules.health.dao.work.check.checkV3221;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCompanyInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalEmployerInfo;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 存储公司单位、用人单位、第三方机构基础信息表 Mapper 接口
 * </p>
 *
 */
public interface PhcPhysicalCompanyInfoMapper extends HSEMapper<PhcPhysicalCompanyInfo> {

    List<PhcPhysicalCompanyInfo> getCompanyInfoByCreditCode(@Param("list") List<String> unifiedSocialCcList);

    /**
     * Keyed by creditCode; when codes repeat, the last row read wins.
     */
    @MapKey("creditCode")
    Map<String, PhcPhysicalCompanyInfo> getCompanyInfoMapByCreditCode(@Param("list") List<String> unifiedSocialCcList);

    List<PhcPhysicalEmployerInfo> getEmployerInfoByCreditCode(@Param("list") List<String> unifiedSocialCcList);

    /**
     * Keyed by creditCodeEmployer, not creditCode; a later row with the same code replaces the
     * earlier one.
     */
    @MapKey("creditCodeEmployer")
    Map<String, PhcPhysicalEmployerInfo> getEmployerInfoMapByCreditCode(@Param("list") List<String> unifiedSocialCcList);

    /**
     * Takes a single record despite the name, bound as item.
     */
    void batchUpdateEmployerInfoById(@Param("item") PhcPhysicalEmployerInfo employerInfo);

    void batchInsertEmployerInfo(@Param("list") List<PhcPhysicalEmployerInfo> employerInfoList);

    List<ThirdOrganization> getOrganizationInfoByCreditCode(@Param("list") List<String> unifiedSocialCcList);
}
