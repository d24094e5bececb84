/*
 * Manages trusteeship service organisations and generates their quarterly work records. Lookups
 * return valid organisation rows by org id, type, year or area, and paged company lists come from
 * mapper queries. For each comma-separated area id of an organisation, generation writes one
 * TrusteeshipServiceOrgInfo per quarter holding a company count from the remote company service.
 * It writes one TrusteeshipInfo per company id and quarter, then one TrusteeshipInfoDetail per
 * check item for each new info. Org infos are always built before infos. Existing rows are checked
 * by year and starting quarter, so a rerun refreshes counts instead of inserting twice.
 */
package cn.belrilia.modules.health.service.work.impl.trusteeship;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.dao.work.trusteeship.TrusteeshipInfoMapper;
import cn.belrilia.modules.health.dao.work.trusteeship.TrusteeshipOrgMapper;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfoDetail;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipOrg;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipServiceOrgInfo;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoDetailService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipOrgService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipServiceOrgInfoService;
import cn.belrilia.modules.health.supervise.service.company.IThirdCompanyService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipCompanyVo;
import cn.belrilia.snowflake.IdWorker;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Published both as a Spring bean and as a Dubbo service; the class-level read-only transaction
 * covers every method that does not declare its own, and the calls between methods of this class
 * run inside the caller's transaction.
 */
@Service
@DubboService
@Transactional(readOnly = true)
public class TrusteeshipOrgServiceImpl extends BaseServiceImpl<TrusteeshipOrgMapper, TrusteeshipOrg> implements ITrusteeshipOrgService {

    /**
     * Used only by isTrusteeship; the other queries go through the inherited dao or
     * trusteeshipOrgMapper.
     */
    @Autowired
    private TrusteeshipInfoMapper trusteeshipInfoMapper;

    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @DubboReference
    private IThirdCompanyService companyService;

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService areaService;

    @Autowired
    private ITrusteeshipServiceOrgInfoService orgInfoService;

    @Autowired
    private ITrusteeshipInfoService infoService;

    @Autowired
    private ITrusteeshipInfoDetailService infoDetailService;

    /**
     * Used for the two paged company queries; the row lookups use the inherited dao, which is of
     * the same mapper type.
     */
    @Autowired
    private TrusteeshipOrgMapper trusteeshipOrgMapper;
    @DubboReference
    private IThirdOrganizationService organizationService;
    /**
     * Supplies ids for generated rows up front, so they are already set when the rows go into
     * insertBatch and addTrusteeshipInfoDetail can link details to infos before anything is
     * written.
     */
    @Autowired
    protected IdWorker idworker;

    /**
     * A null orgName returns an empty page without querying; an empty companyName is passed
     * through to the mapper unchanged.
     */
    public PageInfo<TrusteeshipCompanyVo> getCompanyList(JqGridParam jParam, String companyName, String orgName) {
        if (orgName == null) {
            return new PageInfo<>();
        }

        // PageHelper applies paging to the next query on this thread only, so nothing may run
        // between this call and the mapper call.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        List<TrusteeshipCompanyVo> result = trusteeshipOrgMapper.getCompanyList(companyName, orgName);
        return new PageInfo<>(result);
    }

    /**
     * Same paging contract as getCompanyList, with the mapper's getLastCompanyList query.
     */
    public PageInfo<TrusteeshipCompanyVo> getLastCompanyList(JqGridParam jParam, String companyName, String orgName) {
        if(orgName == null) {
            return new PageInfo<>();
        }
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        List<TrusteeshipCompanyVo> result = trusteeshipOrgMapper.getLastCompanyList(companyName, orgName);
        return new PageInfo<>(result);
    }

    /**
     * Loads every valid organisation and scans them in memory, returning the first whose area list
     * holds areaId. For example, 12 matches "5,12" but not "112", and null comes back when no
     * organisation covers the area.
     */
    public TrusteeshipOrg getByAreaId(Long areaId) {
        if (areaId == null) {
            return null;
        }

        Example example = new Example(TrusteeshipOrg.class);
        example.createCriteria().andEqualTo("isValid", Global.TRUE);

        List<TrusteeshipOrg> trusteeshipOrgList = dao.selectByExample(example);

        for (TrusteeshipOrg trusteeshipOrg : trusteeshipOrgList) {
            String orgAreaId = trusteeshipOrg.getAreaId();
            // 区域ID以逗号分隔，需整项匹配
            if (Arrays.asList(orgAreaId.split(",")).contains(String.valueOf(areaId))) {
                return trusteeshipOrg;
            }
        }

        return null;
    }

    /**
     * cid is compared against the orgId column together with the organisation type;
     * getOneByExample decides what a match means.
     */
    public TrusteeshipOrg getTrusteeshipService(Long cid, Byte type) {
        if (cid == null || type == null) {
            return null;
        }
        Example example = new Example(TrusteeshipOrg.class);
        example.createCriteria()
                .andEqualTo("orgId", cid)
                .andEqualTo("type", type)
                .andEqualTo("isValid", Global.TRUE);
        return getOneByExample(example);
    }

    /**
     * Adds a year match to the orgId and validity filter; this is the interface variant of the
     * single-argument overload.
     */
    @Override
    public TrusteeshipOrg getByOrgId(Long orgId, Integer year) {
        if (orgId == null) {
            return null;
        }
        Example example = new Example(TrusteeshipOrg.class);
        example.createCriteria()
                .andEqualTo("orgId", orgId)
                .andEqualTo("year", year)
                .andEqualTo("isValid", Global.TRUE);
        return getOneByExample(example);
    }

    /**
     * Matches on orgId over any year.
     */
    public TrusteeshipOrg getByOrgId(Long orgId) {
        if (orgId == null) {
            return null;
        }
        Example example = new Example(TrusteeshipOrg.class);
        example.createCriteria()
                .andEqualTo("orgId", orgId)
                .andEqualTo("isValid", Global.TRUE);
        return getOneByExample(example);
    }

    /**
     * Same filter as getTrusteeshipService, but the type is taken as an Integer.
     */
    @Override
    public TrusteeshipOrg getTrusteeshipIdByTypeAndId(Long orgId, Integer type) {
        if (orgId == null || type == null) {
            return null;
        }
        Example example = new Example(TrusteeshipOrg.class);
        example.createCriteria()
                .andEqualTo("orgId", orgId)
                .andEqualTo("type", type)
                .andEqualTo("isValid", Global.TRUE);
        return getOneByExample(example);
    }

    /**
     * True when the mapper returns at least one row for the organisation name and company id; a
     * null argument gives false without querying.
     */
    public boolean isTrusteeship(String orgName, Long cid) {
        if (orgName == null || cid == null) {
            return false;
        }
        List<TrusteeshipInfo> list = trusteeshipInfoMapper.isTrusteeship(orgName, cid);
        return list.size() > 0;
    }

    /**
     * 创建新的统计数据
     */
    @Transactional(readOnly = false, timeout = 5000000)
    public void statisticsTask() {
        Example example = new Example(TrusteeshipOrg.class);
        example.createCriteria().andEqualTo("isValid",Global.TRUE);
        // A null list from getListByExample becomes an empty list, so the loop simply does
        // nothing.
        List<TrusteeshipOrg> orgList = Optional.ofNullable(getListByExample(example)).orElse(Collections.emptyList());
        int month = LocalDateTime.now().getMonthValue();
        int year =  LocalDateTime.now().getYear();
        // Maps months to quarters: 1 to 3 give 1, 4 to 6 give 2, and 12 gives (12+2)/3 = 4.
        int quarter = (month + 2) / 3;
        for (TrusteeshipOrg trusteeshipOrg : orgList){
            addTrusteeshipMethod(trusteeshipOrg, year, quarter, month);
        }
    }

    /**
     * (服务机构已存在)添加数据
     * @param trusteeshipOrg
     * @param year
     * @param quarter
     * @param month
     */
    @Transactional(readOnly = false, timeout = 5000000)
    public void addTrusteeshipMethod(TrusteeshipOrg trusteeshipOrg, int year, int quarter, int month){
        // Wraps the single organisation because the generators take lists.
        List<TrusteeshipOrg> orgList = new ArrayList<>();
        orgList.add(trusteeshipOrg);
        addTrusteeshipServiceOrgInfo(orgList, year, quarter);
        addTrusteeshipInfo(orgList, year, quarter);

        // In the first month of each quarter this runs once per organisation, so with N valid
        // organisations statisticsTask calls statusChanges N times.
        if (month == 1 || month == 4 || month == 7 || month == 10) {
            orgInfoService.statusChanges();
        }
    }

    /**
     * Same validity filter as statisticsTask, but read through the dao directly with no null
     * guard.
     */
    public List<TrusteeshipOrg> getAllTrusteeshipOrg() {
        Example example = new Example(TrusteeshipOrg.class);
        example.createCriteria().andEqualTo("isValid", Global.TRUE);
        return dao.selectByExample(example);
    }

    /**
     * (新增服务机构对象)添加数据
     * @param org
     */
    @Transactional(readOnly = false, timeout = 5000000)
    public void createDataForNewTrusteeshipOrg(TrusteeshipOrg org){
        // Uses the same month-to-quarter rule as statisticsTask, but never calls statusChanges.
        int month = LocalDateTime.now().getMonthValue();
        int year =  LocalDateTime.now().getYear();
        int quarter = (month + 2) / 3;
        List<TrusteeshipOrg> orgList = new ArrayList<>();
        orgList.add(org);
        addTrusteeshipServiceOrgInfo(orgList, year, quarter);
        addTrusteeshipInfo(orgList, year, quarter);
    }

    /**
     * 新增服务机构对象（初始化服务机构其他信息）
     * @param loginUserId
     * @param org
     */
    @Transactional(readOnly = false, timeout = 5000000)
    public void addNewTrusteeshipOrg(Long loginUserId, TrusteeshipOrg org){
        // Clearing the id lets add create a new row even if the caller passed an existing entity;
        // year, status 0 and the audit fields are always set here.
        org.setId(null);
        org.setYear(LocalDateTime.now().getYear());
        org.setStatus((byte) 0);
        org.setCreateBy(loginUserId);
        org.setCreateDate(new Date());
        org.setUpdateBy(loginUserId);
        org.setUpdateDate(new Date());
        org.setIsValid(true);
        // The saved entity's id becomes trusteeshipOrgId on every generated row, so generation has
        // to follow the insert.
        TrusteeshipOrg trusteeshipOrg = add(org);
        createDataForNewTrusteeshipOrg(trusteeshipOrg);
        // Runs after generation, in the same transaction.
        addOrUpdateThirdOrganization(trusteeshipOrg,loginUserId);
    }

    /**
     * 添加或修改ThirdOrganization组织机构类型为10其他第三方服务机构
     * (判断服务机构的type服务机构类型1为公司,其他为第三方机构)
     * @param trusteeshipOrg
     * @param loginUserId
     */
    private void addOrUpdateThirdOrganization(TrusteeshipOrg trusteeshipOrg, Long loginUserId) {
        //添加公司
        if (trusteeshipOrg.getType() == (byte) 1){
            // Type 1 means orgId is a company id: its details come from the remote supervise
            // service and are copied into a new third-party organisation of type 10, which is
            // linked back through trusteeshipCid.
            CompanySuperviseModel companyInfoById = companyProvideBySuperviseService.getCompanyInfoById(trusteeshipOrg.getOrgId());
            ThirdOrganization thirdOrganization = new ThirdOrganization();
            thirdOrganization.setId(null);
            thirdOrganization.setName(companyInfoById.getName());
            thirdOrganization.setLegalPerson(companyInfoById.getLegalName());
            thirdOrganization.setLegalPersonPhone(companyInfoById.getLegalTel());
            thirdOrganization.setAreaId(companyInfoById.getAreaId());
            thirdOrganization.setAddress(companyInfoById.getAreaName());
            thirdOrganization.setOrgType(10);
            thirdOrganization.setOrgTypes("10");
            thirdOrganization.setCreateDate(new Date());
            thirdOrganization.setCreateBy(loginUserId);
            thirdOrganization.setUpdateDate(new Date());
            thirdOrganization.setUpdateBy(loginUserId);
            thirdOrganization.setIsValid(true);
            thirdOrganization.setTrusteeshipCid(companyInfoById.getId());
            organizationService.add(thirdOrganization);
        }else {//修改机构
            // For any other type, orgId must be an existing ThirdOrganization id; that record is
            // switched to type 10 and its company link is cleared.
            ThirdOrganization thirdOrganization = organizationService.getById(trusteeshipOrg.getOrgId());
            thirdOrganization.setOrgType(10);

            String orgTypes = thirdOrganization.getOrgTypes();
            // "10" is appended to the comma list of types, for example "" becomes "10" and "3"
            // becomes "3,10".
            if(StringUtils.isEmpty(orgTypes)){
                thirdOrganization.setOrgTypes("10");
            }else {
                thirdOrganization.setOrgTypes(orgTypes+",10");
            }
            thirdOrganization.setTrusteeshipCid(null);
            organizationService.update(thirdOrganization);
        }
    }

    /**
     * 给具体的服务机构生成当前年份从指定季度至年底各季度的数据
     * @param orgList
     * @param year
     * @param quarter
     */
    @Transactional(readOnly = false, timeout = 5000000)
    public void addTrusteeshipServiceOrgInfo(List<TrusteeshipOrg> orgList, Integer year, Integer quarter) {
        // Reused across organisations and cleared after each organisation's batch insert.
        List<TrusteeshipServiceOrgInfo> list = new ArrayList<>();
        for (TrusteeshipOrg org : orgList) {
            String[] areaIdArr = org.getAreaId().split(",");
            for (String areaIdStr : areaIdArr) {
                // Throws NumberFormatException on a blank or non-numeric item, for example the
                // empty middle item in "5,,7".
                Long areaId = Long.parseLong(areaIdStr);
                // The area's level tells the company count how wide an area to count over.
                Byte level = areaService.getAreaById(areaId).getLevel();

                int num = companyService.countCompanyNumByAreaId2(areaId, level, null);

                // Only the starting quarter is looked up; its presence stands for the whole run of
                // quarters.
                TrusteeshipServiceOrgInfo one = orgInfoService.selectOneInfoByOrgIdAndAreaId(org.getId(), areaId, year, quarter);

                if (one == null) {
                    // With no row, one is built for each quarter up to 4 with status 4, so quarter
                    // 2 gives rows for 2, 3 and 4, all holding the same company count.
                    for (int q = quarter; q <= 4; q++) {
                        one = new TrusteeshipServiceOrgInfo();
                        one.setId(idworker.nextId());
                        one.setNumOfCompletedService(0);
                        one.setOrgName(org.getOrgName());
                        one.setYear(year);
                        one.setQuarter(q);
                        one.setNumOfService(num);
                        one.setTrusteeshipOrgId(org.getId());
                        one.setAreaId(areaId);
                        one.setStatus((byte) 4);
                        one.setExecutionTime(new Date());
                        one.setCreateDate(new Date());

                        list.add(one);
                    }
                }else {
                    // An existing row only has its count and execution time refreshed; rows for
                    // later quarters are left as they are.
                    one.setExecutionTime(new Date());
                    one.setNumOfService(num);
                    orgInfoService.update(one);
                }
            }
            // One batch per organisation, followed by clear, so rows are not inserted again for
            // the next organisation.
            orgInfoService.insertBatch(list);
            list.clear();
        }
    }

    /**
     * 给具体的服务机构生成当前年份从指定季度至年底各季度的数据
     * @param orgList
     * @param year
     * @param quarter
     */
    @Transactional(readOnly = false, timeout = 5000000)
    public void addTrusteeshipInfo(List<TrusteeshipOrg> orgList, int year, int quarter) {
        // Collects every new info across all organisations and areas, so details are created once
        // at the end and only for rows made in this call.
        List<TrusteeshipInfo> trusteeshipInfos = new ArrayList<>();
        for (TrusteeshipOrg org : orgList) {
            String[] areaIdArr = org.getAreaId().split(",");
            for (String areaIdStr : areaIdArr) {
                List<TrusteeshipInfo> infoList = new ArrayList<>();
                Long areaId = Long.parseLong(areaIdStr);
                Byte level = areaService.getAreaById(areaId).getLevel();

                // The company ids to cover come from the org mapper, filtered by area and level.
                List<Long> cidList = dao.selectCidsByAreaId(areaId, level);

                for (Long cid : cidList) {
                    // The lookup uses company, year and starting quarter without the organisation,
                    // so a company already covered for that quarter by any organisation is
                    // skipped.
                    TrusteeshipInfo info = infoService.getByCidAndYearQuarter(cid, year, quarter);
                    if (info != null) {
                        continue;
                    }
                    // Starting at quarter 3 with two new companies gives 2 × 2 = 4 infos, each
                    // with status 1.
                    for (int q = quarter; q <= 4; q++) {
                        info = new TrusteeshipInfo();
                        info.setId(idworker.nextId());
                        info.setTrusteeshipOrgId(org.getId());
                        info.setYear(year);
                        info.setQuarter(q);
                        info.setCid(cid);
                        info.setStatus((byte) 1);
                        info.setCreateDate(new Date());
                        info.setUpdateDate(new Date());
                        info.setIsValid(Global.TRUE);

                        trusteeshipInfos.add(info);
                        infoList.add(info);
                    }
                }
                // Inserted per area; the infos stay in trusteeshipInfos for the detail step.
                infoService.insertBatch(infoList);
                infoList.clear();
            }
        }
        addTrusteeshipInfoDetail(trusteeshipInfos);
    }

    /**
     * 每进行检查服务前，都应生成一张具体检查内容项的表
     * @param trusteeshipInfos
     */
    @Transactional(readOnly = false, timeout = 5000000)
    public void addTrusteeshipInfoDetail(List<TrusteeshipInfo> trusteeshipInfos) {

        // 检查项目条数
        int num = infoDetailService.getItemsTotalNum();
        // Each info gets num detail rows with check item ids 1 to num and result 0; for example
        // num 3 gives items 1, 2 and 3, and num 0 gives empty batches. There is one batch insert
        // per info.
        for (TrusteeshipInfo info : trusteeshipInfos) {
            List<TrusteeshipInfoDetail> detailList = new ArrayList<>();
            for (int i = 1; i <= num; i++) {
                TrusteeshipInfoDetail detail = new TrusteeshipInfoDetail();
                detail.setId(idworker.nextId());
                detail.setTrusteeshipInfoId(info.getId());
                detail.setCheckItemId((long)i);
                detail.setResult((byte)0);
                detail.setCreateDate(new Date());
                detail.setUpdateDate(new Date());
                detail.setIsValid(Global.TRUE);

                detailList.add(detail);
            }
            infoDetailService.insertBatch(detailList);
        }
    }

    /**
     * 为所有有效服务机构补充生成指定年份、指定季度缺失的数据
     * @param year
     * @param quarter
     */
    @Transactional(readOnly = false, timeout = 5000000)
    public void createTrusteeshipInfosByYearAndQuarter(Integer year, Integer quarter) {
        Example example = new Example(TrusteeshipOrg.class);
        example.createCriteria().andEqualTo("isValid",Global.TRUE);
        // Unlike statisticsTask, this result is used without a null guard.
        List<TrusteeshipOrg> orgList = getListByExample(example);
        for (TrusteeshipOrg trusteeshipOrg : orgList){
            addByYearAndQuarter(trusteeshipOrg, year, quarter);
        }
    }

    /**
     * 数据添加
     * @param trusteeshipOrg
     * @param year
     * @param quarter
     */
    @Transactional(readOnly = false, timeout = 5000000)
    public void addByYearAndQuarter(TrusteeshipOrg trusteeshipOrg, Integer year, Integer quarter){
        // Org info first, then infos and their details, for the given quarter only.
        addTrusteeshipServiceOrgInfoByYearAndQuarter(trusteeshipOrg, year, quarter);
        addTrusteeshipInfoByYearAndQuarter(trusteeshipOrg, year, quarter);
    }

    /**
     * 只生成指定季度的服务数据，不生成之后季度的数据
     * @param trusteeshipOrg
     * @param year
     * @param quarter
     */
    @Transactional(readOnly = false, timeout = 5000000)
    public void addTrusteeshipInfoByYearAndQuarter(TrusteeshipOrg trusteeshipOrg, Integer year, Integer quarter) {
        // Same flow as addTrusteeshipInfo but for one organisation and one quarter, and new rows
        // get status 3 instead of 1.
        List<TrusteeshipInfo> trusteeshipInfos = new ArrayList<>();
        String[] areaIdArr = trusteeshipOrg.getAreaId().split(",");
        for (String areaIdStr : areaIdArr) {
            List<TrusteeshipInfo> infoList = new ArrayList<>();
            Long areaId = Long.parseLong(areaIdStr);
            Byte level = areaService.getAreaById(areaId).getLevel();
            List<Long> cidList = dao.selectCidsByAreaId(areaId, level);
            for (Long cid : cidList) {
                TrusteeshipInfo info = infoService.getByCidAndYearQuarter(cid, year, quarter);
                if (info != null) {
                    continue;
                }
                info = new TrusteeshipInfo();
                info.setId(idworker.nextId());
                info.setTrusteeshipOrgId(trusteeshipOrg.getId());
                info.setYear(year);
                info.setQuarter(quarter);
                info.setCid(cid);
                // Status 3 here, where forward generation uses 1.
                info.setStatus((byte) 3);
                info.setCreateDate(new Date());
                info.setUpdateDate(new Date());
                info.setIsValid(Global.TRUE);

                trusteeshipInfos.add(info);
                infoList.add(info);
            }
            infoService.insertBatch(infoList);
            infoList.clear();
        }
        addTrusteeshipInfoDetail(trusteeshipInfos);
    }

    /**
     * 只生成指定季度的服务数据，不生成之后季度的数据
     * @param trusteeshipOrg
     * @param year
     * @param quarter
     */
    @Transactional(readOnly = false, timeout = 5000000)
    public void addTrusteeshipServiceOrgInfoByYearAndQuarter(TrusteeshipOrg trusteeshipOrg, Integer year, Integer quarter) {
        // A missing row is inserted on its own through add with status 3, where forward generation
        // uses 4 in a batch; an existing row gets the same refresh as there.
        String[] areaIdArr = trusteeshipOrg.getAreaId().split(",");
        for (String areaIdStr : areaIdArr) {
            Long areaId = Long.parseLong(areaIdStr);
            Byte level = areaService.getAreaById(areaId).getLevel();
            int num = companyService.countCompanyNumByAreaId2(areaId, level, null);
            TrusteeshipServiceOrgInfo one = orgInfoService.selectOneInfoByOrgIdAndAreaId(trusteeshipOrg.getId(), areaId, year, quarter);

            if (one == null) {
                    one = new TrusteeshipServiceOrgInfo();
                    one.setId(idworker.nextId());
                    one.setNumOfCompletedService(0);
                    one.setOrgName(trusteeshipOrg.getOrgName());
                    one.setYear(year);
                    one.setQuarter(quarter);
                    one.setNumOfService(num);
                    one.setTrusteeshipOrgId(trusteeshipOrg.getId());
                    one.setAreaId(areaId);
                    one.setStatus((byte) 3);
                    one.setExecutionTime(new Date());
                    one.setCreateDate(new Date());

                    orgInfoService.add(one);
            }else {
                one.setExecutionTime(new Date());
                one.setNumOfService(num);
                orgInfoService.update(one);
            }
        }
    }
}
