/*
 * Records audit-trail entries for key-industry training courses and reads them back. `save` and
 * `saveBatch` turn add parameters into new log rows, each with a fresh id and one timestamp for
 * both the created and updated dates. `deleteByWorkId` soft-deletes all valid logs of the given
 * courses. `getLastReasonMap` and `getList` only read. The class-level read-only transaction
 * applies to the reads, and each write method opts into a writable transaction of its own.
 */
package cn.belrilia.modules.health.supervise.service.keyIndustryTrain.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.keyIndustryTrain.KeyIndustryTrainLogMapper;
import cn.belrilia.modules.health.supervise.entity.keyIndustryTrain.KeyIndustryTrainLog;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainLogAddParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainLogListParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainLogListVo;
import cn.belrilia.modules.health.supervise.service.keyIndustryTrain.IKeyIndustryTrainLogService;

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
 * 重点行业从业人员培训课程记录
 *
 */
@Transactional(readOnly = true)
@Service
@DubboService
public class KeyIndustryTrainLogServiceImpl extends BaseServiceImpl<KeyIndustryTrainLogMapper, KeyIndustryTrainLog> implements IKeyIndustryTrainLogService {

    @Override
    public Map<Long, String> getLastReasonMap(List<Long> workIdList) {
        // An empty or null id list returns an empty immutable map without querying, so callers
        // must not add entries to the result.
        if (CollUtil.isEmpty(workIdList)) {
            return Collections.emptyMap();
        }
        List<KeyIndustryTrainLog> list = dao.getLastReasonList(workIdList);
        if (CollUtil.isEmpty(list)) {
            return Collections.emptyMap();
        }

        // Blank reasons are dropped first, which also keeps null values out of `Collectors.toMap`,
        // since it rejects them. If the query returns two rows for one workId, the merge function
        // keeps the first in list order. For example, rows (7,"late"), (7,"missing") give
        // {7="late"}.
        return list.stream()
                .filter(i -> StrUtil.isNotBlank(i.getReason()))
                .collect(Collectors.toMap(KeyIndustryTrainLog::getWorkId, KeyIndustryTrainLog::getReason, (v1, v2) -> v1));
    }

    @Transactional
    @Override
    public Boolean save(KeyIndustryTrainLogAddParam trainLogAddParam) {
        // A null parameter yields `false` instead of an exception.
        if (Objects.isNull(trainLogAddParam)) {
            return Boolean.FALSE;
        }
        KeyIndustryTrainLog entity = new KeyIndustryTrainLog();
        entity.setId(this.idworker.nextId());
        entity.setWorkId(trainLogAddParam.getWorkId());
        entity.setStatus(trainLogAddParam.getStatus());
        entity.setReason(trainLogAddParam.getReason());
        entity.setOrgId(trainLogAddParam.getOrgId());
        entity.setOrgName(trainLogAddParam.getOrgName());
        entity.setOperator(trainLogAddParam.getOperator());
        entity.setCreateBy(trainLogAddParam.getCreateBy());
        // The creator is also recorded as the last updater, because a new row has no other editor.
        entity.setUpdateBy(trainLogAddParam.getCreateBy());
        Date date = new Date();
        entity.setCreateDate(date);
        entity.setUpdateDate(date);
        return Objects.nonNull(this.add(entity));
    }

    @Transactional
    @Override
    public Boolean saveBatch(List<KeyIndustryTrainLogAddParam> trainLogAddParamList) {
        if (CollUtil.isEmpty(trainLogAddParamList)) {
            return Boolean.FALSE;
        }

        // One timestamp is shared by every row in the batch, so all entries of a call carry the
        // same create and update dates.
        Date date = new Date();
        List<KeyIndustryTrainLog> addList = new ArrayList<>();
        for (KeyIndustryTrainLogAddParam trainLogAddParam : trainLogAddParamList) {
            KeyIndustryTrainLog entity = new KeyIndustryTrainLog();
            entity.setId(this.idworker.nextId());
            entity.setWorkId(trainLogAddParam.getWorkId());
            entity.setStatus(trainLogAddParam.getStatus());
            entity.setReason(trainLogAddParam.getReason());
            entity.setOrgId(trainLogAddParam.getOrgId());
            entity.setOrgName(trainLogAddParam.getOrgName());
            entity.setOperator(trainLogAddParam.getOperator());
            entity.setCreateBy(trainLogAddParam.getCreateBy());
            entity.setUpdateBy(trainLogAddParam.getCreateBy());
            entity.setCreateDate(date);
            entity.setUpdateDate(date);
            addList.add(entity);
        }

        // Rows are inserted selectively, so fields left null on the entity do not appear in the
        // insert. The result is true only when the helper reports a positive count.
        return batchUpdateOrInsert(addList, KeyIndustryTrainLogMapper.class, (s, mapper) -> mapper.insertSelective(s))> 0;
    }

    @Transactional
    @Override
    public Boolean deleteByWorkId(List<Long> idList, Long loginUserId) {
        // An empty selection is treated as a user error and raises a message, unlike the other
        // methods here, which return false.
        if (CollUtil.isEmpty(idList)) {
            throw new HealthException("请选择要删除的培训课程");
        }

        Example example = new Example(KeyIndustryTrainLog.class);
        // Only rows that are still valid match, so repeating the call on already-deleted logs
        // updates nothing and returns false.
        example.createCriteria().andIn("workId", idList)
                .andEqualTo("isValid", Boolean.TRUE);

        KeyIndustryTrainLog entity = new KeyIndustryTrainLog();
        entity.setIsValid(Boolean.FALSE);
        entity.setUpdateBy(loginUserId);
        entity.setUpdateDate(new Date());

        // The selective update writes only the non-null fields set above (isValid, updateBy,
        // updateDate) and leaves every other column unchanged.
        return this.dao.updateByExampleSelective(entity, example) > 0;
    }

    @Override
    public PageInfo<KeyIndustryTrainLogListVo> getList(KeyIndustryTrainLogListParam param) {
        // PageHelper pages the next query run on this thread, so `startPage` must come directly
        // before `dao.getList`.
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<>(dao.getList(param));
    }

}
