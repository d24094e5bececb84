/*
 * Reads organizations with MyBatis annotation SQL, and many queries join sys_area so results can
 * be scoped by region. A region filter keeps a row when the given id equals its own area id or any
 * of its province, city, area or street ids, so one id selects that region and everything beneath
 * it. Ancestry is also stored in organization.tree_path as a comma-terminated list of ancestor
 * ids. generateAllOrganizationAncestorIdTree rebuilds that list with a recursive query that starts
 * from the level-0 roots and stops at depth 20, keeping the smallest path per id; a unit under
 * root 1 and parent 7 gets "1,7,". The tree-path lookups read what that update writes, matching
 * ",<oid>," inside "," + path, so oid 7 finds ",1,7,". Delegate queries narrow to is_delegate = 1;
 * an IN list is opened with -1 so an empty id set still yields valid SQL.
 */
package cn.belrilia.modules.health.supervise.dao.basic;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationV3CurrentAreaIdTreeParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationV3ListParam;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationV3IsDelegateVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationV3ListVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationV3OneVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationV3TreeVo;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

/**
 * 组织架构
 *
 */
public interface OrganizationMapper extends HSEMapper<Organization> {

    /**
     * 根据组织架构Id获取它所有的下级子组织（优先级标志位）
     *
     * @param organizationId 组织架构Id
     * @param keyword        单位名称
     * @param areaLevel      当前查询的区域级别（包括上级区域）
     * @return 组织架构信息
     */
    @Select("<script>SELECT o.*, sa.level area_level, sa.name area_name FROM organization o JOIN sys_area sa ON sa.id = o.area_id WHERE o.is_valid = 1<choose><when test='onlyLocalArea'> AND o.area_id = #{areaId}</when><otherwise> AND (sa.id = #{areaId} OR sa.province_id = #{areaId} OR sa.city_id = #{areaId} OR sa.area_id = #{areaId} OR sa.street_id = #{areaId})</otherwise></choose><if test='level != null'> AND sa.level &gt;= #{level}</if><if test='keyword != null and keyword != \"\"'> AND o.name LIKE CONCAT('%', #{keyword}, '%')</if><if test='isSupervisionUnit != null'> AND IFNULL(o.is_supervisionUnit, 0) = #{isSupervisionUnit}</if> ORDER BY sa.level, o.level, o.id</script>")
    List<Organization> getChildNodes(@Param("areaId") Long organizationId, @Param("keyword") String keyword, @Param("level") Byte areaLevel
            , @Param("onlyLocalArea") Boolean onlyLocalArea, @Param("isSupervisionUnit") Boolean isSupervisionUnit);

    /**
     * 生成所有组织的所有祖先目录，注意，该方法只适合新增加、迁移行政区域调用，不要做其他使用！！！
     */
    @Update("UPDATE organization o JOIN (WITH RECURSIVE t (id, lv, path) AS (SELECT id, 0, CAST('' AS CHAR(4000)) FROM organization WHERE level = 0 UNION ALL SELECT c.id, t.lv + 1, CONCAT(t.path, t.id, ',') FROM organization c JOIN t ON c.pid = t.id WHERE c.level > 0 AND t.lv < 20) SELECT id, MIN(path) path FROM t GROUP BY id) x ON x.id = o.id SET o.tree_path = x.path WHERE o.level > 0")
    void generateAllOrganizationAncestorIdTree();

    /**
     * 获取无主管部门环境卫生指定职能委托的街道（或乡镇）
     *
     * @param searchAreaId
     * @return
     */
    @Select("<script>SELECT CAST(sa.id AS CHAR) areaId, sa.name areaName FROM sys_area sa WHERE sa.is_valid = 1 AND sa.level = 4<if test='searchAreaId != null'> AND (sa.id = #{searchAreaId} OR sa.province_id = #{searchAreaId} OR sa.city_id = #{searchAreaId} OR sa.area_id = #{searchAreaId} OR sa.street_id = #{searchAreaId})</if> AND NOT EXISTS (SELECT 1 FROM organization o WHERE o.is_valid = 1 AND o.is_delegate = 1 AND o.area_id = sa.id<if test='organizationType != null'> AND o.organization_type = #{organizationType}</if>) ORDER BY sa.id</script>")
    List<Map<String, String>> getNoDeDelegateAreaIdList(@Param("organizationType") Integer organizationType
            , @Param("searchAreaId") Long searchAreaId
            , @Param("searchAreaLevel") Byte searchAreaLevel);

    /**
     * Bound from the properties of a single OrganizationV3ListParam, whose organizationType,
     * userAreaId and searchAreaId feed the optional filters. Both area filters apply together,
     * giving the overlap of the caller's region and the searched region. A user scoped to city 10
     * who searches street 1001 inside it sees only that street's units, and a street outside city
     * 10 yields an empty list. sys_area is LEFT JOINed, yet each area filter compares sa columns,
     * so units with no matching area row drop out once either filter is set. pname comes from the
     * parent unit and is null when pid finds no row.
     */
    @Select("<script>SELECT o.*, sa.name area_name, sa.parent_id parent_area_id, p.name pname FROM organization o LEFT JOIN sys_area sa ON sa.id = o.area_id LEFT JOIN organization p ON p.id = o.pid WHERE o.is_valid = 1<if test='organizationType != null'> AND o.organization_type = #{organizationType}</if><if test='userAreaId != null'> AND (sa.id = #{userAreaId} OR sa.province_id = #{userAreaId} OR sa.city_id = #{userAreaId} OR sa.area_id = #{userAreaId} OR sa.street_id = #{userAreaId})</if><if test='searchAreaId != null'> AND (sa.id = #{searchAreaId} OR sa.province_id = #{searchAreaId} OR sa.city_id = #{searchAreaId} OR sa.area_id = #{searchAreaId} OR sa.street_id = #{searchAreaId})</if> ORDER BY o.level, o.id</script>")
    List<OrganizationV3ListVo> getList(OrganizationV3ListParam param);

    /**
     * 查找当前部门的（下）所有具有操作权限的部门，只适合被主管部门、卫生监督所调用
     *
     * @param oid
     * @return
     */
    @Select("SELECT * FROM organization WHERE is_valid = 1 AND (id = #{oid} OR CONCAT(',', tree_path) LIKE CONCAT('%,', #{oid}, ',%')) ORDER BY level, id")
    List<Organization> getAllChildOrgListByOidWithTreePath(@Param("oid") Long oid);

    /**
     * 主管部门id
     * @param oid
     * @return
     */
    @Select("SELECT * FROM organization WHERE is_valid = 1 AND (id = #{oid} OR CONCAT(',', inner_tree_path) LIKE CONCAT('%,', #{oid}, ',%')) ORDER BY level, id")
    List<Organization> getAllChildOrgListByOidWithInnerTreePath(@Param("oid") Long oid);

    /**
     * 查找当前部门的（下）所有具有操作权限的（委托）部门，只适合被主管部门、卫生监督所调用
     *
     * @param oid
     * @return
     */
    @Select("SELECT * FROM organization WHERE is_valid = 1 AND (id = #{oid} OR CONCAT(',', delegate_tree_path) LIKE CONCAT('%,', #{oid}, ',%')) ORDER BY level, id")
    List<Organization> getAllChildOrgListByOidWithDelegateTreePath(@Param("oid") Long oid);

    /**
     * 根据组织架构类型，区域Id精准定位委托机构（卫生监督所叫表面委托机构, 环境卫生管理部门叫隐形委托机构）
     *
     * @param organizationType 组织架构类型
     * @param areaId           区域Id
     * @return 委托机构信息
     */
    @Select("SELECT o.id, o.area_id detail_area_id FROM organization o WHERE o.is_valid = 1 AND o.is_delegate = 1 AND o.organization_type = #{organizationType} AND o.area_id = #{areaId} ORDER BY o.id LIMIT 1")
    OrganizationV3OneVo getDelegateOrgByOrgTypeAndAreaId(@Param("organizationType") Integer organizationType, @Param("areaId") Long areaId);

    /**
     * 根据组织架构类型，多个区域Id精准定位委托机构
     *
     * @param organizationType 组织架构类型
     * @param areaIdList       多个区域Id
     * @return 委托机构信息列表
     */
    @Select("<script>SELECT o.id, o.area_id detail_area_id FROM organization o WHERE o.is_valid = 1 AND o.is_delegate = 1 AND o.organization_type = #{organizationType} AND o.area_id IN (-1<foreach collection='areaIdList' item='i' open=',' separator=','>#{i}</foreach>) ORDER BY o.id</script>")
    List<OrganizationV3OneVo> getDelegateOrgMapByOrgTypeAndAreaId(@Param("organizationType") Integer organizationType, @Param("areaIdList") Set<Long> areaIdList);

    /**
     * 根据组织架构类型，当前区域Id精准定位委托机构
     * 例如，假设子区域A委托给区域B，当前区域Id传A，那么他拿到的是与自己区域相同的委托机构树，也就是走到最底端区域B的其所有委托机构树
     * <p>
     * v3地区树优化版(加一个currentAreaId字段查询当前区域ide委托出去的单位)
     *
     * @param param 参数
     * @return 组织架构
     */
    @Select("<script>SELECT o.id, o.pid, o.name, o.level, o.tree_path, NOT EXISTS (SELECT 1 FROM organization c WHERE c.pid = o.id AND c.is_valid = 1) is_leaf FROM organization o LEFT JOIN sys_area sa ON sa.id = o.area_id WHERE o.is_valid = 1<if test='organizationType != null'> AND o.organization_type = #{organizationType}</if><if test='areaId != null'> AND (sa.id = #{areaId} OR sa.province_id = #{areaId} OR sa.city_id = #{areaId} OR sa.area_id = #{areaId} OR sa.street_id = #{areaId})</if><if test='keyword != null and keyword != \"\"'> AND o.name LIKE CONCAT('%', #{keyword}, '%')</if> ORDER BY o.level, o.id</script>")
    List<OrganizationV3TreeVo> getAllCurrentAreaIdOrgListByOrgTypeAndAreaId(OrganizationV3CurrentAreaIdTreeParam param);

    /**
     * 根据上级父区域Id，获取下级区域的委托机构集合，一般用在接口页面下，形成的是一级的树形机构，例如主管部门->乡镇树形委托机构
     *
     * @param parentId 上级父区域Id
     * @return List<OrganizationV3TreeVo>
     */
    @Select("SELECT o.id, o.pid, o.name, o.level, o.tree_path, NOT EXISTS (SELECT 1 FROM organization c WHERE c.pid = o.id AND c.is_valid = 1) is_leaf FROM organization o JOIN sys_area sa ON sa.id = o.area_id WHERE o.is_valid = 1 AND o.is_delegate = 1 AND sa.parent_id = #{parentId} ORDER BY o.id")
    List<OrganizationV3TreeVo> getNextLevelDelegateOrgListByParentId(@Param("parentId") Long parentId);

    /**
     * 根据组织架构类型，区域Id和地区级别，获取该地区的所有委托机构集合，这个主要是被委托机构调用，例如卫生监督所（城区科）获取街道的（下）所有组织架构
     *
     * @param organizationType 组织架构
     * @param areaId           地区Id
     * @param areaLevel        地区级别
     * @param isDelegate       是否判断有被委托（如果传是，那么查出来的街道肯定是被委托其他组织架构去管理的）
     * @return 组织架构集合信息
     */
    @Select("<script>SELECT o.*, sa.level area_level, sa.name area_name FROM organization o JOIN sys_area sa ON sa.id = o.area_id WHERE o.is_valid = 1<if test='organizationType != null'> AND o.organization_type = #{organizationType}</if><if test='areaId != null'> AND (sa.id = #{areaId} OR sa.province_id = #{areaId} OR sa.city_id = #{areaId} OR sa.area_id = #{areaId} OR sa.street_id = #{areaId})</if><if test='areaLevel != null'> AND sa.level &gt;= #{areaLevel}</if><if test='isDelegate'> AND o.is_delegate = 1</if> ORDER BY sa.level, o.id</script>")
    List<Organization> getAllChildOrgListByOrgTypeAndAreaId(@Param("organizationType") Integer organizationType, @Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("isDelegate") Boolean isDelegate);

    /**
     * 根据组织架构类型，区域Id和地区级别，获取该地区的所有委托机构是否有数据的集合，这个主要是被委托机构调用，例如卫生监督所（城区科）获取街道的（下）所有组织架构
     *
     * @param organizationType 组织架构
     * @param areaId           地区Id
     * @param areaLevel        地区级别
     * @return 是否有被委托
     */
    @Select("<script>SELECT sa.id, sa.province_id, sa.city_id, sa.area_id, sa.street_id, o.id org_id, o.level org_level FROM sys_area sa JOIN organization o ON o.id = (SELECT MIN(d.id) FROM organization d WHERE d.area_id = sa.id AND d.is_valid = 1 AND d.is_delegate = 1<if test='organizationType != null'> AND d.organization_type = #{organizationType}</if>) WHERE sa.is_valid = 1<if test='areaId != null and areaId != 0'> AND (sa.id = #{areaId} OR sa.province_id = #{areaId} OR sa.city_id = #{areaId} OR sa.area_id = #{areaId} OR sa.street_id = #{areaId})</if><if test='areaLevel != null'> AND sa.level &gt; #{areaLevel}</if> ORDER BY sa.id</script>")
    List<OrganizationV3IsDelegateVo> getOrganizationV3IsDelegateVoList(@Param("organizationType") Integer organizationType, @Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

    /**
     * 区域 ID 到该区域监管单位 ID 的对应关系
     */
    default Map<Long, Long> getRegionOrganizationRelaList() {
        // Only isValid and isSupervisionUnit are set on this entity before it is passed to the
        // inherited select as the query criteria.
        Organization criteria = new Organization();
        criteria.setIsValid(true);
        criteria.setIsSupervisionUnit(true);
        // LinkedHashMap keeps keys in first-insertion order; after the sort below, that is
        // ascending unit id.
        Map<Long, Long> rela = new LinkedHashMap<>();
        // Rows without an area id are skipped so no null key is stored. Units are put in ascending
        // id order, so a later unit replaces an earlier one for the same area and the highest id
        // wins, while the key keeps its original slot. For example, units 5 and 9 in area 300
        // leave 300 -> 9.
        select(criteria).stream().filter(o -> o.getAreaId() != null).sorted(Comparator.comparing(Organization::getId))
                .forEach(o -> rela.put(o.getAreaId(), o.getId()));
        // Empty when no valid supervision unit has an area id. The map is built anew on each call,
        // so a caller can change it without affecting other callers.
        return rela;
    }
}
