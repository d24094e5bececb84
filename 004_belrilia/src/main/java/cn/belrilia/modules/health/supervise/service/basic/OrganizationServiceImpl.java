/*
 * Serves organization units to Spring and Dubbo callers: lookups by id, by administrative area and
 * by delegate flag, paged listings enriched with parent names and control-region names, and a
 * keyword-filtered tree. Writes (create, edit, delete, import and import rollback) check name
 * uniqueness and the one-delegate-per-area rule. They then maintain the stored hierarchy columns
 * pid/level/treePath and the parallel inner and delegate columns, and clear cached entries under
 * the "v3SuperviseOrg" prefix. Maintenance methods rebuild those comma-separated ancestor paths
 * from the stored parent links. A batch job assigns supervision units to companies area by area
 * through the remote company services.
 */
package cn.belrilia.modules.health.supervise.service.basic;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.tree.Tree;
import cn.hutool.core.lang.tree.TreeNodeConfig;
import cn.hutool.core.lang.tree.TreeUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.Constants;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.entity.base.company.CompanySoft;
import cn.belrilia.modules.health.supervise.dao.basic.OrganizationMapper;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.enums.sys.OrganizationTypeEnum;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationV3AddParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationV3CurrentAreaIdTreeParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationV3EditParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationV3ImportDto;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationV3ListParam;
import cn.belrilia.modules.health.supervise.service.company.IDcCompanyService;
import cn.belrilia.modules.health.supervise.service.company.IThirdCompanySoftService;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationV3IsDelegateVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationV3ListVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationV3OneVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationV3TreeVo;
import cn.belrilia.modules.platform.model.AreaModel;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@Transactional(readOnly = true)
public class OrganizationServiceImpl extends BaseServiceImpl<OrganizationMapper, Organization> implements IOrganizationService {

	/**
	 * Counts users per organization, for the nearest-unit-with-users search and for the checks
	 * that block deletion.
	 */
	@Autowired
	private IOrganizationUserService organizationUserService;

	/**
	 * Remote area lookup; its AreaModel results are copied into SysArea or rendered as full names
	 * joined by '>'.
	 */
	@DubboReference(version = "1.0.0")
	private ISysAreaProvideService sysAreaProvideService;
	
	@DubboReference
	private IThirdCompanySoftService thirdCompanySoftService;
	
	/**
	 * Remote company service: reads company info for the nearest-organization lookups and writes
	 * supervision units in batches.
	 */
	@DubboReference(version = "1.0.0")
	private ICompanyProvideBySuperviseService companyProvideBySuperviseService;
	
	/**
	 * Supplies the ids of companies that still have no supervision unit for a given area.
	 */
	@DubboReference
	private IDcCompanyService dcCompanyService;

	/**
	 * Used here only to drop cache keys with the "v3SuperviseOrg" prefix after a successful save,
	 * update or delete.
	 */
	@Autowired
	private RedisClient redisClient;
	
	/**
	 * 获取行政区域绑定的组织单位
	 * @param: [areaId]
	 * @return: cn.belrilia.modules.health.supervise.entity.basic.Organization
	 */
	public Organization getOrganizationByAreaId(Long areaId) {
		if (areaId == null) {
			return null;
		}
		
		Example example = new Example(Organization.class);
		example.createCriteria()
				.andEqualTo("isValid", Boolean.TRUE)
				.andEqualTo("areaId", areaId)
				.andEqualTo("isDelegate", true)
				.andEqualTo("organizationType", OrganizationTypeEnum.HEALTH_CONSTRUCTION_SYSTEM.getValue());
		List<Organization> list = this.dao.selectByExample(example);

		// Returns a unit only when exactly one valid delegate of the HEALTH_CONSTRUCTION_SYSTEM
		// type is bound to the area; zero matches and two or more matches both give null, so an
		// ambiguous binding reads as no binding.
		if (CollUtil.isNotEmpty(list) && list.size() == 1) {
			return list.get(0);
		}

		return null;
	}

	/**
	 * 获取行政区域列表绑定的组织单位Map
	 * @param: [areaIdList]
	 */
	public Map<Long, Organization> getOrganizationMapByAreaIdList(List<Long> areaIdList) {
		if (CollUtil.isEmpty(areaIdList)) {
			return Collections.emptyMap();
		}
		Example example = new Example(Organization.class);
		example.createCriteria()
			.andEqualTo("isValid", Boolean.TRUE)
			.andIn("areaId", areaIdList)
			.andEqualTo("isDelegate", true)
			.andEqualTo("organizationType", OrganizationTypeEnum.HEALTH_CONSTRUCTION_SYSTEM.getValue());
		List<Organization> list = this.dao.selectByExample(example);

		// All-or-nothing: the map is returned only when the row count equals the number of
		// requested ids, e.g. 3 area ids with 2 matching rows give an empty map. A repeated id in
		// the input also makes the counts differ. Rows sharing an areaId keep the first one.
		if (CollUtil.isNotEmpty(list) && list.size() == areaIdList.size()) {
			return list.stream().collect(Collectors.toMap(Organization::getAreaId, item -> item, (v1, v2) -> v1));
		}

		return Collections.emptyMap();
	}

	/**
	 * Valid organizations on one area whose level is at least the given value; a null area gives
	 * an empty mutable list without querying.
	 */
	private List<Organization> getOrganizationListByAreaId(Long areaId, Byte level) {
		if (areaId == null) {
			return new ArrayList<>();
		}

		Example example = new Example(Organization.class);
		example.createCriteria()
				.andEqualTo("isValid", true)
				.andEqualTo("areaId", areaId)
				.andGreaterThanOrEqualTo("level", level);
		return this.dao.selectByExample(example);
	}

	/**
	 * 获取组织单位
	 * @param id
	 * @return
	 */
	@Override
	public Organization getById(Long id) {
		if(id==null) {
			return null;
		}
		Organization organ =  this.dao.selectByPrimaryKey(id);

		// Every call makes a remote area lookup; the copied SysArea is attached to the returned
		// entity only and is not persisted.
		if (organ != null) {
			AreaModel areaById = sysAreaProvideService.getAreaById(organ.getAreaId());
			SysArea sysArea = new SysArea();
			BeanUtils.copyProperties(areaById, sysArea);
			organ.setSysArea(sysArea);
		}

		return organ;
	}

	/**
	 * @Description 根据areaId获取该区域及所有上级区域的对应的组织单位列表
	 * @return
	 */
	@Deprecated
	public List<Organization> getParentOrgansByAreaId(Long areaId) {
		List<Organization> list = new ArrayList<>();
		//遍历上级区域
		AreaModel areaById = sysAreaProvideService.getAreaById(areaId);
		SysArea area = new SysArea();
		BeanUtils.copyProperties(areaById, area);
		SysArea nextArea = area;
		// Climbs the area chain. At each area it collects organizations whose level is at or above
		// that area's level, then moves to the parent area; the loop stops once a copied area has
		// no id.
		while(nextArea != null && nextArea.getId() != null) {
			List<Organization> organizationList = getOrganizationListByAreaId(nextArea.getId(), nextArea.getLevel());
			list.addAll(organizationList);
			AreaModel nextAreaModel = sysAreaProvideService.getAreaById(nextArea.getParentId());
			nextArea = new SysArea();
			BeanUtils.copyProperties(nextAreaModel, nextArea);
		}
		return list;
	}

	@Deprecated
	@Override
	public Organization getNearestOrganHasUserByCidAnd(Long cid) {
		if(cid==null) {
			return null;
		}
		CompanySuperviseModel company = companyProvideBySuperviseService.getCompanyInfoById(cid);
		if(company==null) {
			return null;
		}
		// First finds the closest area, the company's own or an ancestor, that has a single bound
		// delegate unit, then climbs organization parents to one that has users.
		return getHasUserOrgan(this.getAreaNearOrganByAreaId(company.getAreaId()));
	}
	
	
	/**
	 * Recursive climb by pid. The national-level id is accepted without counting users, and any
	 * other unit needs at least one user. A unit with no pid ends the search with null. Each step
	 * reads the parent through getById, which also fetches its area remotely.
	 */
	private Organization getHasUserOrgan(Organization organ) {
		if(organ==null) {
			return null;
		}
		if(Constants.NATIONAL_LEVEL_ID.equals(organ.getId())) {
			return organ;
		}
		int count = organizationUserService.getCountByOid(organ.getId());
		if(count>0) {
			return organ;
		}
		if(organ.getPid()==null) {
			return null;
		}
		return getHasUserOrgan(this.getById(organ.getPid()));
	}
	
	
	/**
	 * Recursive climb by area parentId until getOrganizationByAreaId finds exactly one delegate; a
	 * null parentId ends the climb with null.
	 */
	private Organization getAreaNearOrganByAreaId(Long areaId) {
		if(areaId==null) {
			return null;
		}
		Organization organ = this.getOrganizationByAreaId(areaId);
		if(organ==null) {
			//往上级查找
			AreaModel areaById = sysAreaProvideService.getAreaById(areaId);
			SysArea sysArea = new SysArea();
			BeanUtils.copyProperties(areaById, sysArea);
			return getAreaNearOrganByAreaId(sysArea.getParentId());
		}
		return organ;
	}

	@Deprecated
	public Organization getNearestOrganHasUserByPlatCidAnd(Long cid) {
		if(cid==null) {
			return null;
		}
		// Maps the platform company id to the internal cid through the soft-company mapping, then
		// runs the same lookup as the cid variant.
		CompanySoft company = thirdCompanySoftService.getCompanySoftByPcid(cid);
		if(company==null||company.getCid()==null) {
			return null;
		}
		CompanySuperviseModel companyInfo = companyProvideBySuperviseService.getCompanyInfoById(company.getCid());
		if(companyInfo==null) {
			return null;
		}
		return getHasUserOrgan(this.getAreaNearOrganByAreaId(companyInfo.getAreaId()));
	}

	/**
	 * 根据行政区划匹配公司的监管单位
	 * @return
	 */
	@Transactional
	@Override
	public void setCompanySupervisionUnit() {
		// Runs the assignment for a fixed list of four area ids, in this order.
		List<Long> areaIdList = new ArrayList<>();
		areaIdList.add(330000000000L);
		areaIdList.add(350000000000L);
		areaIdList.add(650000000000L);
		areaIdList.add(660000000000L);
		setCompanySupervisionUnit(areaIdList);
	}

	public void setCompanySupervisionUnit(List<Long> areaIdList) {
		// For each area id, the child organization nodes are loaded once, and companies are then
		// assigned level by level. The level and belongType pairs are (1,1), (2,2) and (3,0),
		// passed to the company search unchanged.
		areaIdList.forEach(d -> {
			//先递归设置组织机构的监管单位
			Byte areaLevel = 1;
			List<Organization> nodeList = this.dao.getChildNodes(d, null, areaLevel, false, true);
			//副省级
			getAndSetSupervisionUnit(nodeList, 1, 1);
			//地市级
			getAndSetSupervisionUnit(nodeList, 2,2);
			//县级
			getAndSetSupervisionUnit(nodeList, 3,0);
		});
	}

	/**
	 * Valid organizations flagged as supervision units on one area.
	 */
	public List<Organization> getSupervisionUnitByAreaId(Long areaId) {
		Example example = new Example(Organization.class);
		example.createCriteria()
				.andEqualTo("isValid", true)
				.andEqualTo("isSupervisionUnit", 1)
				.andEqualTo("areaId", areaId);
		return this.dao.selectByExample(example);
	}

	@Transactional
	@Override
	public void generateAllOrganizationAncestorIdTree() {
		// The whole ancestor-path rebuild runs in the mapper's statement inside this write
		// transaction.
		this.dao.generateAllOrganizationAncestorIdTree();
	}

	/**
	 * Only nodes whose area level equals the given level are processed. For each one, the
	 * companies without a supervision unit in that node's area are bound to the node's id and area
	 * in slices of at most 500, e.g. 1234 ids go out as [0,500), [500,1000) and [1000,1234). The
	 * slices are subList views, so the source list must not change while they are sent.
	 */
	private void getAndSetSupervisionUnit(List<Organization> list, Integer level, Integer belongType) {
		list.forEach(d -> {
			if (d.getAreaLevel() != null && d.getAreaLevel() == level) {
				CompanySuperviseSearchModel companySearchVo = new CompanySuperviseSearchModel();
				companySearchVo.setAreaId(d.getAreaId());
				companySearchVo.setAreaLevel(d.getAreaLevel().byteValue());
				companySearchVo.setBelongType(belongType);
				List<Long> companyIdList = dcCompanyService.getNoSupervisionUnitCompany(companySearchVo);
				if (CollUtil.isNotEmpty(companyIdList)) {
					//根据监控单位id，绑定公司的监控单位
					for (int i = 0; i < companyIdList.size(); i += 500) {
						int toIndex = i + 500;
						if (toIndex > companyIdList.size()) {
							toIndex = companyIdList.size();
						}
						List<Long> newList = companyIdList.subList(i, toIndex);
						companyProvideBySuperviseService.updateCompanySuperviseUnit(d.getId(), d.getAreaId(), newList);
					}
				}
			}
		});

	}

	@Transactional
	public Boolean maintenanceTreePath() {
		// 查询全部
		Example example  = new Example(Organization.class);
		// No criteria are added, so this query does not limit parent lookups to valid rows.
		List<Organization> allOrganizationV3List = getListByExample(example);

		if (CollUtil.isNotEmpty(allOrganizationV3List)) {
			Map<Long, Organization> organizationMap = allOrganizationV3List.stream()
					.collect(Collectors.toMap(Organization::getId, item -> item, (v1, v2) -> v1));
			List<Organization> updateList = new ArrayList<>();
			for (Organization organization : allOrganizationV3List) {
				// Walks up pid links, putting each ancestor's id in front, until it reaches an
				// ancestor of level 0. Example: C (level 2, pid 20) under B=20 (level 1, pid 10)
				// under A=10 (level 0) gets "20," and then "10," in front, giving "10,20,".
				// Level-0 rows are skipped and keep their stored path.
				int level = organization.getLevel();
				// 最顶级的不用管
				if (level == 0) {
					continue;
				}

				StringBuffer buffer = new StringBuffer();
				Organization pOrganization = organizationMap.get(organization.getPid());

				while (level > 0) {
					// A missing parent stops the walk, and the partial path built so far is still
					// saved.
					if (Objects.isNull(pOrganization)) {
						logger.error("pid不正常的数据：{}", organization);
						break;
					}

					buffer.insert(0, pOrganization.getId() + ",");
					level = pOrganization.getLevel();
					pOrganization = organizationMap.get(pOrganization.getPid());
				}

				Organization update = new Organization();
				update.setId(organization.getId());
				update.setTreePath(buffer.toString());
				updateList.add(update);
			}

			if (CollUtil.isNotEmpty(updateList)) {
				// updateByPrimaryKeySelective writes only non-null fields, so each update object
				// carries just the id and treePath.
				batchUpdateOrInsert(updateList, OrganizationMapper.class, (item, mapper)-> mapper.updateByPrimaryKeySelective(item));
			}
		}

		return Boolean.TRUE;
	}

	@Transactional
	public Boolean maintenanceInnerTreePath(Long areaId) {
		// Scope: organizations of type 2, either all of those on one area or, with no area given,
		// every one with innerLevel above 0. Parent links still resolve against the whole table
		// loaded below.
		Example innerExample = new Example(Organization.class);
		Example.Criteria criteria = innerExample.createCriteria();
		criteria.andEqualTo("organizationType", 2);

		if (Objects.nonNull(areaId)) {
			criteria.andEqualTo("areaId", areaId);
		} else {
			criteria.andGreaterThan("innerLevel", 0);
		}

		List<Organization> organizationV3ListById = getListByExample(innerExample);

		// 查询全部
		Example example  = new Example(Organization.class);
		List<Organization> allOrganizationV3List = getListByExample(example);

		if (CollUtil.isNotEmpty(organizationV3ListById)) {
			Map<Long, Organization> organizationMap = allOrganizationV3List.stream()
					.collect(Collectors.toMap(Organization::getId, item -> item, (v1, v2) -> v1));
			List<Organization> updateList = new ArrayList<>();
			for (Organization organization : organizationV3ListById) {
				// Same walk as maintenanceTreePath but over innerPid and innerLevel, writing
				// innerTreePath. Example: a row under inner parent 50 (innerLevel 1), whose inner
				// parent is 40 (innerLevel 0), gets "40,50,".
				int level = organization.getInnerLevel();
				// 最顶级的不用管
				if (level == 0) {
					continue;
				}

				StringBuffer buffer = new StringBuffer();
				Organization pOrganization = organizationMap.get(organization.getInnerPid());

				while (level > 0) {
					if (Objects.isNull(pOrganization)) {
						logger.error("innerPid不正常的数据：{}", organization);
						break;
					}

					buffer.insert(0, pOrganization.getId() + ",");
					level = pOrganization.getInnerLevel();
					pOrganization = organizationMap.get(pOrganization.getInnerPid());
				}

				Organization update = new Organization();
				update.setId(organization.getId());
				update.setInnerTreePath(buffer.toString());
				updateList.add(update);
			}

			if (CollUtil.isNotEmpty(updateList)) {
				batchUpdateOrInsert(updateList, OrganizationMapper.class, (item, mapper)-> mapper.updateByPrimaryKeySelective(item));
			}
		}

		return Boolean.TRUE;
	}

	@Transactional
	public Boolean maintenanceDelegateInnerTreePath(Integer organizationType) {
		if (Objects.isNull(organizationType)) {
			throw new HealthException("organizationType不能为空");
		}

		// 查询全部
		List<OrganizationV3IsDelegateVo> allOrganizationList = this.dao.getOrganizationV3IsDelegateVoList(organizationType, 0L, (byte) 0);

		if (CollUtil.isEmpty(allOrganizationList)) {
			throw new HealthException("allOrganizationList无数据");
		}

		// Delegates of levels 1 to 3 are indexed by province, city and area id. toMap has no merge
		// function here, so two delegates of one level with the same key throw
		// IllegalStateException and roll the transaction back.
		Map<Long, OrganizationV3IsDelegateVo> provinceOrgMap = allOrganizationList.stream().filter(i -> i.getOrgLevel() == 1)
				.collect(Collectors.toMap(OrganizationV3IsDelegateVo::getProvinceId, item -> item));
		Map<Long, OrganizationV3IsDelegateVo> cityOrgMap = allOrganizationList.stream().filter(i -> i.getOrgLevel() == 2)
				.collect(Collectors.toMap(OrganizationV3IsDelegateVo::getCityId, item -> item));
		Map<Long, OrganizationV3IsDelegateVo> areaOrgMap = allOrganizationList.stream().filter(i -> i.getOrgLevel() == 3)
				.collect(Collectors.toMap(OrganizationV3IsDelegateVo::getAreaId, item -> item));

		List<Organization> dtoList = new ArrayList<>(allOrganizationList.size());

		for (OrganizationV3IsDelegateVo dto : allOrganizationList) {
			Organization delegateOrg = new Organization();
			delegateOrg.setId(dto.getOrgId());
			delegateOrg.setLevel(dto.getOrgLevel());

			// Parents are chosen by region, not by the stored pid. Level 0 gets a fixed id, and
			// level 1 gets 0 or 1000 depending on whether the type is HEALTH_CONSTRUCTION_SYSTEM.
			// Levels 2 to 4 point to the delegate of the enclosing province, city or area, and a
			// missing one aborts with the offending org id.
			if (dto.getOrgLevel() == 0) {
				delegateOrg.setDelegatePid(999999999999L);
			} else if (dto.getOrgLevel() == 1) {
				delegateOrg.setDelegatePid(OrganizationTypeEnum.HEALTH_CONSTRUCTION_SYSTEM.getValue().equals(organizationType) ? 0L : 1000L);
			} else if (dto.getOrgLevel() == 2) {
				if (!provinceOrgMap.containsKey(dto.getProvinceId())) {
					throw new HealthException(String.format("存在异常数据 ID:%s", dto.getOrgId()));
				}
				delegateOrg.setDelegatePid(provinceOrgMap.get(dto.getProvinceId()).getOrgId());
			} else if (dto.getOrgLevel() == 3) {
				if (!cityOrgMap.containsKey(dto.getCityId())) {
					throw new HealthException(String.format("存在异常数据 ID:%s", dto.getOrgId()));
				}
				delegateOrg.setDelegatePid(cityOrgMap.get(dto.getCityId()).getOrgId());
			} else if (dto.getOrgLevel() == 4) {
				if (!areaOrgMap.containsKey(dto.getAreaId())) {
					throw new HealthException(String.format("存在异常数据 ID:%s", dto.getOrgId()));
				}
				delegateOrg.setDelegatePid(areaOrgMap.get(dto.getAreaId()).getOrgId());
			}

			dtoList.add(delegateOrg);
		}

		if (CollUtil.isNotEmpty(dtoList)) {
			// Paths are built only from these delegate rows, so an ancestor chain can pass only
			// through delegates. Example: delegate 300 with delegatePid 200, whose delegatePid is
			// 100, gets "200," and then "100," in front, and the walk goes on while the ancestor
			// reached has a level above 0.
			Map<Long, Organization> organizationMap = dtoList.stream()
					.collect(Collectors.toMap(Organization::getId, item -> item, (v1, v2) -> v1));
			List<Organization> updateList = new ArrayList<>(dtoList.size());
			for (Organization organization : dtoList) {
				int level = organization.getLevel();
				// 最顶级的不用管
				if (level == 0) {
					continue;
				}

				StringBuffer buffer = new StringBuffer();
				Organization pOrganization = organizationMap.get(organization.getDelegatePid());

				while (level > 0) {
					if (Objects.isNull(pOrganization)) {
						logger.error("delegatePid不正常的数据：{}", organization);
						break;
					}

					buffer.insert(0, pOrganization.getId() + ",");
					level = pOrganization.getLevel();
					pOrganization = organizationMap.get(pOrganization.getDelegatePid());
				}

				Organization update = new Organization();
				update.setId(organization.getId());
				// delegatePid is written together with the path, because the parents computed
				// above exist only in memory until this update.
				update.setDelegatePid(organization.getDelegatePid());
				update.setDelegateTreePath(buffer.toString());
				updateList.add(update);
			}

			if (CollUtil.isNotEmpty(updateList)) {
				batchUpdateOrInsert(updateList, OrganizationMapper.class, (item, mapper)-> mapper.updateByPrimaryKeySelective(item));
			}
		}

		return Boolean.TRUE;
	}

	/**
	 * The type is required; the area id and level go to the mapper as given.
	 */
	public List<Map<String, String>> getNoDeDelegateAreaIdList(Integer organizationType, Long searchAreaId, Byte searchAreaLevel) {
		if (Objects.isNull(organizationType)) {
			throw new HealthException("请确定organizationType值");
		}

		return this.dao.getNoDeDelegateAreaIdList(organizationType, searchAreaId, searchAreaLevel);
	}

	@Transactional
	public void importOrganizationData(List<OrganizationV3ImportDto> dataList) {
		if (CollUtil.isEmpty(dataList)) {
			return;
		}

		// One timestamp is shared by every imported row.
		Date date = new Date();

		List<Organization> rst = new ArrayList<>(dataList.size());
		for (OrganizationV3ImportDto dto : dataList) {
			Organization org = new Organization();
			// Ids, parent links, levels and the delegate flag come from the import data as they
			// are; no tree paths are computed here.
			org.setId(dto.getId());
			org.setOrganizationType(dto.getOrganizationType());
			org.setPid(dto.getPid());
			org.setName(dto.getName());
			org.setLevel(dto.getLevel());
			org.setInnerPid(dto.getInnerPid());
			org.setInnerLevel(dto.getInnerLevel());
			org.setAreaId(dto.getAreaId());
			org.setControlRegion(dto.getControlRegion());
			org.setIsDelegate(dto.getIsDelegate());
			org.setCreateDate(date);
			rst.add(org);
		}

		// A batch result below 1 throws, which rolls back the whole import.
		if (batchUpdateOrInsert(rst, OrganizationMapper.class, (item, mapper)-> mapper.insertSelective(item)) < 1) {
			throw new HealthException(ResponseStateEnum.fail.getName());
		}
	}

	/**
	 * 导入错误回滚
	 *
	 * @param idList
	 */
	@Transactional
	public void rollbackImportData(List<Long> idList) {
		if (CollUtil.isEmpty(idList)) {
			return;
		}

		// Soft delete: sets isValid to false and a fresh update date on the listed ids that are
		// still valid; the rows stay in the table.
		Example example = new Example(Organization.class);
		Example.Criteria criteria = example.createCriteria();
		criteria
				.andIn("id", idList)
				.andEqualTo("isValid", Boolean.TRUE);

		Organization organizationV3 = new Organization();
		organizationV3.setIsValid(Boolean.FALSE);
		organizationV3.setUpdateDate(new Date());

		this.dao.updateByExampleSelective(organizationV3, example);
	}

	public JqGridData<OrganizationV3ListVo> getList(OrganizationV3ListParam param) {
		// 分页
		PageHelper.startPage(param.getPage(), param.getRows());

		// PageHelper applies only to the next query on this thread, so dao.getList must stay the
		// first query after startPage. Its result is then a Page, which the cast in the JqGridData
		// constructor below relies on.
		List<OrganizationV3ListVo> rst = this.dao.getList(param);
		if (CollUtil.isNotEmpty(rst)) {
			// 查询上级名称
			String pids = rst
					.stream()
					.map(i -> String.valueOf(i.getPid()))
					.collect(Collectors.joining(","));

			// One query fetches all parents through a comma-joined id string. Rows are then
			// matched by pid, with "" and 0 as defaults when a parent is missing.
			List<Organization> pOrgList = getListByIds(pids);

			Map<Long, String> map = pOrgList.stream().collect(Collectors.toMap(Organization::getId, Organization::getName,
					(v1, v2) -> v1));

			Map<Long, Long> parentAreaMap = pOrgList.stream().collect(Collectors.toMap(Organization::getId, Organization::getAreaId,
					(v1, v2) -> v1));

			for (OrganizationV3ListVo row : rst) {
				// 上级名称
				row.setPname(map.getOrDefault(row.getPid(), ""));
				// 父区域ID
				row.setParentAreaId(parentAreaMap.getOrDefault(row.getPid(), 0L));

				// 管控区域。地区名
				String controlRegionName = this.sysAreaProvideService.getAreaListByIds(row.getControlRegion())
						.stream()
						.map(i -> i.getFullname(">"))
						.collect(Collectors.joining(","));
				row.setControlRegionName(controlRegionName);
			}
		}

		return new JqGridData<OrganizationV3ListVo>((Page) rst, param);
	}

	@Override
	public Organization getOrgById(Long id) {
		return this.dao.selectByPrimaryKey(id);
	}

	/**
	 * No isValid filter is applied here, unlike the area-based lookups.
	 */
	public List<Organization> getOrgListByIdList(Set<Long> idList) {
		if (CollUtil.isEmpty(idList)) {
			return Collections.emptyList();
		}

		Example example  = new Example(Organization.class);
		Example.Criteria criteria = example.createCriteria();
		criteria.andIn("id", idList);
		return dao.selectByExample(example);
	}

	public Map<Long, Organization> getOrgMapByIdList(Set<Long> idList) {
		if (CollUtil.isEmpty(idList)) {
			return Collections.emptyMap();
		}

		// Rows sharing an id keep the first one; empty input returns an immutable empty map.
		return getOrgListByIdList(idList).stream()
				.collect(Collectors.toMap(Organization::getId, item -> item, (v1, v2) -> v1));
	}

	@Override
	public List<Organization> getAllOrg() {
		Organization org = new Organization();
		org.setIsValid(Boolean.TRUE);
		// The probe entity has only isValid set, so select matches every valid row.
		return this.dao.select(org);
	}

	/**
	 * 通过 区域ID List、组织类型筛选出单位map
	 *
	 * @param areaIdList
	 * @param organizationType
	 * @return
	 */
	public Map<Long, Organization> getOrganizationByAreaIdList(Set<Long> areaIdList, Integer organizationType) {
		if (CollUtil.isEmpty(areaIdList) || Objects.isNull(organizationType)) {
			return Collections.emptyMap();
		}

		Example example = new Example(Organization.class);
		example.createCriteria()
				.andEqualTo("isValid", true)
				.andIn("areaId", areaIdList)
				.andEqualTo("isDelegate", true)
				.andEqualTo("organizationType", organizationType);

		// Unlike getOrganizationMapByAreaIdList, any subset of matches is returned, and areas
		// without a delegate are simply absent from the map.
		List<Organization> list = this.dao.selectByExample(example);
		return list.stream().collect(Collectors.toMap(Organization::getAreaId, item -> item, (v1, v2) -> v1));
	}

	/**
	 * 新增
	 *
	 * @param param
	 * @return
	 */
	@Transactional
	public Boolean save(OrganizationV3AddParam param) {
		// The parent must exist, the name must be unique within type and area, and a delegate
		// request fails if the area already has a delegate of that type.
		Organization pEntity = getOrgById(param.getPid());

		if (Objects.isNull(pEntity)) {
			throw new HealthException("该上级组织单位已不存在");
		}

		if (Boolean.TRUE.equals(isThisAreaExistNameByOrgType(param.getOrganizationType(), param.getAreaId(), param.getName(), null))) {
			throw new HealthException("已存在相同名称的组织单位，无法新增");
		}

		if (Boolean.TRUE.equals(param.getIsDelegate()) && isThisAreaExistDelegateByOrgType(param.getOrganizationType(),
				param.getAreaId(), null)) {
			throw new HealthException("该级别的区域已有组织单位被显示在筛选项，请先前往取消");
		}

		Organization addEntity = new Organization();
		addEntity.setId(idworker.nextId());
		addEntity.setOrganizationType(param.getOrganizationType());
		addEntity.setName(param.getName());
		addEntity.setAreaId(param.getAreaId());
		addEntity.setControlRegion(param.getControlRegion());
		//添加类型：前端添加
		addEntity.setAddType(2);

		if (Boolean.TRUE.equals(param.getIsDelegate())) {
			addEntity.setIsDelegate(true);
		}

		// 区域等于上级区域时，视为上级组织单位的内部下级
		if (Objects.equals(pEntity.getAreaId(), param.getAreaId())) {
			addEntity.setPid(pEntity.getPid());
			addEntity.setLevel(pEntity.getLevel());
			addEntity.setTreePath(pEntity.getTreePath());

			addEntity.setInnerPid(pEntity.getId());
			addEntity.setInnerLevel(pEntity.getInnerLevel() + 1);
			addEntity.setInnerTreePath((StrUtil.isBlank(pEntity.getInnerTreePath()) ? "" : pEntity.getInnerTreePath()) + pEntity.getId() + ",");
		} else {
			addEntity.setPid(pEntity.getId());
			addEntity.setLevel(pEntity.getLevel() + 1);
			addEntity.setTreePath((StrUtil.isBlank(pEntity.getTreePath()) ? "" : pEntity.getTreePath()) + pEntity.getId() + ",");

			addEntity.setInnerPid(999999999999L);
			addEntity.setInnerLevel(0);
			addEntity.setInnerTreePath("");
		}

		this.setCreateInfo(addEntity, param.getLoginUserId(), null);
		this.setUpdateInfo(addEntity, param.getLoginUserId());
		// The cache prefix is cleared only after a row was actually inserted.
		boolean b = this.dao.insertSelective(addEntity) > 0;

		if (b) {
			redisClient.delPrefix("v3SuperviseOrg");
		}

		return b;
	}

	private void updateChildOrganizationDelegateTreePath(List<Organization> children, Organization pOrganization) {
		if (CollUtil.isEmpty(children)) {
			return;
		}

		for (Organization organ : children) {
			if (pOrganization.getId().equals(organ.getDelegatePid())) {
				children.forEach(i -> {
					organ.setDelegateTreePath(pOrganization.getDelegateTreePath() + pOrganization.getId() + ",");
				});

				this.updateChildOrganizationDelegateTreePath(children, organ);
			}
		}
	}

	/**
	 * excludeId lets an edit ignore its own row; a null type or area is rejected rather than
	 * treated as no match.
	 */
	public Boolean isThisAreaExistNameByOrgType(Integer organizationType, Long areaId, String name, Long excludeId) {
		if (Objects.isNull(organizationType) || Objects.isNull(areaId)) {
			throw new HealthException("参数错误");
		}

		Example example = new Example(Organization.class);
		Example.Criteria criteria = example.createCriteria();
		criteria.andEqualTo("isValid", Boolean.TRUE)
				.andEqualTo("organizationType", organizationType)
				.andEqualTo("areaId", areaId)
				.andEqualTo("name", name);

		if (Objects.nonNull(excludeId)) {
			criteria.andNotEqualTo("id", excludeId);
		}

		return getCountByExample(example) > 0;
	}

	/**
	 * Counts other valid delegates of the same type on the area; save passes no exclusion, and
	 * update excludes the edited row.
	 */
	public Boolean isThisAreaExistDelegateByOrgType(Integer organizationType, Long areaId, Long excludeId) {
		if (Objects.isNull(organizationType) || Objects.isNull(areaId)) {
			throw new HealthException("参数错误");
		}

		Example example = new Example(Organization.class);
		Example.Criteria criteria = example.createCriteria();
		criteria.andEqualTo("isValid", Boolean.TRUE)
				.andEqualTo("organizationType", organizationType)
				.andEqualTo("areaId", areaId)
				.andEqualTo("isDelegate", Boolean.TRUE);

		if (Objects.nonNull(excludeId)) {
			criteria.andNotEqualTo("id", excludeId);
		}

		return getCountByExample(example) > 0;
	}

	/**
	 * 删除方法
	 *
	 * @param id
	 * @param loginUserId
	 * @return
	 */
	@Transactional
	public Boolean delete(Long id, Long loginUserId) {
		if (Objects.isNull(id)) {
			throw new HealthException("请选择要删除的组织单位");
		}

		Organization pOrganizationV3 = getOrgById(id);

		if (Objects.isNull(pOrganizationV3)) {
			throw new HealthException("该组织单位已不存在");
		}

		// A delegate, or a unit with available users at its own level or below, cannot be deleted.
		// The removal itself goes through the inherited delete with the operator id, and the cache
		// is cleared afterwards.
		if (Boolean.TRUE.equals(pOrganizationV3.getIsDelegate())) {
			throw new HealthException("该组织单位被显示在筛选项，无法删除");
		}

		if (this.organizationUserService.getOrganizationUserCountThisLevelByOid(id) > 0) {
			throw new HealthException("该组织单位的本级存在可用用户，无法删除");
		}

		if (this.organizationUserService.getOrganizationUserCountNextLevelByOid(id) > 0) {
			throw new HealthException("该组织单位的子级存在可用用户，无法删除");
		}

		Organization entity = new Organization();
		entity.setId(id);
		this.delete(entity, loginUserId);
		redisClient.delPrefix("v3SuperviseOrg");
		return Boolean.TRUE;
	}

	/**
	 * 编辑方法
	 *
	 * @param param
	 * @return
	 */
	@Transactional
	public Boolean update(OrganizationV3EditParam param) {
		// Self-parenting is rejected before any lookup.
		if (Objects.equals(param.getId(), param.getPid())) {
			throw new HealthException("上级组织单位不能是自己");
		}

		Organization entity = getOrgById(param.getId());
		if (Objects.isNull(entity)) {
			throw new HealthException("该组织单位已不存在");
		}

		Organization pEntity = getOrgById(param.getPid());

		if (Objects.isNull(pEntity)) {
			throw new HealthException("该上级组织单位已不存在");
		}

		// 名字重复
		if (Boolean.TRUE.equals(isThisAreaExistNameByOrgType(entity.getOrganizationType(), entity.getAreaId(), param.getName(), param.getId()))) {
			throw new HealthException("已存在相同名称的组织单位，无法修改");
		}

		// 是显示在筛选项，且已存在多个
		if (Boolean.TRUE.equals(param.getIsDelegate())
				&& isThisAreaExistDelegateByOrgType(entity.getOrganizationType(), entity.getAreaId(), entity.getId())) {
			throw new HealthException("该级别区域已有组织单位被显示在筛选项，请先前往取消");
		}

		List<Organization> children = null;

		Organization updateEntity = new Organization();
		updateEntity.setId(param.getId());
		updateEntity.setName(param.getName());
		updateEntity.setControlRegion(param.getControlRegion());

		// isDelegate stays untouched when the param is null, because the selective update skips
		// null fields.
		if (Boolean.TRUE.equals(param.getIsDelegate())) {
			updateEntity.setIsDelegate(true);
		}

		if (Boolean.FALSE.equals(param.getIsDelegate())) {
			updateEntity.setIsDelegate(false);
		}

		// Reparenting applies only to inner units (innerLevel above 0); for other units, pid and
		// the outer tree fields stay as stored. The chosen parent must not have this unit on its
		// inner path, which would create a cycle, e.g. parent innerTreePath "40,55," while editing
		// unit 55 is rejected.
		if (entity.getInnerLevel() > 0) {
			long[] treePathToCheck = StrUtil.splitToLong(pEntity.getInnerTreePath(), ",");

			// 不能将组织单位生成的组织单位，设成上级组织单位
			if (Arrays.stream(treePathToCheck).anyMatch(pathId -> pathId == param.getId())) {
				throw new HealthException("上级组织单位不能选本组织单位内的");
			}

			updateEntity.setInnerPid(pEntity.getId());
			updateEntity.setInnerLevel(pEntity.getInnerLevel() + 1);
			updateEntity.setInnerTreePath((StrUtil.isBlank(pEntity.getInnerTreePath()) ? "" : pEntity.getInnerTreePath()) + pEntity.getId() + ",");

			// Descendants are read before the update, so the recursive rewrite starts from their
			// stored inner links.
			children = this.getAllChildOrgListByOidWithInnerTreePath(param.getId());
		}

		this.setUpdateInfo(updateEntity, param.getLoginUserId());
		boolean b = this.dao.updateByPrimaryKeySelective(updateEntity) > 0;

		if (b) {
			// 更新下级
			if (CollUtil.isNotEmpty(children)) {
				updateChildOrganizationTreePath(children, updateEntity, param.getLoginUserId());

				// Every fetched descendant is written back selectively, whether or not its fields
				// changed.
				batchUpdateOrInsert(children, OrganizationMapper.class, (item, mapper)-> mapper.updateByPrimaryKeySelective(item));
			}

			redisClient.delPrefix("v3SuperviseOrg");
		}

		return b;
	}

	/**
	 * Depth-first over the flat descendant list: each entry whose innerPid is the given parent
	 * gets innerLevel parent + 1 and innerTreePath set to the parent's path plus the parent's id,
	 * and then acts as the parent for the next recursion.
	 */
	private void updateChildOrganizationTreePath(List<Organization> children, Organization pOrganization, Long loginId) {
		if (CollUtil.isEmpty(children)) {
			return;
		}

		for (Organization organ : children) {
			if (pOrganization.getId().equals(organ.getInnerPid())) {
				children.forEach(i -> {
					organ.setInnerLevel(pOrganization.getInnerLevel() + 1);
					organ.setInnerTreePath(pOrganization.getInnerTreePath() + pOrganization.getId() + ",");
					this.setUpdateInfo(i, loginId);
				});

				this.updateChildOrganizationTreePath(children, organ, loginId);
			}
		}
	}

	/**
	 * 查询该组织单位递归子集
	 *
	 * @param id
	 * @return
	 */
	public List<Organization> getAllChildOrgListByOidWithTreePath(Long id) {
		return this.dao.getAllChildOrgListByOidWithTreePath(id);
	}

	public List<Organization> getAllChildOrgListByOidWithInnerTreePath(Long id) {
		return this.dao.getAllChildOrgListByOidWithInnerTreePath(id);
	}

	/**
	 * 根据 组织单位类型、区域ID获取代表的组织单位
	 *
	 * @param organizationType
	 * @param areaId
	 * @return
	 */
	public OrganizationV3OneVo getDelegateOrgByOrgTypeAndAreaId(Integer organizationType, Long areaId) {
		return this.dao.getDelegateOrgByOrgTypeAndAreaId(organizationType, areaId);
	}

	/**
	 * 获取区域Set获取区域Set对应的代表组织单位Map
	 *
	 * @param organizationType
	 * @param areaIdList
	 * @return
	 */
	@Override
	public Map<Long, OrganizationV3OneVo> getDelegateOrgMapByOrgTypeAndAreaId(Integer organizationType, Set<Long> areaIdList) {
		List<OrganizationV3OneVo> rst = this.dao.getDelegateOrgMapByOrgTypeAndAreaId(organizationType, areaIdList);
		// Keyed by detailAreaId; when two rows share one, the first row wins.
		return rst.stream().collect(Collectors.toMap(OrganizationV3OneVo::getDetailAreaId, Function.identity(), (v1, v2) -> v1));
	}

	/**
	 * 根据 组织单位类型、区域ID获取所有下级代表组织单位，可筛选关键词
	 *
	 * @param param
	 * @return
	 */
	public List<OrganizationV3TreeVo> getAllCurrentAreaIdOrgListByOrgTypeAndAreaId(OrganizationV3CurrentAreaIdTreeParam param) {
		return this.dao.getAllCurrentAreaIdOrgListByOrgTypeAndAreaId(param);
	}

	/**
	 * 根据 组织单位类型、区域ID获取所有组织单位，可筛选关键词 生成树
	 *
	 * @param param
	 * @return
	 */
	public Tree<String> getAllCurrentAreaIdOrgTreeByOrgTypeAndAreaId(OrganizationV3CurrentAreaIdTreeParam param) {
		List<OrganizationV3TreeVo> rst = this.getAllCurrentAreaIdOrgListByOrgTypeAndAreaId(param);
		return getOrgStringTree(param.getKeyword(), rst, null);
	}

	private Tree<String> getOrgStringTree(String keyword, List<OrganizationV3TreeVo> rst, Long rootId) {
		if (CollUtil.isEmpty(rst)) {
			return null;
		}

		if (Objects.isNull(rootId)) {
			// Without an explicit root, the root id is the pid of the first level-0 row, so only
			// nodes whose pid matches that value hang directly under the root; no level-0 row
			// gives null.
			List<OrganizationV3TreeVo> orgLevel0List = rst.stream().filter(i -> i.getLevel() == 0).collect(Collectors.toList());

			if (CollUtil.isEmpty(orgLevel0List)) {
				return null;
			}

			rootId = orgLevel0List.get(0).getPid();
		}

		TreeNodeConfig treeNodeConfig = new TreeNodeConfig();
		treeNodeConfig.setParentIdKey("pid");
		// Ids and parent ids are compared as strings. level, isLeaf and treePath are carried as
		// extra node fields.
		Tree<String> built = TreeUtil.buildSingle(rst, String.valueOf(rootId), treeNodeConfig, (treeNode, tree) -> {
			tree.setId(String.valueOf(treeNode.getId()));
			tree.setParentId(String.valueOf(treeNode.getPid()));
			tree.setName(treeNode.getName());
			tree.putExtra("level", treeNode.getLevel());
			tree.putExtra("isLeaf", treeNode.getIsLeaf());
			tree.putExtra("treePath", treeNode.getTreePath());
		});

		// A blank keyword keeps the full tree; otherwise Hutool's tree filter runs with a
		// case-insensitive name match.
		if (StrUtil.isNotBlank(keyword)) {
			built.filter(stringTree -> StrUtil.containsIgnoreCase(stringTree.getName(), keyword));
		}

		return built;
	}

	/**
	 * 通过 组织单位ID、区域ID获取对应的代表组织单位
	 *
	 * @param oid
	 * @param organizationType
	 * @param areaId
	 * @return
	 */
	public OrganizationV3OneVo getDelegateOrgListByOidAndAreaId(Long oid, Integer organizationType, Long areaId) {
		// When no type is given, it is taken from organization oid, and an unknown oid gives null.
		// The oid is used for nothing else.
		if (Objects.isNull(organizationType)) {
			Organization organizationV3 = getOrgById(oid);

			if (Objects.isNull(organizationV3)) {
				return null;
			}

			organizationType = organizationV3.getOrganizationType();
		}

		return getDelegateOrgByOrgTypeAndAreaId(organizationType, areaId);
	}

	/**
	 * 获取所有下级代表组织单位（包括 自己区域、下级区域的 下级组织单位）、区域ID获取对应的代表组织单位
	 *
	 * @param parentId
	 * @return
	 */
	public List<OrganizationV3TreeVo> getNextLevelDelegateOrgListByParentId(Long parentId) {
		return this.dao.getNextLevelDelegateOrgListByParentId(parentId);
	}

	/**
	 * 获取当前区域和所管辖区域和组织单位的关系
	 */
	public Map<Long,Long> getRegionOrganizationRelaList(){
		return this.dao.getRegionOrganizationRelaList();
	}
}
