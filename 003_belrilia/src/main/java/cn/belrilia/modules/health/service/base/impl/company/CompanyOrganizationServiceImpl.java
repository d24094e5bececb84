/*
 * Manages CompanyOrganization rows as a tree for each cid, where each row carries a pid, a level,
 * a comma-separated treePath of its ancestor ids and an isValid flag used for soft deletion.
 * setAttendInfo derives level and treePath from a parent row, and add, updateOrganizationTreePath
 * and the spreadsheet import all go through it. Moves then rewrite the descendants found by
 * searching treePath for the moved id, and delete soft-deletes a row together with those
 * descendants. Several list queries first start the "company.org" data scope and then regroup rows
 * by level. getOrgAndStaffList attaches staff from IStaffWorkRoleService to organizations and can
 * assemble them into a parent-children tree.
 */
package cn.belrilia.modules.health.service.base.impl.company;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.log.DebugUtils;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.framework.service.datascope.DataScopeUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.common.util.validation.ValidateUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.dao.base.company.CompanyOrganizationMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.enums.datascope.DataScopeEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.ErrorEnum;
import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;

import tk.mybatis.mapper.entity.Example;

 @DubboService
 @Transactional(readOnly = true)
 public class CompanyOrganizationServiceImpl extends BaseServiceImpl<CompanyOrganizationMapper, CompanyOrganization> implements ICompanyOrganizationService {


     /**
      * Used directly for the custom mapper queries (children by pid, name by id with a timestamp,
      * staff counts, pids, batch insert); the generic Example queries go through the inherited
      * dao.
      */
     @Autowired
     CompanyOrganizationMapper companyOrganizationMapper;
     @Autowired
     private IWorkRoleInfoService workRoleInfoService;
     /**
      * Supplies the staff lists that getOrgAndStaffList attaches to each organization and that
      * getStaffBySearch returns.
      */
     @Autowired
     private IStaffWorkRoleService staffWorkRoleService;

     /**
      * Returns null for a null cid, otherwise the valid rows of that cid with the data scope
      * applied, a null orderNum set to 1, and rows grouped by level; within a level the query's
      * order is kept, and the levels follow the HashMap's key iteration.
      */
     @Override
     public List<CompanyOrganization> getListByCid(Long cid) {
         if (cid == null) {
             return null;
         }
         Example example = new Example(CompanyOrganization.class);
         Example.Criteria criteria = example.createCriteria();
         criteria.andEqualTo("cid", cid).andEqualTo("isValid", true);
         // Starts the "company.org" data scope and, when one is active, sets both its create-by
         // and org column settings to "id" before the select below; getChildrenListByCidAndOrgPid
         // and getListByCidHuadong repeat the same set-up.
         DataScopeHelper.startDataScope("company.org");
         if (DataScopeHelper.getDataScope() != null) {
             DataScopeHelper.getDataScope().setCreateBy("id");
             DataScopeHelper.getDataScope().setOrgColumnAlias("id");
         }
         List<CompanyOrganization> list = dao.selectByExample(example);
         List<CompanyOrganization> finalList = new ArrayList<>();
         Map<Byte, List<CompanyOrganization>> map = new HashMap<>();
         for (CompanyOrganization co : list) {
             // Null rows are skipped so the getLevel and getOrderNum calls below cannot throw.
             if (co == null) {
                 continue;
             }
             // The default changes only the returned entities; nothing is written back to the
             // database.
             if (co.getOrderNum() == null) {
                 co.setOrderNum(1);
             }
             // computeIfAbsent creates one list per level; a null level is a legal HashMap key, so
             // rows without a level form their own group.
             map.computeIfAbsent(co.getLevel(), k -> new ArrayList<>());
             map.get(co.getLevel()).add(co);
         }
         for (Byte level : map.keySet()) {
             finalList.addAll(map.get(level));
         }
         return finalList;
     }

     /**
      * Unlike getListByCid, no data scope and no regrouping: a null orgId returns every valid row
      * of cid, otherwise only the valid rows with that id.
      */
     public List<CompanyOrganization> getListByCidAndOrgId(Long cid, Long orgId) {
         if (cid == null) {
             return null;
         }
         Example example = new Example(CompanyOrganization.class);
         Example.Criteria criteria = example.createCriteria();
         criteria.andEqualTo("cid", cid).andEqualTo("isValid", true);
         if (orgId != null) {
             criteria.andEqualTo("id", orgId);
         }
         return dao.selectByExample(example);
     }


     /*
      *
      * 处理树形路径信息
      * **/
     private CompanyOrganization setAttendInfo(CompanyOrganization parentOrganization, CompanyOrganization entity) {
         // Worked example: a parent with id 7, level 2 and treePath "3" gives the entity level 3
         // and treePath "3,7"; a parent with id 3 and an empty treePath gives "3". A null parent
         // makes the entity a root with level 1 and a null treePath. The entity is changed in
         // place and also returned.
         if (parentOrganization != null) {
             // A parent without a level counts as level 0 here, so its child becomes level 1.
             Byte level = (byte) (parentOrganization.getLevel() == null ? 1 : parentOrganization.getLevel() + 1);
             entity.setLevel(level);
             String treePath = (StringUtils.isEmpty(parentOrganization.getTreePath()) ? parentOrganization.getId() + "" : parentOrganization.getTreePath() + "," + parentOrganization.getId());
             entity.setTreePath(treePath);
         } else {
             entity.setLevel((byte) 1);
             entity.setTreePath(null);
         }
         return entity;
     }

     /*
      *
      * 查询树形路径中包含该节点的所有下级节点列表
      * **/
     private List<CompanyOrganization> getListByParentId(Long pid) {
         // A null pid yields an immutable empty list, so the callers' size checks and loops see
         // nothing.
         if (pid == null) {
             return Collections.emptyList();
         }
         Example example = new Example(CompanyOrganization.class);
         // Descendants are found by text: any valid row whose treePath contains pid's digits, with
         // no cid condition; a grandchild with path "3,7" matches pid 7, and roots never match
         // because their treePath is null.
         example.createCriteria().andEqualTo("isValid", true).andLike("treePath", "%" + pid + "%");
         return dao.selectByExample(example);

     }

     /**
      * Throws HealthException when cid, loginStaffId or the name is missing; otherwise it derives
      * level and treePath from pid, refuses a duplicate sibling, and saves through the base add.
      */
     @Override
     @Transactional(readOnly = false)
     public CompanyOrganization add(CompanyOrganization entity, Long loginStaffId, Long cid) {
         if (cid == null) {
             throw new HealthException(ErrorEnum.CID_EMPTY);
         }
         if (loginStaffId == null) {
             throw new HealthException(ErrorEnum.LOGIN_STAFF_ID_EMPTY);
         }

         if (entity == null || StringUtils.isEmpty(entity.getOrganizationName())) {
             throw new HealthException(ErrorEnum.ORGANIZATION_NAME_EMPTY);
         }

         // This must run before the duplicate query, which filters on the level it computes: a
         // child of a level-2 parent is checked at level 3.
         setTreePathInfo(entity);
         Example example = new Example(CompanyOrganization.class);
         example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true).andEqualTo("pid", entity.getPid()).andEqualTo("organizationName", entity.getOrganizationName().trim()).andEqualTo("level", entity.getLevel());
         List<CompanyOrganization> list = dao.selectByExample(example);
         // A valid row with the same cid, pid, trimmed name and level exists. Nothing is saved,
         // and a new empty CompanyOrganization is returned instead of the existing row or an
         // exception. The name is trimmed only for this check and is passed to super.add as given.
         if (list != null && list.size() > 0) {
             return new CompanyOrganization();
         }

         return super.add(entity, loginStaffId, cid);
     }

     /**
      * 根据组织名称获取数据
      */
     @Override
     public List<CompanyOrganization> getListByName(String organizationName, Long cid) {
         // Trimming comes before both the emptiness check and the match, so "  Sales " finds rows
         // named "Sales"; dao.select uses the probe's non-null fields (name, cid, isValid) as
         // equality conditions.
         organizationName = StringUtils.trim(organizationName);
         if (StringUtils.isEmpty(organizationName) || cid == null) {
             return Collections.emptyList();
         }
         CompanyOrganization entity = new CompanyOrganization();
         entity.setOrganizationName(organizationName);
         entity.setCid(cid);
         entity.setIsValid(true);
         return dao.select(entity);
     }

     /**
      * 根据组织名称批量获取数据
      *
      * @param orgNameList 机构名称列表
      * @param cid         集团id
      * @return 结果
      */
     public List<CompanyOrganization> getListByNameList(List<String> orgNameList, Long cid) {
         // Returns an empty list for a null cid or an empty name list; names are matched exactly
         // as given, without trimming.
         if (cid == null || CollectionUtils.isEmpty(orgNameList)) {
             return Collections.emptyList();
         }
         Example example = new Example(CompanyOrganization.class);
         example.createCriteria().andEqualTo("cid", cid).andIn("organizationName", orgNameList).andEqualTo("isValid", true);
         return dao.selectByExample(example);
     }

     /*
      *
      * 设置树形路径信息
      * **/
     private void setTreePathInfo(CompanyOrganization entity) {
         // With a pid, the parent is loaded by getById; if that returns null, setAttendInfo's null
         // branch makes the entity a root (level 1, null treePath) while its pid stays set.
         if (entity.getPid() != null) {
             CompanyOrganization parentOrganization = getById(entity.getPid());
             entity = setAttendInfo(parentOrganization, entity);

         } else {
             entity.setLevel((byte) 1);
             entity.setTreePath(null);
         }
     }

	/**
	 * Moves row id under newPid and rewrites its descendants. All three arguments are required and
	 * id must exist; otherwise PARAMETER_ERROR is thrown.
	 */
	@Transactional(readOnly = false)
	public CompanyOrganization updateOrganizationTreePath(Long newPid, Long id, Long loginStaffId) {
		if (newPid == null || id == null || loginStaffId == null)
			throw new HealthException(ErrorEnum.PARAMETER_ERROR);
		// 修改自己路径
		CompanyOrganization oldOrg = super.getById(id);
		if (oldOrg == null)
			throw new HealthException(ErrorEnum.PARAMETER_ERROR);
		// Passing the row's own cid as newPid means "top level", so it becomes null, as a root's
		// pid is.
		if (newPid.equals(oldOrg.getCid()))
			newPid = null;
		// No-op when the parent does not change (both null, or old pid equal to the new one); the
		// loaded row is returned without saving.
		if (oldOrg.getPid() == null) {
			if (newPid == null)
				return oldOrg;
		} else if (oldOrg.getPid().equals(newPid))
			return oldOrg;
		// The order matters. The new pid and path are set on oldOrg first because
		// updateChildrenTreePath derives every descendant's path from this in-memory row, and the
		// row itself is saved last.
		oldOrg.setPid(newPid);
		setTreePathInfo(oldOrg);
		updateChildrenTreePath(oldOrg, loginStaffId);
		super.updateByPrimaryKey(oldOrg, loginStaffId);
		return oldOrg;
	}

	// 修改孩子的路径
	private void updateChildrenTreePath(CompanyOrganization entity, Long loginStaffId) {

		// Descendants are fetched by treePath text; their stored paths still hold the old ancestor
		// chain at this point.
		List<CompanyOrganization> children = getListByParentId(entity.getId());

		if (children.size() > 0) {
			String childTreePath = null;
			// When descendants exist, at least one of them must be a direct child with a non-empty
			// treePath; otherwise defaultError is thrown before anything is written.
			for (CompanyOrganization o : children) {
				if (o.getPid().equals(entity.getId())) {
					childTreePath = o.getTreePath();
					break;
				}
			}

			if (StringUtils.isEmpty(childTreePath))
				throw new HealthException(ErrorEnum.defaultError);
			// Paths are recomputed in memory first. Then every fetched row is written with
			// updateByPrimaryKey, including any row the recursion did not reach, which is written
			// unchanged.
			updateChildOrganizationTreePath(children, entity);
			for (CompanyOrganization organ : children) {
				super.updateByPrimaryKey(organ, loginStaffId);
			}
		}
	}

     // 递归
     private void updateChildOrganizationTreePath(List<CompanyOrganization> children, CompanyOrganization parentOrganization) {

         // Depth-first walk over one flat list: each row whose pid is the parent's id gets a new
         // level and path, then serves as parent for its own children. Example: with moved row 5
         // now at path "1,9" and level 3, its child 6 becomes "1,9,5" at level 4, and 6's child
         // becomes "1,9,5,6" at level 5.
         for (CompanyOrganization organ : children) {

             if (parentOrganization.getId().equals(organ.getPid())) {
                 organ = setAttendInfo(parentOrganization, organ);
                 updateChildOrganizationTreePath(children, organ);
             }

         }
     }

     /**
      * Validates with the "edit" group of ValidateUtil before the base update; updateOrgSubmit
      * saves through this method, so its moves are validated too.
      */
     @Override
     @Transactional(readOnly = false)
     public void update(CompanyOrganization entity, Long loginStaffId) {

         // 验证
         ValidateUtil.valid(entity, "edit");
         super.update(entity, loginStaffId);
     }

     /**
      * Soft-deletes every row of cid, valid or not, in one statement: updateByExampleSelective
      * writes only the probe's non-null fields, which are isValid = false plus whatever
      * setUpdateInfo fills in.
      */
     @Transactional(readOnly = false)
     public void deleteOrgByCid(Long cid, Long staffid) {
         CompanyOrganization org = new CompanyOrganization();
         org.setIsValid(false);
         super.setUpdateInfo(org, staffid);
         Example example = new Example(CompanyOrganization.class);
         example.createCriteria().andEqualTo("cid", cid);
         dao.updateByExampleSelective(org, example);
     }

     /**
      * 删除部门及子部门
      * <p>
      * 标题：delete
      * <p>
      *
      * @see cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService#delete(cn.belrilia.modules.health.entity.base.company.CompanyOrganization,
      * java.lang.Long)
      */
     @Override
     @Transactional
     public void delete(CompanyOrganization entity, Long loginStaffId) {
         // A missing entity, a missing id, or an id with no row returns silently; the row is
         // reloaded so its cid comes from the database rather than from the caller.
         if (entity == null || entity.getId() == null) {
             return;
         }
         entity = super.getById(entity.getId());
         if (entity == null) {
             return;
         }
         Example example = new Example(CompanyOrganization.class);
         CompanyOrganization org = new CompanyOrganization();
         org.setIsValid(false);
         super.setUpdateInfo(org, loginStaffId);
         example.createCriteria().andEqualTo("id", entity.getId()).andEqualTo("isValid", true);
         // example.or() joins a second criteria with OR: the row itself, plus the valid rows of
         // the same cid whose treePath contains its id. All descendants are therefore soft-deleted
         // with the same update info in one statement.
         example.or().andEqualTo("cid", entity.getCid()).andEqualTo("isValid", true).andLike("treePath", "%" + entity.getId() + "%");
         dao.updateByExampleSelective(org, example);
     }

     @Override

     public int getCountByCid(Long cid) {
         if (cid == null) {
             return 0;
         }

         CompanyOrganization entity = new CompanyOrganization();
         entity.setCid(cid);
         entity.setIsValid(true);
         return dao.selectCount(entity);
     }


     /**
      * 获取所有的部门
      */
     @Override
     public List<CompanyOrganization> getAllChildrenCompanyOrganizationsByPid(Long pid, Long cid) {
         // Starts a fresh accumulator that the recursive helper fills and returns.
         return this.getgetAllChildrenCompanyOrganizationsByPid(new ArrayList<CompanyOrganization>(), pid, cid);

     }


     /**
      * 获取当前id下所有子部门
      *
      * @return
      */
     private List<CompanyOrganization> getgetAllChildrenCompanyOrganizationsByPid(List<CompanyOrganization> resultList, Long pid, Long cid) {
         // Appends the rows the mapper returns for pid, then recurses on each of them with the
         // same resultList, so rows are collected depth-first into one list; every call returns
         // that same list instance.
         List<CompanyOrganization> list = companyOrganizationMapper.getChildrenCompanyOrganizationsByPid(pid, cid);
         resultList.addAll(list);
         for (CompanyOrganization co : list) {
             List<CompanyOrganization> childList = this.getgetAllChildrenCompanyOrganizationsByPid(resultList, co.getId(), cid);
             if (childList.size() == 0) {
                 return resultList;
             }
         }
         return resultList;

     }

     @Override
     public String getOrgNameById(Long id) {
         // Null or 0 means no organization and gives an empty string, as do a missing row and an
         // empty name.
         if (id == null || id == 0) {
             return "";
         }
         // The mapper receives the current time in epoch milliseconds along with the id.
         CompanyOrganization org = companyOrganizationMapper.getOrgaizationById(id, new Date().getTime());
         if (org != null && StringUtils.isNotEmpty(org.getOrganizationName())) {
             // Rows that are no longer valid are still named, with the prefix "(已删除)" (deleted),
             // for example "(已删除)Sales".
             if (org.getIsValid() == false) {
                 return "(已删除)" + org.getOrganizationName();
             }
             return org.getOrganizationName();
         }
         return "";
     }

     @Override
     public String getHistoryOrgNameByOrgIdAndYear(Long orgId, Date year) {

         // The year only has to be non-null; the name returned is whatever getOrgNameById gives
         // for orgId, whatever the year.
         if (orgId != null && year != null) {
             return getOrgNameById(orgId);
         }
         return "";
     }


     @Override
     @Transactional(readOnly = false)
     public CompanyOrganization addCompanyOrganization(CompanyOrganization org) {
         // Inserts the row as given, with no tree-path derivation and no duplicate check; only a
         // missing level is filled in as 1. insertSelective skips null fields.
         if (org.getLevel() == null) {
             org.setLevel((byte) 1);
         }
         dao.insertSelective(org);
         return org;

     }


     /**
      * 根据pid获取当前id下所有子部门
      */
     public List<CompanyOrganization> getChildrenListByCidAndOrgPid(Long cid, String orgPid, String orgName, Long loginStaffId) {
         // Returns null for a null cid. When the staff's "company.org" data scope equals
         // DataScopeEnum.DEPARTMENT's code and orgPid is given, it returns the orgPid row followed
         // by all of its descendants. Otherwise it returns the data-scoped select, grouped by
         // level.
         if (cid == null) {
             return null;
         }
         Example example = new Example(CompanyOrganization.class);
         Example.Criteria criteria = example.createCriteria();
         criteria.andEqualTo("cid", cid).andEqualTo("isValid", true);
         if (StringUtils.isNotBlank(orgName)) {
             criteria.andLike("organizationName", "%" + orgName + "%");
         }
         // This branch does not use the Example built above, including its orgName LIKE; names are
         // filtered in memory below.
         if (DataScopeUtils.getDataScope("company.org", loginStaffId + "") != null && DataScopeUtils.getDataScope("company.org", loginStaffId + "") == DataScopeEnum.DEPARTMENT.getCode() && StringUtils.isNotEmpty(orgPid)) {
             List<CompanyOrganization> list = new ArrayList<>();
             // orgPid must be numeric text for Long.valueOf. The orgPid row goes first and is not
             // subject to the name filter.
             list.add(this.getById(Long.valueOf(orgPid)));
             List<CompanyOrganization> allChildrenCompanyOrganizationsByPid = this.getAllChildrenCompanyOrganizationsByPid(Long.valueOf(orgPid), cid);
             // With orgName set, a descendant is kept only if its name contains orgName, so
             // "Sales" keeps "East Sales"; the match is case-sensitive.
             if (StringUtils.isNotBlank(orgName) && CollectionUtils.isNotEmpty(allChildrenCompanyOrganizationsByPid)) {
                 List<CompanyOrganization> filterList = new ArrayList<>();
                 for (CompanyOrganization companyOrganization : allChildrenCompanyOrganizationsByPid) {
                     if (companyOrganization.getOrganizationName().indexOf(orgName) > -1) {
                         filterList.add(companyOrganization);
                     }
                 }
                 list.addAll(filterList);
                 return list;
             }
             list.addAll(allChildrenCompanyOrganizationsByPid);
             return list;
         } else {

             DataScopeHelper.startDataScope("company.org");
             if (DataScopeHelper.getDataScope() != null) {
                 DataScopeHelper.getDataScope().setCreateBy("id");
                 DataScopeHelper.getDataScope().setOrgColumnAlias("id");
             }
             List<CompanyOrganization> list = dao.selectByExample(example);
             List<CompanyOrganization> finalList = new ArrayList<>();
             Map<Byte, List<CompanyOrganization>> map = new HashMap<>();
             for (CompanyOrganization co : list) {
                 if (map.get(co.getLevel()) == null) {
                     map.put(co.getLevel(), new ArrayList<>());
                 }
                 map.get(co.getLevel()).add(co);
             }
             for (Byte level : map.keySet()) {
                 //集合用addAll
                 finalList.addAll(map.get(level));
             }
             return finalList;
         }
     }

     /**
      * 根据部门名称和级别获取部门信息
      */
     @Override
     public CompanyOrganization getCompanyOrganizationByNameAndLevel(String organizationName, Byte level, Long cid) {
         // Returns null unless the name, cid and a non-zero level are all given; the trimmed name
         // must match exactly, and the first of several matches is returned.
         if (StringUtils.isEmpty(organizationName) || cid == null || level == null || level == 0) {
             return null;
         }

         CompanyOrganization entity = new CompanyOrganization();
         entity.setOrganizationName(organizationName.trim());
         entity.setCid(cid);
         entity.setLevel(level);
         entity.setIsValid(true);

         List<CompanyOrganization> list = dao.select(entity);
         if (list != null && list.size() > 0) {
             return list.get(0);
         }
         return null;
     }
     /**
      根据部门名称和路径查询部门信息
      *      */
     @Override
     public CompanyOrganization getCompanyOrganizationByNameAndTreePath(String organizationName, String treePath, Long cid) {
         if (StringUtils.isEmpty(organizationName) || cid == null) {
             return null;
         }
         Example e = new Example(CompanyOrganization.class);
         Example.Criteria c = e.createCriteria().andEqualTo("organizationName",organizationName.trim())
                 .andEqualTo("cid",cid).andEqualTo("isValid",true);
         // A blank treePath means a top-level row, which setAttendInfo stores with a null
         // treePath, so it is matched with IS NULL rather than equality.
         if(StringUtils.isBlank(treePath)){
             c.andIsNull("treePath");
         }else{
             c.andEqualTo("treePath",treePath);
         }

         List<CompanyOrganization> companyOrganizations = dao.selectByExample(e);
         if (companyOrganizations != null && companyOrganizations.size() > 0) {
             return companyOrganizations.get(0);
         }
         return null;

     }


     /**
      * 获取所有下级部门（包括下级下级）
      */
     public List<CompanyOrganization> getChildrenOrgListByCidAndOrgPid(Long cid, Long orgPid, Long loginStaffId) {
         if (cid == null) {
             return null;
         }
         // Delegates to the mapper's selectDeptList with a probe holding only cid and pid.
         CompanyOrganization org = new CompanyOrganization();
         org.setCid(cid);
         org.setPid(orgPid);
         return dao.selectDeptList(org);

     }


     @Transactional(readOnly = false)
     public void getCompanyOrganizationDataFromExcel(String ossfile, Long cid, Long loginStaffId) {
         // Imports an organization tree from the first sheet of an .xls (HSSF) workbook read from
         // ossfile. If the workbook cannot be opened, the exception is swallowed, wb stays null,
         // and nothing is imported. Parsing runs in the finally block only when wb was opened.
         HSSFWorkbook wb = null;
         try {
             wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
         } catch (Exception e) {
             // 文件无法读取时不做解析
         } finally {
             if (wb != null) {
                 try {
                     HSSFSheet sheet = wb.getSheetAt(0);
                     int rowIndex = 0;
                     Iterator<Row> iter = sheet.rowIterator();
                     List<CompanyOrganization> totalList = new ArrayList<CompanyOrganization>();
                     while (iter.hasNext()) {
                         Row row = iter.next();
                         rowIndex++;
                         // The first two rows are headers and are skipped; rowIndex counts rows as
                         // the iterator returns them.
                         if (rowIndex == 1 || rowIndex == 2) {
                             continue;
                         }
                         if (row.getCell(0) == null) {
                             continue;
                         }
                         // Forcing the cell to STRING type lets a numeric cell be read with
                         // getStringCellValue instead of throwing.
                         row.getCell(0).setCellType(CellType.STRING);
                         if (StringUtils.isEmpty(row.getCell(0).getStringCellValue())) {
                             continue;
                         }
                         // Every row's path feeds the shared totalList, and new rows are saved in
                         // one batch after the loop, so an organization queued by one row is
                         // reused by later rows before anything is written.
                         packList(row.getCell(0).getStringCellValue(), cid, totalList);
                     }
                     batchSaveOrUpdate(totalList, loginStaffId);
                     //完成解析
                     wb.close();
                 } catch (IOException e) {
                 }
             }
         }
     }

     private List<CompanyOrganization> packList(String deps, Long cid, List<CompanyOrganization> totalList) {

         // Splits a hyphen-separated path into one level per segment. For "HQ-Sales-East", HQ is
         // level 1 with no pid, Sales is level 2 under HQ's id, and East is level 3 under Sales.
         // Each segment reuses a database row or a row already queued in totalList, and only
         // missing segments are queued.
         String[] depNames = deps.split("-");
         CompanyOrganization dbOrg;
         Long pid = null;
         CompanyOrganization parent = null;
         for (int i = 0; i < depNames.length; i++) {
             String dep = depNames[i];
             Byte level = (byte) (i + 1);

             // The database lookup trims the segment, and at level 1 it ignores pid because
             // getByNameLevelPid adds no pid condition when pid is null.
             dbOrg = getByNameLevelPid(dep, level, pid, cid);

             if (dbOrg == null) {
                 Long finalPid = pid;
                 // Rows queued by earlier cells are matched on the untrimmed name, level and pid;
                 // Objects.equals lets the null pid of level 1 match.
                 dbOrg = totalList.stream().filter(d -> d.getOrganizationName().equals(dep) && d.getLevel().equals(level) && Objects.equals(d.getPid(), finalPid)).findFirst().orElse(null);
             }
             if (dbOrg == null) {
                 // The id is assigned here so the next segment can use it as pid; setAttendInfo
                 // then derives level and treePath from the parent, which may itself be a queued
                 // row.
                 dbOrg = new CompanyOrganization();
                 dbOrg.setPid(pid);
                 dbOrg.setId(idworker.nextId());
                 dbOrg.setLevel(level);
                 dbOrg.setOrganizationName(dep);
                 setAttendInfo(parent, dbOrg);
                 dbOrg.setCid(cid);
                 dbOrg.setCid(cid);
                 totalList.add(dbOrg);
             }
             // The found or created row becomes the parent of the next segment.
             pid = dbOrg.getId();
             parent = dbOrg;
         }
         return totalList;
     }

     public void batchSaveOrUpdate(List<CompanyOrganization> rowData, Long loginStaffId) {

         // batchUpdateOrInsert from the base class runs the batch with this callback, which stamps
         // create and update by/date with loginStaffId and the current time, marks the item valid,
         // and calls the mapper's saveOrUpdate.
         batchUpdateOrInsert(rowData, CompanyOrganizationMapper.class, (item, mapper) -> {
             item.setUpdateBy(loginStaffId);
             item.setCreateBy(loginStaffId);
             item.setCreateDate(new Date());
             item.setUpdateDate(new Date());
             item.setIsValid(true);
             return mapper.saveOrUpdate(item);
         });
     }

     private CompanyOrganization getByNameLevelPid(String orgName, Byte level, Long pid, Long cid) {
         CompanyOrganization entity = new CompanyOrganization();
         entity.setOrganizationName(orgName.trim());
         entity.setCid(cid);
         entity.setLevel(level);
         entity.setIsValid(true);
         // A null pid adds no condition, so the lookup then matches any valid row of that name and
         // level in cid.
         if (pid != null) {
             entity.setPid(pid);
         }
         List<CompanyOrganization> list = dao.select(entity);
         if (list != null && list.size() > 0) {
             return list.get(0);
         }
         return null;
     }

     private List<CompanyOrganization> getNeedSaveOrg(String deps, Long cid) {
         // Builds one entry per hyphen-separated segment, so "A-B-C" yields three entries at
         // levels 1 to 3; existing rows are looked up by name and level only, not by parent.
         String[] depNames = deps.split("-");
         List<CompanyOrganization> needSaveDeps = new ArrayList<CompanyOrganization>();
         for (int a = 0; a < depNames.length; a++) {
             String dep = depNames[a];
             Byte level = (byte) (a + 1);
             if (needSaveDeps.size() > 0) {
                 // Entry a-1 belongs to the previous segment, since exactly one entry is added per
                 // iteration. A lookup happens only while the previous entry has an id; once a
                 // segment is new, every later segment is created new as well.
                 if (needSaveDeps.get(a - 1).getId() != null) {
                     CompanyOrganization cor = getCompanyOrganizationByNameAndLevel(dep, level, cid);
                     if (cor != null) {
                         needSaveDeps.add(cor);
                     } else {
                         CompanyOrganization nCor = new CompanyOrganization();
                         nCor.setLevel(level);
                         nCor.setOrganizationName(dep);
                         nCor.setCid(cid);
                         needSaveDeps.add(nCor);
                     }
                 } else {
                     CompanyOrganization nCor = new CompanyOrganization();
                     nCor.setLevel(level);
                     nCor.setOrganizationName(dep);
                     nCor.setCid(cid);
                     needSaveDeps.add(nCor);
                 }
             } else {
                 CompanyOrganization cor = getCompanyOrganizationByNameAndLevel(dep, level, cid);
                 if (cor != null) {
                     needSaveDeps.add(cor);
                 } else {
                     CompanyOrganization nCor = new CompanyOrganization();
                     nCor.setLevel(level);
                     nCor.setOrganizationName(dep);
                     nCor.setCid(cid);
                     needSaveDeps.add(nCor);
                 }
             }
         }
         return needSaveDeps;
     }

     @Transactional(readOnly = false)
     public void saveOrgsBylevles(List<CompanyOrganization> needSaveCom, Long loginStaffId, Long cid) {
         // Saves the entries in list order, skipping those that already have an id. Each later
         // entry takes the previous entry's id as pid, so the list must be parent-first.
         for (int i = 0; i < needSaveCom.size(); i++) {
             if (i == 0) {
                 if (needSaveCom.get(0).getId() == null) {
                     add(needSaveCom.get(0), loginStaffId, cid);
                 }
             } else {
                 if (needSaveCom.get(i).getId() == null) {
                     needSaveCom.get(i).setPid(needSaveCom.get(i - 1).getId());
                     // This path is computed from the previous entry, but add() recomputes level
                     // and treePath from the pid through setTreePathInfo before saving.
                     String treePath = (StringUtils.isEmpty(needSaveCom.get(i - 1).getTreePath()) ? needSaveCom.get(i - 1).getId() + "" : needSaveCom.get(i - 1).getTreePath()
                             + "," + needSaveCom.get(i - 1).getId());
                     needSaveCom.get(i).setTreePath(treePath);
                     add(needSaveCom.get(i), loginStaffId, cid);
                 }

             }
         }
     }

     @Transactional(readOnly = false)
     public void updateOrgSubmit(CompanyOrganization organization, Long loginStaffId) {
         // Does nothing without an id. A pid other than null and 0 moves the row under that
         // parent; null or 0 makes it a top-level row.
         if (organization.getId() != null) {
             CompanyOrganization oldOrg = getById(organization.getId());
             if (organization.getPid() != null && !organization.getPid().equals(0L)) {
                 // 更换父id
                 CompanyOrganization pOrg = getById(organization.getPid());
                 // These defaults are set only on the loaded parent in memory: a parent without a
                 // level counts as level 1, and a null path counts as empty.
                 if (pOrg.getLevel() == null) {
                     pOrg.setLevel((byte) 1);
                 }
                 if (pOrg.getTreePath() == null) {
                     pOrg.setTreePath("");
                 }
                 // Example: for row 5 with a chosen parent whose treePath is "1,5", the check
                 // finds "5", so the row's old pid, level and path are restored on the entity.
                 if (organization.getPid().equals(organization.getId()) || pOrg.getTreePath().contains(organization.getId() + "")) {
                     //调整的节点是当前成员ID 或者  调整的父节点是当前成员的子节点，所以是死循环，保持原有位置不变
                     organization.setLevel(oldOrg.getLevel());
                     organization.setTreePath(oldOrg.getTreePath());
                     organization.setPid(oldOrg.getPid());
                 } else {
                     organization.setLevel((byte) (pOrg.getLevel() + 1));
                     // Example: a parent with id 9 at level 2 and path "1" gives the row level 3
                     // and path "1,9".
                     organization.setTreePath(StringUtils.isEmpty(pOrg.getTreePath()) ? pOrg.getId() + "" : pOrg.getTreePath() + "," + pOrg.getId());
                 }

                 if (StringUtils.isEmpty(organization.getOrganizationName())) {
                     organization.setOrganizationName(oldOrg.getOrganizationName());
                 }
                 this.update(organization, loginStaffId);
                 // Descendants are rewritten only when the pid really changed; after a refused
                 // cycle move, the pid equals the old one and nothing else is touched.
                 if (organization.getPid() != null && !organization.getPid().equals(oldOrg.getPid())) {
                     saveChildOrganizationTreePath(organization, loginStaffId);
                 }

             } else {
                 // For a top-level move, the loaded row is reset and saved with
                 // updateByPrimaryKey, taking only the name from the form; its descendants are
                 // rewritten only if it had a parent before.
                 Long oldPid = oldOrg.getPid();
                 oldOrg.setPid(null);
                 oldOrg.setTreePath(null);
                 if (StringUtils.isEmpty(organization.getOrganizationName())) {
                     organization.setOrganizationName(oldOrg.getOrganizationName());
                 }
                 oldOrg.setOrganizationName(organization.getOrganizationName());
                 oldOrg.setLevel((byte) 1);
                 super.updateByPrimaryKey(oldOrg, loginStaffId);
                 if (oldPid != null) {
                     saveChildOrganizationTreePath(oldOrg, loginStaffId);
                 }
             }
         }
     }

     // 更改子节树形路径
     private void saveChildOrganizationTreePath(CompanyOrganization parentOrganization, Long loginStaffId) {
         // Same steps as updateChildrenTreePath but without its direct-child check: fetch
         // descendants by treePath text, recompute them from the parent in memory, then write each
         // row.
         List<CompanyOrganization> children = getListByParentId(parentOrganization.getId());
         updateChildOrganizationTreePath(children, parentOrganization);
         for (CompanyOrganization organ : children) {
             super.updateByPrimaryKey(organ, loginStaffId);
         }
     }

     @Transactional(readOnly = false)
     public void updateChildenOrderSubmit(String ids, Long loginStaffId) {
         // Sets orderNum from position, counting from 1, so "5,9,3" gives 5 → 1, 9 → 2, 3 → 3.
         // Empty segments are skipped but keep their position, so "5,,3" gives 3 the value 3. A
         // non-numeric id makes Long.valueOf throw.
         String[] orgIds = ids.split(",");
         for (int i = 1; i <= orgIds.length; i++) {
             if (StringUtils.isNotEmpty(orgIds[i - 1])) {
                 CompanyOrganization org1 = new CompanyOrganization();
                 org1.setId(Long.valueOf(orgIds[i - 1]));
                 org1.setOrderNum(i);
                 super.update(org1, loginStaffId);
             }
         }

     }

     /**
      * 判断同级部门是否已存在
      * <p>
      * 标题：isExistOrgName
      * <p>
      */
     public Boolean isExistOrgName(CompanyOrganization entity) {
         // True when another valid row of the same cid has the same trimmed name and level,
         // whatever its parent; the entity's own id is excluded, so an unchanged name does not
         // count.
         Example example = new Example(CompanyOrganization.class);
         example.createCriteria().andEqualTo("cid", entity.getCid()).andEqualTo("isValid", true).andEqualTo("organizationName", entity.getOrganizationName().trim()).andEqualTo("level", entity.getLevel()).andNotEqualTo("id", entity.getId());
         List<CompanyOrganization> list = dao.selectByExample(example);
         if (list != null && list.size() > 0) {
             return true;
         }
         return false;
     }


     /**
      * 获取权限值
      * <p>
      * 标题：getDataPerByLoginStaffId
      * <p>
      */
     public Byte getDataPerByLoginStaffId(String permissionCode, String loginStaffId) {
         // loginStaffId is already text; appending "" passes it on unchanged.
         return DataScopeUtils.getDataScope(permissionCode, loginStaffId + "");
     }


     @Override
     public CompanyOrganization companyOrganizationService(Long cid, String code) {

         if (StringUtils.isEmpty(code)) {
             return null;
         }

         Example example = new Example(CompanyOrganization.class);
         // The code is trimmed and matched exactly within the valid rows of cid.
         example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true).andEqualTo("code", code.trim());
         List<CompanyOrganization> list = dao.selectByExample(example);
         if (list != null && list.size() > 0) {
             //同级只能有一个
             return list.get(0);
         }
         return null;

     }

     /**
      * A new valid top-level department of the company under its code and name (the interface's
      * order: cid, code, name), found again by companyOrganizationService(cid, code).
      */
     @Override
     @Transactional(readOnly = false)
     public CompanyOrganization addCompanyOrganizationByCode(Long cid, String code, String name) {
         // No pid or level is set here, so addCompanyOrganization gives the row level 1 with no
         // treePath; only the create date is stamped.
         CompanyOrganization org = new CompanyOrganization();
         org.setCid(cid);
         org.setCode(code);
         org.setOrganizationName(name);
         org.setIsValid(true);
         org.setCreateDate(new Date());
         return addCompanyOrganization(org);
     }


     @Override
     public List<CompanyOrganization> getAllCompanyOrganizations(Long cid) {
         Example example = new Example(CompanyOrganization.class);
         example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true);
         // Only these six columns are selected, so fields such as code or orderNum are not loaded
         // on the returned rows.
         example.selectProperties(new String[]{"id", "cid", "pid", "organizationName", "level", "treePath"});
         return dao.selectByExample(example);
     }

     /**
      * 获取所有部门的人数
      *
      * @param cid
      * @return
      */
     public Map<Long, Integer> getAllDeptStaffNum(Long cid) {
         // Maps organization id to staffCount as the mapper returns them; an empty result gives an
         // empty map, and a repeated id keeps the last count.
         List<CompanyOrganization> staffNumList = companyOrganizationMapper.getStaffNumByCid(cid);
         Map<Long, Integer> result = new HashMap<Long, Integer>();
         if (staffNumList == null || staffNumList.isEmpty()) {
             return result;
         }
         for (CompanyOrganization l : staffNumList) {
             result.put(l.getId(), l.getStaffCount());
         }
         return result;
     }


     /**
      * 获取全部的子父结构
      */
     public Map<Long, Long> getAllPidDept(Long cid) {
         // Each id the mapper returns maps to itself, so the map serves as a lookup set; repeated
         // ids collapse into one entry.
         List<Long> pids = companyOrganizationMapper.getAllPidByCid(cid);
         Map<Long, Long> result = new HashMap<Long, Long>();
         if (pids == null || pids.isEmpty()) {
             return result;
         }
         for (Long l : pids) {
             result.put(l, l);
         }
         return result;
     }


     /**
      * 批量新增部门
      *
      * @param orgList
      * @return
      */
     @Override
     @Transactional(readOnly = false)
     public int addOrgList(List<CompanyOrganization> orgList) {
         // Returns the size of the list passed in, not a count reported by the mapper.
         companyOrganizationMapper.insertBatch(orgList);
         return orgList.size();

     }

     @Override
     public List<CompanyOrganization> getAllCompanyOrganizationsHasCode(Long cid) {
         Example example = new Example(CompanyOrganization.class);
         // Returns only the valid rows of cid whose code is not null; an empty code string still
         // counts.
         example.createCriteria().andEqualTo("cid", cid).andIsNotNull("code").andEqualTo("isValid", true);
         return dao.selectByExample(example);
     }

     @Override
     @Transactional(readOnly = false)
     public void upateCompanyOrganizationIncludeNull(CompanyOrganization co) {
         Example e = new Example(CompanyOrganization.class);

         // updateByPrimaryKey writes every column, so, unlike the selective updates used
         // elsewhere, the null fields of co set their columns to null.
         dao.updateByPrimaryKey(co);
     }




     /**
      * Like getListByCid, but rows come from the mapper's getListByCidHuadong query, and each
      * level's rows are sorted by orderNum and then by name; returns null for a null cid.
      */
     public List<CompanyOrganization> getListByCidHuadong(Long cid) {
         if (cid == null) {
             return null;
         }
         DataScopeHelper.startDataScope("company.org");
         if (DataScopeHelper.getDataScope() != null) {
             DataScopeHelper.getDataScope().setCreateBy("id");
             DataScopeHelper.getDataScope().setOrgColumnAlias("id");
         }
         List<CompanyOrganization> list = dao.getListByCidHuadong(cid);
         List<CompanyOrganization> finalList = new ArrayList<>();
         Map<Byte, List<CompanyOrganization>> map = new HashMap<>();
         for (CompanyOrganization co : list) {
             if (map.get(co.getLevel()) == null) {
                 map.put(co.getLevel(), new ArrayList<>());
             }
             map.get(co.getLevel()).add(co);
         }


         // The two comparators apply in order: orderNum ascending, then the Collator for
         // Locale.CHINESE on the name. For example, orderNum 1 precedes orderNum 2 whatever the
         // names, while two rows with orderNum 3 are ordered by the Collator.
         final List<Comparator<CompanyOrganization>> comparators = new ArrayList<Comparator<CompanyOrganization>>();
         comparators.add(new Comparator<CompanyOrganization>() {
             public int compare(CompanyOrganization o1, CompanyOrganization o2) {
                 return o1.getOrderNum() - o2.getOrderNum();
             }
         });
         comparators.add(new Comparator<CompanyOrganization>() {
             public int compare(CompanyOrganization o1, CompanyOrganization o2) {
                 return Collator.getInstance(java.util.Locale.CHINESE).compare(o1.getOrganizationName(), o2.getOrganizationName());
             }
         });
         Collections.sort(list, new Comparator<CompanyOrganization>() {
             public int compare(CompanyOrganization o1, CompanyOrganization o2) {
                 for (Comparator<CompanyOrganization> comparator : comparators) {
                     if (comparator.compare(o1, o2) > 0) {
                         return 1;
                     }
                     if (comparator.compare(o1, o2) < 0) {
                         return -1;
                     }
                 }

                 return 0;

             }
         });
         for (Byte level : map.keySet()) {
             // Each level's list is sorted with the same comparator chain before it is appended;
             // rows need a non-null orderNum here, since this method does not default it as
             // getListByCid does.
             Collections.sort(map.get(level), new Comparator<CompanyOrganization>() {
                 public int compare(CompanyOrganization o1, CompanyOrganization o2) {

                     for (Comparator<CompanyOrganization> comparator : comparators) {
                         if (comparator.compare(o1, o2) > 0) {
                             return 1;
                         }
                         if (comparator.compare(o1, o2) < 0) {
                             return -1;
                         }
                     }

                     return 0;

                 }
             });
             finalList.addAll(map.get(level));
         }
         return finalList;
     }

     @Override
     public Map<String, CompanyOrganization> getAllCompanyOrganizationByCids(Set<Long> cidSet) {
         // Keys are the cid, a hyphen and the name, such as "12-Sales", so two valid rows with the
         // same name in one cid keep only the last. A null or empty cidSet adds no cid filter.
         // Every returned row is flagged with newAdd false.
         Map<String, CompanyOrganization> companyOrganizationHashMap = new HashMap<>();
         Example example = new Example(CompanyOrganization.class);
         Example.Criteria criteria = example.createCriteria();
         if (CollectionUtils.isNotEmpty(cidSet)) {
             criteria.andIn("cid", cidSet);
         }
         criteria.andEqualTo("isValid", true);
         List<CompanyOrganization> companyOrganizationList = getListByExample(example);
         if (CollectionUtils.isEmpty(companyOrganizationList)) {
             return companyOrganizationHashMap;
         }
         for (CompanyOrganization companyOrganization : companyOrganizationList) {
             String comOrgKey = companyOrganization.getCid() + "-" + companyOrganization.getOrganizationName();
             companyOrganization.setNewAdd(false);
             companyOrganizationHashMap.put(comOrgKey, companyOrganization);
         }
         return companyOrganizationHashMap;

     }

     /**
      * Three cases by orgId: null returns the staff without an organization, followed by the valid
      * organizations as a tree with their staff; 0 returns only the staff without an organization;
      * any other id returns that organization with its staff. Returns null for a null cid, and
      * each step's timing is logged through DebugUtils.error.
      */
     public List<CompanyOrganization> getOrgAndStaffList(Long trainId, Long orgId, String staffName,
                                                         Long cid, Byte sortBy) {
         if (cid == null) {
             return null;
         }

         StopWatch sw = new StopWatch("劳动者培训登记人员查询");
         DebugUtils.error("[{}]，开始执行。", sw.getId());

         List<CompanyOrganization> result = new ArrayList<>();
         if (orgId == null || orgId == 0L) {
             sw.start("查询没有部门/岗位的人员");
             // staffName is encrypted before the query, so the name filter is applied in encrypted
             // form; the names that come back are decrypted below.
             List<CompanyOrganization> orgList = dao.getStaffWithNoDept(cid, trainId, SpringEncryptUtils.encrypt(staffName), sortBy);
             sw.stop();
             DebugUtils.error("[{}]，orgList.size()={}，耗时::{}ms。", sw.getLastTaskName(), orgList.size(), sw.getLastTaskTimeMillis());

             sw.start("加解密转换staffName");
             //将加密的姓名转换为明文
             int staffWorkRoleListSize = 0;
             for (CompanyOrganization companyOrganization : orgList) {
                 List<StaffWorkRole> staffWorkRoleList = companyOrganization.getStaffWorkRoleList();
                 staffWorkRoleListSize += staffWorkRoleList.size();
                 if (CollectionUtils.isNotEmpty(staffWorkRoleList)) {
                     for (StaffWorkRole staffWorkRole : staffWorkRoleList) {
                         staffWorkRole.setStaffName(SpringEncryptUtils.decrypt(staffWorkRole.getStaffName()));
                     }
                 }
             }
             sw.stop();
             DebugUtils.error("[{}]，staffWorkRoleListSize={}，耗时::{}ms。", sw.getLastTaskName(), staffWorkRoleListSize, sw.getLastTaskTimeMillis());

             // Staff whose current job start time is blank get "-" instead.
             sw.start("处理本岗位入职时间“-”");
             //对于本岗位入职时间要做填充操作
             orgList.stream().map(CompanyOrganization::getStaffWorkRoleList).filter(CollUtil::isNotEmpty).flatMap(Collection::stream).filter(s -> StrUtil.isBlank(s.getCurrentJobBeginTime())).forEach(s -> s.setCurrentJobBeginTime("-"));
             sw.stop();
             DebugUtils.error("[{}]，耗时::{}ms。", sw.getLastTaskName(), sw.getLastTaskTimeMillis());
             result.addAll(orgList);
         }
         if (!Objects.equals(orgId, 0L)) {
             sw.start("查询部门信息");
             List<CompanyOrganization> companyOrgList = this.getListByCidAndOrgId(cid, orgId);
             sw.stop();
             DebugUtils.error("[{}]，耗时::{}ms。", sw.getLastTaskName(), sw.getLastTaskTimeMillis());

             if (CollectionUtils.isNotEmpty(companyOrgList)) {
                 // Null entries are removed first, because toMap calls getId on each element.
                 companyOrgList.removeAll(Collections.singleton(null));
                 if (companyOrgList.size() > 0) {
                     // The map holds the same objects as the list, so the staff attached in the
                     // loop below are visible in the tree built from the map.
                     Map<Long, CompanyOrganization> organizationMap = companyOrgList.stream().collect(Collectors.toMap(CompanyOrganization::getId, e -> e));
                     sw.start("根据部门id和cid查询员工姓名");
                     for (CompanyOrganization companyOrganization : companyOrgList) {
                         // Here the plain staffName is passed, and getChooseStaff is called once
                         // per organization.
                         List<StaffWorkRole> staffWorkRoleList = staffWorkRoleService.getChooseStaff(companyOrganization.getId(), cid, trainId, staffName, sortBy);
                         companyOrganization.getStaffWorkRoleList().addAll(staffWorkRoleList);
                     }
                     sw.stop();
                     DebugUtils.error("[{}]，耗时::{}ms。", sw.getLastTaskName(), sw.getLastTaskTimeMillis());

                     sw.start("构建上下级部门树结构");
                     // Only in the null orgId case: the roots are the level-1 rows, and a row
                     // whose parent is not in the map is left out of the tree.
                     if (orgId == null) {
                         companyOrgList = this.toTreeList(organizationMap);
                     }
                     sw.stop();
                     DebugUtils.error("[{}]，耗时::{}ms。", sw.getLastTaskName(), sw.getLastTaskTimeMillis());
                 }

             }
             result.addAll(companyOrgList);
         }
         DebugUtils.error(sw.prettyPrint());
         DebugUtils.error("[{}]，执行结束，总耗时::{}ms。", sw.getId(), sw.getTotalTimeMillis());
         return result;
     }

     public List<CompanyOrganization> getByCid(Long cid) {
         return dao.getByCid(cid);
     }


     public List<StaffWorkRole> getStaffBySearch(Long trainId, Long orgId, String staffName,
                                                 Long cid, Byte sortBy) {
         // Returns null for a null cid; otherwise the staff that getChooseStaff returns for orgId,
         // without any organizations.
         if (cid == null) {
             return null;
         }
         return staffWorkRoleService.getChooseStaff(orgId, cid, trainId, staffName, sortBy);
     }

     /**
      * 搜索组织机构
      *
      * @param companyOrgList
      * @param keyWord
      * @return
      */
     private List<CompanyOrganization> searchCompanyOrg(List<CompanyOrganization> companyOrgList, String keyWord) {
         // Keeps the organizations whose name contains keyWord or whose subtree does; as a side
         // effect, matchOrgName prunes each kept organization's children to the matching branches.
         List<CompanyOrganization> exists = new ArrayList<>();
         for (CompanyOrganization organization : companyOrgList) {
             Boolean matched = this.matchOrgName(organization, keyWord);
             if (matched || organization.getOrganizationName().contains(keyWord)) {
                 exists.add(organization);
             }
         }
         return exists;
     }

     /**
      * 组织机构名称是否存在
      *
      * @param organization
      * @param keyWords
      * @return
      */
     private Boolean matchOrgName(CompanyOrganization organization, String keyWords) {
         // A leaf matches on its own name. An inner node matches only through a descendant, since
         // searchCompanyOrg checks its own name. For example, with "Sales" and "East" under "HQ"
         // and keyword "Sales", HQ matches and keeps only the Sales branch.
         List<CompanyOrganization> children = organization.getChildren();
         if (CollectionUtils.isEmpty(children)) {
             if (organization.getOrganizationName().contains(keyWords)) {
                 return true;
             }
             return false;
         }
         List<CompanyOrganization> exists = new ArrayList<>();
         for (CompanyOrganization child : children) {
             Boolean matched = this.matchOrgName(child, keyWords);
             if (matched) {
                 exists.add(child);
             }
         }
         // Children are cleared before the matches replace them, so a node with no matching child
         // is left with null children.
         organization.setChildren(null);
         if (CollectionUtils.isNotEmpty(exists)) {
             organization.setChildren(exists);
             return true;
         }
         return false;
     }

     /**
      * 转为树型列表结构
      *
      * @return
      */
     private List<CompanyOrganization> toTreeList(Map<Long, CompanyOrganization> map) {
         // Builds a tree from id-keyed organizations: level-1 rows become roots, and every other
         // row is appended to its parent's children list, which must not be null. Roots come in
         // the map's value order, and getLevel is unboxed, so each row needs a level.
         List<CompanyOrganization> list = new ArrayList<>(map.values());
         List<CompanyOrganization> result = new ArrayList<>();
         if (CollectionUtils.isNotEmpty(list)) {
             for (CompanyOrganization organization : list) {
                 if (organization.getLevel() == 1) {
                     result.add(organization);
                 } else {
                     CompanyOrganization parent = map.get(organization.getPid());
                     if (parent != null) {
                         parent.getChildren().add(organization);
                     }
                 }
             }

         }
         return result;

     }

 }
