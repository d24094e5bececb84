/*
 * Looks up, creates, updates, lists and deletes contract inform template records, each scoped by a
 * cid and tied to a work role through informWorkId. Lookups treat only rows whose isValid equals
 * Global.TRUE as live, so a row made by addNoValidContractInformTemplate stays hidden from
 * getContractInformTemplateByWorkId until a later update changes it. The list methods read rows
 * from the mapper and then fill display fields on each row in place: a work name, a comma-joined
 * string of harm factor names from the harm factor service, and the updater's name from the staff
 * service. Methods that write override the class's read-only transaction default.
 */
package cn.belrilia.modules.health.service.work.impl.informmanager;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.informmanager.ContractInformTemplateMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInformTemplate;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.informmanager.IContractInformTemplateService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * @Description:合同告知书模板Service接口实现类
 */
@DubboService
@Transactional(readOnly = true)
public class ContractInformTemplateServiceImpl extends BaseServiceImpl<ContractInformTemplateMapper, ContractInformTemplate> implements IContractInformTemplateService {

    /**
     * These services are used only by the list methods, to fill staff names, work names and harm
     * factor names on each row.
     */
    @Autowired
    private IStaffInfoService staffInfoService;
    @Autowired
    private IWorkRoleInfoService workRoleInfoService;
    @Autowired
    private IHarmfactorWorkService harmfactorWorkService;
    @Autowired
    ContractInformTemplateMapper contractInformTemplateMapper;

    @Override
    public ContractInformTemplate getContractInformTemplateByWorkId(Long informWorkId, Long cid) {
        // Matches on cid, validity and work together; when several rows match, the first row the
        // mapper returns wins, and no order is set here.
        Example e = new Example(ContractInformTemplate.class);
        e.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", Global.TRUE).andEqualTo("informWorkId", informWorkId);
        List<ContractInformTemplate> list = contractInformTemplateMapper.selectByExample(e);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Transactional(readOnly = false)
    public ContractInformTemplate addNoValidContractInformTemplate(Long loginStaffId, Long cid, Long org) {
        ContractInformTemplate template = new ContractInformTemplate();
        //增加id
        template.setId(idworker.nextId());
        // Because the row is not valid, the work-based lookup skips it until it is updated.
        template.setIsValid(Global.FALSE);
        template.setCid(cid);
        template.setCreateBy(loginStaffId);
        template.setCreateDate(new Date());
        template.setOrgId(org);
        contractInformTemplateMapper.insert(template);
        return template;
    }

    @Transactional(readOnly = false)
    public Boolean addContractInformTemplateSubmit(ContractInformTemplate template, Long loginStaffId) {
        // Returns Global.TRUE and saves nothing when a valid template already exists for the same
        // work and cid; otherwise saves the given template through the inherited update with the
        // login staff id and returns Global.FALSE.
        ContractInformTemplate temp = this.getContractInformTemplateByWorkId(template.getInformWorkId(), template.getCid());
        if (temp != null) {
            //已经存在岗位
            return Global.TRUE;
        } else {
            //不存在岗位
            this.update(template, loginStaffId);
            return Global.FALSE;
        }
    }

    public PageInfo<ContractInformTemplate> getcontractInformTemplateListByJParam(JqGridParam jparam, ContractInformTemplate template) throws Exception {
        // An empty search key is set to null before the query.
        if (StringUtils.isEmpty(template.getSearchKey())) {
            template.setSearchKey(null);
        }
        // PageHelper pages the next query run on this thread, so the mapper call must come right
        // after this line; the page and row count come from the grid request.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<ContractInformTemplate> list = contractInformTemplateMapper.getContractInformTemplateListBySearch(template);
        for (ContractInformTemplate t : list) {
            t.setWorkName(workRoleInfoService.getWorkNameIncludeOrgName(t.getInformWorkId()));
            List<HarmfactorWorkSourceInfoVo> factorList = null;
            // A template with no work gets no factors, so its factor string stays empty.
            if (t.getInformWorkId() != null) {
                //去掉重复
                factorList = harmfactorWorkService.getHarmfactorListByWork(t.getCid(), t.getInformWorkId());
                // Keying by harmId keeps each harm factor once, and the last duplicate read wins;
                // HashMap gives no fixed order, so factors A (id 1), B (id 2), A (id 1) become
                // "A,B" or "B,A".
                Map<String, HarmfactorWorkSourceInfoVo> map = new HashMap<>();
                if (factorList != null && factorList.size() > 0) {
                    for (HarmfactorWorkSourceInfoVo v : factorList) {
                        map.put(v.getHarmId() + "", v);
                    }
                }
                factorList = new ArrayList<>();
                factorList.addAll(map.values());
            }
            String factorStrs = "";
            if (factorList != null && factorList.size() > 0) {
                for (int i = 0; i < factorList.size(); i++) {
                    if (factorList.get(i) != null) {
                        factorStrs = factorStrs + factorList.get(i).getHarmName();
                        // Adds a comma after each item except the last, judged by index.
                        if (i != factorList.size() - 1) {
                            factorStrs = factorStrs + ",";
                        }
                    }
                }
            }
            t.setHarmFactorNames(factorStrs);
            // A row that was never updated gets no updater name.
            if (t.getUpdateBy() != null) {
                t.setUpDatorName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(t.getUpdateBy()));
            }
        }
        // PageInfo wraps the paged list so the page total comes back with the rows.
        return new PageInfo<ContractInformTemplate>(list);
    }

    @Transactional(readOnly = false)
    public void deleteByIds(String ids, Long loginStaffId, Long cid) {
        // Each comma-separated piece must parse as a Long. "3,7" deletes templates 3 and 7 in turn
        // through the inherited delete. A piece that does not parse throws NumberFormatException,
        // and Spring by default rolls back the whole transaction on that runtime exception.
        String[] idsStr = ids.split(",");
        for (String id : idsStr) {
            ContractInformTemplate t = new ContractInformTemplate();
            t.setId(Long.valueOf(id));
            this.delete(t, loginStaffId);
        }
    }

    public List<ContractInformTemplate> getcontractInformTemplateListBySearch(ContractInformTemplate template) throws Exception {
        // Fills the same display fields as the paged list but without paging and without removing
        // duplicates. It takes the plain work name by id and the updater's real name from the
        // staff's basic info.
        List<ContractInformTemplate> list = contractInformTemplateMapper.getContractInformTemplateListBySearch(template);
        for (ContractInformTemplate t : list) {
            WorkRoleInfo w = workRoleInfoService.getById(t.getInformWorkId());
            if (w != null) {
                t.setWorkName(w.getWorkName());
            }
            List<HarmfactorWorkSourceInfoVo> factorList = null;
            if (t.getInformWorkId() != null) {
                factorList = harmfactorWorkService.getHarmfactorListByWork(t.getCid(), t.getInformWorkId());
            }
            String factorStrs = "";
            // Names are joined in the order the harm factor service returns them, and duplicates
            // are kept.
            if (factorList != null && factorList.size() > 0) {
                for (int i = 0; i < factorList.size(); i++) {
                    factorStrs = factorStrs + factorList.get(i).getHarmName();
                    if (i != factorList.size() - 1) {
                        factorStrs = factorStrs + ",";
                    }
                }
            }
            t.setHarmFactorNames(factorStrs);
            if (t.getUpdateBy() != null) {
                StaffInfo updator = staffInfoService.getStaffInfoWithStaffBasicWorkById(t.getUpdateBy());
                if (updator != null) {
                    t.setUpDatorName(updator.getStaffBasicInfo().getRealName());
                }

            }
        }
        return list;
    }

    public List<ContractInformTemplate> getcontractInformTemplateListBySearchAndIds(String tempIds, ContractInformTemplate search) {
        // The tempIds string goes to the mapper as given; the rows are then filled the same way as
        // in getcontractInformTemplateListBySearch.
        List<ContractInformTemplate> list = contractInformTemplateMapper.getContractInformTemplateListBySearchAndIds(tempIds, search);
        for (ContractInformTemplate t : list) {
            WorkRoleInfo w = workRoleInfoService.getById(t.getInformWorkId());
            if (w != null) {
                t.setWorkName(w.getWorkName());
            }
            List<HarmfactorWorkSourceInfoVo> factorList = null;
            if (t.getInformWorkId() != null) {
                factorList = harmfactorWorkService.getHarmfactorListByWork(t.getCid(), t.getInformWorkId());
            }
            String factorStrs = "";
            if (factorList != null && factorList.size() > 0) {
                for (int i = 0; i < factorList.size(); i++) {
                    factorStrs = factorStrs + factorList.get(i).getHarmName();
                    if (i != factorList.size() - 1) {
                        factorStrs = factorStrs + ",";
                    }
                }
            }
            t.setHarmFactorNames(factorStrs);
            if (t.getUpdateBy() != null) {
                StaffInfo updator = staffInfoService.getStaffInfoWithStaffBasicWorkById(t.getUpdateBy());
                if (updator != null) {
                    t.setUpDatorName(updator.getStaffBasicInfo().getRealName());
                }

            }
        }
        return list;
    }

    @Transactional(readOnly = false)
    public void deleteContractInformTemplateById(Long id, Long loginStaffId, Long cid) {
        // Single-id form of deleteByIds, which also goes through the inherited delete with the
        // login staff id.
        ContractInformTemplate template = new ContractInformTemplate();
        template.setId(id);
        this.delete(template, loginStaffId);
    }


}
