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
    @Select("<script>SELECT s.id, s.belrilia_cid cid, IFNULL(s.platform_name, s.old_name) name, s.unified_social_cc, s.area_id area_detail_id, CONCAT_WS('', sa.province_name, sa.city_name, sa.area_name, sa.street_name) area_detail_name FROM su_company s LEFT JOIN sys_area sa ON sa.id = s.area_id WHERE s.is_valid = 1<if test='workId != null'> AND s.create_by = #{workId}</if><if test='keyWord != null and keyWord != \"\"'> AND (s.old_name LIKE CONCAT('%', #{keyWord}, '%') OR s.platform_name LIKE CONCAT('%', #{keyWord}, '%') OR s.unified_social_cc = #{keyWord})</if><if test='areaId != null'> AND (s.area_id = #{areaId}<choose><when test='areaLevel == 1'> OR sa.province_id = #{areaId}</when><when test='areaLevel == 2'> OR sa.city_id = #{areaId}</when><when test='areaLevel == 3'> OR sa.area_id = #{areaId}</when><when test='areaLevel == 4'> OR sa.street_id = #{areaId}</when></choose>)</if> ORDER BY s.id DESC</script>")
    List<CompanySuperviseModel> getListByNameOrCreditCode(@Param("workId") Long workId, @Param("keyWord") String keyWord, @Param("areaLevel") Byte areaLevel, @Param("areaId") Long areaId);

    /**
     * 获取在职企业列表（去重企业名称或统一信用代码）
     *
     * @param name
     * @param creditCode
     * @param workId
     * @return List<CompanySuperviseModel>
     */
    @Select("<script>SELECT MAX(s.id) id, MAX(s.belrilia_cid) cid, MAX(IFNULL(s.platform_name, s.old_name)) name, MAX(s.unified_social_cc) unified_social_cc, MAX(s.area_id) area_detail_id FROM su_company s WHERE s.is_valid = 1<if test='workId != null'> AND s.create_by = #{workId}</if><if test='(name != null and name != \"\") or (creditCode != null and creditCode != \"\")'> AND (1 = 0<if test='name != null and name != \"\"'> OR s.old_name = #{name} OR s.platform_name = #{name}</if><if test='creditCode != null and creditCode != \"\"'> OR s.unified_social_cc = #{creditCode}</if>)</if> GROUP BY IFNULL(s.unified_social_cc, IFNULL(s.platform_name, s.old_name)) ORDER BY id DESC</script>")
    List<CompanySuperviseModel> getByNameOrCreditCode(@Param("name") String name, @Param("creditCode") String creditCode, @Param("workId") Long workId);

    /**
     * 计算总录入企业个数
     *
     * @return
     */
    @Select("<script>SELECT COUNT(*) FROM su_company s LEFT JOIN sys_area sa ON sa.id = s.area_id WHERE s.is_valid = 1<if test='workId != null'> AND s.create_by = #{workId}</if><if test='keyWord != null and keyWord != \"\"'> AND (s.old_name LIKE CONCAT('%', #{keyWord}, '%') OR s.platform_name LIKE CONCAT('%', #{keyWord}, '%') OR s.unified_social_cc = #{keyWord})</if><if test='areaId != null'> AND (s.area_id = #{areaId}<choose><when test='areaLevel == 1'> OR sa.province_id = #{areaId}</when><when test='areaLevel == 2'> OR sa.city_id = #{areaId}</when><when test='areaLevel == 3'> OR sa.area_id = #{areaId}</when><when test='areaLevel == 4'> OR sa.street_id = #{areaId}</when></choose>)</if></script>")
    Integer getChooseCompanyTotal(@Param("workId") Long workId, @Param("keyWord") String keyWord, @Param("areaLevel") Byte areaLevel, @Param("areaId") Long areaId);
}
