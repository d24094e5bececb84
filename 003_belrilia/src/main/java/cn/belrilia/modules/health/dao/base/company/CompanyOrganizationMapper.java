package cn.belrilia.modules.health.dao.base.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * mapper
 */
public interface CompanyOrganizationMapper extends HSEMapper<CompanyOrganization> {


    /**
     * 根据父级ID查子级组织机构
     */
    List<CompanyOrganization> getChildrenCompanyOrganizationsByPid(@Param("pid") Long pid, @Param("cid") Long cid);

    /**
     * 根据ID查组织机构
     */

    CompanyOrganization getOrgaizationById(@Param("id") Long id, @Param("now") Long now);

    /**
     * 获取每个部门的员工数量
     */

    List<CompanyOrganization> getStaffNumByCid(@Param("cid") Long cid);


    /**
     * 查部门及员工数量
     */

    List<CompanyOrganization> selectDeptWithStaffNum(CompanyOrganization query);

    /**
     * 查询有员工的部门列表
     */

    List<CompanyOrganization> selectDeptList(CompanyOrganization query);

    /**
     * 根据cid查询所有父级id
     */

    List<Long> getAllPidByCid(@Param("cid") Long cid);

    /**
     * 批量插入
     */

    void insertBatch(List<CompanyOrganization> list);

    /**
     * 华东返回集合
     */

    List<CompanyOrganization> getListByCidHuadong(@Param("cid") Long cid);


    /**
     * 获取没有组织的员工列表
     */

    List<CompanyOrganization> getStaffWithNoDept(@Param("cid") Long cid, @Param("trainId") Long trainId, @Param("staffName") String staffName, @Param("sortBy") Byte sortBy);


    /**
     * Returns all matching organizations as a list; MyBatis gives an empty list, not null, when no
     * row matches the cid.
     */
    List<CompanyOrganization> getByCid(@Param("cid") Long cid);


    /**
     * 保存或更新组织机构
     */

    Integer saveOrUpdate(@Param("item") CompanyOrganization organization);
}
