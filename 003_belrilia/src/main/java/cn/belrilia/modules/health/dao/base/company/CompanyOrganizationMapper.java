/*
 * Reads and writes a company's department tree in company_organization, where pid points at the
 * parent, tree_path holds a comma-separated id chain that selectDeptList searches with
 * FIND_IN_SET, and level with order_num fixes display order. Whole-tree reads sort by level, then
 * order_num, then id, so lower level values come first. getStaffWithNoDept builds one synthetic
 * row with id 0 and name 无部门 from its arguments, then loads its staffWorkRoleList through
 * StaffWorkRoleMapper.getChooseStaff, passing org id 0 with the train, name and sort filters.
 * insertBatch fills a null isValid and null dates with defaults, while saveOrUpdate upserts on the
 * key and leaves cid, data_source and the create fields of an existing row untouched.
 */
package cn.belrilia.modules.health.dao.base.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Many;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Insert;

/**
 * mapper
 */
public interface CompanyOrganizationMapper extends HSEMapper<CompanyOrganization> {


    /**
     * 根据父级ID查子级组织机构
     */
    @Select("SELECT * FROM company_organization WHERE pid = #{pid} AND cid = #{cid} AND is_valid = 1 ORDER BY order_num, id")
    List<CompanyOrganization> getChildrenCompanyOrganizationsByPid(@Param("pid") Long pid, @Param("cid") Long cid);

    /**
     * 根据ID查组织机构
     */

    @Select("SELECT * FROM company_organization WHERE id = #{id}")
    CompanyOrganization getOrgaizationById(@Param("id") Long id, @Param("now") Long now);

    /**
     * 获取每个部门的员工数量
     */

    @Select("SELECT s.org_id id, COUNT(DISTINCT s.id) staff_count FROM staff_info s WHERE s.cid = #{cid} AND s.is_valid = 1 AND s.org_id IS NOT NULL GROUP BY s.org_id")
    List<CompanyOrganization> getStaffNumByCid(@Param("cid") Long cid);


    /**
     * 查部门及员工数量
     */

    List<CompanyOrganization> selectDeptWithStaffNum(CompanyOrganization query);

    /**
     * 查询有员工的部门列表
     */

    @Select("<script>SELECT * FROM company_organization WHERE cid = #{cid} AND is_valid = 1 <if test=\"pid != null\">AND FIND_IN_SET(#{pid}, tree_path)</if> ORDER BY level, order_num, id</script>")
    List<CompanyOrganization> selectDeptList(CompanyOrganization query);

    /**
     * 根据cid查询所有父级id
     */

    @Select("SELECT DISTINCT pid FROM company_organization WHERE cid = #{cid} AND is_valid = 1 AND pid IS NOT NULL")
    List<Long> getAllPidByCid(@Param("cid") Long cid);

    /**
     * 批量插入
     */

    @Insert("<script>INSERT INTO company_organization (id, cid, code, organization_name, pid, level, tree_path, order_num, staff_count, data_source, new_add, is_valid, create_by, create_date, update_by, update_date) VALUES <foreach collection=\"list\" item=\"o\" separator=\",\">(#{o.id}, #{o.cid}, #{o.code}, #{o.organizationName}, #{o.pid}, #{o.level}, #{o.treePath}, #{o.orderNum}, #{o.staffCount}, #{o.dataSource}, #{o.newAdd}, IFNULL(#{o.isValid}, 1), #{o.createBy}, IFNULL(#{o.createDate}, NOW()), #{o.updateBy}, IFNULL(#{o.updateDate}, NOW()))</foreach></script>")
    void insertBatch(List<CompanyOrganization> list);

    /**
     * 华东返回集合
     */

    @Select("SELECT id, cid, code, organization_name, pid, level, tree_path, IFNULL(order_num, 0) order_num, staff_count, data_source, is_valid, create_date, update_date FROM company_organization WHERE cid = #{cid} AND is_valid = 1 ORDER BY level, order_num, id")
    List<CompanyOrganization> getListByCidHuadong(@Param("cid") Long cid);


    /**
     * 获取没有组织的员工列表
     */

    @Select("SELECT 0 id, #{cid} cid, '无部门' organization_name, 0 level, #{trainId} train_id, #{staffName} staff_name_key, #{sortBy} sort_by")
    @Result(property = "staffWorkRoleList", column = "{orgId=id,cid=cid,trainId=train_id,staffName=staff_name_key,sortBy=sort_by}", many = @Many(select = "cn.belrilia.modules.health.dao.base.staff.StaffWorkRoleMapper.getChooseStaff"))
    List<CompanyOrganization> getStaffWithNoDept(@Param("cid") Long cid, @Param("trainId") Long trainId, @Param("staffName") String staffName, @Param("sortBy") Byte sortBy);


    /**
     * Returns every valid department of one company, ordered by level, order_num and id. Unlike
     * getListByCidHuadong it selects all columns and leaves a null order_num as null; MySQL sorts
     * such nulls ahead of any number within the same level. An empty list means the company has no
     * valid departments.
     */
    @Select("SELECT * FROM company_organization WHERE cid = #{cid} AND is_valid = 1 ORDER BY level, order_num, id")
    List<CompanyOrganization> getByCid(@Param("cid") Long cid);


    /**
     * 保存或更新组织机构
     */

    @Insert("INSERT INTO company_organization (id, cid, code, organization_name, pid, level, tree_path, order_num, data_source, is_valid, create_by, create_date, update_by, update_date) VALUES (#{item.id}, #{item.cid}, #{item.code}, #{item.organizationName}, #{item.pid}, #{item.level}, #{item.treePath}, #{item.orderNum}, #{item.dataSource}, #{item.isValid}, #{item.createBy}, #{item.createDate}, #{item.updateBy}, #{item.updateDate}) ON DUPLICATE KEY UPDATE code = VALUES(code), organization_name = VALUES(organization_name), pid = VALUES(pid), level = VALUES(level), tree_path = VALUES(tree_path), order_num = VALUES(order_num), is_valid = VALUES(is_valid), update_by = VALUES(update_by), update_date = VALUES(update_date)")
    Integer saveOrUpdate(@Param("item") CompanyOrganization organization);
}
