/*
 * Serves trusteeship records (TrusteeshipInfo rows per company, org, year and quarter) as a Dubbo
 * service whose methods run in read-only transactions unless they declare a write transaction. The
 * read methods page through mapper queries with PageHelper, then add to each record its result
 * counts from its detail rows, the to-be-reformed and to-be-accepted totals from the detail
 * service, and company or org names from remote and local services. updateStatus applies a
 * confirmed or rejected closure or suspension warning to a record, its company's business state
 * and its risks. updateForChangeTrusteeshipOrg cancels or switches a company's org from the
 * current calendar quarter on: it invalidates or resets records, details, risks and reform items,
 * then moves per-area service counts between the old and new org.
 */
package cn.belrilia.modules.health.service.work.impl.trusteeship;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.dao.work.trusteeship.TrusteeshipInfoMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.vo.MobileReformItemListVo;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfoDetail;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipOrg;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipRisk;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipServiceOrgInfo;
import cn.belrilia.modules.health.enums.trusteeship.RiskWarningTypeEnum;
import cn.belrilia.modules.health.enums.trusteeship.TrusteeshipCommonTypeEnum;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoDetailService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipOrgService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipRiskService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipServiceOrgInfoService;
import cn.belrilia.modules.health.vo.work.trusteeship.QuarterDataVo;
import cn.belrilia.modules.health.vo.work.trusteeship.RiskWarningParam;
import cn.belrilia.modules.health.vo.work.trusteeship.RiskWarningVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipAllowReasonParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipCheckedVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoQueryVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoThirdVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipManagerModel;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

import tk.mybatis.mapper.entity.Example;

/**
 * 受托信息服务实现
 */
@DubboService
@Transactional(readOnly = true)
public class TrusteeshipInfoServiceImpl extends BaseServiceImpl<TrusteeshipInfoMapper,TrusteeshipInfo> implements ITrusteeshipInfoService {

    /**
     * Mapper for the custom list, check-work and warning queries; the inherited dao is used for
     * the generic Example-based selects and updates.
     */
    @Autowired
    TrusteeshipInfoMapper trusteeshipInfoMapper;

    /**
     * Supplies the detail rows and the to-be-reformed and to-be-accepted counts that every read
     * method adds to its records.
     */
    @Autowired
    ITrusteeshipInfoDetailService trusteeshipInfoDetailService;
    
    /**
     * Remote Dubbo service at version 1.0.0, used here only to resolve a company name from its
     * cid.
     */
    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;
    
    /**
     * Remote Dubbo service at version 1.0.0 that receives the business state written when a
     * closure or suspension is confirmed.
     */
    @DubboReference(version = "1.0.0")
    ICompanyProvideBySuperviseService companyProvideBySuperviseService;
    
    @Autowired
    ITrusteeshipOrgService trusteeshipOrgService;
    
    /**
     * Accesses the per-org, per-year, per-quarter service rows that getManagerData aggregates and
     * updateTrusteeshipServiceOrgInfo adjusts.
     */
    @Autowired
    ITrusteeshipServiceOrgInfoService orgInfoService;
    
    @Autowired
    ITrusteeshipRiskService trusteeshipRiskService;

    @Autowired
    IReformItemBasicService reformItemBasicService;

    /**
     * Pages the record list and fills in the to-be-reformed and to-be-accepted counts for each row
     * on the returned page.
     */
    public PageInfo<TrusteeshipInfoVo> getTrusteeshipList(JqGridParam jqGridParam, TrusteeshipInfoParam param) {
        // PageHelper pages only the first query after this call, so the mapper query must come
        // directly after it; the count lookups in the loop run unpaged.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        List<TrusteeshipInfoVo> voList = trusteeshipInfoMapper.getTrusteeshipList(param);
        if(voList != null && voList.size() > 0) {
            for (TrusteeshipInfoVo data: voList ) {
                // Two detail-service calls per row, so a page of 20 rows makes 40 extra lookups.
                data.setToReformNum(trusteeshipInfoDetailService.getTobeReformNum(data.getId()));
                data.setToAcceptanceNum(trusteeshipInfoDetailService.getTobeAcceNum(data.getId()));
            }
        }
        // PageInfo reads the paging totals from the list PageHelper returned.
        return new PageInfo(voList);
    }

    /**
     * Same paged query as getTrusteeshipList but with no per-row counts, for callers that need
     * only the base columns.
     */
    public PageInfo<TrusteeshipInfoVo> getTrusteeshipPagingQuery(JqGridParam jqGridParam, TrusteeshipInfoParam param) {
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        List<TrusteeshipInfoVo> voList = trusteeshipInfoMapper.getTrusteeshipList(param);
        return new PageInfo(voList);
    }

    /**
     * Returns null for a null id or an unknown id; otherwise the record with its company name, org
     * name, result counts and pending totals filled in.
     */
    public TrusteeshipInfo getDetailInfoById(Long id) {
        if(id == null) {
            return null;
        }

        TrusteeshipInfo trusteeshipInfo = super.getById(id);
        if(trusteeshipInfo != null) {
            // The company name comes from the remote HSE provider by the record's cid, not from
            // the local database.
            String companyName = this.companyProvideByHSEService.getCompanyNameById(trusteeshipInfo.getCid());
            trusteeshipInfo.setCompanyName(companyName);
            TrusteeshipOrg trusteeshipOrg = trusteeshipOrgService.getById(trusteeshipInfo.getTrusteeshipOrgId());
            trusteeshipInfo.setOrgName(trusteeshipOrg.getOrgName());

            // 查询出所有受托明细条目
            List<TrusteeshipInfoDetail> detailList = trusteeshipInfoDetailService.getDetailListByTrusteeshipId(id);
            // 统计受托记录中的巡检信息
            for (TrusteeshipInfoDetail trusteeshipInfoDetail : detailList) {
                // Skipping null results keeps the switch below from unboxing null, which would
                // throw.
                if(trusteeshipInfoDetail.getResult() == null) {
                    continue;
                }
                // Result 1 adds to the unchecked count, 3 to the nonconformity count and 4 to the
                // reasonable count; 2 and any other code add nothing here.
                switch (trusteeshipInfoDetail.getResult()){
                    case 1:
                        trusteeshipInfo.setUnCheckNum(trusteeshipInfo.getUnCheckNum() + 1);
                        break;
                    case 3:
                        trusteeshipInfo.setUnConformityNum(trusteeshipInfo.getUnConformityNum() + 1);
                        break;
                    case 4:
                        trusteeshipInfo.setReasonableNum(trusteeshipInfo.getReasonableNum() + 1);
                        break;
                    default:
                        break;
                }
            }

            // 待整改 待验收
            Integer toReformNum = trusteeshipInfoDetailService.getTobeReformNum(trusteeshipInfo.getId());
            Integer toAcceptanceNum = trusteeshipInfoDetailService.getTobeAcceNum(trusteeshipInfo.getId());
            trusteeshipInfo.setToReformNum(toReformNum);
            trusteeshipInfo.setToAcceptanceNum(toAcceptanceNum);
        }

        return trusteeshipInfo;
    }

    /**
     * Returns an empty vo instead of null when no row matches, so callers can read it without a
     * null check.
     */
    @Override
    public TrusteeshipInfoQueryVo getTrusteeshipInfoVoById(Long id) {
        TrusteeshipInfoQueryVo voInfo = dao.selectOneById(id);
        if(voInfo == null) {
            return new TrusteeshipInfoQueryVo();
        }
        // Counts each result code once: with results 1, 2, 2, 3 and null, unchecked is 1,
        // conformance 2, nonconformance 1, reasonable 0, and the null row is skipped.
        List<TrusteeshipInfoDetail> infoDetailList = trusteeshipInfoDetailService.getByInfoId(id);
        // 按检查结果统计各项数量
        for (TrusteeshipInfoDetail trusteeshipInfoDetail : infoDetailList) {
            if(trusteeshipInfoDetail.getResult() == null){
                continue;
            }
            // Each matched branch continues at once, so a row adds to exactly one counter.
            if(trusteeshipInfoDetail.getResult().byteValue() == (byte) 1){
                //未检项+1
                voInfo.setUncheckedItem(voInfo.getUncheckedItem() + 1);
                continue;
            }
            if(trusteeshipInfoDetail.getResult().byteValue() == (byte) 2){
                //符合项+1
                voInfo.setConformanceItem(voInfo.getConformanceItem() + 1);
                continue;
            }
            if(trusteeshipInfoDetail.getResult().byteValue() == (byte) 3){
                //不符合项+1
                voInfo.setNonConformanceItem(voInfo.getNonConformanceItem() + 1);
                continue;
            }
            if(trusteeshipInfoDetail.getResult().byteValue() == (byte) 4){
                //合理缺项+1
                voInfo.setReasonableItem(voInfo.getReasonableItem() + 1);
            }
        }
        // 待整改项和待验收项
        Integer toReformNum = trusteeshipInfoDetailService.getTobeReformNum(voInfo.getId());
        Integer toAcceptanceNum = trusteeshipInfoDetailService.getTobeAcceNum(voInfo.getId());
        // The to-be-reformed total goes into rectifiedingItem and the to-be-accepted total into
        // checkItem.
        voInfo.setRectifiedingItem(toReformNum);
        voInfo.setCheckItem(toAcceptanceNum);
        return voInfo;
    }

    /**
     * Builds per-year rows of per-quarter org counts from every service-org row; jqGridParam is
     * only checked for null and does not page the result.
     */
    public PageInfo<TrusteeshipManagerModel> getManagerData(TrusteeshipInfoParam trusteeshipInfoParam, JqGridParam jqGridParam) {
        if(jqGridParam == null){
            return new PageInfo<>();
        }
        // Maps year to quarter to accumulator; the sets in QuarterDataVo keep each org id once, so
        // repeated rows for one org in a quarter count as one.
        Map<Integer, Map<Integer, QuarterDataVo>> map = new HashMap<>();
        Example example = new Example(TrusteeshipServiceOrgInfo.class);
        // The "year desc" order does not matter for the result, because the map loses it and the
        // list is sorted again below.
        example.setOrderByClause("year desc");
        example.createCriteria();
        List<TrusteeshipServiceOrgInfo> orgInfoList = orgInfoService.getListByExample(example);
        for (TrusteeshipServiceOrgInfo data : orgInfoList) {
            // The year and quarter entries are created before the org-id check, so a row with no
            // org id still yields that quarter, with zero counts.
            Map<Integer, QuarterDataVo> quMap = map.get(data.getYear());
            if(quMap == null){
                quMap = new HashMap<>();
                map.put(data.getYear(), quMap);
            }
            QuarterDataVo dataVo = quMap.get(data.getQuarter());
            if(dataVo == null){
                dataVo = new QuarterDataVo();
                quMap.put(data.getQuarter(), dataVo);
            }
            Long orgId = data.getTrusteeshipOrgId();
            if(orgId == null){
                continue;
            }
            dataVo.getOrgSet().add(orgId);
            // Service status 1 puts the org in the finished set.
            if(data.getStatus().byteValue() == 1){
                dataVo.getOrgFinishedSet().add(orgId);
            }
            TrusteeshipOrg org = trusteeshipOrgService.getById(orgId);
            // The org goes into the unfinished set when this row's status is 3 or the org's own
            // status is 1, so one org can sit in both the finished and unfinished sets.
            if(data.getStatus().byteValue() == 3 || org.getStatus().byteValue() == 1){
                dataVo.getOrgUnFinishedSet().add(orgId);
            }
        }
        List<TrusteeshipManagerModel> modelList = encapsulateModel(map);
        modelList.sort(
                new Comparator<TrusteeshipManagerModel>() {
                    public int compare(TrusteeshipManagerModel o1,TrusteeshipManagerModel o2) {
                        // Sorts by year from newest to oldest, e.g. 2021 before 2020.
                        return o2.getYear() - o1.getYear();
                    }
                }
        );
        return new PageInfo(modelList);
    }

    /**
     * Turns the year map into one model per year, reading quarter keys 1 to 4 only; keys outside
     * that range are ignored.
     */
    private List<TrusteeshipManagerModel> encapsulateModel(Map<Integer, Map<Integer, QuarterDataVo>> map) {
        List<TrusteeshipManagerModel> models = new ArrayList<>();
        for(Map.Entry<Integer, Map<Integer, QuarterDataVo>> entry : map.entrySet()){

            TrusteeshipManagerModel m = new TrusteeshipManagerModel();
            m.setYear(entry.getKey());

            Map<Integer, QuarterDataVo> quMap = entry.getValue();
            QuarterDataVo quarter = quMap.get(1);
            // A quarter with no rows is filled from an empty accumulator, so its three counts are
            // 0 and never null.
            if (quarter == null) quarter = new QuarterDataVo();
            m.setQuarterOneOrg(quarter.getOrgSet().size());
            m.setQuarterOneFinishedOrg(quarter.getOrgFinishedSet().size());
            m.setQuarterOneUnfinishedOrg(quarter.getOrgUnFinishedSet().size());

            quarter = quMap.get(2);
            if (quarter == null) quarter = new QuarterDataVo();
            m.setQuarterTwoOrg(quarter.getOrgSet().size());
            m.setQuarterTwoFinishedOrg(quarter.getOrgFinishedSet().size());
            m.setQuarterTwoUnfinishedOrg(quarter.getOrgUnFinishedSet().size());

            quarter = quMap.get(3);
            if (quarter == null) quarter = new QuarterDataVo();
            m.setQuarterThreeOrg(quarter.getOrgSet().size());
            m.setQuarterThreeFinishedOrg(quarter.getOrgFinishedSet().size());
            m.setQuarterThreeUnfinishedOrg(quarter.getOrgUnFinishedSet().size());

            quarter = quMap.get(4);
            if (quarter == null) quarter = new QuarterDataVo();
            m.setQuarterFourOrg(quarter.getOrgSet().size());
            m.setQuarterFourFinishedOrg(quarter.getOrgFinishedSet().size());
            m.setQuarterFourUnfinishedOrg(quarter.getOrgUnFinishedSet().size());

            models.add(m);
        }
        return models;
    }

    /**
     * Never returns null: a null cid, or a null or empty mapper result, gives an immutable empty
     * list.
     */
    public List<TrusteeshipCheckedVo> getCheckWorkList(Long cid, Integer tab, Integer year, String orgName){
        if(cid == null){
            return Collections.emptyList();
        }
        List<TrusteeshipCheckedVo> result = trusteeshipInfoMapper.selectCheckWorkList(cid, tab, year, orgName);
        if(result != null && !result.isEmpty()){
            return result;
        }
        return Collections.emptyList();
    }

    public PageInfo<RiskWarningVo> getWarningList(JqGridParam jParam, RiskWarningParam searchVo) {
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        // A null mapper result becomes an empty list, so PageInfo gets a list in every case.
        List<RiskWarningVo> data = Optional.ofNullable(trusteeshipInfoMapper.getWarningList(searchVo)).orElse(Collections.emptyList());
        return new PageInfo<>(data);
    }

    /**
     * Any exception rolls back all writes in the branch; a false return does not by itself roll
     * back updates that have already succeeded.
     */
    @Transactional(readOnly = false, rollbackFor = Exception.class)
    public Boolean updateStatus(Long trusteeshipInfoId, Long cid, Integer riskWarningType, Integer status) {
        // A missing id, warning type or status returns false before any write; cid may be null
        // because it is not used.
        if(trusteeshipInfoId == null || status == null || riskWarningType == null) {
            return Boolean.FALSE;
        }

        // Closure warning: confirm sets the record to status 2 and the company's business state to
        // 0; noConfirm sets the record to status 3 and leaves the company unchanged.
        if (riskWarningType.equals(RiskWarningTypeEnum.closed.getValue())){
            if (status.equals(TrusteeshipCommonTypeEnum.confirm.getValue())){
                //1、将受托信息的状态设置为" 已完成"
                TrusteeshipInfo info = new TrusteeshipInfo();
                info.setId(trusteeshipInfoId);
                info.setStatus((byte)2);
                // Selective update writes only non-null fields, so only the status column of the
                // record changes.
                int i = this.dao.updateByPrimaryKeySelective(info);
                //2、企业经营状态（写入受托信息所属企业的监管信息）
                CompanySuperviseModel company = new CompanySuperviseModel();
                company.setBusinessState((byte)0);
                // The company is updated only if the record update hit a row; its cid is read back
                // from the record, since the object above holds just id and status.
                int j = i > 0 ? companyProvideBySuperviseService.businessStateByIds(
                        String.valueOf(this.dao.selectByPrimaryKey(trusteeshipInfoId).getCid()), company.getBusinessState(), null) : 0;
                //3、将关联的风险信息状态设置为已处理
                int z = trusteeshipRiskService.isConfirm(trusteeshipInfoId, TrusteeshipCommonTypeEnum.confirm.getValue());
                // True only when the record, company and risk updates each report at least one
                // affected row.
                return i > 0 && j > 0 && z > 0;
            }
            if (status.equals(TrusteeshipCommonTypeEnum.noConfirm.getValue())){
                //1、将受托信息的状态设置为" 不同意关闭"
                TrusteeshipInfo info = new TrusteeshipInfo();
                info.setId(trusteeshipInfoId);
                info.setStatus((byte)3);
                int i = this.dao.updateByPrimaryKeySelective(info);
                //2、将关联的风险信息状态设置为已处理
                int z = trusteeshipRiskService.isConfirm(trusteeshipInfoId, TrusteeshipCommonTypeEnum.confirm.getValue());
                return i > 0 && z > 0;
            }
        }
        // Suspension warning: same steps as closure, except confirm writes business state 2 and
        // the rejecting status is noSuspend.
        if (riskWarningType.equals(RiskWarningTypeEnum.suspensionOfBusiness.getValue())){
            if (status.equals(TrusteeshipCommonTypeEnum.confirm.getValue())){
                //1、将受托信息的状态设置为" 已完成"
                TrusteeshipInfo info = new TrusteeshipInfo();
                info.setId(trusteeshipInfoId);
                info.setStatus((byte)2);
                int i = this.dao.updateByPrimaryKeySelective(info);
                //2、企业经营状态（写入受托信息所属企业的监管信息）
                CompanySuperviseModel company = new CompanySuperviseModel();
                company.setBusinessState((byte)2);
                int j = i > 0 ? companyProvideBySuperviseService.businessStateByIds(
                        String.valueOf(this.dao.selectByPrimaryKey(trusteeshipInfoId).getCid()), company.getBusinessState(), null) : 0;
                //3、将关联的风险信息状态设置为已处理
                int z = trusteeshipRiskService.isConfirm(trusteeshipInfoId, TrusteeshipCommonTypeEnum.confirm.getValue());
                return i > 0 && j > 0 && z > 0;
            }
            if (status.equals(TrusteeshipCommonTypeEnum.noSuspend.getValue())){
                //1、将受托信息的状态设置为" 不同意停产"
                TrusteeshipInfo info = new TrusteeshipInfo();
                info.setId(trusteeshipInfoId);
                info.setStatus((byte)3);
                int i = this.dao.updateByPrimaryKeySelective(info);
                //2、将关联的风险信息状态设置为已处理
                int z = trusteeshipRiskService.isConfirm(trusteeshipInfoId, TrusteeshipCommonTypeEnum.confirm.getValue());
                return i > 0 && z > 0;
            }
        }
        // Any other warning type or status combination makes no write and returns false.
        return Boolean.FALSE;

    }

    /**
     * Returns the company's valid records for one year under the org found by cid and i, each with
     * result and pending counts, sorted by quarter.
     */
    public List<TrusteeshipInfoThirdVo> getTrusteeshipInfoVoListById(Long realCid, Long cid, int i, Integer year) {
        // Any null key or i equal to 0 returns an empty list before any lookup.
        if(realCid == null || cid==null || year==null || i==0 ) {
            return Collections.emptyList();
        }

        //1. 根据serviceType查询受托机构表(信息表)受托机构id
        TrusteeshipOrg trusteeshipOrg = trusteeshipOrgService.getTrusteeshipIdByTypeAndId(cid, i);
        String orgName = trusteeshipOrg.getOrgName();
        //2. 通过cid,id,year查询受托信息表获取信息表id
        Example example = new Example(TrusteeshipInfo.class);
        example.createCriteria()
                .andEqualTo("cid",realCid)
                .andEqualTo("trusteeshipOrgId", trusteeshipOrg.getId())
                .andEqualTo("year", year)
                .andEqualTo("isValid", Global. TRUE);
        // Only records marked valid for that company, org and year are read, so there are at most
        // as many entries as stored quarters.
        List<TrusteeshipInfo>   TrusteeshipInfoList = this.dao.selectByExample(example);
        if(CollectionUtils.isEmpty(TrusteeshipInfoList)) {
            return Collections.emptyList();
        }
        List<TrusteeshipInfoThirdVo> result = new ArrayList<>(TrusteeshipInfoList.size());
        for (TrusteeshipInfo trusteeshipInfo : TrusteeshipInfoList) {
            //3. 根据信息表id获取受托明细表
            List<TrusteeshipInfoDetail> byInfoId = trusteeshipInfoDetailService.getByInfoId(trusteeshipInfo.getId());
            //4. 组装vo
            TrusteeshipInfoThirdVo vo = new TrusteeshipInfoThirdVo();
            // Copies the record's matching properties into the vo, so id, quarter and the stored
            // fields carry over before the counts are added.
            BeanUtils.copyProperties(trusteeshipInfo, vo);
            vo.setOrgName(orgName);
            // The result counters start from whatever the copy left in the vo and grow by one for
            // each detail row with a known code.
            for (TrusteeshipInfoDetail trusteeshipInfoDetail : byInfoId){
                if(trusteeshipInfoDetail.getResult() == null){
                    continue;
                }
                if(trusteeshipInfoDetail.getResult().byteValue() == (byte) 1){
                    //未检项+1
                    vo.setUncheckedItem(vo.getUncheckedItem() + 1);
                }else if (trusteeshipInfoDetail.getResult().byteValue() == (byte) 2){
                    //符合项+1
                    vo.setConformanceItem(vo.getConformanceItem() + 1);
                }else if (trusteeshipInfoDetail.getResult().byteValue() == (byte) 3){
                    //不符合项+1
                    vo.setNonConformanceItem(vo.getNonConformanceItem() + 1);
                }else if (trusteeshipInfoDetail.getResult().byteValue() == (byte) 4){
                    //合理缺项+1
                    vo.setReasonableItem(vo.getReasonableItem() + 1);
                }

                // 待整改项和待验收项
                Integer toReformNum = trusteeshipInfoDetailService.getTobeReformNum(vo.getId());
                Integer toAcceptanceNum = trusteeshipInfoDetailService.getTobeAcceNum(vo.getId());
                vo.setRectifiedingItem(toReformNum);
                vo.setCheckItem(toAcceptanceNum);
            }

            //5. 大集合中add
            result.add(vo);
        }

        // Sorts ascending by quarter, e.g. quarters 3, 1, 2 come back as 1, 2, 3.
        return result.stream().sorted(Comparator.comparing(TrusteeshipInfo::getQuarter)).collect(Collectors.toList());
    }

    /**
     * Counts valid records of the org for one year and quarter whose status is 4 or 5 (BETWEEN
     * includes both ends); returns 0 when the org is not found.
     */
    public Integer getRecordingNumByOrg(Long orgId, Integer year, Integer quarter) {
        TrusteeshipOrg org = trusteeshipOrgService.getByOrgId(orgId, year);
        if(org != null) {
            Example example = new Example(TrusteeshipInfo.class);
            example.createCriteria()
                    .andEqualTo("trusteeshipOrgId", org.getId())
                    .andEqualTo("year", year)
                    .andEqualTo("quarter", quarter)
                    .andEqualTo("isValid", Global.TRUE)
                    .andBetween("status", 4, 5);
            return this.dao.selectCountByExample(example);
        }
        return 0;
    }

    @Override
    public TrusteeshipInfo getByCidAndYearQuarter(Long cid, final int year, final int quarter) {
        Example example = new Example(TrusteeshipInfo.class);
        example.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("year", year)
                .andEqualTo("quarter", quarter);
        return this.getOneByExample(example);
    }

    @Override
    public List<Long> selectAllNoCompletedCompanyByTrusteeship(TrusteeshipAllowReasonParam param) {
        Example example = new Example(TrusteeshipInfo.class);
        example.createCriteria()
                .andEqualTo("trusteeshipOrgId",param.getTrusteeshipOrgId())
                .andEqualTo("year",param.getYear())
                .andEqualTo("quarter",param.getQuarter())
                .andEqualTo("isValid", Global.TRUE);
        List<TrusteeshipInfo> list = this.dao.selectByExample(example);
        // Returns the cid of each valid record that is not in status 2; a company with several
        // such records appears once per record.
        return list.stream().filter(i -> i.getStatus().byteValue()!= (byte)2)
                .map(TrusteeshipInfo::getCid).collect(Collectors.toList());
    }

    /**
     * Passes the batch straight to the mapper and returns its affected-row count.
     */
    @Override
    @Transactional(readOnly = false)
    public int changeStatus(List<Long> cidList, Integer year, Integer quarter, byte status2, String reason) {
        return dao.changeStatus(cidList,year,quarter,status2,reason);
    }

    @Override
    @Transactional(readOnly = false)
    public Integer insertBatch(List<TrusteeshipInfo> list) {
        // A null or empty list returns 0 without calling the mapper.
        if(list == null || list.size() == 0){
            return 0;
        }
        return dao.insertBatch(list);
    }

    @Transactional(readOnly = false)
    public void updateBatchToStatusChanges(List<TrusteeshipInfo> infoList, Integer infoStatus) {
        // A null list or status makes no call; an empty list still reaches the mapper.
        if(infoList == null || infoStatus == null){
            return;
        }
        dao.updateBatchToStatusChanges(infoList, infoStatus);
        return;
    }

    @Transactional(readOnly = false)
    public void deleteReformInfoByTrusteeshipInfoId(Long trusteeshipInfoId) {
        if(trusteeshipInfoId == null){
            return;
        }
        dao.deleteReformInfoByTrusteeshipInfoId(trusteeshipInfoId);
    }

    @Override
    public Integer getFinishedInfoGroupByAreaId(TrusteeshipServiceOrgInfo orgInfo, Byte areaLevel, Byte status) {
        if (orgInfo == null){
            return 0;
        }
        return dao.getFinishedInfoGroupByAreaId( orgInfo,  areaLevel, status);
    }

    /**
     * Handles a company's org change for the current quarter and later: no new org cancels, the
     * same org id moves counts between areas, and a different id switches the org.
     */
    @Transactional(readOnly = false)
    public void updateForChangeTrusteeshipOrg(TrusteeshipOrg trusteeshipOrgAfter, TrusteeshipOrg trusteeshipOrgBefore,
                Long cid, Long loginStaffId, Long afterAreaId, Long beforeAreaId) {
        int month = LocalDateTime.now().getMonthValue();
        int year = LocalDateTime.now().getYear();
        // Maps month to quarter: month 1 gives (1+2)/3 = 1, month 5 gives 7/3 = 2, month 12 gives
        // 14/3 = 4.
        int quarter = (month+2)/3;
        // With no previous org there is nothing to move or delete, so the method stops here.
        if(trusteeshipOrgBefore == null){
            return;
        }
        // 取消受托
        if(trusteeshipOrgAfter == null){
            // Invalidates this and later quarters of the current year; only the current quarter's
            // record is used for the risk and reform clean-up below.
            TrusteeshipInfo info = logicDeleteTrusteeshipInfoAndDetail(cid, year, quarter, loginStaffId);
            // 删除风险管理
            initTrusteeshipRisk(info, loginStaffId);
            // 删除整改信息
            initReformItemBasic(info, loginStaffId);
            //受托服务机构信息表更新
            updateTrusteeshipServiceOrgInfo(trusteeshipOrgBefore.getId(), 0, 1, year, quarter, beforeAreaId);
            return;
        }
        // Same org id: only the area may have changed, so one count moves from the old area's rows
        // to the new area's rows.
        if(trusteeshipOrgBefore.getId().equals(trusteeshipOrgAfter.getId())){
            //相同受托不做操作，只更新信息表，将变更前的信息表该机构对应数量-1
            updateTrusteeshipServiceOrgInfo(trusteeshipOrgBefore.getId(), 0, 1, year, quarter, beforeAreaId);
            //将变更后的信息表该机构对应数量+1
            updateTrusteeshipServiceOrgInfo(trusteeshipOrgAfter.getId(), 1, 0, year, quarter, afterAreaId);
        }else{
            Long trusteeshipOrgId = trusteeshipOrgAfter.getId();
            //变更受托，对比现有机构信息，1：本季度已结束，本季度以后的受托数据将机构id切换为变更后的受托机构；2：将本季度受托数据的受托机构id切换为变更后的受托机构
            TrusteeshipInfo info= changeTrusteeshipInfo(trusteeshipOrgId, cid, loginStaffId);
            if(info == null){
                return;
            }
            // 重置受托明细表状态
            initTrusteeshipInfoDetail(info, loginStaffId);
            // 删除风险管理
            initTrusteeshipRisk(info, loginStaffId);
            // 删除整改信息
            initReformItemBasic(info, loginStaffId);
            //受托服务机构信息表更新
            updateTrusteeshipServiceOrgInfo(trusteeshipOrgBefore.getId(), 0, 1, year, quarter, beforeAreaId);
            updateTrusteeshipServiceOrgInfo(trusteeshipOrgAfter.getId(), 1, 0, year, quarter, afterAreaId);
        }

    }

    /**
     * 受托服务机构信息表更新服务企业数量
     * @param trusteeshipOrgId 受托机构id
     * @param addNum 增加数量
     * @param subNum 减少数量
     * @param year 年
     * @param quarter 季度
     * @param areaId 区域id
     */
    private void updateTrusteeshipServiceOrgInfo(Long trusteeshipOrgId, int addNum, int subNum, int year, int quarter, Long areaId) {
        // Updates every row for the org and area in the given year whose quarter is at or after
        // the given one; rows in later years are not changed.
        Example example = new Example(TrusteeshipServiceOrgInfo.class);
        example.createCriteria()
                .andEqualTo("trusteeshipOrgId", trusteeshipOrgId)
                .andEqualTo("year", year)
                .andGreaterThanOrEqualTo("quarter", quarter)
                .andEqualTo("areaId",areaId);
        List<TrusteeshipServiceOrgInfo> orgInfoList = orgInfoService.getListByExample(example);
        for (TrusteeshipServiceOrgInfo orgInfo : orgInfoList) {
            // Each row's count becomes count + addNum - subNum, e.g. 5 + 0 - 1 = 4 for the org
            // being left.
            Integer numOfService = orgInfo.getNumOfService() + addNum - subNum;
            orgInfo.setNumOfService(numOfService);
            orgInfoService.update(orgInfo);
        }

    }

    /**
     * 结束受托，逻辑删除本季度及以后的受托数据
     * @return 本季度的受托信息
     */
    private TrusteeshipInfo logicDeleteTrusteeshipInfoAndDetail(Long cid, int year, int quarter, Long loginStaffId) {
        TrusteeshipInfo trusteeshipInfo = new TrusteeshipInfo();
        Example example = new Example(TrusteeshipInfo.class);
        example.createCriteria()
                .andEqualTo("cid", cid)
                .andEqualTo("year", year)
                .andGreaterThanOrEqualTo("quarter", quarter)
                .andEqualTo("isValid", Global.TRUE);
        List<TrusteeshipInfo> infoList = this.dao.selectByExample(example);
        for (TrusteeshipInfo info : infoList) {
            // 明细逻辑删除
            List<TrusteeshipInfoDetail> infoDetailList = trusteeshipInfoDetailService.getDetailListByTrusteeshipId(info.getId());
            trusteeshipInfoDetailService.logicDelete(infoDetailList, loginStaffId);
            // 信息
            info.setIsValid(Global.FALSE);
            info.setUpdateDate(new Date());
            info.setUpdateBy(loginStaffId);
            // A full-row update writes every field of the loaded record, not only the three set
            // above.
            this.dao.updateByPrimaryKey(info);
            // Keeps the record for the current quarter; if none matches, the empty object made at
            // the start is returned.
            if (info.getQuarter() == quarter){
                trusteeshipInfo = info;
            }
        }
        return trusteeshipInfo;
    }

    /**
     * Computes its own year and quarter from the clock, separately from the caller's.
     */
    private TrusteeshipInfo changeTrusteeshipInfo(Long trusteeshipOrgId, Long cid, Long loginStaffId) {
        TrusteeshipInfo trusteeshipInfo = new TrusteeshipInfo();
        // 本季度以及之后的受托信息，将机构替换成新的机构id；本季度未完成的受托信息清空检查结果
        int month = LocalDateTime.now().getMonthValue();
        int year = LocalDateTime.now().getYear();
        int quarter = (month+2)/3;
        Example example = new Example(TrusteeshipInfo.class);
        example.createCriteria()
                .andEqualTo("cid", cid)
                .andEqualTo("year", year)
                .andGreaterThanOrEqualTo("quarter", quarter)
                .andEqualTo("isValid", Global.TRUE);
        List<TrusteeshipInfo> infoList = this.dao.selectByExample(example);
        // A null result returns null, which makes the caller stop; an empty list instead returns
        // the empty object, which the later helpers skip because its id is null.
        if(infoList == null){
            return null;
        }
        // Each selected record gets the new org id, in reverse list order.
        for (int i = infoList.size() - 1; i >= 0; i--) {
            TrusteeshipInfo info = infoList.get(i);
            info.setTrusteeshipOrgId(trusteeshipOrgId);
            // Only a current-quarter record not in status 2 has its check result, contact and file
            // fields cleared; a record in status 2 keeps them but still moves to the new org.
            if (info.getQuarter() == quarter && info.getStatus()!= (byte)2){
                info.setCheckPerson(null);
                info.setDescription(null);
                info.setCheckTime(null);
                info.setResult(null);
                info.setContacts(null);
                info.setTelephone(null);
                info.setFileStr(null);
                info.setUpdateDate(new Date());
                info.setUpdateBy(loginStaffId);
                trusteeshipInfo = info;
            }
            // Full-row update, so the nulls set above are written to the database.
            this.dao.updateByPrimaryKey(info);
        }
        return trusteeshipInfo;
    }

    /**
     * Sets result 0 and clears the description on each valid detail row of the record; a null
     * record or id changes nothing.
     */
    private void initTrusteeshipInfoDetail(TrusteeshipInfo info, Long loginStaffId) {
        if(info == null || info.getId() == null){
            return;
        }
        Example example = new Example(TrusteeshipInfoDetail.class);
        example.createCriteria()
                .andEqualTo("trusteeshipInfoId",info.getId())
                .andEqualTo("isValid",Global.TRUE);
        List<TrusteeshipInfoDetail> infoDetailList = trusteeshipInfoDetailService.getListByExample(example);
        infoDetailList.stream().forEach(info2 -> {
            info2.setResult((byte)0);
            info2.setDescription(null);
            info2.setUpdateDate(new Date());
            info2.setUpdateBy(loginStaffId);
            trusteeshipInfoDetailService.update(info2);
        });
    }

    /**
     * Marks each valid risk of the record as invalid, stamping the time and staff id; a null
     * record or id changes nothing.
     */
    private void initTrusteeshipRisk(TrusteeshipInfo info, Long loginStaffId) {
        if(info == null || info.getId() == null){
            return;
        }
        Example example = new Example(TrusteeshipRisk.class);
        example.createCriteria()
                .andEqualTo("trusteeshipInfoId",info.getId())
                .andEqualTo("isValid",Global.TRUE);
        List<TrusteeshipRisk> riskList = trusteeshipRiskService.getListByExample(example);
        riskList.stream().forEach(info2 -> {
            info2.setIsValid(Global.FALSE);
            info2.setUpdateDate(new Date());
            info2.setUpdateBy(loginStaffId);
            trusteeshipRiskService.update(info2);
        });
    }

    /**
     * 删除整改信息
     * @param info 信息
     * @param loginStaffId 操作人id
     */
    private void initReformItemBasic(TrusteeshipInfo info, Long loginStaffId) {
        // There is no guard on info or its id here; the id is passed straight to the reform
        // lookup.
        List<MobileReformItemListVo> reformList = reformItemBasicService.getReformListByTrusteeshipId(info.getId());
        for (MobileReformItemListVo vo : reformList) {
            // Each item is reloaded by id so the full entity can be marked invalid and saved with
            // the operator's id.
            ReformItemBasic reformItemBasic = reformItemBasicService.getById(vo.getId());
            reformItemBasic.setIsValid(false);
            reformItemBasicService.updateByPrimaryKey(reformItemBasic, loginStaffId);
        }
    }
}
