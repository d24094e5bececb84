/*
 * Manages the lifecycle of key-industry training courses: draft, submit, audit to back or
 * confirmed, roll back to submitted, and soft delete. `save` and `update` reset the video slicing
 * status to not sliced. `updateVideoSlicingStatus` records the slicing result, and `audit` acts
 * only on courses whose slicing succeeded, so these calls must run in that order for a course to
 * be confirmed. Deletion and audit re-read the selected valid rows and check their status before
 * writing. The read methods serve paging, an area-level flag and an id lookup map.
 */
package cn.belrilia.modules.health.supervise.service.keyIndustryTrain.impl;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.keyIndustryTrain.KeyIndustryTrainMapper;
import cn.belrilia.modules.health.supervise.entity.keyIndustryTrain.KeyIndustryTrain;
import cn.belrilia.modules.health.supervise.enums.keyIndustryTrain.KeyIndustryTrainLogStatusEnum;
import cn.belrilia.modules.health.supervise.enums.keyIndustryTrain.KeyIndustryTrainStatusEnum;
import cn.belrilia.modules.health.supervise.enums.keyIndustryTrain.VideoSlicingStatusEnum;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainAddParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainAuditExtraDataParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainAuditParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainEditParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainExtraDataParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainListParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainListVo;
import cn.belrilia.modules.health.supervise.service.keyIndustryTrain.IKeyIndustryTrainService;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 重点行业从业人员培训课程
 *
 */
@Transactional(readOnly = true)
@Service
@DubboService
public class KeyIndustryTrainServiceImpl extends BaseServiceImpl<KeyIndustryTrainMapper, KeyIndustryTrain> implements IKeyIndustryTrainService {

    @Override
    public PageInfo<KeyIndustryTrainListVo> getList(KeyIndustryTrainListParam param) {
        // `startPage` affects only the next query on this thread, so it must stay directly before
        // `dao.getList`.
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<>(dao.getList(param));
    }

    @Override
    @Transactional
    public KeyIndustryTrain save(KeyIndustryTrainAddParam param, KeyIndustryTrainExtraDataParam extraDataParam) {
        KeyIndustryTrain entity = new KeyIndustryTrain();
        entity.setId(this.idworker.nextId());

        entity.setTrainProjName(param.getTrainProjName());
        entity.setTrainPersonnelType(param.getTrainPersonnelType());
        entity.setTrainContent(param.getTrainContent());
        entity.setLecturerName(param.getLecturerName());
        entity.setVideoFileId(param.getVideoFileId());
        entity.setVideoDurationSec(param.getVideoDurationSec());
        entity.setTestQuestionsFileIds(param.getTestQuestionsFileIds());
        entity.setFileIds(param.getFileIds());
        entity.setStatus(param.getStatus());
        // A new course always starts with slicing not done, which keeps it out of `audit` until a
        // successful slicing result is recorded.
        entity.setVideoSlicingStatus(VideoSlicingStatusEnum.NOT.getCode());

        entity.setSubAreaId(extraDataParam.getSubAreaId());
        entity.setSubOrgId(extraDataParam.getSubOrgId());
        entity.setSubOrgName(extraDataParam.getSubOrgName());
        entity.setSubPersonId(extraDataParam.getSubPersonId());
        entity.setSubPersonName(extraDataParam.getSubPersonName());

        // The submitting person is both creator and updater. These ids are taken from
        // `extraDataParam`, not from `param`.
        entity.setCreateBy(entity.getSubPersonId());
        entity.setUpdateBy(entity.getSubPersonId());

        Date date = new Date();
        // The submit time is set only when the course is saved directly in the submitted status. A
        // draft keeps a null submit time until a later update submits it.
        if (KeyIndustryTrainStatusEnum.SUBMIT.getCode().equals(param.getStatus())) {
            entity.setSubTime(date);
        }
        entity.setCreateDate(date);
        entity.setUpdateDate(date);

        return this.add(entity);
    }

    @Override
    @Transactional
    public Boolean update(KeyIndustryTrainEditParam param, KeyIndustryTrainExtraDataParam extraDataParam) {
        // The existing row is loaded first because `updateByPrimaryKey` writes every column,
        // including nulls. Fields not set below, such as the creator and create date, keep their
        // stored values.
        KeyIndustryTrain entity = getById(param.getId());

        entity.setTrainProjName(param.getTrainProjName());
        entity.setTrainPersonnelType(param.getTrainPersonnelType());
        entity.setTrainContent(param.getTrainContent());
        entity.setLecturerName(param.getLecturerName());
        entity.setVideoFileId(param.getVideoFileId());
        entity.setVideoDurationSec(param.getVideoDurationSec());
        entity.setTestQuestionsFileIds(param.getTestQuestionsFileIds());
        entity.setFileIds(param.getFileIds());
        entity.setStatus(param.getStatus());
        // Any edit resets slicing to not done, so an edited course must be sliced again before it
        // can be audited.
        entity.setVideoSlicingStatus(VideoSlicingStatusEnum.NOT.getCode());

        entity.setSubAreaId(extraDataParam.getSubAreaId());
        entity.setSubOrgId(extraDataParam.getSubOrgId());
        entity.setSubOrgName(extraDataParam.getSubOrgName());
        entity.setSubPersonId(extraDataParam.getSubPersonId());
        entity.setSubPersonName(extraDataParam.getSubPersonName());

        entity.setUpdateBy(entity.getSubPersonId());

        Date date = new Date();
        // Resubmitting overwrites the submit time with the current time. Saving as a draft leaves
        // the previous submit time in place.
        if (KeyIndustryTrainStatusEnum.SUBMIT.getCode().equals(param.getStatus())) {
            entity.setSubTime(date);
        }

        entity.setUpdateDate(date);

        return this.dao.updateByPrimaryKey(entity) > 0;
    }

    @Override
    @Transactional
    public Boolean updateVideoSlicingStatus(Long id, Integer videoSlicingStatus, Long videoSlicingFileId) {
        KeyIndustryTrain entity = new KeyIndustryTrain();
        entity.setId(id);
        entity.setVideoSlicingStatus(videoSlicingStatus);
        // The updater is recorded as 0 because this call carries no user id.
        entity.setUpdateBy(0L);
        entity.setUpdateDate(new Date());
        // A null file id is left off the entity, so the selective update keeps the stored slicing
        // file id, for example when only a failed status is reported.
        if (Objects.nonNull(videoSlicingFileId)) {
            entity.setVideoSlicingFileId(videoSlicingFileId);
        }

        // Only the non-null fields set here are written, and the method returns false when no row
        // has this id.
        return this.dao.updateByPrimaryKeySelective(entity) > 0;
    }

    @Transactional
    @Override
    public Boolean delete(List<Long> idList, Long loginUserId) {
        if (CollUtil.isEmpty(idList)) {
            throw new HealthException("请选择要删除的培训课程");
        }

        Example example = new Example(KeyIndustryTrain.class);
        // Ids that are already soft-deleted are ignored both when checking and when updating.
        example.createCriteria().andIn("id", idList)
                .andEqualTo("isValid", Boolean.TRUE);

        List<KeyIndustryTrain> list = this.getListByExample(example);
        if (CollUtil.isEmpty(list)) {
            return Boolean.FALSE;
        }

        // Deletion is all-or-nothing: if any selected valid course is not a draft, nothing is
        // deleted and false is returned. For example, ids {1 draft, 2 submitted} delete neither.
        if (list.stream().anyMatch(i -> !KeyIndustryTrainStatusEnum.DRAFT.getCode().equals(i.getStatus()))) {
            return Boolean.FALSE;
        }

        KeyIndustryTrain entity = new KeyIndustryTrain();
        entity.setIsValid(Boolean.FALSE);
        entity.setUpdateBy(loginUserId);
        entity.setUpdateDate(new Date());

        // The same criteria drive the update, so only the rows checked above are marked invalid.
        return this.dao.updateByExampleSelective(entity, example) > 0;
    }

    @Transactional
    @Override
    public Boolean audit(KeyIndustryTrainAuditParam param, KeyIndustryTrainAuditExtraDataParam extraDataParam) {
        Example example = new Example(KeyIndustryTrain.class);
        example.createCriteria().andIn("id", param.getIdList())
                .andEqualTo("isValid", Boolean.TRUE);

        List<KeyIndustryTrain> list = this.getListByExample(example);
        if (CollUtil.isEmpty(list)) {
            throw new HealthException("所选培训课程已经不存在");
        }

        // Every selected valid course must be awaiting audit, otherwise the whole call fails
        // before any write.
        if (list.stream().anyMatch(i -> !KeyIndustryTrainStatusEnum.SUBMIT.getCode().equals(i.getStatus()))) {
            throw new HealthException("所选培训课程存在非待审核状态");
        }

        // Only courses whose slicing succeeded are audited. Others in the selection stay
        // untouched, and the call fails only when none of them succeeded. For example, three
        // submitted courses, one sliced, update just that one.
        List<KeyIndustryTrain> auditList = list.stream().filter(i -> VideoSlicingStatusEnum.SUCCESS.getCode().equals(i.getVideoSlicingStatus())).collect(Collectors.toList());
        if (CollUtil.isEmpty(auditList)) {
            throw new HealthException("所选培训课程存在切片未成功状态");
        }

        Integer status;
        // The log status codes from the request are mapped to course statuses: BACK becomes course
        // BACK and PASS becomes CONFIRM. Any other code fails here, after the database checks
        // above.
        if (KeyIndustryTrainLogStatusEnum.BACK.getCode().equals(param.getStatus())) {
            status = KeyIndustryTrainStatusEnum.BACK.getCode();
        } else if (KeyIndustryTrainLogStatusEnum.PASS.getCode().equals(param.getStatus())) {
            status = KeyIndustryTrainStatusEnum.CONFIRM.getCode();
        } else {
            throw new HealthException("系统不支持该审核状态");
        }

        Date date = new Date();
        List<KeyIndustryTrain> updatedList = new ArrayList<>(auditList.size());
        for (KeyIndustryTrain keyIndustryTrain : auditList) {
            // Fresh entities holding only the audit fields are used so that the selective update
            // leaves course content unchanged.
            KeyIndustryTrain entity = new KeyIndustryTrain();
            entity.setId(keyIndustryTrain.getId());
            entity.setStatus(status);
            entity.setAuditOrgId(extraDataParam.getAuditOrgId());
            entity.setAuditOrgName(extraDataParam.getAuditOrgName());
            entity.setAuditPersonId(extraDataParam.getAuditPersonId());
            entity.setAuditPersonName(extraDataParam.getAuditPersonName());

            entity.setUpdateBy(extraDataParam.getAuditPersonId());
            entity.setAuditTime(date);
            entity.setUpdateDate(date);

            updatedList.add(entity);
        }

        return batchUpdateOrInsert(updatedList, KeyIndustryTrainMapper.class, (s, mapper) -> mapper.updateByPrimaryKeySelective(s)) > 0;
    }

    @Override
    @Transactional
    public Boolean rollBackAudit(List<Long> idList) {
        if (CollUtil.isEmpty(idList)) {
            return Boolean.FALSE;
        }

        Date date = new Date();
        List<KeyIndustryTrain> updatedList = new ArrayList<>(idList.size());
        for (Long id : idList) {
            KeyIndustryTrain entity = new KeyIndustryTrain();
            entity.setId(id);
            // Each id is set back to submitted, with no check of its current status or validity.
            // The selective update leaves the stored auditor fields and audit time in place.
            entity.setStatus(KeyIndustryTrainStatusEnum.SUBMIT.getCode());
            entity.setUpdateBy(entity.getSubPersonId());
            entity.setUpdateDate(date);

            updatedList.add(entity);
        }

        return batchUpdateOrInsert(updatedList, KeyIndustryTrainMapper.class, (s, mapper) -> mapper.updateByPrimaryKeySelective(s)) > 0;
    }

    @Override
    public Integer getKeyIndustryTrainStatusByAreaId(HomeIndexSearchVo searchVo) {
        Example example = new Example(KeyIndustryTrain.class);
        example.createCriteria().andEqualTo("status", KeyIndustryTrainStatusEnum.CONFIRM.getCode())
                .andEqualTo("subAreaId", searchVo.getAreaId())
                .andEqualTo("isValid", Boolean.TRUE);

        return CollUtil.isNotEmpty(this.getListByExample(example)) ? 1 : 0;
    }

    @Override
    public Map<Long, KeyIndustryTrain> getKeyIndustryTrainMap(List<Long> idList) {
        // An empty or null id list returns an immutable empty map without querying.
        if (CollUtil.isEmpty(idList)) {
            return Collections.emptyMap();
        }
        Example example = new Example(KeyIndustryTrain.class);
        example.createCriteria().andIn("id", idList)
                .andEqualTo("isValid", Boolean.TRUE);
        List<KeyIndustryTrain> list = this.getListByExample(example);
        if (CollUtil.isEmpty(list)) {
            return Collections.emptyMap();
        }

        // Courses are keyed by id, and if the same id appears twice, the first one is kept. Ids
        // that are missing or invalid are simply absent from the map.
        return list.stream().collect(Collectors.toMap(KeyIndustryTrain::getId, item -> item, (v1, v2) -> v1));
    }


}
