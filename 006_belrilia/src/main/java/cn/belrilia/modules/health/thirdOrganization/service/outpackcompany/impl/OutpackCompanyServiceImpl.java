/*
 * Builds paged views of the companies found in staff physical-check records, with their employee
 * and dispatched-staff counts and per-year or per-month breakdowns, and writes match rows that tie
 * each staff check to an outpack company and an actual employer company, optionally grouped under
 * a work list. All reads and writes go through OutpackCompanyMapper; PageHelper paging is started
 * just before the one query it should cover. The class runs read-only by default, so most write
 * methods open their own REQUIRES_NEW transaction through txManager and take ids from idworker.
 * Deletion of earlier matches commits in its own transaction before the new matches are inserted.
 * Excel import parses a sheet into row objects, which addCompanyChangeInfoFromExcel then feeds
 * into matchPersonActualCompany.
 */
package cn.belrilia.modules.health.thirdOrganization.service.outpackcompany.impl;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.CompanyOutpackVO;
import cn.belrilia.modules.datacentre.model.LaborDispatchSituationVO;
import cn.belrilia.modules.datacentre.model.PhcPhysicalStaffCheckVO;
import cn.belrilia.modules.datacentre.model.PhyDataMatchVo;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyOutpackModel;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyOutpackSearchModel;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckOutpackCompanyMatch;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckOutpackCompanyMatchWorkList;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfoVO;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryService;
import cn.belrilia.modules.health.thirdOrganization.dao.outpackcompany.OutpackCompanyMapper;
import cn.belrilia.modules.health.thirdOrganization.service.outpackcompany.IOutpackCompanyService;
import cn.belrilia.modules.health.thirdOrganization.service.sys.ISysAreaService;
import cn.belrilia.snowflake.IdWorker;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import jakarta.annotation.Resource;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * 接派单位情况服务实现类
 */
@Service
@DubboService
@Transactional(readOnly = true)
@Slf4j
public class OutpackCompanyServiceImpl extends BaseServiceImpl<OutpackCompanyMapper, Company> implements IOutpackCompanyService {

    @Autowired
    private RedisClient redisClient;
    private static final String CACHE_NAME = OutpackCompanyServiceImpl.class.getSimpleName();

    @Resource
    private OutpackCompanyMapper outpackCompanyMapper;

    @Autowired
    private ISysAreaService areaService;

    /**
     * Used directly by each write method to open a REQUIRES_NEW transaction, so those writes
     * commit or roll back independently of the class-wide read-only transaction and of any
     * caller's transaction.
     */
    @Autowired
    private DataSourceTransactionManager txManager;

    @DubboReference
    private IKeyFactoryService iKeyFactoryService;

    /**
     * Supplies the ids of new match rows and work-list rows; ids are set in Java before insert,
     * which lets applyMatchPersonActualCompany point match rows at a work list it has just created
     * in the same transaction.
     */
    @Autowired
    protected IdWorker idworker;

    /**
     * Lists one entry per row of the paged delegate-unit query, with company details and two
     * counts. Company rows and count rows are fetched in two batch queries for the whole page and
     * joined in memory by credit code, instead of one query per row.
     */
    @Override
    public PageInfo<CompanyOutpackVO> getDelegateUnitList(JqGridParam param, CompanyOutpackSearchModel model) {
        // PageHelper applies the paging only to the next query on this thread, which is
        // selectDelegateUnitList below; the two batch lookups that follow are therefore not paged.
        PageMethod.startPage(param.getPage(), param.getRows());
        // The bounds are passed as yyyy-MM-dd strings; a null bound stays null and is handed to
        // the mapper as is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String beginTime = null;
        String endTime = null;
        if (param.getBeginTime() != null) {
            beginTime = sdf.format(param.getBeginTime());
        }
        if (param.getEndTime() != null) {
            endTime = sdf.format(param.getEndTime());
        }
        List<PhcPhysicalStaffCheckInfo> validPhyList = outpackCompanyMapper.selectDelegateUnitList(model, param, beginTime, endTime);
        // Captured here so its total and page fields can be copied onto the result, which is built
        // from a different element type.
        PageInfo<PhcPhysicalStaffCheckInfo> validPhyPage = new PageInfo<>(validPhyList);
        // Query order is kept: one VO per staff row, so a credit code that appears in two rows
        // yields two entries.
        List<String> validUccList = validPhyList.stream().map(PhcPhysicalStaffCheckInfo::getCreditCode).collect(Collectors.toList());
        final List<CompanyOutpackVO> comOutpackVoRet = new ArrayList<>();
        if (!validUccList.isEmpty()) {
            List<Company> companyList = outpackCompanyMapper.selectCompanyInfoByUccBatch(validUccList);
            List<LaborDispatchSituationVO> situationVoList = outpackCompanyMapper.selectCompanyPersonPhyNumInfoBatch(validUccList);
            validPhyList.forEach(sta -> {
                CompanyOutpackVO vo = new CompanyOutpackVO();
                String creditCode = sta.getCreditCode();
                // A credit code with no company row gets an empty Company, so cid, name and
                // address come out null while the credit code is still shown.
                Company company = companyList.stream().filter(c -> Objects.equals(creditCode, c.getUnifiedSocialCc())).findFirst().orElse(new Company());
                vo.setCid(company.getId());
                vo.setCompanyName(company.getName());
                vo.setUnifiedSocialCc(creditCode);
                vo.setAddress(company.getRegisterAddress());
                comOutpackVoRet.add(vo);
            });
            // Count rows come in up to two kinds per credit code: isOc false gives empNum and isOc
            // true gives laborDispatchNum. E.g. rows (false, 12) and (true, 5 with overMatchCount
            // 3) give empNum 12, laborDispatchNum 5 and hasNeedToMatch true because 3 < 5.
            comOutpackVoRet.forEach(vo -> {
                String ucc = vo.getUnifiedSocialCc();
                List<LaborDispatchSituationVO> oneList = situationVoList.stream().filter(s -> ucc.equals(s.getCreditCode())).collect(Collectors.toList());
                // With no count row both numbers are 0 and hasNeedToMatch is left unset.
                if(oneList.isEmpty()) {
                    vo.setEmpNum(0);
                    vo.setLaborDispatchNum(0);
                }
                else {
                    LaborDispatchSituationVO vo1 = oneList.stream().filter(m -> !m.getIsOc()).findFirst().orElse(null);
                    LaborDispatchSituationVO vo2 = oneList.stream().filter(LaborDispatchSituationVO::getIsOc).findFirst().orElse(null);
                    vo.setEmpNum(vo1 == null?0:vo1.getEmpCount());
                    vo.setLaborDispatchNum(vo2 == null?0:vo2.getEmpCount());
                    // The flag is true only while fewer dispatched staff are matched than are
                    // counted; with no isOc row it is false.
                    boolean hasNeedToMatch = (vo2 != null) && (vo2.getIsOc()) && vo2.getOverMatchCount() < vo2.getEmpCount();
                    vo.setHasNeedToMatch(hasNeedToMatch);
                }
            });
        }
        PageInfo<CompanyOutpackVO> voPage = new PageInfo<>(comOutpackVoRet);
        // copyProperties overwrites voPage's paging fields with those of the staff page, including
        // its list, so the VO list is set back right after.
        BeanUtils.copyProperties(validPhyPage, voPage);
        voPage.setList(comOutpackVoRet);
        return voPage;
    }

    @Override
    public PageInfo<CompanyOutpackVO> getDelegateUnitListNew(JqGridParam pageParam, CompanyOutpackSearchModel outParam) {
        Page<CompanyOutpackVO> page = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
        List<PhcPhysicalStaffCheckInfo> validPhyList = outpackCompanyMapper.selectDelegateUnitListNew(outParam);
        List<String> validUccList = validPhyList.stream().map(PhcPhysicalStaffCheckInfo::getCreditCode).collect(Collectors.toList());
        final List<CompanyOutpackVO> comOutpackVoRet = new ArrayList<>();
        if (CollUtil.isNotEmpty(validUccList)) {
            List<Company> companyList = outpackCompanyMapper.selectCompanyInfoByUccBatch(validUccList);
            List<LaborDispatchSituationVO> situationVoList = outpackCompanyMapper.selectCompanyPersonPhyNumInfoBatch(validUccList);
            validPhyList.forEach(sta -> {
                CompanyOutpackVO vo = new CompanyOutpackVO();
                String creditCode = sta.getCreditCode();
                Company company = companyList.stream().filter(c -> Objects.equals(creditCode, c.getUnifiedSocialCc())).findFirst().orElse(new Company());
                vo.setCid(company.getId());
                vo.setCompanyName(company.getName());
                vo.setUnifiedSocialCc(creditCode);
                vo.setAddress(company.getRegisterAddress());
                comOutpackVoRet.add(vo);
            });
            comOutpackVoRet.forEach(vo -> {
                String ucc = vo.getUnifiedSocialCc();
                List<LaborDispatchSituationVO> oneList = situationVoList.stream().filter(s -> ucc.equals(s.getCreditCode())).collect(Collectors.toList());
                if(oneList.isEmpty()) {
                    vo.setEmpNum(0);
                    vo.setLaborDispatchNum(0);
                }
                else {
                    LaborDispatchSituationVO vo1 = oneList.stream().filter(m -> !m.getIsOc()).findFirst().orElse(null);
                    LaborDispatchSituationVO vo2 = oneList.stream().filter(LaborDispatchSituationVO::getIsOc).findFirst().orElse(null);
                    vo.setEmpNum(vo1 == null?0:vo1.getEmpCount());
                    vo.setLaborDispatchNum(vo2 == null?0:vo2.getEmpCount());
                    boolean hasNeedToMatch = (vo2 != null) && (vo2.getIsOc()) && vo2.getOverMatchCount() < vo2.getEmpCount();
                    vo.setHasNeedToMatch(hasNeedToMatch);
                }
            });
        }
        PageInfo<CompanyOutpackVO> voPage = new PageInfo<>(comOutpackVoRet);
        // Copies the readable properties of the Page whose names match PageInfo setters, such as
        // page number, page size and total, onto the result before its list is restored.
        BeanUtils.copyProperties(page, voPage);
        voPage.setList(comOutpackVoRet);
        return voPage;
    }

    @Deprecated
    @Override
    public PageInfo<PhcPhysicalStaffCheckVO> getPhysicalPersonList(JqGridParam param, PhcPhysicalCheckSearchVo searchVo, Integer type, String date) {
        String ucc = searchVo.getUnifiedSocialCc();
        if(ucc == null || "".equals(ucc.trim())) {
            throw new ServiceException("请传入统一社会信用代码！");
        }
        // Paging starts only after validation: if startPage ran and no query followed, its setting
        // would stay on the thread and page the next unrelated query.
        PageMethod.startPage(param.getPage(), param.getRows());
        List<PhcPhysicalStaffCheckVO> voList = outpackCompanyMapper.selectPhysicalPersonList(searchVo,ucc,null,type);
        // Only rows without an employer name contribute codes, so the company lookup is skipped
        // when every row already has a name; a code with no company row leaves the name null.
        List<String> uccList = voList.stream().filter(l -> l.getEmployerNameEmployer() == null).map(PhcPhysicalStaffCheckVO::getCreditCodeEmployer).collect(Collectors.toList());
        if(!uccList.isEmpty()) {
            List<Company> companyList = outpackCompanyMapper.selectCompanyInfoByUccBatch(uccList);
            voList.forEach(l -> {
                if(l.getEmployerNameEmployer() == null) {
                    companyList.stream().filter(c -> Objects.equals(c.getUnifiedSocialCc(), l.getCreditCodeEmployer())).findFirst()
                            .ifPresent(company -> l.setEmployerNameEmployer(company.getName()));
                }
            });
        }
        return new PageInfo<>(voList);
    }

    @Override
    public PageInfo<PhcPhysicalStaffCheckVO> getPhysicalPersonResultList(JqGridParam param, PhcPhysicalCheckSearchVo searchVo, Integer type, String date) {
        String ucc = searchVo.getUnifiedSocialCc();
        if(ucc == null || "".equals(ucc.trim())) {
            throw new ServiceException("请传入统一社会信用代码！");
        }
        PageMethod.startPage(param.getPage(), param.getRows());
        List<PhcPhysicalStaffCheckVO> voResultList = outpackCompanyMapper.selectPhysicalPersonResultList(searchVo,ucc,null,type, searchVo.getMatchingType());
        List<String> uccList = voResultList.stream().filter(l -> l.getEmployerNameEmployer() == null).map(PhcPhysicalStaffCheckVO::getCreditCodeEmployer).collect(Collectors.toList());
        if(!uccList.isEmpty()) {
            List<Company> companyList = outpackCompanyMapper.selectCompanyInfoByUccBatch(uccList);
            voResultList.forEach(l -> {
                if(l.getEmployerNameEmployer() == null) {
                    companyList.stream().filter(c -> Objects.equals(c.getUnifiedSocialCc(), l.getCreditCodeEmployer())).findFirst()
                            .ifPresent(company -> l.setEmployerNameEmployer(company.getName()));
                }
            });
        }
        return new PageInfo<>(voResultList);
    }

    @Override
    public PageInfo<LaborDispatchSituationVO> getPhysicalPersonByYearResultList(JqGridParam param, PhcPhysicalCheckSearchVo searchVo, Integer type, String date) {
        Long cid = searchVo.getCid();
        Company company = outpackCompanyMapper.selectCompanyInfoByCid(cid);
        if(company == null) {
            throw new ServiceException("企业不存在！");
        }
        String ucc = company.getUnifiedSocialCc();
        Integer year = searchVo.getYear();
        PageMethod.startPage(param.getPage(), param.getRows());
        List<LaborDispatchSituationVO> laborDispatchSituationVOS =
                outpackCompanyMapper.selectPhysicalPersonByYearResultList(ucc,year);
        laborDispatchSituationVOS.forEach(v -> {
            v.setCid(cid);
            v.setName(company.getName());
            v.setAddress(company.getRegisterAddress());
        });
        return new PageInfo<>(laborDispatchSituationVOS);
    }

    @Override
    public PageInfo<LaborDispatchSituationVO> getPhysicalPersonByMonthResultList(JqGridParam param, PhcPhysicalCheckSearchVo searchVo, Integer type, String date) {
        String ucc = searchVo.getUnifiedSocialCc();
        boolean uccBlank = ucc == null || "".equals(ucc.trim()) ;
        if(uccBlank) {
            throw new ServiceException("请传入统一社会信用代码！");
        }
        boolean yearBlank = searchVo.getYear() == null ;
        if(yearBlank) {
            throw new ServiceException("请传入年份！");
        }
        PageMethod.startPage(param.getPage(), param.getRows());
        List<LaborDispatchSituationVO> laborDispatchSituationVOS =
                outpackCompanyMapper.selectPhysicalPersonByMonthResultList(searchVo.getUnifiedSocialCc(),searchVo.getYear(),searchVo.getMonth());
        List<Company> companies = outpackCompanyMapper.selectCompanyInfoByUcc(ucc);
        if(companies != null && !companies.isEmpty()) {
            Company company = companies.get(0);
            for (LaborDispatchSituationVO v : laborDispatchSituationVOS) {
                v.setCid(company.getId());
                v.setName(company.getName());
                v.setAddress(company.getRegisterAddress());
            }
        }
        return new PageInfo<>(laborDispatchSituationVOS);
    }

    @Override
    public List<CompanyOutpackModel> getActualEmpUnit(String unifiedSocialCc, String keyword) {
        return outpackCompanyMapper.selectActualEmpUnit(unifiedSocialCc);
    }

    @Override
    public PageInfo<CompanyOutpackModel> getAllActualEmpUnit(JqGridParam jqGridParam, String keyword) {
        Page<CompanyOutpackModel> page = PageMethod.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        // The return value is not needed: PageHelper adds the rows of this next query to page,
        // which then holds both the rows and the total.
        outpackCompanyMapper.selectAllActualEmpUnit(keyword);
        return new PageInfo<>(page);
    }

    @Deprecated
    @Override
    public List<PhcPhysicalStaffCheckVO> getPersonMatchDataList(String unifiedSocialCc, String personKeyword, Integer type) {
        List<PhcPhysicalStaffCheckVO> phcPhysicalStaffCheckVOS = outpackCompanyMapper.selectPhysicalPersonList(null,unifiedSocialCc,personKeyword,type);
        return phcPhysicalStaffCheckVOS.stream().filter(o -> "1".equals(o.getIsOc()) && "0".equals(o.getIsMatch())).collect(Collectors.toList());
    }

    @Override
    public List<PhcPhysicalStaffCheckVO> getPersonMatchResultDataList(PhcPhysicalCheckSearchVo searchVo, String unifiedSocialCc, String keyword, Integer type) {
        List<PhcPhysicalStaffCheckVO> phcPhysicalStaffCheckVOS = outpackCompanyMapper.selectPhysicalPersonResultList(searchVo,unifiedSocialCc,keyword,type,null);
        // A work-list id above zero returns every row the mapper gives; a null searchVo, a null id
        // or an id of 0 or less keeps only rows with isOc "1" and isMatch "0".
        boolean hasWorkListId = searchVo != null && searchVo.getWorkListId() != null && searchVo.getWorkListId() > 0;
        List<PhcPhysicalStaffCheckVO> collect = phcPhysicalStaffCheckVOS;
        if (!hasWorkListId) {
            collect = phcPhysicalStaffCheckVOS.stream().filter(o -> "1".equals(o.getIsOc()) && "0".equals(o.getIsMatch())).collect(Collectors.toList());
        }
        return collect;
    }

    /**
     * Replaces the matches of the given staff checks: existing matches are deleted first in their
     * own committed transaction, then new match rows are built and inserted in a second new
     * transaction. Returns "success", a not-found message when an outpack or employer company is
     * missing, or a generic failure text when any exception occurs.
     */
    @Override
    public String matchPersonActualCompany(List<PhcPhysicalStaffCheckInfoVO> voList) {
        // The work-list id of the first stored match is kept as a fallback in case no request
        // supplies one.
        List<PhcPhysicalCheckOutpackCompanyMatch> selectMatchList = outpackCompanyMapper.selectMatchInfo(voList);
        Long workListId = null;
        if (selectMatchList != null && !selectMatchList.isEmpty()){
            PhcPhysicalCheckOutpackCompanyMatch match = selectMatchList.get(0);
            workListId = match.getMatchWorkListId();
            // The deletion commits before the insert transaction begins, so a later rollback of
            // the inserts does not bring the old matches back.
            doDeleteOriginalMatch(selectMatchList);
        }

        // REQUIRES_NEW suspends any transaction of the caller, so these inserts commit on their
        // own even if the caller's transaction later rolls back.
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus status = txManager.getTransaction(def);
        try {
            String cids = null;
            // For a null or empty list nothing is inserted and the method still returns success.
            if (voList != null && !voList.isEmpty()){
                List<Long> idList = voList.stream().map(PhcPhysicalStaffCheckInfoVO::getId).collect(Collectors.toList());
                // Only staff ids found in the database produce a match; an id in voList with no
                // staff row is passed over without an error.
                List<PhcPhysicalStaffCheckInfo> staffResult = outpackCompanyMapper.selectPhcPhysicalStaffCheckInfo(idList);
                List<PhcPhysicalCheckOutpackCompanyMatch> matchList = new ArrayList<>();
                for (PhcPhysicalStaffCheckInfo staff : staffResult) {
                    // Each request is found by staff id; its workListId replaces the current value
                    // even when null, so the value from the last staff row processed ends up on
                    // every match.
                    PhcPhysicalStaffCheckInfoVO paramInfo = voList.stream().filter(v -> staff.getId().equals(v.getId())).findFirst().orElse(null);
                    if(paramInfo != null) {
                        workListId = paramInfo.getWorkListId();
                    }
                    PhcPhysicalCheckOutpackCompanyMatch match = new PhcPhysicalCheckOutpackCompanyMatch();
                    match.setId(idworker.nextId());
                    match.setStaffCheckId(staff.getId());
                    match.setStaffName(staff.getName());
                    match.setIdCard(staff.getIdcardCode());
                    // A null or 0 matching type is stored as 0 and any other value is kept, e.g. 1
                    // stays 1.
                    Byte matchingType = paramInfo.getMatchingType() == null || paramInfo.getMatchingType() == 0 ? 0 : paramInfo.getMatchingType();
                    match.setMatchingType(matchingType);
                    match.setCheckTime(staff.getCheckTime());
                    // The check type text is trimmed; blank becomes null and anything else must
                    // parse as an integer, e.g. " 2 " gives 2, while a non-number throws and ends
                    // in the generic failure below.
                    String checkType = staff.getBodyCheckType().trim();
                    boolean isBlank = "".equals(checkType);
                    match.setBodyCheckType(isBlank ? null : Integer.valueOf(checkType));
                    match.setConclusion(staff.getConclusion());
                    match.setSourceId(staff.getSourceId());
                    match.setOrgCode(staff.getOrgCode());
                    // Without a cid on the staff row, the outpack company is resolved from the
                    // staff credit code and the first hit is used; if none exists the transaction
                    // is rolled back and a message is returned instead of throwing.
                    if(staff.getCid() == null) {
                        List<Company> outpacks = outpackCompanyMapper.selectCompanyInfoByUcc(staff.getCreditCode());
                        if(outpacks == null || outpacks.isEmpty()) {
                            txManager.rollback(status);
                            return "实际用工单位不存在！";
                        }
                        Company outpack = outpacks.get(0);
                        match.setOutpackCid(outpack.getId());
                        match.setOutpackUcc(outpack.getUnifiedSocialCc());
                    }
                    else {
                        match.setOutpackCid(staff.getCid());
                        match.setOutpackUcc(staff.getCreditCode());
                    }

                    // The actual employer is chosen in order: an actualUcc given in the request,
                    // else the employer credit code on the staff row when it has no employer id,
                    // else the stored employer id. With an explicit actualUcc the first company
                    // for it is taken; an unknown code throws on get(0) and ends in the generic
                    // failure.
                    String actualUcc = paramInfo.getActualUcc();
                    if(actualUcc != null && !"".equals(actualUcc.trim())) {
                        Company company = outpackCompanyMapper.selectCompanyInfoByUcc(actualUcc).get(0);
                        match.setCompanyCid(company.getId());
                        match.setCompanyUcc(company.getUnifiedSocialCc());
                    }
                    else if(staff.getActualEmployerId() == null) {
                        List<Company> companies = outpackCompanyMapper.selectCompanyInfoByUcc(staff.getCreditCodeEmployer());
                        // cids joins the company ids with commas, e.g. ids 7 and 9 give "7,9";
                        // only the value from the last staff row handled remains.
                        cids = companies.stream().map(c -> c.getId().toString()).collect(Collectors.joining(","));
                        if(companies == null || companies.isEmpty()) {
                            txManager.rollback(status);
                            return "实际用工单位不存在！";
                        }
                        Company company = companies.get(0);
                        match.setCompanyCid(company.getId());
                        match.setCompanyUcc(company.getUnifiedSocialCc());
                    }
                    else {
                        match.setCompanyCid(staff.getActualEmployerId());
                        cids = String.valueOf(staff.getActualEmployerId());
                        match.setCompanyUcc(staff.getCreditCodeEmployer());
                    }
                    matchList.add(match);
                }

                // The work-list id is applied after the loop so every match written in this call
                // shares the same one.
                for (PhcPhysicalCheckOutpackCompanyMatch match : matchList) {
                    match.setMatchWorkListId(workListId);
                }
                outpackCompanyMapper.macthDataList(matchList);
                if(cids != null && !"".equals(cids)) {
                }
            }
            txManager.commit(status);
        }
        catch (Exception e){
            txManager.rollback(status);
            e.printStackTrace();
            return "匹配失败！";
        }
        return "success";
    }

    @Override
    @Transactional
    public void removeMacthWorkList(Long workListId) {
        if (workListId == null) {
            return;
        }
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus status = txManager.getTransaction(def);
        try {
            outpackCompanyMapper.deleteMatchPersonList(workListId);
            outpackCompanyMapper.deletePhyCheckMatch(workListId);
            txManager.commit(status);
        } catch (Exception e) {
            txManager.rollback(status);
            e.printStackTrace();
            log.error("error", e);
        }
    }

    @Override
    public String applyMatchPersonActualCompany(List<PhcPhysicalStaffCheckInfoVO> voList) {
        List<PhcPhysicalCheckOutpackCompanyMatch> selectMatchList = outpackCompanyMapper.selectMatchInfo(voList);
        if (selectMatchList != null && !selectMatchList.isEmpty()){
            doDeleteOriginalMatch(selectMatchList);
        }
        PhcPhysicalCheckOutpackCompanyMatchWorkList dbWorkList = null;
        // The stored work list is read outside the new transaction; an id that names no row leads
        // to a new work list being created.
        if (voList.get(0).getWorkListId() != null) {
            dbWorkList = outpackCompanyMapper.queryPhysicalWorkListByPk(voList.get(0).getWorkListId());
        }
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus status = txManager.getTransaction(def);
        try {
            String cids = null;
            if (voList != null && !voList.isEmpty()){
                List<Long> idList = voList.stream().map(PhcPhysicalStaffCheckInfoVO::getId).collect(Collectors.toList());
                List<PhcPhysicalStaffCheckInfo> staffResult = outpackCompanyMapper.selectPhcPhysicalStaffCheckInfo(idList);
                List<PhcPhysicalCheckOutpackCompanyMatch> matchList = new ArrayList<>();
                // Holds the register address of an outpack company looked up by credit code; it
                // stays null when every staff row already has a cid, and the last lookup wins when
                // several rows need one.
                String outpackRegisterAddress = null;
                for (PhcPhysicalStaffCheckInfo staff : staffResult) {
                    PhcPhysicalStaffCheckInfoVO paramInfo = voList.stream().filter(v -> staff.getId().equals(v.getId())).findFirst().orElse(null);
                    PhcPhysicalCheckOutpackCompanyMatch match = new PhcPhysicalCheckOutpackCompanyMatch();
                    match.setId(idworker.nextId());
                    match.setStaffCheckId(staff.getId());
                    match.setStaffName(staff.getName());
                    match.setIdCard(staff.getIdcardCode());
                    Byte matchingType = paramInfo.getMatchingType() == null || paramInfo.getMatchingType() == 0 ? 0 : paramInfo.getMatchingType();
                    match.setMatchingType(matchingType);
                    match.setCheckTime(staff.getCheckTime());
                    String checkType = staff.getBodyCheckType().trim();
                    boolean isBlank = "".equals(checkType);
                    match.setBodyCheckType(isBlank ? null : Integer.valueOf(checkType));
                    match.setConclusion(staff.getConclusion());
                    match.setSourceId(staff.getSourceId());
                    match.setOrgCode(staff.getOrgCode());
                    if(staff.getCid() == null) {
                        List<Company> outpacks = outpackCompanyMapper.selectCompanyInfoByUcc(staff.getCreditCode());
                        if(outpacks == null || outpacks.isEmpty()) {
                            txManager.rollback(status);
                            return "实际用工单位不存在！";
                        }
                        Company outpack = outpacks.get(0);
                        outpackRegisterAddress = outpack.getRegisterAddress();
                        match.setOutpackCid(outpack.getId());
                        match.setOutpackUcc(outpack.getUnifiedSocialCc());
                    }
                    else {
                        match.setOutpackCid(staff.getCid());
                        match.setOutpackUcc(staff.getCreditCode());
                    }
                    String actualUcc = paramInfo.getActualUcc();
                    if(actualUcc != null && !"".equals(actualUcc.trim())) {
                        Company company = outpackCompanyMapper.selectCompanyInfoByUcc(actualUcc).get(0);
                        match.setCompanyCid(company.getId());
                        match.setCompanyUcc(company.getUnifiedSocialCc());
                    }
                    else if(staff.getActualEmployerId() == null) {
                        List<Company> companies = outpackCompanyMapper.selectCompanyInfoByUcc(staff.getCreditCodeEmployer());
                        cids = companies.stream().map(c -> c.getId().toString()).collect(Collectors.joining(","));
                        if(companies == null || companies.isEmpty()) {
                            txManager.rollback(status);
                            return "实际用工单位不存在！";
                        }
                        Company company = companies.get(0);
                        match.setCompanyCid(company.getId());
                        match.setCompanyUcc(company.getUnifiedSocialCc());
                    }
                    else {
                        match.setCompanyCid(staff.getActualEmployerId());
                        cids = String.valueOf(staff.getActualEmployerId());
                        match.setCompanyUcc(staff.getCreditCodeEmployer());
                    }
                    matchList.add(match);
                }
                Long relWorkListId = null;
                // When a stored work list exists its id is used for every match, and any
                // workListId on the other requests is not consulted.
                if (dbWorkList != null) {
                    // 有送审单
                    relWorkListId = dbWorkList.getId();
                } else {
                    // 建立新送审单
                    PhcPhysicalCheckOutpackCompanyMatch m = matchList.get(0);
                    // The new work list describes the outpack company of the first match; with no
                    // staff rows matchList is empty, get(0) throws and the call ends in the
                    // generic failure.
                    PhcPhysicalCheckOutpackCompanyMatchWorkList workList = new PhcPhysicalCheckOutpackCompanyMatchWorkList();
                    workList.setId(idworker.nextId());
                    workList.setMatchTime(null);
                    workList.setOutpackCid(m.getOutpackCid());
                    workList.setOutpackUcc(m.getOutpackUcc());
                    // The name is read again by cid because the match holds only the id and credit
                    // code; a missing company leaves the name null.
                    Company outpackCompany = outpackCompanyMapper.selectCompanyInfoByCid(m.getOutpackCid());
                    workList.setOutpackName(outpackCompany == null ? null : outpackCompany.getName());
                    workList.setOutpackAddress(outpackRegisterAddress);
                    // A new work list starts with match state 0 and isValid "1"; match time and
                    // the creator and updater ids are left null, and both dates get the same
                    // yyyy-MM-dd HH:mm:ss text.
                    workList.setMatchState((byte)0);
                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    workList.setCreateDate(sdf.format(date));
                    workList.setCreateBy(null);
                    workList.setUpdateDate(sdf.format(date));
                    workList.setUpdateBy(null);
                    workList.setIsValid(String.valueOf(1));
                    // The work list is inserted before the matches that point to it and in the
                    // same transaction, so a failed match insert also removes the new work list.
                    outpackCompanyMapper.applyMacthWorkList(workList);
                    relWorkListId = workList.getId();
                }
                for (PhcPhysicalCheckOutpackCompanyMatch v : matchList) {
                    v.setMatchWorkListId(relWorkListId);
                }
                outpackCompanyMapper.macthDataList(matchList);
                if(cids != null && !"".equals(cids)) {
                }
            }
            txManager.commit(status);
        }
        catch (Exception e){
            txManager.rollback(status);
            e.printStackTrace();
            return "匹配失败！";
        }
        return "success";
    }

    @Override
    public PhcPhysicalCheckOutpackCompanyMatchWorkList getPhysicalWorkListByPk(Long workListId) {
        return outpackCompanyMapper.queryPhysicalWorkListByPk(workListId);
    }

    @Override
    public Long addNewWorkList(Long cid) {
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus status = txManager.getTransaction(def);
        // Created before the try so its id can still be returned after a failure; on rollback the
        // id assigned before the insert is returned although no row was stored.
        PhcPhysicalCheckOutpackCompanyMatchWorkList workList = new PhcPhysicalCheckOutpackCompanyMatchWorkList();
        try {
            workList.setId(idworker.nextId());
            workList.setMatchTime(null);
            workList.setOutpackCid(cid);
            Company company = outpackCompanyMapper.selectCompanyInfoByCid(cid);
            if (company != null) {
                workList.setOutpackUcc(company.getUnifiedSocialCc());
                workList.setOutpackName(company.getName());
                workList.setOutpackAddress(company.getRegisterAddress());
                workList.setAreaId(company.getAreaId());
            }
            workList.setMatchState((byte)0);
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            workList.setCreateDate(sdf.format(date));
            workList.setCreateBy(null);
            workList.setUpdateDate(sdf.format(date));
            workList.setUpdateBy(null);
            workList.setIsValid(String.valueOf(1));
            outpackCompanyMapper.applyMacthWorkList(workList);
            txManager.commit(status);
        } catch (Exception e) {
            txManager.rollback(status);
            e.printStackTrace();
            log.error("error", e);
        }
        return workList.getId();
    }

    /**
     * Deletes the given match rows in a new transaction that commits at once; errors are logged
     * and swallowed, so callers go on to insert new matches either way.
     */
    private void doDeleteOriginalMatch(List<PhcPhysicalCheckOutpackCompanyMatch> selectMatchList) {
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus status = txManager.getTransaction(def);
        try {
            outpackCompanyMapper.doDeleteOriginalMatch(selectMatchList);
            txManager.commit(status);
        } catch (Exception e) {
            txManager.rollback(status);
            e.printStackTrace();
            log.error("error", e);
        }
    }

    @Override
    public String matchPersonActualCompanyNotAudit(List<PhcPhysicalStaffCheckInfoVO> voList) {
        List<PhcPhysicalCheckOutpackCompanyMatch> selectMatchList = outpackCompanyMapper.selectMatchInfo(voList);
        if (selectMatchList != null && !selectMatchList.isEmpty()){
            return "相关人员已匹配！";
        }
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus status = txManager.getTransaction(def);
        try {
            String cids = null;
            if (voList != null && !voList.isEmpty()){
                List<Long> idList = voList.stream().map(PhcPhysicalStaffCheckInfoVO::getId).collect(Collectors.toList());
                List<PhcPhysicalStaffCheckInfo> staffResult = outpackCompanyMapper.selectPhcPhysicalStaffCheckInfo(idList);
                List<PhcPhysicalCheckOutpackCompanyMatch> matchList = new ArrayList<>();
                for (PhcPhysicalStaffCheckInfo staff : staffResult) {
                    PhcPhysicalStaffCheckInfoVO paramInfo = voList.stream().filter(v -> staff.getId().equals(v.getId())).findFirst().orElse(null);
                    PhcPhysicalCheckOutpackCompanyMatch match = new PhcPhysicalCheckOutpackCompanyMatch();
                    match.setId(idworker.nextId());
                    match.setStaffCheckId(staff.getId());
                    match.setStaffName(staff.getName());
                    match.setIdCard(staff.getIdcardCode());
                    // Here any non-null matching type is stored as 1 and null as 0, e.g. 0 becomes
                    // 1, whereas the other match methods keep the given value.
                    match.setMatchingType((byte) (paramInfo.getMatchingType() == null ? 0 : 1));
                    match.setCheckTime(staff.getCheckTime());
                    String checkType = staff.getBodyCheckType().trim();
                    boolean isBlank = "".equals(checkType);
                    match.setBodyCheckType(isBlank ? null : Integer.valueOf(checkType));
                    match.setConclusion(staff.getConclusion());
                    match.setSourceId(staff.getSourceId());
                    match.setOrgCode(staff.getOrgCode());
                    if(staff.getCid() == null) {
                        List<Company> outpacks = outpackCompanyMapper.selectCompanyInfoByUcc(staff.getCreditCode());
                        if(outpacks == null || outpacks.isEmpty()) {
                            txManager.rollback(status);
                            return "实际用工单位不存在！";
                        }
                        Company outpack = outpacks.get(0);
                        match.setOutpackCid(outpack.getId());
                        match.setOutpackUcc(outpack.getUnifiedSocialCc());
                    }
                    else {
                        match.setOutpackCid(staff.getCid());
                        match.setOutpackUcc(staff.getCreditCode());
                    }
                    String actualUcc = paramInfo.getActualUcc();
                    if(actualUcc != null && !"".equals(actualUcc.trim())) {
                        Company company = outpackCompanyMapper.selectCompanyInfoByUcc(actualUcc).get(0);
                        match.setCompanyCid(company.getId());
                        match.setCompanyUcc(company.getUnifiedSocialCc());
                    }
                    else if(staff.getActualEmployerId() == null) {
                        List<Company> companies = outpackCompanyMapper.selectCompanyInfoByUcc(staff.getCreditCodeEmployer());
                        cids = companies.stream().map(c -> c.getId().toString()).collect(Collectors.joining(","));
                        if(companies == null || companies.isEmpty()) {
                            txManager.rollback(status);
                            return "实际用工单位不存在！";
                        }
                        Company company = companies.get(0);
                        match.setCompanyCid(company.getId());
                        match.setCompanyUcc(company.getUnifiedSocialCc());
                    }
                    else {
                        match.setCompanyCid(staff.getActualEmployerId());
                        cids = String.valueOf(staff.getActualEmployerId());
                        match.setCompanyUcc(staff.getCreditCodeEmployer());
                    }
                    matchList.add(match);
                }
                // No work-list id is set on these rows before the batch insert.
                outpackCompanyMapper.macthDataList(matchList);
                if(cids != null && !"".equals(cids)) {
                }
            }
            txManager.commit(status);
        }
        catch (Exception e){
            txManager.rollback(status);
            e.printStackTrace();
            return "匹配失败！";
        }
        return "success";
    }

    @Override
    public String cancelUnMatch(List<PhcPhysicalStaffCheckInfoVO> voList) {
        List<PhcPhysicalCheckOutpackCompanyMatch>  dbMatchList = outpackCompanyMapper.selectMatchInfo(voList);
        for(PhcPhysicalCheckOutpackCompanyMatch dbMatch : dbMatchList){
            // Byte values are compared with Objects.equals, so a null stored type also counts as
            // not 0 and blocks the reset.
            boolean unMatch = Objects.equals(dbMatch.getMatchingType(), Byte.valueOf(((byte) 0)));
            if(!unMatch){
                throw new ServiceException("数据不是无需匹配类型，操作失败！");
            }
        }
        if(voList != null && !voList.isEmpty()){
            //resetMatch
            DefaultTransactionDefinition def = new DefaultTransactionDefinition();
            def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            TransactionStatus status = txManager.getTransaction(def);

            try {
                // The requests themselves are changed to -1 and handed to the update, so the
                // caller's objects carry the new type afterwards.
                voList.forEach(v -> v.setMatchingType((byte)-1));
                dao.cancelUnMatchOneByPk(voList);
                txManager.commit(status);
            } catch (Exception e) {
                txManager.rollback(status);
                e.printStackTrace();
                log.error("error", e);
                return "操作失败！";
            }
        }
        return "操作成功";
    }

    /**
     * idStr is a comma list, e.g. "101,102" gives [101, 102]. An empty or non-numeric element
     * throws, which rolls back, and a failure text is returned.
     */
    @Override
    public String matchTypeChange(String idStr, Byte matchingType) {
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus status = txManager.getTransaction(def);
        try {
            // Elements are parsed without trimming, so "101, 102" fails on " 102" and no type is
            // changed.
            String[] split = idStr.split(",");
            List<String> idList = Arrays.asList(split);
            List<Long> ids = idList.stream().map(Long::parseLong).collect(Collectors.toList());
            dao.matchTypeChange(ids, matchingType);
            txManager.commit(status);
        } catch (Exception e) {
            txManager.rollback(status);
            e.printStackTrace();
            log.error("error", e);
            return "变更失败！";
        }
        return "变更成功";
    }

    @Override
    @Transactional
    public void completeMatchConfirmation(Long workListId) {
        outpackCompanyMapper.updateMatchInfo(workListId);
        outpackCompanyMapper.updateMatchWorkListInfo(workListId);
    }

    @Override
    public String confirmMatchingTypeInTheRange(Long cid,String ucc, String companyName, Integer year,Integer month) {
        // The update runs only when the credit code is non-blank and both year and month are
        // given. The same completion text is returned in every case, including incomplete input
        // and an update that failed and was rolled back.
        boolean noValid = ucc == null || "".equals(ucc.trim())|| year == null || month == null;
        if(!noValid) {
            DefaultTransactionDefinition def = new DefaultTransactionDefinition();
            def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            TransactionStatus status = txManager.getTransaction(def);
            try {
                outpackCompanyMapper.confirmMatchingTypeInTheRange(ucc,year,month);
                txManager.commit(status);
                log.info("end");
            } catch (Exception e) {
                txManager.rollback(status);
                e.printStackTrace();
                log.error("error", e);
            }
        }
        return "匹配完成";
    }

    @Override
    public List<PhcPhysicalStaffCheckVO> getCompanyInfoFromExcel(String ossfile,Long userAreaId,Byte level) {
        List<PhcPhysicalStaffCheckVO> list = null;
        Workbook wb = null;
        try {
            wb = WorkbookFactory.create(ExcelUtil.getInstance().getOssInputStream(ossfile));
        } catch (Exception e) {
            // 文件读取失败时返回 null
        } finally {
            // Parsing sits in finally but runs only when the workbook opened, so an open failure
            // falls through with list still null; wb.close runs only after parsing succeeds.
            if(Objects.nonNull(wb)){
                try {
                    Sheet sheet = wb.getSheetAt(0);
                    list = getCompanyInfoFromSheetOcOrComStateChange(sheet,userAreaId,level);
                    wb.close();
                } catch (IOException e) {
                    log.error("信息变更企业导入失败",e);
                }
            }
        }
        return list;
    }

    /**
     * Turns each data row into a staff-check VO holding its values and a collected error text;
     * rows with missing or bad fields are still returned, marked haveError, so the caller can show
     * every problem at once.
     */
    private List<PhcPhysicalStaffCheckVO> getCompanyInfoFromSheetOcOrComStateChange(Sheet sheet,Long userAreaId,Byte level) {
        List<PhcPhysicalStaffCheckVO> list = new ArrayList<>();
        int rowIndex = 0;
        // Columns 0 to 8 are visited; column 8 has no case and is ignored.
        int cellIndex = 8;
        // POI's row iterator yields only rows that exist in the sheet, and rowIndex counts those,
        // header included, so the first data row is reported as row 2.
        Iterator<Row> iter = sheet.rowIterator();
        while (iter.hasNext()){
            Row row = iter.next();
            rowIndex++;
            if(rowIndex==1){
                //第一行标题
                continue;
            }

            PhcPhysicalStaffCheckVO vo = new PhcPhysicalStaffCheckVO();
            vo.setHaveError(false);
            vo.setErrorReason("");
            // Despite its name, this turns true as soon as any of columns 0 to 7 has text.
            Boolean noContent = false;
            for(int i=0;i<= cellIndex;i++){
                Cell cell = row.getCell(i);
                if(cell!=null){
                    // Forcing the string type lets numeric cells, such as a serial typed as a
                    // number, be read with getStringCellValue.
                    cell.setCellType(CellType.STRING);
                }
                switch (i){
                    case 0:
                        if(cell!=null&& StringUtils.isNotEmpty(cell.getStringCellValue())){
                            noContent=true;
                            String serrial = cell.getStringCellValue().trim();
                            // The serial later becomes the staff check id; e.g. "1024" gives 1024,
                            // while "A1" adds a format error for column A.
                            if(StringUtils.isLong(serrial)){
                                vo.setSerial(Long.parseLong(serrial));
                            }
                            else {
                                vo.setHaveError(true);
                                // Each error is appended with its row and column letter and a
                                // <br/> separator, so several errors in one row build a single
                                // text.
                                vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1) +", 序号格式填写错误，必须为数字;<br/>");
                            }
                        }
                        else{
                            vo.setHaveError(true);
                            vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1) +", 序号为必填项不能为空;<br/>");
                        }
                        break;
                    case 1:
                        if(cell!=null&& StringUtils.isNotEmpty(cell.getStringCellValue())){
                            String bodyCheckName = cell.getStringCellValue().trim();
                            vo.setBodyCheckName(bodyCheckName);
                            noContent=true;
                        }
                        else{
                            vo.setHaveError(true);
                            vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+ getExcelColName(i + 1) +", 体检类型为必填项不能为空;<br/>");
                        }
                        break;
                    case 2:
                        if(cell!=null&& StringUtils.isNotEmpty(cell.getStringCellValue())){
                            String staffName = cell.getStringCellValue().trim();
                            vo.setName(staffName);
                            noContent=true;
                        }
                        else{
                            vo.setHaveError(true);
                            vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+ getExcelColName(i + 1) +", 姓名为必填项不能为空;<br/>");
                        }
                        break;
                    case 3:
                        if(cell!=null&& StringUtils.isNotEmpty(cell.getStringCellValue())){
                            String sex = cell.getStringCellValue().trim();
                            vo.setSexCode(sex);
                            noContent=true;
                        }
                        else{
                            vo.setHaveError(true);
                            vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+ getExcelColName(i + 1) +", 性别为必填项不能为空;<br/>");
                        }
                        break;
                    case 4:
                        if(cell!=null&& StringUtils.isNotEmpty(cell.getStringCellValue())){
                            String age = cell.getStringCellValue().trim();
                            vo.setAge(age);
                            noContent=true;
                        }
                        else{
                            vo.setHaveError(true);
                            vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+ getExcelColName(i + 1) +", 年龄为必填项不能为空;<br/>");
                        }
                        break;
                    case 5:
                        if(cell!=null&& StringUtils.isNotEmpty(cell.getStringCellValue())){
                            String checkTime = cell.getStringCellValue().trim();
                            vo.setCheckTime(checkTime);
                            noContent=true;
                        }
                        else{
                            vo.setHaveError(true);
                            vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+ getExcelColName(i + 1) +", 体检时间为必填项不能为空;<br/>");
                        }
                        break;
                    case 6:
                        if(cell!=null&& StringUtils.isNotEmpty(cell.getStringCellValue())){
                            String ucc = cell.getStringCellValue().trim();
                            // Column 6 holds the employer credit code, which
                            // addCompanyChangeInfoFromExcel later sends as actualUcc.
                            vo.setCreditCodeEmployer(ucc);
                            noContent=true;
                        }
                        else{
                            vo.setHaveError(true);
                            vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+ getExcelColName(i + 1) +", 实际用工单位统一社会信用代码 为必填项不能为空;<br/>");
                        }
                        break;
                    case 7:
                        if(cell!=null&& StringUtils.isNotEmpty(cell.getStringCellValue())){
                            String ucc = cell.getStringCellValue().trim();
                            vo.setEmployerNameEmployer(ucc);
                            noContent=true;
                        }
                        else{
                            vo.setHaveError(true);
                            vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+ getExcelColName(i + 1) +", 实际用工单位名称 为必填项不能为空;<br/>");
                        }
                        break;
                    default:
                        break;
                }
            }
            // A row with no text in columns 0 to 7 ends the import, so rows after the first blank
            // one are never read.
            if(noContent){
                list.add(vo);
            }
            else{
                break;
            }
        }
        return list;
    }

    /**
     * Maps a 1-based column number to its letter label: up to 26 it is one letter, e.g. 1 gives A
     * and 8 gives H; above that two letters come from the quotient and remainder by 26, e.g. 28
     * gives 1 and 2, so AB. The parser passes only 1 to 8, so only the one-letter branch runs.
     */
    private String getExcelColName(int index){
        if(index <= 26){
            return String.valueOf((char)(65+index-1));
        }
        else{
            int a = index / 26;
            int b = index % 26;
            return String.valueOf((char) (65 + a-1)) + String.valueOf((char) (65 + b-1));
        }
    }

    /**
     * 判断企业是否在企业地址属于区域权限范围内
     * @param userAreaId
     * @param level
     * @param areaId
     * @param supervisionAreaId
     * @return java.lang.Boolean
     */
    private Boolean isInJurisdiction(Long userAreaId,Byte level,Long areaId,Long supervisionAreaId){
        // A missing level, user area or company area means not in range.
        if(level==null || userAreaId==null || areaId==null){
            return false;
        }
        // The area ids are compared as decimal text prefixes: level 1 uses the first 2 digits of
        // the user area, level 2 the first 4, level 3 the first 6. E.g. user area 440300 at level
        // 2 gives prefix 4403, which accepts 440305 and rejects 441200. The user area needs at
        // least as many digits as the level uses, or substring throws.
        String userAreaStr = userAreaId.toString();
        String areaIdStr = areaId.toString();
        // When a supervision area is given it is tested instead of the company area.
        if(level.intValue()==1){
            return supervisionAreaId==null?areaIdStr.startsWith(userAreaStr.substring(0,2)):supervisionAreaId.toString().startsWith(userAreaStr.substring(0, 2));
        }
        else if(level.intValue()==2){
            return supervisionAreaId==null?areaIdStr.startsWith(userAreaStr.substring(0,4)):supervisionAreaId.toString().startsWith(userAreaStr.substring(0, 4));
        }
        else if(level.intValue()==3){
            return supervisionAreaId==null?areaIdStr.startsWith(userAreaStr.substring(0,6)):supervisionAreaId.toString().startsWith(userAreaStr.substring(0, 6));
        }
        // Any level other than 1, 2 or 3 is out of range.
        return false;
    }

    @Transactional
    @Override
    public Integer addCompanyChangeInfoFromExcel(List<PhcPhysicalStaffCheckVO> list, Long updateBy,Long workListId) {

        List<PhcPhysicalStaffCheckInfoVO> callList = new ArrayList<>();
        for(PhcPhysicalStaffCheckVO vo : list) {
            PhcPhysicalStaffCheckInfoVO v = new PhcPhysicalStaffCheckInfoVO();
            v.setId(vo.getSerial());
            v.setName(vo.getName());
            v.setActualUcc(vo.getCreditCodeEmployer());
            v.setMatchingType((byte)1);
            v.setWorkListId(workListId);
            callList.add(v);
        }
        // A direct call on this object, so its transactions are the ones it opens through
        // txManager and they commit on their own. A result other than "success" becomes a
        // ServiceException carrying the message; by then the inserts have been rolled back while
        // the deletion of earlier matches has committed.
        String result = matchPersonActualCompany(callList);
        if (!"success".equals(result)) {
            throw new ServiceException(result);
        }
        // The count is the number of rows submitted, which includes serials that matched no staff
        // record and produced no match.
        return callList.size();
    }

    @Override
    public PageInfo<PhyDataMatchVo> getPhyDataMatchingList(Long areaId, JqGridParam param, String keyword) {
        PageMethod.startPage(param.getPage(), param.getRows());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String beginTime = null;
        String endTime = null;
        if (param.getBeginTime() != null) {
            beginTime = sdf.format(param.getBeginTime());
        }
        if (param.getEndTime() != null) {
            endTime = sdf.format(param.getEndTime());
        }
        return new PageInfo<>(outpackCompanyMapper.getPhyDataMatchingList(areaId, param, beginTime, endTime));
    }

    @Override
    public Integer getNeedAuditMatchNum(Long workListId) {
        return outpackCompanyMapper.getNeedAuditMatchNum(workListId);
    }

    @Transactional
    @Override
    public void updateExistOutpackCompany() {
        dao.deleteExistOutpackCompany();
        dao.insertExistOutpackCompany();
    }

}
