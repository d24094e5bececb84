/*
 * Maintains the staff records attached to a training entry. New staff get snowflake ids, an
 * updater and a timestamp, and are then inserted through the inherited batch helper. Deletion is a
 * soft delete that marks the matching ids invalid in one update. Reads go straight to mapper
 * queries, and the computed-info query returns an empty list early on empty input.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceStaffInfoMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceStaffInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceStaffInfoVo;
import cn.belrilia.snowflake.IdWorker;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 在岗人员列表 实现
 */
@DubboService
@Transactional(rollbackFor = Exception.class)
public class NewComplianceStaffInfoServiceImpl extends BaseServiceImpl<NewComplianceStaffInfoMapper, NewComplianceStaffInfo> implements INewComplianceStaffInfoService {

    /**
     * This is the project's own snowflake IdWorker, injected as a bean, not the static
     * MyBatis-Plus one.
     */
    @Autowired
    protected IdWorker idworker;


    @Override
    public List<NewComplianceStaffInfo> getStaffInfoList(Long trainId) {
        return dao.getStaffInfoList(trainId);
    }

    @Override
    public void addStaffInfoList(List<NewComplianceStaffInfo> addList, Long userId) {
        // Null or empty lists are skipped, so nothing is inserted.
        if (CollectionUtils.isNotEmpty(addList)) {
            // A single Date is shared, so every row in the batch gets the same updateDate.
            Date date = new Date();
            addList.forEach(e -> {
                // Each item gets a fresh id here, replacing any id it already had.
                e.setId(idworker.nextId());
                e.setUpdateBy(userId);
                e.setUpdateDate(date);
            });
            this.batchUpdateOrInsert(addList, NewComplianceStaffInfoMapper.class, (e, mapper) -> {
                // insertSelective writes only non-null fields, so columns left null keep their
                // database defaults.
                mapper.insertSelective(e);
            });

        }
    }

    @Override
    public void deleteStaffInfoList(List<Long> deleteIdList, Long userId) {
        // Rows are not removed. A null or empty id list does nothing.
        if (CollectionUtils.isNotEmpty(deleteIdList)) {
            Example example = new Example(NewComplianceStaffInfo.class);
            example.createCriteria().andIn("id", deleteIdList);
            // With updateByExampleSelective, only the non-null fields set here (isValid,
            // updateDate and updateBy) are written to every row whose id is in the list.
            NewComplianceStaffInfo staffInfo = new NewComplianceStaffInfo();
            staffInfo.setIsValid(false);
            staffInfo.setUpdateDate(new Date());
            staffInfo.setUpdateBy(userId);
            dao.updateByExampleSelective(staffInfo, example);
        }
    }

    /**
     * 根据在岗人员信息id获取人员计算信息
     */
    @Override
    public List<NewComplianceStaffInfoVo> queryCompletedWorkerTrainInfo(List<Long> staffIdList) {
        // Null or empty ids return an empty list without querying.
        if (CollUtil.isEmpty(staffIdList)) {
            return Collections.emptyList();
        }

        return dao.queryCompletedWorkerTrainInfo(staffIdList);
    }
}
