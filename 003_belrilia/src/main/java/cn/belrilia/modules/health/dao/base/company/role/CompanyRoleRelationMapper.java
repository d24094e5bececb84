package cn.belrilia.modules.health.dao.base.company.role;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.role.CompanyRoleRelation;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * @Program: HSE-FRAMEWORK-PARENT
 * @Description: 企业角色关联表
 */
public interface CompanyRoleRelationMapper extends HSEMapper<CompanyRoleRelation> {


    /**
     * 判断角色是否已经用过
     * @param cid
     * @param roleId
     * @return
     */
    @Select("SELECT COUNT(*) FROM company_role_relation WHERE cid = #{cid} AND role_id = #{roleId}")
    Integer hasRole(@Param("cid") Long cid, @Param("roleId") Long roleId);
}
