/*
 * Manages a company's work roles, each stored as a row that is soft-deleted through its isValid
 * flag. The query methods fetch valid roles and fill each one with display data from other
 * services: department name, work-area names, staff counts, hazard-factor names and
 * protective-equipment names. The add and edit methods reject a duplicate name within the same
 * department, rewrite the role's work-area links and post a hazard-factor change event. Excel
 * import runs in two steps: getWorkInfoFromExcel parses rows into import VOs that carry an error
 * state, then importWorkInfo writes them. addWorkAndDeptFormExposeData can also create departments
 * and roles from risk-exposure evaluation data.
 */
package cn.belrilia.modules.health.service.base.impl.workinfo;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.dao.base.workinfo.WorkAreaInfoMapper;
import cn.belrilia.modules.health.dao.base.workinfo.WorkRoleInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.company.grade.vo.CompanyHarmNumVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkAreaInfo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkInfoImportVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkSearchVo;
import cn.belrilia.modules.health.entity.work.shield.ProtectList;
import cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum;
import cn.belrilia.modules.health.model.HProEquipmentDetailModel;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.shield.IProtectListService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleDetailService;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class WorkRoleInfoServiceImpl extends BaseServiceImpl<WorkRoleInfoMapper, WorkRoleInfo> implements IWorkRoleInfoService {
    /**
     * Receives a hazard-factor change event after an add, an edit or an import changes a role's
     * hazard ids, and a delete notice after a soft delete.
     */
    @Autowired
    private ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;
    /**
     * Runs the custom role queries and the batch insert directly, next to the inherited dao and
     * the example-based helpers.
     */
    @Autowired
    private WorkRoleInfoMapper workRoleInfoMapper;
    @Autowired
    private IStaffWorkRoleService staffWorkRoleService;
    @Autowired
    private ICompanyOrganizationService companyOrganizationService;
    /**
     * Holds the links between a role and company areas; an edit invalidates the existing links and
     * inserts the new ones.
     */
    @Autowired
    private WorkAreaInfoMapper workAreaInfoMapper;
    @Autowired
    private ICompanyAreaService companyAreaService;
    /**
     * Supplies equipment detail models per role id; the grid methods join their protective names
     * for display.
     */
    @Autowired
    private IShieldEquipRuleDetailService iShieldEquipRuleDetailService;
    /**
     * Remote Dubbo reference pinned to version "1.0.0"; it turns a role's hazard-id string into
     * names or HarmFactor objects and supplies the name-to-id map for import.
     */
    @DubboReference(version = "1.0.0")
    private IHarmFactorService harmFactorService;
    /**
     * Source of the workshop and work-name pairs that addWorkAndDeptFormExposeData turns into
     * departments and roles.
     */
    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;
    /**
     * Resolves a role's protectIds in the unpaged query and supplies the protective-item
     * name-to-id map used while parsing Excel.
     */
    @Autowired
    IProtectListService protectListService;

    /**
     * 根据grid条件查询工种列表
     *
     * @param param
     * @return
     */
    public PageInfo<WorkRoleInfo> getWorkRoleInfoListByGridParm(JqGridParam param) {
        // A missing grid parameter returns an empty page instead of running an unscoped query.
        if (param == null) {
            return new PageInfo<>();
        }
        // A null or zero cid also returns an empty page, so every query that runs is limited to
        // one company.
        if (param.getCid() == null || param.getCid() == 0) {
            return new PageInfo<>();
        }
        Example example = new Example(WorkRoleInfo.class);
        Example.Criteria c = example.createCriteria();
        // Only valid rows of that company are candidates; the search fields below narrow them
        // further.
        c.andEqualTo("cid", param.getCid()).andEqualTo("isValid", true);

        if (param.getPostDatas() != null) {
            // An "eq" field adds an equality only when its value is non-empty. A "like" field is
            // wrapped in % on both sides whatever its value, so an empty value gives "%%", which
            // matches any non-null column. Any other operator is ignored.
            for (ParamSeachFieldVO sField : param.getPostDatas()) {
                if (sField.getSearchOper().equals(JqGridParam.operType.eq.name()) && StringUtils.isNotEmpty(sField.getSearchValue())) {
                    c.andEqualTo(sField.getSearchField(), sField.getSearchValue());
                } else if (sField.getSearchOper().equals(JqGridParam.operType.like.name())) {
                    c.andLike(sField.getSearchField(), "%" + sField.getSearchValue() + "%");
                }
            }
        }
        // The client's sort column is used only when isSafeOrderBy accepts both parts. For
        // example, sidx "work_name" with sord "asc" gives "work_name asc", while sidx "name desc"
        // fails because of the space and falls back to "update_date desc".
        if (StringUtils.isNotEmpty(param.getSidx()) && this.isSafeOrderBy(param.getSidx(), param.getSord())) {
            example.setOrderByClause(param.getSidx() + (StringUtils.isNotEmpty(param.getSord()) ? " " + param.getSord() : ""));
        } else {
            example.setOrderByClause("update_date desc");
        }

        // PageHelper pages only the next select, so getListByExample must directly follow
        // startPage. The lookups made per row after it are not paged.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<WorkRoleInfo> list = this.getListByExample(example);
        // Each row on the page triggers several service calls (department, areas, three staff
        // counts, hazards, equipment), so the page size drives the cost.
        for (WorkRoleInfo work : list) {
            // Work-area names are filled only for roles that have a department.
            if (work.getOrgId() != null) {
                work.setOrgName(companyOrganizationService.getOrgNameById(work.getOrgId()));
                work.setWorkAreaInfoNames(this.getWorkAreaNameByWorkId(work.getId()));
            }
            // The total count comes first; the same counter is then called with false for
            // selfstaffNum and with true for thirdstaffNum.
            int staffNum = staffWorkRoleService.getWorkerNumByWorkId(work.getId(), work.getCid());
            work.setStaffNum(staffNum);
            int selfNum = staffWorkRoleService.getSelfComOrThirdWorkerNumByWorkId(work.getId(), work.getCid(), false);
            work.setSelfstaffNum(selfNum);
            int thirdNum = staffWorkRoleService.getSelfComOrThirdWorkerNumByWorkId(work.getId(), work.getCid(), true);
            work.setThirdstaffNum(thirdNum);
            if (StringUtils.isNotEmpty(work.getHarmFanctorIds())) {
                String harmNames = harmFactorService.getHarmNames(work.getHarmFanctorIds());
                work.setRiskFactorNames(harmNames);
            }

            // Equipment names are joined with a full-width comma and empty names are skipped. For
            // example, "Mask", "" and "Gloves" give "Mask，Gloves". If every name is empty, the
            // field stays unset.
            List<HProEquipmentDetailModel> equips = iShieldEquipRuleDetailService.getByWorkId(work.getId());
            if (equips != null && equips.size() > 0) {
                StringBuilder protectiveEquipments = null;
                for (HProEquipmentDetailModel e : equips) {
                    if (StringUtils.isEmpty(e.getProtectiveName())) {
                        continue;
                    }
                    if (protectiveEquipments == null) {
                        protectiveEquipments = new StringBuilder(e.getProtectiveName());
                    } else {
                        protectiveEquipments.append("，").append(e.getProtectiveName());
                    }
                }
                if (protectiveEquipments != null) {
                    work.setProtectiveEquipments(protectiveEquipments.toString());
                }
            }
        }
        // Wrapping the list that PageHelper returned lets PageInfo report the total row count of
        // the query, not only the size of this page.
        return new PageInfo<>(list);
    }

    /**
     * 根据grid查询条件查询工种列表分页
     *
     * @param gparam
     * @return
     */
    public PageInfo<WorkRoleInfo> getWorkRoleInfoListByParmPage(JqGridParam gparam, WorkSearchVo param) {
        if (gparam == null) {
            return new PageInfo<>();
        }
        // The grid's cid is used only when the search object carries none, so a cid already set on
        // the search object wins.
        if (param.getCid() == null) {
            param.setCid(gparam.getCid());
        }
        // The paged select is the dao.selectByParam call that getWorkRoleInfoListByParm runs
        // first.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<WorkRoleInfo> list = this.getWorkRoleInfoListByParm(param);
        return new PageInfo<>(list);
    }

    /**
     * 根据查询条件查询工种列表不分页
     *
     * @param param
     * @return
     */
    public List<WorkRoleInfo> getWorkRoleInfoListByParm(WorkSearchVo param) {
        // Filtering and sorting come from the mapper's selectByParam, not from grid fields.
        // Hazards are loaded as objects and joined with an ASCII comma, and equipment comes from
        // protectIds instead of shield rules.
        List<WorkRoleInfo> list = dao.selectByParam(param);
        for (WorkRoleInfo work : list) {
            if (work.getOrgId() != null) {
                work.setOrgName(companyOrganizationService.getOrgNameById(work.getOrgId()));
                work.setWorkAreaInfoNames(this.getWorkAreaNameByWorkId(work.getId()));
            }
            int staffNum = staffWorkRoleService.getWorkerNumByWorkId(work.getId(), work.getCid());
            work.setStaffNum(staffNum);
            int selfNum = staffWorkRoleService.getSelfComOrThirdWorkerNumByWorkId(work.getId(), work.getCid(), false);
            work.setSelfstaffNum(selfNum);
            int thirdNum = staffWorkRoleService.getSelfComOrThirdWorkerNumByWorkId(work.getId(), work.getCid(), true);
            work.setThirdstaffNum(thirdNum);
            if (StringUtils.isNotEmpty(work.getHarmFanctorIds())) {
                List<HarmFactor> harmFactorList = harmFactorService.getHarmByIds(work.getHarmFanctorIds());
                // Empty names are dropped before joining, so ids that resolve to "Noise", "" and
                // "Dust" give "Noise,Dust", while harmFactorList keeps all three objects.
                String factorNames = harmFactorList.stream().map(HarmFactor::getNameCh).filter(StringUtils::isNotEmpty).collect(Collectors.joining(","));
                work.setHarmFactorList(harmFactorList);
                work.setRiskFactorNames(factorNames);
            }
            if (StringUtils.isNotEmpty(work.getProtectIds())) {
                List<ProtectList> protectLists = protectListService.getListByIds(work.getProtectIds());
                String protectNames = protectLists.stream().map(ProtectList::getProName).filter(StringUtils::isNotEmpty).collect(Collectors.joining(","));
                work.setProtectiveEquipments(protectNames);
                work.setProtectList(protectLists);
            }
        }

        return list;
    }

    /**
     * 根据cid查询该企业下的所有工种
     */
    public List<WorkRoleInfo> getWorkRoleInfoListForArchive(Long cid) {
        // A null cid returns null rather than an empty list, so callers must check for null.
        if (cid == null) {
            return null;
        }
        WorkSearchVo param = new WorkSearchVo();
        param.setCid(cid);
        List<WorkRoleInfo> list = dao.selectByParam(param);
        if (CollUtil.isNotEmpty(list) && list.size() > 0) {
            // The archive view fills the department, hazard names, total staff and female staff
            // only; it adds no work areas, equipment or self/third-party split.
            for (WorkRoleInfo work : list) {

                if (work.getOrgId() != null) {
                    work.setOrgName(companyOrganizationService.getOrgNameById(work.getOrgId()));
                }

                if (StringUtils.isNotEmpty(work.getHarmFanctorIds())) {
                    String harmNames = harmFactorService.getHarmNames(work.getHarmFanctorIds());
                    work.setRiskFactorNames(harmNames);
                }

                int staffNum = staffWorkRoleService.getWorkerNumByWorkId(work.getId(), work.getCid());
                work.setStaffNum(staffNum);
                // The female count uses the same role and company keys as the total just above.
                int femaleNum = staffWorkRoleService.getFemaleWorkerNumByWorkId(work.getId(), work.getCid());
                work.setFemaleStaffNum(femaleNum);
            }
        }
        return list;
    }

    /**
     * 根据cid查询该企业下的所有工种
     */
    public List<WorkRoleInfo> selectByParam(Long cid) {
        // Returns raw mapper rows for the company with no enrichment; a null cid gives null.
        if (cid == null) {
            return null;
        }
        WorkSearchVo param = new WorkSearchVo();
        param.setCid(cid);
        return dao.selectByParam(param);
    }

    /**
     * 根据cid查询该企业下的所有工种
     */
    public List<WorkRoleInfo> getWorkRoleInfoList(Long cid) {
        // Valid roles of the company, newest update first. Each is filled with department, work
        // areas and hazard names only, with no staff counts and no equipment.
        Example example = new Example(WorkRoleInfo.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("cid", cid).andEqualTo("isValid", true);
        example.setOrderByClause("update_date desc");

        List<WorkRoleInfo> list = this.getListByExample(example);
        for (WorkRoleInfo work : list) {
            if (work.getOrgId() != null) {
                work.setOrgName(companyOrganizationService.getOrgNameById(work.getOrgId()));
                work.setWorkAreaInfoNames(this.getWorkAreaNameByWorkId(work.getId()));
            }

            if (StringUtils.isNotEmpty(work.getHarmFanctorIds())) {
                String harmNames = harmFactorService.getHarmNames(work.getHarmFanctorIds());
                work.setRiskFactorNames(harmNames);
            }
        }

        return list;
    }

    /**
     * 根据cid查询该企业下的所有工种
     */
    public List<WorkRoleInfo> getWorkRoleList(JqGridParam param) {
        // Missing grid or cid returns null, while a query with no matches returns a new empty
        // list; callers see two different "nothing" values.
        if (param == null) {
            return null;
        }
        if (param.getCid() == null || param.getCid() == 0) {
            return null;
        }


        // Uses the same search and sort rules as getWorkRoleInfoListByGridParm but without
        // PageHelper, so every matching row is returned.
        Example example = new Example(WorkRoleInfo.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("cid", param.getCid()).andEqualTo("isValid", true);

        if (CollectionUtils.isNotEmpty(param.getPostDatas())) {
            for (ParamSeachFieldVO sField : param.getPostDatas()) {
                if (sField.getSearchOper().equals(JqGridParam.operType.eq.name()) && StringUtils.isNotEmpty(sField.getSearchValue())) {
                    c.andEqualTo(sField.getSearchField(), sField.getSearchValue());
                } else if (sField.getSearchOper().equals(JqGridParam.operType.like.name())) {
                    c.andLike(sField.getSearchField(), "%" + sField.getSearchValue() + "%");
                }
            }
        }
        if (StringUtils.isNotEmpty(param.getSidx()) && this.isSafeOrderBy(param.getSidx(), param.getSord())) {
            example.setOrderByClause(param.getSidx() + (StringUtils.isNotEmpty(param.getSord()) ? " " + param.getSord() : ""));
        } else {
            example.setOrderByClause("update_date desc");
        }

        List<WorkRoleInfo> list = this.getListByExample(example);
        // Serial numbers run from 1 in the sort order, so the third row returned gets serial 3.
        int serial = 1;
        if (CollectionUtils.isNotEmpty(list)) {
            for (WorkRoleInfo work : list) {
                work.setSerial(serial);
                serial++;
                if (work.getOrgId() != null) {
                    work.setOrgName(companyOrganizationService.getOrgNameById(work.getOrgId()));
                    work.setWorkAreaInfoNames(this.getWorkAreaNameByWorkId(work.getId()));
                }

                int staffNum = staffWorkRoleService.getWorkerNumByWorkId(work.getId(), work.getCid());
                work.setStaffNum(staffNum);
                int selfNum = staffWorkRoleService.getSelfComOrThirdWorkerNumByWorkId(work.getId(), work.getCid(), false);
                work.setSelfstaffNum(selfNum);
                int thirdNum = staffWorkRoleService.getSelfComOrThirdWorkerNumByWorkId(work.getId(), work.getCid(), true);
                work.setThirdstaffNum(thirdNum);

                // Only a null id string is skipped here, unlike the empty-string checks elsewhere.
                // Hazard names are joined with a full-width semicolon, for example "Noise；Dust",
                // not a comma.
                if (work.getHarmFanctorIds() != null) {
                    List<HarmFactor> factors = harmFactorService.getHarmByIds(work.getHarmFanctorIds());
                    StringBuilder harmNames = null;
                    for (HarmFactor harm : factors) {
                        if (StringUtils.isNotEmpty(harm.getNameCh())) {
                            if (harmNames == null) {
                                harmNames = new StringBuilder(harm.getNameCh());
                            } else {
                                harmNames.append("；").append(harm.getNameCh());
                            }
                        }
                    }
                    if (harmNames != null) {
                        work.setRiskFactorNames(harmNames.toString());
                    }
                }

                // Equipment names are built exactly as in the paged grid query.
                List<HProEquipmentDetailModel> equips = iShieldEquipRuleDetailService.getByWorkId(work.getId());
                if (equips != null && equips.size() > 0) {
                    StringBuilder protectiveEquipments = null;
                    for (HProEquipmentDetailModel e : equips) {
                        if (StringUtils.isNotEmpty(e.getProtectiveName())) {
                            if (protectiveEquipments == null) {
                                protectiveEquipments = new StringBuilder(e.getProtectiveName());
                            } else {
                                protectiveEquipments.append("，").append(e.getProtectiveName());
                            }
                        }
                    }
                    if (protectiveEquipments != null) {
                        work.setProtectiveEquipments(protectiveEquipments.toString());
                    }
                }
            }
            return list;
        } else {
            return new ArrayList<>();
        }

    }

    /**
     * 校验排序字段和排序方向，避免拼接进order by的内容被注入
     */
    private boolean isSafeOrderBy(String sidx, String sord) {
        // The column must be one or more letters, digits, underscores or dots. So "t.update_date"
        // passes, while "id desc" or anything with a quote or semicolon fails.
        if (sidx == null || !sidx.matches("[A-Za-z0-9_.]+")) {
            return false;
        }
        // The direction may be null, blank, or asc/desc in any case after trimming. The caller
        // appends the untrimmed value, so " DESC" passes and ends up as "work_name  DESC".
        return sord == null || sord.trim().isEmpty() || "asc".equalsIgnoreCase(sord.trim()) || "desc".equalsIgnoreCase(sord.trim());
    }


    @Override
    public List<WorkAreaInfo> getWorkAreaInfosByWorkId(Long workId) {
        Example example = new Example(WorkAreaInfo.class);
        // Only valid area links of the role are selected; workId is concatenated into the
        // condition text as its string form.
        example.createCriteria().andCondition("is_valid=1 and work_info_id=" + workId);
        return workAreaInfoMapper.selectByExample(example);
    }

    public List<WorkRoleInfo> getWorkRoleInfosByCidAndOrgAndSearch(Long cid, Long orgId, String searchKey, Long reWork) {
        return workRoleInfoMapper.getWorkRoleInfosByCidAndOrgAndSearch(cid, orgId, searchKey, reWork);
    }

    public List<WorkRoleInfo> getHarmWorkRoleInfosByCidAndOrgAndSearch(Long cid, Long orgId, String searchKey, Long reWork, List<String> harmTypeList) {
        return workRoleInfoMapper.getHarmWorkRoleInfosByCidAndOrgAndSearch(cid, orgId, searchKey, reWork, harmTypeList);
    }

    @Override
    @Transactional(readOnly = false)
    public int addWorkRoleList(List<WorkRoleInfo> workList) {
        // The batch insert runs only for a non-empty list, and the method returns 0 whatever was
        // inserted.
        if (CollectionUtils.isNotEmpty(workList)) {
            workRoleInfoMapper.insertBatch(workList);
        }
        return 0;
    }

    private String getWorkAreaNameByWorkId(Long workId) {
        // Area full names are joined with ASCII commas and links without a company area id are
        // skipped. For example, two areas give "Area A,Area B", and no links give "".
        List<WorkAreaInfo> list = this.getWorkAreaInfosByWorkId(workId);
        if (list != null && list.size() > 0) {
            List<String> finalList = new ArrayList<>();
            for (WorkAreaInfo wai : list) {
                if (wai.getCompanyAreaId() != null) {
                    finalList.add(companyAreaService.getAreaFullName(wai.getCompanyAreaId()));
                }
            }
            return String.join(",", finalList);
        }
        return "";
    }

    @Transactional(readOnly = false)
    public Boolean addWorkRoleInfoSubmit(WorkRoleInfo wForm, Long loginStaffId, Long cid) throws Exception {

        // The role is forced valid and bound to the caller's company, and its id is cleared, so
        // any id sent in the form is dropped before add.
        wForm.setIsValid(Global.TRUE);
        wForm.setCid(cid);
        wForm.setId(null);
        // Counts valid rows of the company with the same work name and department. A result of
        // false means the role was saved, and true means a duplicate exists.
        int result = this.getWorkInfoCountByWorkNameAndOrgId(wForm.getWorkName(), wForm.getOrgId(), cid); //判断是否存在同名的工种
        if (result == 0) {
            // The form's harmIds replace harmFanctorIds only when non-blank; otherwise whatever
            // harmFanctorIds the form already carried is saved.
            if (wForm.getHarmIds() != null && StringUtils.isNotBlank(wForm.getHarmIds())) {
                wForm.setHarmFanctorIds(wForm.getHarmIds());
            }
            // The event and the area rows below read wForm.getId() after this call, so they must
            // stay after add.
            this.add(wForm, loginStaffId, cid);
            //发企业修改和新增事件
            if (wForm.getHarmFanctorIds() != null) {
                sysCoreWorkModuleCorrelationService.postHarmFactorChange(wForm.getId(), loginStaffId, cid);
            }

            //插入最新的工种工作区域信息
            if (wForm.getWorkAreaInfos() != null && wForm.getWorkAreaInfos().size() > 0) {
                // Each area entry that is non-null and has a company area id becomes a valid link
                // stamped with the role id, company, staff and current time; other entries are
                // skipped.
                for (WorkAreaInfo wri : wForm.getWorkAreaInfos()) {
                    if (wri != null && wri.getCompanyAreaId() != null) {
                        wri.setWorkInfoId(wForm.getId());
                        wri.setCid(cid);
                        wri.setIsValid(true);
                        wri.setCreateDate(new Date());
                        wri.setUpdateDate(new Date());
                        wri.setCreateBy(loginStaffId);
                        wri.setUpdateBy(loginStaffId);
                        workAreaInfoMapper.insert(wri);
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Transactional(readOnly = false)
    public Boolean editWorkRoleInfoSubmit(WorkRoleInfo wForm, Long loginStaffId, Long cid) throws Exception {
        Example example = new Example(WorkRoleInfo.class);
        Example.Criteria c = example.createCriteria();
        // The duplicate check excludes the role being edited and takes the company from
        // wForm.getCid(), while the area rows below use the cid parameter.
        c.andEqualTo("workName", wForm.getWorkName()).andNotEqualTo("id", wForm.getId()).andEqualTo("cid", wForm.getCid()).andEqualTo("isValid", "1").andEqualTo("orgId", wForm.getOrgId());
        int result = this.getCountByExample(example);
        if (result == 0) {
            // The old row is read before the update so that isChangeHarmFactor compares the stored
            // hazard ids with the new ones; reading it afterwards would compare the new values
            // with themselves.
            WorkRoleInfo oldWork = this.getById(wForm.getId());
            this.update(wForm, loginStaffId);
            if (this.isChangeHarmFactor(oldWork, wForm)) {
                sysCoreWorkModuleCorrelationService.postHarmFactorChange(wForm.getId(), loginStaffId, cid);
            }
            //修改工种的工作区域信息
            //清除之前的工作区域信息
            WorkAreaInfo record = new WorkAreaInfo();
            // Because the update is selective, only isValid, updateBy and updateDate are written.
            // Every valid link of the role in this company is invalidated, so an empty area list
            // on the form leaves the role with no areas.
            record.setIsValid(false);
            record.setUpdateBy(loginStaffId);
            record.setUpdateDate(new Date());
            Example example1 = new Example(WorkAreaInfo.class);
            example1.createCriteria().andCondition("is_valid=1 and cid=" + cid + " and work_info_id=" + wForm.getId());
            workAreaInfoMapper.updateByExampleSelective(record, example1);
            //插入最新的工种工作区域信息
            if (wForm.getWorkAreaInfos() != null && wForm.getWorkAreaInfos().size() > 0) {
                // The form's areas are inserted as new rows after the old ones are invalidated, in
                // the same way as on add.
                for (WorkAreaInfo wri : wForm.getWorkAreaInfos()) {
                    if (wri != null && wri.getCompanyAreaId() != null) {
                        wri.setWorkInfoId(wForm.getId());
                        wri.setCid(cid);
                        wri.setIsValid(true);
                        wri.setCreateDate(new Date());
                        wri.setUpdateDate(new Date());
                        wri.setCreateBy(loginStaffId);
                        wri.setUpdateBy(loginStaffId);
                        workAreaInfoMapper.insert(wri);
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hazard ids are compared as exact strings: null to non-null is a change, non-null to null is
     * a change, and both null is not. "1,2" against "2,1" also counts as a change.
     */
    private Boolean isChangeHarmFactor(WorkRoleInfo oldWork, WorkRoleInfo newWork) {
        if (oldWork == null || oldWork.getHarmFanctorIds() == null) {
            return newWork.getHarmFanctorIds() != null;
        } else {
            if (newWork.getHarmFanctorIds() == null) {
                return true;
            } else {
                return !(oldWork.getHarmFanctorIds().equals(newWork.getHarmFanctorIds()));
            }
        }

    }

    @Transactional(readOnly = false)
    public void deleteWorkRoleInfoSubmit(Long id, Long loginStaffId, Long cid) {
        // Soft delete: only the id and isValid=false are set for the update; the role's area links
        // are not touched here.
        WorkRoleInfo wForm = new WorkRoleInfo();
        wForm.setId(id);
        wForm.setIsValid(Global.FALSE);
        this.update(wForm, loginStaffId);
        // The correlation service is told about the deletion after the row is invalidated.
        sysCoreWorkModuleCorrelationService.soureBusinessDelete(id, loginStaffId);
    }

    @Override
    public List<WorkRoleInfo> getWorkRoleInfosByCid(Long cid) {
        Example example = new Example(WorkRoleInfo.class);
        Example.Criteria c = example.createCriteria();

        // All valid roles of the company, with no order clause and no enrichment.
        c.andEqualTo("cid", cid).andEqualTo("isValid", true);

        return this.getListByExample(example);
    }

    @Override
    public List<WorkRoleInfo> getWorkRoleOrgNameByCid(Long cid) {
        if (cid == null) {
            // A null cid returns an immutable empty list instead of querying.
            return Collections.emptyList();
        }

        return dao.getWorkRoleOrgNameByCid(cid);
    }

    @Override
    public WorkRoleInfo getWorkRoleInfoByName(String workName, Long cid) {
        Example example = new Example(WorkRoleInfo.class);
        Example.Criteria c = example.createCriteria();

        // If several valid roles share the name, the first one returned is used, and no order is
        // set, so which one that is is not fixed.
        c.andEqualTo("cid", cid).andEqualTo("isValid", true).andEqualTo("workName", workName);
        List<WorkRoleInfo> list = this.getListByExample(example);
        WorkRoleInfo work = null;
        if (list != null && list.size() > 0) {
            work = list.get(0);
        }
        return work;
    }

    public void deleteWorkRoleByCid(Long cid, Long staffid) {
        // Invalidates every role of the company in one selective update whatever its current
        // state, with update staff and time filled by setUpdateInfo.
        WorkRoleInfo work = new WorkRoleInfo();
        work.setIsValid(false);
        super.setUpdateInfo(work, staffid);
        Example example = new Example(WorkRoleInfo.class);
        example.createCriteria().andEqualTo("cid", cid);
        dao.updateByExampleSelective(work, example);
    }

    @Override
    public List<WorkRoleInfo> getWorkRoleInfosByCidAndSearch(Long cid, String searchKey, Long reWork) {
        return workRoleInfoMapper.getWorkRoleInfosByCidAndSearch(cid, searchKey, reWork);
    }

    @Override
    public List<WorkRoleInfo> getWorkRoleOrganByCidAndSearch(Long cid, String searchKey) {
        return workRoleInfoMapper.getWorkRoleOrganByCidAndSearch(cid, searchKey);
    }

    /*
    根据id获取工种信息
     */
    @Override
    public WorkRoleInfo getById(Long id) {
        // The mapper receives the current time in milliseconds along with the id.
        WorkRoleInfo work = workRoleInfoMapper.getWorkRoleInfoById(id, new Date().getTime());
        if (work != null) {
            // orgName is reset to "" before the lookup, so a role without a department shows ""
            // rather than null.
            work.setOrgName("");
            if (work.getOrgId() != null) {
                work.setOrgName(companyOrganizationService.getOrgNameById(work.getOrgId()));
            }
        }
        return work;
    }

    @Override
    @Transactional(readOnly = false)
    public WorkRoleInfo getWorkRoleInfoByNameAndOrgName(String workName, String orgName, Long cid) {
        return workRoleInfoMapper.getWorkRoleInfoByWorkNameAndOrgName(cid, workName, orgName);
    }

    @Override
    @Transactional(readOnly = false)
    public WorkRoleInfo getWorkRoleInfoByNameAndOrgName2(String workName, String orgName, Long cid) {
        return workRoleInfoMapper.getWorkRoleInfoByWorkNameAndOrgName2(cid, workName, orgName);
    }

    /*
    查询该企业下的工种总数
     */
    public Integer getWorkInfoCountByCid(Long cid) {
        // A null cid counts as 0. Otherwise all valid rows are loaded and their number returned.
        if (cid == null) {
            return 0;
        }
        return this.getWorkRoleInfosByCid(cid).size();
    }

    public Integer getWorkInfoCountByWorkNameAndOrgId(String workName, Long orgId, Long cid) {
        Example example = new Example(WorkRoleInfo.class);
        Example.Criteria c = example.createCriteria();

        // isValid is compared with the string "1" here, and a null orgId or name becomes an
        // equality on null in the example.
        c.andEqualTo("workName", workName).andEqualTo("cid", cid).andEqualTo("isValid", "1").andEqualTo("orgId", orgId);

        return this.getCountByExample(example);
    }

    @Override
    public List<WorkRoleInfo> getWorkInfoListWorkNameAndOrgId(String workName, Long orgId, Long cid) {
        Example example = new Example(WorkRoleInfo.class);
        Example.Criteria c = example.createCriteria();

        c.andEqualTo("workName", workName).andEqualTo("cid", cid).andEqualTo("isValid", "1").andEqualTo("orgId", orgId);

        return workRoleInfoMapper.selectByExample(example);
    }

    @Override
    public String getWorkNameIncludeOrgName(Long workId) {
        // The result has the form "name/department", for example "Welder/Workshop A", or "Welder/"
        // with no department. Roles whose isValid is false get the "(已删除)" prefix.
        WorkRoleInfo w = this.getById(workId);
        if (w != null) {
            String workName = "";
            workName += w.getWorkName() + "/";
            if (StringUtils.isNotEmpty(w.getOrgName())) {
                workName += w.getOrgName();
            }
            return w.getIsValid() ? workName : ("(已删除)" + workName);
        } else {
            return "";
        }
    }

    @Override
    public String getHistoryWorkNameIncludeOrgNameByWorkIdAndYear(Long workId, Date year) {
        if (workId != null && year != null) {
            return "";
        }

        return "";
    }

    public List<WorkInfoImportVo> getWorkInfoFromExcel(String ossfile, Long loginStaffId, Long cid) {
        HSSFWorkbook wb = null;
        List<WorkInfoImportVo> list = new ArrayList<>();
        try {
            // HSSFWorkbook reads only the binary .xls format, from the stream that ExcelUtil opens
            // for ossfile.
            wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
        } catch (Exception e) {

        } finally {
            // Parsing happens in finally and only when the workbook opened, so any failure to open
            // is swallowed and returns an empty list. Only the first sheet is read.
            if (wb != null) {
                try {
                    HSSFSheet sheet = wb.getSheetAt(0);
                    //解析excel
                    list = this.parseWorkInfofromExcel(sheet, loginStaffId, cid);
                    wb.close();

                } catch (IOException e) {
                }

            }
        }
        return list;
    }


    @Transactional(readOnly = false)
    public int importWorkInfo(List<WorkInfoImportVo> list, Long cid, Long loginStaffId) throws Exception {
        // Rows are written as given, so error rows must be filtered out before this call. The
        // return value counts only roles newly created, not updated ones.
        int addNum = 0;
        // Caches departments created during this import by name, so several rows naming the same
        // new department create one organization.
        Map<String, Long> deptMap = new HashMap<>();
        for (WorkInfoImportVo vo : list) {
            // An existing role is found by work name together with department name; for such a
            // role only the hazard ids can change.
            WorkRoleInfo info = this.getWorkRoleInfoByNameAndOrgName(vo.getWorkName(), vo.getDeptName(), cid);
            if (info != null && info.getId() != null) { //若数据库已存在此工种，则修改
                //保留修改前的危害因素用于比较
                WorkRoleInfo oldWork = new WorkRoleInfo();
                oldWork.setHarmFanctorIds(info.getHarmFanctorIds());
                if (vo.getHarms() != null) {
                    info.setHarmFanctorIds(vo.getHarms());
                }
                // The event is posted before the update, and only when the hazard string actually
                // differs.
                if (this.isChangeHarmFactor(oldWork, info)) {
                    sysCoreWorkModuleCorrelationService.postHarmFactorChange(info.getId(), loginStaffId, cid);
                }
                this.update(info, loginStaffId);
            } else {
                addNum++;
                WorkRoleInfo work = new WorkRoleInfo();
                work.setWorkName(vo.getWorkName());
                // A null deptId means the department was not found while parsing, so it is taken
                // from this run's cache or created.
                if (vo.getDeptId() == null) {
                    Long deptId = deptMap.get(vo.getDeptName());
                    if (deptId != null) {
                        work.setOrgId(deptId);
                    } else {
                        CompanyOrganization org = new CompanyOrganization();
                        org.setCid(cid);
                        org.setOrganizationName(vo.getDeptName());
                        // The returned organization supplies the id that is both stored on the
                        // role and cached for later rows.
                        org = companyOrganizationService.addCompanyOrganization(org);
                        work.setOrgId(org.getId());
                        deptMap.put(vo.getDeptName(), org.getId());
                    }
                } else {
                    work.setOrgId(vo.getDeptId());
                }
                if (vo.getHarms() != null) {
                    work.setHarmFanctorIds(vo.getHarms());
                }
                if (vo.getProtectIds() != null) {
                    work.setProtectIds(vo.getProtectIds());
                }
                // The new role gets its id during add, which the hazard change event below then
                // uses.
                this.add(work, loginStaffId, cid);
                if (work.getHarmFanctorIds() != null) {
                    sysCoreWorkModuleCorrelationService.postHarmFactorChange(work.getId(), loginStaffId, cid);
                }
            }
        }

        return addNum;
    }

    private List<WorkInfoImportVo> parseWorkInfofromExcel(HSSFSheet sheet, Long loginStaffId, Long cid) {
        List<WorkInfoImportVo> list = new ArrayList<>();
        // rowIndex is incremented before the check, so the first two rows are skipped and the
        // first data row is reported as row 3. rowIterator only yields rows that exist in the
        // file, so missing rows shift this numbering.
        int rowIndex = 0; //行标
        StringBuffer sb;
        // Only columns 0 to 3 are read: name, department, hazards and protective items.
        int cellIndex = 3; // 读取的最大列索引
        //获取所有的职业病危害因素
        Map<String, String> harmMap = harmFactorService.getAllNameAndIdMap();
        //防护用品
        Map<String, String> protectMap = protectListService.getAllNameAndIdMap();

        for (Iterator<Row> iter = sheet.rowIterator(); iter.hasNext(); ) {
            Row row = iter.next();
            if (++rowIndex < 3) { //前2行不用读，表头信息
                continue;
            }
            WorkInfoImportVo vo = new WorkInfoImportVo();
            vo.setCid(cid);
            vo.setLoginStaffId(loginStaffId);
            vo.setErrorReason("");
            for (int i = 0; i <= cellIndex; i++) {
                Cell cell = row.getCell(i);
                if (cell != null) {
                    // Forcing string type lets numeric cells, such as a purely numeric name, be
                    // read with getStringCellValue.
                    cell.setCellType(CellType.STRING);
                }
                switch (i) {
                    case 0: // 工种名称
                        if (cell != null && StringUtils.isNotEmpty(cell.getStringCellValue())) {
                            vo.setWorkName(cell.getStringCellValue().trim());
                            // The normal state is set only when no earlier column marked an error,
                            // so once a row is in error it stays in error.
                            if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                                vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                            }
                        } else {
                            vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                            // Reasons are appended to one string, so a row missing both name and
                            // department carries two messages.
                            vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + getExcelColName(i + 1) + ", 岗位工种名称为必填项不能为空;");
                        }
                        break;
                    case 1: // 所属部门
                        if (cell != null && StringUtils.isNotEmpty(cell.getStringCellValue())) {
                            vo.setDeptName(cell.getStringCellValue().trim());
                            // The department is matched by name in this company and the first
                            // match's id is used. When none exists, the row stays normal with a
                            // needAddDept note, and importWorkInfo creates the department.
                            List<CompanyOrganization> orgs = companyOrganizationService.getListByName(cell.getStringCellValue().trim(), cid);
                            if (orgs != null && orgs.size() > 0) {
                                vo.setDeptId(orgs.get(0).getId());
                            } else {
                                vo.setNeedAddDept("第" + rowIndex + "行的" + cell.getStringCellValue().trim() + "部门未存在系统中");
                            }
                            if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                                vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                            }
                        } else {
                            vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                            vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + getExcelColName(i + 1) + ", 所属部门为必填项不能为空;");
                        }
                        break;
                    case 2: // 危害因素
                        if (cell != null && StringUtils.isNotEmpty(cell.getStringCellValue())) {
                            sb = new StringBuffer();
                            String harmNames = cell.getStringCellValue().trim();
                            // Names are split on the full-width semicolon and each part is looked
                            // up exactly, with no trim per part. For example, "A；B" with ids 5 and
                            // 7 gives "5,7,", with a trailing comma.
                            String[] split = harmNames.split("；");
                            for (int k = 0; k < split.length; k++) {
                                if (!harmMap.containsKey(split[k])) {
                                    // An unknown name marks the row as an error, but ids of the
                                    // known names are still kept in harms.
                                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + getExcelColName(i + 1) + "," + split[k] + "危害因素不存在");
                                } else {
                                    sb.append(harmMap.get(split[k]) + ",");
                                }
                            }
                            vo.setHarms(sb.toString());
                            if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                                vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                            }
                        }
                        break;
                    case 3: // 防护用品
                        // Protective items are optional like hazards; an empty cell leaves
                        // protectIds null, which importWorkInfo then skips.
                        if (cell != null && StringUtils.isNotEmpty(cell.getStringCellValue())) {
                            sb = new StringBuffer();
                            String protects = cell.getStringCellValue().trim();
                            String[] split = protects.split("；");
                            for (int k = 0; k < split.length; k++) {
                                if (!protectMap.containsKey(split[k])) {
                                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + getExcelColName(i + 1) + "," + split[k] + "危害因素不存在");
                                } else {
                                    sb.append(protectMap.get(split[k]) + ",");
                                }
                            }
                            vo.setProtectIds(sb.toString());
                            if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                                vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                            }
                        }
                        break;

                }
            }

            // Every row read is added, including error rows and blank rows, so the caller must
            // check dataState.
            list.add(vo);


        }
        return list;
    }

    /**
     * 获取指定列序号（从1开始）对应的Excel列名
     *
     * @param index
     * @return
     */
    private String getExcelColName(int index) {
        // index is 1-based, so 1 gives "A" and 26 gives "Z". For 28, a=1 and b=2, giving "AB". The
        // parser passes only 1 to 4.
        if (index <= 26) {
            return String.valueOf((char) ('A' + index - 1));
        } else {
            int a = index / 26;
            int b = index % 26;
            return String.valueOf((char) ('A' + a - 1)) + String.valueOf((char) ('A' + b - 1));
        }
    }

    public List<Long> getHisDataWorkAreaId(Long cid, Date date, Long workId) {
        return dao.getHisDataWorkAreaId(cid, date, workId);
    }


    @Override
    public List<WorkRoleInfo> getCurrentAndPluralityWorkRoleInfosByCid(Long staffId) {
        return dao.getCurrentAndPluralityWorkRoleInfosByCid(staffId);
    }

    public String getHarmNameByWorkRoleInfo(Long cid) {
        Example example = new Example(WorkRoleInfo.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("cid", cid).andEqualTo("isValid", true);
        List<WorkRoleInfo> workRoleInfoList = this.getListByExample(example);

        if (CollectionUtils.isNotEmpty(workRoleInfoList)) {

            // Hazard ids from all valid roles are merged into a set, so an id used by several
            // roles is looked up once.
            Set<Long> harmIdList = new HashSet<>();
            workRoleInfoList.forEach(wri -> {
                String harmFanctorIds = wri.getHarmFanctorIds();
                List<Long> longs = StringUtils.parseToLongList(harmFanctorIds);
                harmIdList.addAll(longs);
            });
            if (CollectionUtils.isNotEmpty(harmIdList)) {
                List<HarmFactor> harmFactorList = harmFactorService.getHarmByIds(StringUtils.join(harmIdList, ","));
                if (CollectionUtils.isNotEmpty(harmFactorList)) {
                    // Names are deduplicated through a set and joined with commas in no fixed
                    // order; no roles or no hazard ids give "".
                    Set<String> collect = harmFactorList.stream().map(h -> h.getNameCh()).collect(Collectors.toSet());
                    return StringUtils.join(collect, ",");
                }

            }
            return "";
        }
        return "";
    }

    public List<HarmFactor> getHarmfactorListByWork(Long workId, Long cid) {
        // Returns null when either argument is missing, the role is not found, or the role has no
        // hazard-id string.
        if (cid == null || workId == null) {
            return null;
        } else {
            WorkRoleInfo info = this.getById(workId);
            if (info != null && info.getHarmFanctorIds() != null) {
                return harmFactorService.getHarmByIds(info.getHarmFanctorIds());
            }
        }
        return null;
    }

    public Integer getContactHazardsStaffNumByCid(Long cid) {
        return dao.getContactHazardsStaffNumByCid(cid);
    }

    public List<CompanyHarmNumVo> getContactHazardsStaffNumByCid2(Long cid) {
        return dao.getContactHazardsStaffNumByCid2(cid);
    }


    @Transactional(readOnly = false)
    public void addWorkAndDeptFormExposeData(Long cid, Long staffId) {
        if (cid == null) {
            return;
        }
        // Import runs only when the company has no departments or no roles; if both exist, nothing
        // is done.
        int orgNum = companyOrganizationService.getCountByCid(cid);
        int workNum = this.getWorkInfoCountByCid(cid);
        if (orgNum == 0 || workNum == 0) {
            Map<String, RiskExposeEvaluateData> map = riskExposeEvaluateService.getComConcatWorkAndDept(cid);
            if (map != null) {
                List<RiskExposeEvaluateData> list = new ArrayList<>(map.values());
                if (orgNum == 0) {
                    Map<String, CompanyOrganization> orgMap = new HashMap<>();
                    List<WorkRoleInfo> workList = new ArrayList<>();
                    // When both are missing, departments are grouped by workshop name and one role
                    // is made for each evaluation entry, with no dedup of work names.
                    if (workNum == 0) { //部门和工种都没有时，工种信息也要一次性导入
                        for (RiskExposeEvaluateData risk : list) {
                            CompanyOrganization org = orgMap.get(risk.getWorkshop());
                            if (org == null) {
                                org = new CompanyOrganization();
                                this.setOrgInfo(org, risk.getWorkshop(), cid);
                                orgMap.put(risk.getWorkshop(), org);
                            }
                            WorkRoleInfo work = new WorkRoleInfo();
                            work.setCid(cid);
                            work.setWorkName(risk.getWorkName());
                            // Ids come from idworker before insert, so a role can point at its
                            // department's id before that department is stored.
                            work.setId(idworker.nextId());
                            work.setOrgId(org.getId());
                            work.setCreateBy(staffId);
                            work.setUpdateBy(staffId);
                            work.setUpdateDate(new Date());
                            work.setCreateDate(new Date());
                            work.setHarmFanctorIds(risk.getFactorId());
                            workList.add(work);
                        }
                        //先落库
                        this.addWorkRoleList(workList);
                        companyOrganizationService.addOrgList(new ArrayList<>(orgMap.values()));
                    } else {//部门没有时，只导入部门信息
                        // With roles present but no departments, only one department per distinct
                        // workshop name is created.
                        for (RiskExposeEvaluateData risk : list) {
                            CompanyOrganization org = orgMap.get(risk.getWorkshop());
                            if (org == null) {
                                org = new CompanyOrganization();
                                this.setOrgInfo(org, risk.getWorkshop(), cid);
                                orgMap.put(risk.getWorkshop(), org);
                            }
                        }
                        companyOrganizationService.addOrgList(new ArrayList<>(orgMap.values()));
                    }
                } else {//工种没有，部门有，这种情况只导入工种信息
                    // With departments present but no roles, roles are deduplicated by work name;
                    // the first entry's hazard ids are kept and no department is set.
                    Map<String, WorkRoleInfo> workMap = new HashMap<>();
                    for (RiskExposeEvaluateData risk : list) {
                        WorkRoleInfo work = workMap.get(risk.getWorkName());
                        if (work == null) {
                            work = new WorkRoleInfo();
                            work.setCid(cid);
                            work.setWorkName(risk.getWorkName());
                            work.setId(idworker.nextId());
                            work.setCreateBy(staffId);
                            work.setUpdateBy(staffId);
                            work.setUpdateDate(new Date());
                            work.setCreateDate(new Date());
                            work.setHarmFanctorIds(risk.getFactorId());
                            workMap.put(risk.getWorkName(), work);
                        }
                    }
                    this.addWorkRoleList(new ArrayList<>(workMap.values()));
                }
            }
        }
    }

    public List<WorkRoleInfo> getWorkRoleInfosByCidAndOrgAndSearchExcludeChoose(Long cid, Long orgId, String searchKey, Long reWork) {

        return dao.getWorkRoleInfosByCidAndOrgAndSearchExcludeChoose(cid, orgId, searchKey, reWork);
    }

    private void setOrgInfo(CompanyOrganization org, String orgName, Long cid) {
        // Imported departments get level 1 and a fresh id; unlike roles, no creating or updating
        // staff is set.
        org.setCid(cid);
        org.setOrganizationName(orgName);
        org.setId(idworker.nextId());
        org.setUpdateDate(new Date());
        org.setCreateDate(new Date());
        org.setLevel((byte) 1);
    }

    @Override
    public Map<String, WorkRoleInfo> getAllWorkRoleInfoByCids(Set<Long> cidSet) {
        Map<String, WorkRoleInfo> workRoleInfoMap = new HashMap<>();
        Example example = new Example(WorkRoleInfo.class);
        Example.Criteria criteria = example.createCriteria();
        // A null or empty cidSet adds no company filter, so every valid role of every company is
        // loaded.
        if (CollectionUtils.isNotEmpty(cidSet)) {
            criteria.andIn("cid", cidSet);
        }
        criteria.andEqualTo("isValid", true);
        List<WorkRoleInfo> workRoleInfoList = getListByExample(example);
        if (CollectionUtils.isEmpty(workRoleInfoList)) {
            return workRoleInfoMap;
        }
        for (WorkRoleInfo workRoleInfo : workRoleInfoList) {
            // The key is "cid-orgId-workName", for example "12-34-Welder"; a role with no
            // department gives "12-null-Welder". Rows with the same key overwrite earlier ones.
            String workRoleInfoKey = workRoleInfo.getCid() + "-" + workRoleInfo.getOrgId() + "-" + workRoleInfo.getWorkName();
            //放入map
            workRoleInfo.setNewAdd(false);
            workRoleInfoMap.put(workRoleInfoKey, workRoleInfo);
        }
        return workRoleInfoMap;
    }


}
