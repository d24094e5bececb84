/*
 * Reads and changes per-company detail rows of a change form, where each row is keyed by a
 * changeInfoId and a company cid. Every query built with a tk.mybatis Example adds isValid = true,
 * and the rest pass straight through to mapper queries. Rows move through statuses by the update
 * methods: RETURNED or DRAFT rows are submitted to PENDING_CONFIRMATION, and from there they are
 * sent back to RETURNED or confirmed to CONFIRMED. An isSpecialType flag widens the
 * pending-confirmation set to include DRAFT rows, and the list and confirm methods apply the same
 * rule. Paged readers call PageHelper.startPage immediately before the single mapper query it must
 * paginate.
 */
package cn.belrilia.modules.health.companyChange.v3.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.map.MapUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.entity.CompanyProposedChange;
import cn.belrilia.modules.health.companyChange.v3.dao.CompanyChangeInfoDetailV3Mapper;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeIndexClueParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeJurisdictionIndexParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeJurisdictionWorkStartParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeStatisticsSearchParam;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeIndexClueVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeJurisdictionAutoAuditChangeVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeJurisdictionIndexVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeNeedAutoAuditChangeVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeStatisticsWithIdentifyDTO;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailV3Service;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeConfirmTypeEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeDetailStatusEnum;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Transactional(readOnly = true)
@Service
public class CompanyChangeInfoDetailV3ServiceImpl extends BaseServiceImpl<CompanyChangeInfoDetailV3Mapper, CompanyChangeInfoDetailV3> implements ICompanyChangeInfoDetailV3Service {

    @Override
    public CompanyChangeInfoDetailV3 getDataByChangeInfoIdAndCid(Long changeInfoId, Long cid) {
        // Both keys are required, and a missing one throws HealthException before any SQL runs; a
        // valid pair with no matching row returns null.
        if (Objects.isNull(changeInfoId) || Objects.isNull(cid)) {
            throw new HealthException("参数错误");
        }
        Example example = new Example(CompanyChangeInfoDetailV3.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("changeInfoId", changeInfoId)
                .andEqualTo("cid", cid);
        return this.dao.selectOneByExample(example);
    }

    @Override
    public List<CompanyChangeInfoDetailV3> getListByChangeInfoIdAndCidList(Long changeInfoId, List<Long> cidList) {
        // A null or empty cid list is rejected here, so the IN clause below always has at least
        // one value.
        if (Objects.isNull(changeInfoId) || CollUtil.isEmpty(cidList)) {
            throw new HealthException("参数错误");
        }
        Example example = new Example(CompanyChangeInfoDetailV3.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("changeInfoId", changeInfoId)
                .andIn("cid", cidList);
        return this.dao.selectByExample(example);
    }

    /**
     * Uses the same RETURNED-or-DRAFT filter as updateDetailStatusForSubmit, so validation sees
     * exactly the rows a submit will then move.
     */
    @Override
    public List<CompanyChangeInfoDetailV3> getListForSubmitValidation(Long changeInfoId) {
        if (Objects.isNull(changeInfoId)) {
            throw new HealthException("参数错误");
        }
        Example example = new Example(CompanyChangeInfoDetailV3.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("changeInfoId", changeInfoId)
                .andIn("detailStatus", java.util.Arrays.asList(CompanyChangeDetailStatusEnum.RETURNED.getCode(), CompanyChangeDetailStatusEnum.DRAFT.getCode()));
        return this.dao.selectByExample(example);
    }

    @Override
    public List<CompanyChangeInfoDetailV3> getListByChangeInfoDetailId(List<Long> changeInfoDetailId) {
        // Selects by primary key ids, still excluding rows whose isValid is false.
        if (CollUtil.isEmpty(changeInfoDetailId)) {
            throw new HealthException("参数错误");
        }
        Example example = new Example(CompanyChangeInfoDetailV3.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andIn("id", changeInfoDetailId);
        return this.dao.selectByExample(example);
    }

    /**
     * The same RETURNED-or-DRAFT set that submit acts on; an id with no such rows gives an empty
     * list, not an exception.
     */
    @Override
    public List<CompanyChangeInfoDetailV3> getOnlyPendingSubmitCompanyChangeInfoDetailV3ListByChangeInfoId(Long changeInfoId) {
        if (Objects.isNull(changeInfoId)) {
            throw new HealthException("参数错误");
        }
        Example example = new Example(CompanyChangeInfoDetailV3.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("changeInfoId", changeInfoId)
                .andIn("detailStatus", java.util.Arrays.asList(CompanyChangeDetailStatusEnum.RETURNED.getCode(), CompanyChangeDetailStatusEnum.DRAFT.getCode()));
        return this.dao.selectByExample(example);
    }

    @Override
    public List<Long> getOnlyPendingSubmitCidListByChangeInfoId(Long changeInfoId) {
        // Cids are not deduplicated here, unlike the pending-confirmation cid list below.
        return this.getOnlyPendingSubmitCompanyChangeInfoDetailV3ListByChangeInfoId(changeInfoId)
                .stream()
                .map(CompanyChangeInfoDetailV3::getCid)
                .collect(Collectors.toList());
    }

    /**
     * With isSpecialType false only PENDING_CONFIRMATION rows match; with true, DRAFT rows match
     * as well, so a form of that type can have rows confirmed without going through submit first.
     */
    @Override
    public List<CompanyChangeInfoDetailV3> getOnlyPendingConfirmationListByChangeInfoId(Long changeInfoId, final boolean isSpecialType) {
        if (Objects.isNull(changeInfoId)) {
            throw new HealthException("参数错误");
        }
        Example example = new Example(CompanyChangeInfoDetailV3.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("isValid", true);
        c.andEqualTo("changeInfoId", changeInfoId);
        if (isSpecialType) {
            c.andIn("detailStatus", java.util.Arrays.asList(CompanyChangeDetailStatusEnum.PENDING_CONFIRMATION.getCode(), CompanyChangeDetailStatusEnum.DRAFT.getCode()));
        } else {
            c.andEqualTo("detailStatus", CompanyChangeDetailStatusEnum.PENDING_CONFIRMATION.getCode());
        }
        return this.dao.selectByExample(example);
    }

    /**
     * Turns an empty result into either a HealthException or a new empty list, chosen by
     * throwException, so callers never receive null.
     */
    @Override
    public List<CompanyChangeInfoDetailV3> getOnlyPendingConfirmationCompanyChangeInfoDetailV3ListByChangeInfoId(Long changeInfoId, boolean isSpecialType, boolean throwException) {
        List<CompanyChangeInfoDetailV3> list = this.getOnlyPendingConfirmationListByChangeInfoId(changeInfoId, isSpecialType);
        if (CollUtil.isEmpty(list)) {
            if (throwException) {
                throw new HealthException("没有需要待确认的企业");
            }
            return CollUtil.newArrayList();
        }
        return list;
    }

    @Override
    public List<Long> getOnlyPendingConfirmationCidListByChangeInfoId(Long changeInfoId, boolean isSpecialType, boolean throwException) {
        // distinct drops repeated cids while keeping first-seen order, e.g. rows with cids 5, 5, 8
        // give [5, 8].
        return this.getOnlyPendingConfirmationCompanyChangeInfoDetailV3ListByChangeInfoId(changeInfoId, isSpecialType, throwException)
                .stream()
                .map(CompanyChangeInfoDetailV3::getCid)
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * Has no argument check of its own; its status filter matches updateDetailStatusForConfirm, so
     * the rows listed for a cid set are the rows a confirm on that set would change.
     */
    @Override
    public List<CompanyChangeInfoDetailV3> getOnlyPendingConfirmationCompanyChangeInfoDetailV3ListByChangeInfoIdAndCidList(Long changeInfoId, List<Long> cidList, boolean isSpecialType) {
        Example example = new Example(CompanyChangeInfoDetailV3.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("isValid", true);
        c.andEqualTo("changeInfoId", changeInfoId);
        c.andIn("cid", cidList);
        if (isSpecialType) {
            c.andIn("detailStatus", java.util.Arrays.asList(CompanyChangeDetailStatusEnum.PENDING_CONFIRMATION.getCode(), CompanyChangeDetailStatusEnum.DRAFT.getCode()));
        } else {
            c.andEqualTo("detailStatus", CompanyChangeDetailStatusEnum.PENDING_CONFIRMATION.getCode());
        }
        return this.dao.selectByExample(example);
    }

    /**
     * Matches RETURNED rows only, which is narrower than the submit set above that also includes
     * DRAFT.
     */
    @Override
    public List<CompanyChangeInfoDetailV3> getOnlyPendingStopCompanyChangeInfoDetailV3ListByChangeInfoId(Long changeInfoId) {
        if (Objects.isNull(changeInfoId)) {
            throw new HealthException("参数错误");
        }
        Example example = new Example(CompanyChangeInfoDetailV3.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("changeInfoId", changeInfoId)
                .andEqualTo("detailStatus", CompanyChangeDetailStatusEnum.RETURNED.getCode());
        return this.dao.selectByExample(example);
    }

    @Override
    public List<Long> getOnlyPendingStopCidListByChangeInfoId(Long changeInfoId) {
        return this.getOnlyPendingStopCompanyChangeInfoDetailV3ListByChangeInfoId(changeInfoId)
                .stream()
                .map(CompanyChangeInfoDetailV3::getCid)
                .collect(Collectors.toList());
    }


    @Override
    public List<Long> getCidListInOtherForm(Long changeInfoId, List<Long> toSubmitCidList) {
        // Both the form id and a non-empty cid list are required before the mapper query runs.
        if (Objects.isNull(changeInfoId) || CollUtil.isEmpty(toSubmitCidList)) {
            throw new HealthException("参数有误");
        }
        return this.dao.getCidListInOtherForm(changeInfoId, toSubmitCidList);
    }

    /**
     * Unlike the readers, bad input returns false here instead of throwing.
     */
    @Transactional
    @Override
    public boolean deleteByChangeInfoIdAndCidList(Long changeInfoId, List<Long> cidList) {
        if (Objects.isNull(changeInfoId) || CollUtil.isEmpty(cidList)) {
            return false;
        }
        Example example = new Example(CompanyChangeInfoDetailV3.class);
        // Only valid rows of the given form and cids are deleted; rows with isValid false are left
        // in place.
        example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("changeInfoId", changeInfoId)
                .andIn("cid", cidList);
        // true when at least one row was removed, false when nothing matched.
        return this.dao.deleteByExample(example) > 0;
    }

    @Override
    public List<CompanyChangeInfoDetailV3> getListByChangeInfoId(Long changeInfoId) {
        // Returns every valid row of the form whatever its status.
        if (Objects.isNull(changeInfoId)) {
            throw new HealthException("参数错误");
        }
        Example example = new Example(CompanyChangeInfoDetailV3.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("changeInfoId", changeInfoId);
        return this.dao.selectByExample(example);
    }

    @Override
    public List<CompanyChangeInfoDetailV3> getListByChangeInfoIdList(List<Long> changeInfoIdList) {
        // An empty id list is rejected so the IN clause is never empty.
        if (CollUtil.isEmpty(changeInfoIdList)) {
            throw new HealthException("参数错误");
        }
        Example example = new Example(CompanyChangeInfoDetailV3.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andIn("changeInfoId", changeInfoIdList);
        return this.dao.selectByExample(example);
    }

    @Override
    public PageInfo<WorkOperateLog> getJurisdictionOperatePage(JqGridParam jParam, Long areaId, Byte areaLevel, Byte workModule) {
        // PageHelper paginates the next query on the current thread, so nothing may run between
        // this call and the mapper call below.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        List<WorkOperateLog> list = this.dao.getJurisdictionOperateList(areaId, areaLevel, workModule);
        return new PageInfo(list);
    }

    /**
     * Submits a whole form: each valid RETURNED or DRAFT row becomes PENDING_CONFIRMATION, its
     * confirm type is reset to no and its work countdown starts at the current time.
     */
    @Transactional
    @Override
    public boolean updateDetailStatusForSubmit(Long changeInfoId, Long userId) {
        if (Objects.isNull(changeInfoId) || Objects.isNull(userId)) {
            throw new HealthException("参数错误");
        }
        CompanyChangeInfoDetailV3 companyChangeInfoDetail = new CompanyChangeInfoDetailV3();
        companyChangeInfoDetail.setDetailStatus(CompanyChangeDetailStatusEnum.PENDING_CONFIRMATION.getCode());
        // The selective update writes only non-null properties, so this null leaves the stored
        // confirm time as it is.
        companyChangeInfoDetail.setConfirmTime(null);
        companyChangeInfoDetail.setConfirmType(CompanyChangeConfirmTypeEnum.no.getCode());
        companyChangeInfoDetail.setWorkCountdownStart(new Date());
        companyChangeInfoDetail.setUpdateBy(userId);
        companyChangeInfoDetail.setUpdateDate(LocalDateTime.now());
        Example example = new Example(CompanyChangeInfoDetailV3.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("changeInfoId", changeInfoId)
                .andIn("detailStatus", java.util.Arrays.asList(CompanyChangeDetailStatusEnum.RETURNED.getCode(), CompanyChangeDetailStatusEnum.DRAFT.getCode()));
        // Returns false when no row of the form was in RETURNED or DRAFT, e.g. on a second submit
        // of the same form.
        return this.dao.updateByExampleSelective(companyChangeInfoDetail, example) > 0;
    }

    /**
     * Sends listed companies back: only their PENDING_CONFIRMATION rows become RETURNED, so a cid
     * that is already CONFIRMED or still DRAFT is not changed.
     */
    @Transactional
    @Override
    public boolean updateDetailStatusForBack(List<Long> cidList, Long changeInfoId, Long userId) {
        if (CollUtil.isEmpty(cidList) || Objects.isNull(changeInfoId) || Objects.isNull(userId)) {
            throw new HealthException("参数错误");
        }
        CompanyChangeInfoDetailV3 companyChangeInfoDetail = new CompanyChangeInfoDetailV3();
        companyChangeInfoDetail.setDetailStatus(CompanyChangeDetailStatusEnum.RETURNED.getCode());
        companyChangeInfoDetail.setConfirmTime(null);
        companyChangeInfoDetail.setConfirmType(CompanyChangeConfirmTypeEnum.no.getCode());
        // As with the null confirm time, a null here is skipped by the selective update and the
        // stored countdown start is kept.
        companyChangeInfoDetail.setWorkCountdownStart(null);
        companyChangeInfoDetail.setUpdateBy(userId);
        companyChangeInfoDetail.setUpdateDate(LocalDateTime.now());
        Example example = new Example(CompanyChangeInfoDetailV3.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("isValid", true)
                .andEqualTo("changeInfoId", changeInfoId)
                .andIn("cid", cidList)
                .andEqualTo("detailStatus", CompanyChangeDetailStatusEnum.PENDING_CONFIRMATION.getCode());
        return this.dao.updateByExampleSelective(companyChangeInfoDetail, example) > 0;
    }

    /**
     * Confirms listed companies with the caller's confirmType and the current time; the status
     * filter uses the same isSpecialType rule as the list methods, and the countdown start is not
     * written.
     */
    @Transactional
    @Override
    public boolean updateDetailStatusForConfirm(List<Long> cidList, Long changeInfoId, Long userId, Integer confirmType, boolean isSpecialType) {
        if (CollUtil.isEmpty(cidList) || Objects.isNull(changeInfoId)
                || Objects.isNull(userId) || Objects.isNull(confirmType)) {
            throw new HealthException("参数错误");
        }
        CompanyChangeInfoDetailV3 companyChangeInfoDetail = new CompanyChangeInfoDetailV3();
        companyChangeInfoDetail.setDetailStatus(CompanyChangeDetailStatusEnum.CONFIRMED.getCode());
        companyChangeInfoDetail.setConfirmTime(LocalDateTime.now());
        companyChangeInfoDetail.setConfirmType(confirmType);
        companyChangeInfoDetail.setUpdateBy(userId);
        companyChangeInfoDetail.setUpdateDate(LocalDateTime.now());
        Example example = new Example(CompanyChangeInfoDetailV3.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("isValid", true)
                .andEqualTo("changeInfoId", changeInfoId)
                .andIn("cid", cidList);
        if (isSpecialType) {
            c.andIn("detailStatus", java.util.Arrays.asList(CompanyChangeDetailStatusEnum.PENDING_CONFIRMATION.getCode(), CompanyChangeDetailStatusEnum.DRAFT.getCode()));
        } else {
            c.andEqualTo("detailStatus", CompanyChangeDetailStatusEnum.PENDING_CONFIRMATION.getCode());
        }
        // true if at least one matching row moved to CONFIRMED.
        return this.dao.updateByExampleSelective(companyChangeInfoDetail, example) > 0;
    }

    @Override
    public List<CompanyChangeInfoDetailV3> getRemainingAuditQuantityList(Long changeInfoId) {
        // Passes the form id to the mapper as given, with no null check.
        return this.dao.getRemainingAuditQuantityList(changeInfoId);
    }

    @Override
    public PageInfo<CompanyChangeJurisdictionIndexVo> getJurisdictionPage(CompanyChangeJurisdictionIndexParam param) {
        // The third argument tells PageHelper whether to run the extra total-count query for the
        // page.
        PageHelper.startPage(param.getPage(), param.getRows(), param.getCount());
        return new PageInfo(this.dao.getJurisdictionList(param));
    }

    @Override
    public List<CompanyChangeInfoDetailV3> getCompanyIsFormalProcessListByCidList(Long changeInfoId, List<Long> cidList) {
        return this.dao.getCompanyIsFormalProcessListByCidList(changeInfoId, cidList);
    }

    /**
     * Indexes the mapper result by cid; an empty result gives a new mutable HashMap.
     */
    @Override
    public Map<Long, CompanyChangeInfoDetailV3> getCompanyIsFormalProcessMapByCidList(Long changeInfoId, List<Long> cidList) {
        List<CompanyChangeInfoDetailV3> list = this.getCompanyIsFormalProcessListByCidList(changeInfoId, cidList);
        if (CollUtil.isEmpty(list)) {
            return MapUtil.newHashMap();
        }
        // Collectors.toMap without a merge function throws IllegalStateException if two rows share
        // a cid.
        return list.stream()
                .collect(Collectors.toMap(CompanyChangeInfoDetailV3::getCid, Function.identity()));
    }

    @Override
    public List<CompanyChangeInfoDetailV3> getCompanyVictimsListByCidList(int year, Integer changeType, List<Long> cidList) {
        return this.dao.getCompanyVictimsListByCidList(year, changeType, cidList);
    }

    /**
     * Same shape as the formal-process map: keyed by cid, an empty result gives a new HashMap, and
     * a duplicate cid throws.
     */
    @Override
    public Map<Long, CompanyChangeInfoDetailV3> getCompanyVictimsMapByCidList(int year, Integer changeType, List<Long> cidList) {
        List<CompanyChangeInfoDetailV3> list = this.getCompanyVictimsListByCidList(year, changeType, cidList);
        if (CollUtil.isEmpty(list)) {
            return MapUtil.newHashMap();
        }
        return list.stream()
                .collect(Collectors.toMap(CompanyChangeInfoDetailV3::getCid, Function.identity()));
    }

    @Override
    public PageInfo<CompanyChangeJurisdictionAutoAuditChangeVo> getJurisdictionAutoChangeList(JqGridParam jParam, Long areaId, Byte areaLevel) {
        // startPage must stay directly before the mapper call so the paging applies to that query.
        PageHelper.startPage(jParam.getPage(), jParam.getRows(), jParam.getCount());
        return new PageInfo(this.dao.getJurisdictionAutoChangeList(jParam, areaId, areaLevel));
    }

    /**
     * true when the mapper update changed at least one row; the update condition itself is in the
     * mapper query.
     */
    @Transactional
    @Override
    public boolean updateWorkStartWhereStillEq0(CompanyChangeJurisdictionWorkStartParam param) {
        return this.dao.updateWorkStartWhereStillEq0(param) > 0;
    }

    @Override
    public List<CompanyChangeNeedAutoAuditChangeVo> getNeedAutoAuditList() {
        // Takes no arguments; the selection of rows is fully defined by the mapper query.
        return this.dao.getNeedAutoAuditList();
    }

    @Override
    public List<CompanyChangeInfoDetailV3> getJurisdictionListByAreaId(Long areaId, Byte areaLevel) {
        return this.dao.getJurisdictionListByAreaId(areaId, areaLevel);
    }

    @Override
    public PageInfo<CompanyChangeIndexClueVo> getIndexCluePage(CompanyChangeIndexClueParam param) {
        // The count flag from the parameter decides whether PageInfo carries a real total.
        PageHelper.startPage(param.getPage(), param.getRows(), param.getCount());
        return new PageInfo(this.dao.getIndexClueList(param));
    }

    @Override
    public List<CompanyProposedChange> getClueStopStatusListByStopTypeAndAreaId(Integer stopType, Long areaId, Byte areaLevel) {
        return this.dao.getClueStopStatusListByStopTypeAndAreaId(stopType, areaId, areaLevel);
    }

    /**
     * Groups statistics by area id, keeping the first row when an area id repeats, e.g. two rows
     * for area 7 leave only the first.
     */
    @Override
    public Map<Long, CompanyChangeStatisticsWithIdentifyDTO> getComChangeStatisticsWithIdentifyCountMap(CompanyChangeStatisticsSearchParam param) {
        List<CompanyChangeStatisticsWithIdentifyDTO> list = this.dao.getComChangeStatisticsWithIdentifyCountList(param);
        if (CollUtil.isEmpty(list)) {
            // An empty result gives Collections.emptyMap, which is immutable, unlike the HashMap
            // returned by the cid maps above.
            return Collections.emptyMap();
        }
        return list.stream()
                .collect(Collectors.toMap(CompanyChangeStatisticsWithIdentifyDTO::getAreaId, Function.identity(), (v1, v2) -> v1));
    }

    /**
     * 根据详情列表更新一查清信息
     */
    @Transactional
    @Override
    public void updateYcqScaleByDetailList(List<CompanyChangeInfoDetailV3> detailList, Long userId) {
        // One mapper update per detail, all inside this transaction, so a failing row rolls back
        // the earlier ones; an empty list does nothing and a null list throws
        // NullPointerException.
        for (CompanyChangeInfoDetailV3 detail : detailList) {
            this.dao.updateYcqScaleByDetail(detail, userId);
        }
    }

}
