package cn.belrilia.modules.health.supervise.dao.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.supervise.entity.company.CompanyIndusInfoCount;
import cn.belrilia.modules.health.supervise.vo.company.CompanySearchVo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CompanyBaseInfoMapper extends HSEMapper<Company> {

    /**
     * Primitive int: if the statement yields null, MyBatis throws BindingException instead of
     * returning 0. The search fields are read as param.xxx.
     */
    int countCompanyNum(@Param("param") CompanySearchVo searchVo, @Param("isOwnLevel") Byte isOwnLevel);

    /**
     * Each map is one row keyed by column label. The value types are whatever the JDBC driver
     * returns.
     */
    List<Map<String, Object>> collectCompanyMajorIndu(@Param("areaId") Long areaId, @Param("belongType") Integer belongType);

    List<CompanyIndusInfoCount> collectCompanyMajorInduGroup(@Param("areaId") Long areaId);

    List<Map<String, Object>> countCompanyGroupNumByHarmType(@Param("areaId") Long areaId);

    List<Map<String, Object>> countCompanyNumByHarmType(@Param("areaId") Long areaId, @Param("belongType") Integer belongType);

    int countCompanyNumByHarm(@Param("areaId") Long areaId);

    int countStaffNum(@Param("areaId") Long areaId);


    int countCompanyNumByEvaluate1(@Param("areaId") Long areaId, @Param("startDate") Date startDate, @Param("endDate") Date endDate);

    List<CompanySuperviseModel> listCompanyByBest(@Param("areaId") Long areaId, @Param("best") Boolean best);


    /**
     * industries and harmIds are each one String passed as a single value. getCidByIndustry takes
     * a List instead.
     */
    int countCompanyByIndusties(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("industries") String industries);


    int countCompanyByHarmIds(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("harmIds") String harmIds);

    List<Long> getCidByArea(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

    List<Long> getCidByIndustry(@Param("industryIds") List<Long> industryIds);

    List<Long> getCidByScale(@Param("scale") String scale);

    /**
     * Takes the same arguments under the same keys as countCompanyNum, including the primitive-int
     * null rule.
     */
    int countCompanyNum2(@Param("param") CompanySearchVo searchVo, @Param("isOwnLevel") Byte isOwnLevel);

    /**
     * 根据 单位统一信用代码 查询企业信息
     *
     * @param unifiedSocialCc
     * @return
     */
    List<Company> getCompanyByUnifiedSocialCc(@Param("unifiedSocialCc") String unifiedSocialCc);
}
