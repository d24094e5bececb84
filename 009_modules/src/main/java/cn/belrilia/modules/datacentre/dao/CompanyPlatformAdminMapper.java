package cn.belrilia.modules.datacentre.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.modules.datacentre.entity.platformAdmin.CompanyPlatformAdmin;
import cn.belrilia.modules.datacentre.model.platformAdmin.CompanyBaseModel;
import cn.belrilia.modules.datacentre.model.CompanyGovernModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.CompanyPlatformAdminModel;
import cn.belrilia.modules.datacentre.model.platform.CompanyPlatformModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.CompanyPlatformAdminListModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.CompanyPlatformAdminSearchModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

/**
 * @Title:CompanyPlatformAdminMapper
 * @Package cn.belrilia.modules.datacentre.dao
 * @Description: 企业认证表操作接口
 */
public interface CompanyPlatformAdminMapper extends ZYJMapper<CompanyPlatformAdmin> {

    /**
     *  获取企业基本信息
     * @param cid
     * @return
     */
    @Select("SELECT c.id, c.name, c.short_name, c.unified_social_cc, a.province_id, a.city_id, a.area_id, a.street_id, c.work_address, c.register_type, c.industry_category, c.scale FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.id = #{cid}")
    CompanyBaseModel selectCompanyBaseInfoModel(Long cid);

    /**
     * 查询政府接口企业基本信息
     * @param cid
     * @return
     */
    @Select("SELECT g.*, p.name province_name, ci.name city_name, ar.name area_name, st.name street_name, i.name industry_category_name FROM company_govern g LEFT JOIN sys_area p ON p.id = g.province_id LEFT JOIN sys_area ci ON ci.id = g.city_id"
            + " LEFT JOIN sys_area ar ON ar.id = g.area_id LEFT JOIN sys_area st ON st.id = g.street_id LEFT JOIN sys_industry i ON i.id = g.industry_category WHERE g.cid = #{cid} AND g.is_valid = 1 ORDER BY g.govern_year DESC, g.id DESC LIMIT 1")
    CompanyGovernModel selectCompanyGovernModel(Long cid);

    /**
     * 查询平台接口企业信息
     * @param cid
     * @return
     */
    @Select("SELECT a.cid, a.reg_type, a.corp_email_check, a.check_state, a.check_date, a.corp_apply_name, a.corp_apply_mobile, a.corp_file_url, a.logo_file_id, a.corp_file_id, b.* FROM company_platform a JOIN company b ON a.cid = b.id WHERE a.is_valid = 1 AND b.id = #{cid} LIMIT 1")
    CompanyPlatformModel selectCompanyPlatformModel(Long cid);

    /**
     * 查询企业平台账号信息
     * @param cid
     * @return
     */
    @Select("SELECT id, cid, remark, is_admin_add FROM company_platform_admin WHERE cid = #{cid} AND is_valid = 1 ORDER BY id DESC LIMIT 1")
    CompanyPlatformAdminModel selectCompanyPlatformAdminModel(Long cid);

    /**
     * 查询企监管接口企业信息
     * @param cid
     * @return
     */
    @Select(CompanySuperviseMapper.COLS + CompanySuperviseMapper.FROM + " AND c.id = #{cid} LIMIT 1")
    CompanySuperviseModel selectCompanySuperviseModel(Long cid);

    /**
     * 查询企业列表
     * level is twice the area's level, as getCompanyListByGridParam sets it (2 province, 4 city, 6 district, 8 street)
     * @return
     */
    @Select("<script>SELECT p.id, c.name, c.unified_social_cc, c.area_id, p.remark, p.is_admin_add FROM company_platform_admin p JOIN company c ON c.id = p.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE p.is_valid = 1"
            + "<if test='areaId != null'> AND #{areaId} = <choose><when test='level == 2'>a.province_id</when><when test='level == 4'>a.city_id</when><when test='level == 6'>a.area_id</when><when test='level == 8'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY p.id DESC</script>")
    List<CompanyPlatformAdminListModel> selectCompanyList(CompanyPlatformAdminSearchModel model);
}
