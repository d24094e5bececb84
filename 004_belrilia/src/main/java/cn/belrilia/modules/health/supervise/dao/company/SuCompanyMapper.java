package cn.belrilia.modules.health.supervise.dao.company;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.supervise.entity.company.SuCompany;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 单位
 *
 */
public interface SuCompanyMapper extends HSEMapper<SuCompany> {
    /**
     * 获取选址时地图展示拼接后的区域名称
     */
    @Select("SELECT CONCAT_WS('', province_name, city_name, area_name, street_name) FROM sys_area WHERE id = #{areaId}")
    String queryChooseMapSpliceAreaName(Long areaId);

    /**
     * 根据企业名称或企业信用代码列表
     *
     * @param workId
     * @param keyWord
     * @param areaLevel
     * @return List<CompanySuperviseModel>
     */
    List<CompanySuperviseModel> getListByNameOrCreditCode(@Param("workId") Long workId, @Param("keyWord") String keyWord, @Param("areaLevel") Byte areaLevel, @Param("areaId") Long areaId);

    /**
     * 获取在职企业列表（去重企业名称或统一信用代码）
     *
     * @param name
     * @param creditCode
     * @param workId
     * @return List<CompanySuperviseModel>
     */
    List<CompanySuperviseModel> getByNameOrCreditCode(@Param("name") String name, @Param("creditCode") String creditCode, @Param("workId") Long workId);

    /**
     * 计算总录入企业个数
     *
     * @return
     */
    Integer getChooseCompanyTotal(@Param("workId") Long workId, @Param("keyWord") String keyWord, @Param("areaLevel") Byte areaLevel, @Param("areaId") Long areaId);
}
