/*
 * Declares organisation lookups and maintenance on top of the shared base service for
 * Organization. Lookups find organisations by area or by id, as a single entity, a list or a
 * Long-keyed map. Tree queries return the organisations of an area and type as flat vos or as a
 * hutool tree. The service also creates, edits, deletes and bulk-imports organisations, with a
 * rollback by id. Further methods rebuild the stored ancestor id and name paths, either for every
 * organisation or for one organisation's subtree.
 */
package cn.belrilia.modules.health.supervise.service.basic;

import cn.hutool.core.lang.tree.Tree;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationV3AddParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationV3CurrentAreaIdTreeParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationV3EditParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationV3ImportDto;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationV3ListParam;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationV3ListVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationV3OneVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationV3TreeVo;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Generic base operations from IBaseService<Organization> come alongside these methods. The v3
 * save, update and delete here take parameter objects or ids and report success as a Boolean.
 */
public interface IOrganizationService extends IBaseService<Organization> {
    /**
     * 根据地区获取对应的机构（机构被设定在该地区的）
     * @param areaId
     */
    Organization getOrganizationByAreaId(Long areaId);

    /**
     * 根据地区获取对应的机构-map
     * @param areaIds 地区-一般在城市,但是也可以到省
     * @return key:areaId，value:Organization
     */
    Map<Long, Organization> getOrganizationMapByAreaIdList(List<Long> areaIds);

    /**
     * Deprecated, like the two nearest-organisation lookups below, so new code should use the
     * current area lookups instead.
     */
    @Deprecated
    List<Organization> getParentOrgansByAreaId(Long areaId);

    @Deprecated
    Organization getNearestOrganHasUserByCidAnd(Long cityId);

    @Deprecated
    Organization getNearestOrganHasUserByPlatCidAnd(Long cityId);

    /**
     * Takes no arguments and returns nothing, so any scope it works on is chosen inside the
     * implementation.
     */
    void setCompanySupervisionUnit();

    List<Organization> getSupervisionUnitByAreaId(Long areaId);

    /**
     * 生成全部机构的从本身到顶层的ancestor_id_tree1、ancestor_name_tree1与ancestor_name_tree
     */
    void generateAllOrganizationAncestorIdTree();

    /**
     * 生成绑定用人单位机构 从本身到顶层的ancestor_id_tree1
     */
    Boolean maintenanceTreePath();

    /**
     * 维护部分机构的TreePath
     * @param orgId 该机构，包括该机构的全部子集
     */
    Boolean maintenanceInnerTreePath(Long orgId);

    /**
     * 委衞中特殊维护
     * @param orgType 机构类型
     */
    Boolean maintenanceDelegateInnerTreePath(Integer orgType);

    /**
     * 获取不在该委衛的地区idList
     * @param orgType
     * @param areaId
     * @param flag
     */
    List<Map<String,String>> getNoDeDelegateAreaIdList(Integer orgType,Long areaId,Byte flag);

    /**
     * The import returns nothing. The rollback below takes organisation ids, not the import dtos,
     * so a caller must get those ids some other way before it can undo an import.
     */
    void importOrganizationData(List<OrganizationV3ImportDto> importDtos);

    void rollbackImportData(List<Long> orgIds);

    JqGridData<OrganizationV3ListVo> getList(OrganizationV3ListParam param);

    Organization getOrgById(Long orgId);

    /**
     * Ids arrive as a Set, so a caller's duplicates are merged before the lookup, here and in the
     * map form below.
     */
    List<Organization> getOrgListByIdList(Set<Long> orgIdList);

    Map<Long, Organization> getOrgMapByIdList(Set<Long> orgIdList);

    List<Organization> getAllOrg();

    /**
     * Unlike getOrganizationMapByAreaIdList, this method takes a Set of area ids and an extra
     * organisation type value to narrow the match.
     */
    Map<Long, Organization> getOrganizationByAreaIdList(Set<Long> areaIdList, Integer orgTypeValue);

    Boolean save(OrganizationV3AddParam param);

    /**
     * Both existence checks are scoped by organisation type and area and also take an organisation
     * id. The name check adds the candidate name.
     */
    Boolean isThisAreaExistNameByOrgType(Integer orgType, Long areaId, String name, Long organId);

    Boolean isThisAreaExistDelegateByOrgType(Integer orgType, Long areaId, Long organId);

    /**
     * Takes the acting user's id along with the target, as the user service's delete methods do.
     */
    Boolean delete(Long orgId,Long loginUserId);

    Boolean update(OrganizationV3EditParam param);

    /**
     * Two child listings for one organisation id: one goes by the tree path and the next by the
     * inner tree path. Those are the same two paths that maintenanceTreePath and
     * maintenanceInnerTreePath rebuild.
     */
    List<Organization> getAllChildOrgListByOidWithTreePath(Long orgId);

    List<Organization> getAllChildOrgListByOidWithInnerTreePath(Long orgId);

    OrganizationV3OneVo getDelegateOrgByOrgTypeAndAreaId(Integer organizationType, Long areaId);

    /**
     * Takes the same parameter as the next method but returns a flat list. The next method returns
     * a hutool Tree whose node ids are Strings.
     */
    List<OrganizationV3TreeVo> getAllCurrentAreaIdOrgListByOrgTypeAndAreaId(OrganizationV3CurrentAreaIdTreeParam param);

    Tree<String> getAllCurrentAreaIdOrgTreeByOrgTypeAndAreaId(OrganizationV3CurrentAreaIdTreeParam param);

    OrganizationV3OneVo getDelegateOrgListByOidAndAreaId(Long areaId, Integer organizationType, Long organizationId);

    /**
     * Lists only the delegate organisations one level below parentId, not the whole subtree.
     */
    List<OrganizationV3TreeVo> getNextLevelDelegateOrgListByParentId(Long parentId);

   /**
     * 获取该委衛下面的机构集合
     * @return 组合的机构idlist（本委衛)--机构idlist（上级市委衛）
     */
    Map<Long, Long> getRegionOrganizationRelaList();

    /**
     * Batch form of getDelegateOrgByOrgTypeAndAreaId: one organisation type, a set of area ids,
     * and a map keyed by Long.
     */
    Map<Long, OrganizationV3OneVo> getDelegateOrgMapByOrgTypeAndAreaId(Integer organizationType, Set<Long> areaIdList);
}
