package cn.belrilia.modules.health.dao.base.company;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberLog;

import java.util.List;

/**
 * @Program: HSE-FRAMEWORK-PARENT
 * @Description: 职业卫生专员变更记录
 */
public interface CompanyFunctionalOrganizationMemberLogMapper extends HSEMapper<CompanyFunctionalOrganizationMemberLog> {

    /**
     * 获取操作列表
     */
    @Select("<script>SELECT * FROM company_functional_organization_member_log <where><if test=\"cid != null\">cid = #{cid}</if> <if test=\"memberId != null\">AND member_id = #{memberId}</if> <if test=\"type != null\">AND type = #{type}</if> <if test=\"isBase != null\">AND IFNULL(is_base, 0) = #{isBase}</if> <if test=\"staffName != null and staffName != ''\">AND staff_name LIKE CONCAT('%', #{staffName}, '%')</if></where> ORDER BY create_date DESC, id DESC</script>")
    List<CompanyFunctionalOrganizationMemberLog> getOperateList(CompanyFunctionalOrganizationMemberLog param);


}
