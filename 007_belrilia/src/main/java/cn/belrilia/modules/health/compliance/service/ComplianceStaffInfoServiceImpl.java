/*
 * Maintains staff rows tied to trainings. It lists staff by training id and adds new staff with
 * fresh ids and updater fields. It soft-deletes staff by id and reads completed-training info for
 * staff ids. The class-level transaction rolls back on any Exception, so a failure partway through
 * a batch undoes the whole call.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.compliance.dao.ComplianceStaffInfoMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceStaffInfo;
import cn.belrilia.modules.health.compliance.vo.ComplianceStaffInfoVo;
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
 * <p>
 * 作业人员信息 服务实现类
 * </p>
 *
 */
@DubboService
@Transactional(rollbackFor = Exception.class)
public class ComplianceStaffInfoServiceImpl extends BaseServiceImpl<ComplianceStaffInfoMapper, ComplianceStaffInfo> implements IComplianceStaffInfoService {

    /**
     * Snowflake id generator used to assign ids to new staff rows.
     */
    @Autowired
    protected IdWorker idworker;

    @Override
    public List<ComplianceStaffInfo> getStaffInfoList(Long trainId) {
        return this.dao.getStaffInfoList(trainId);
    }

    @Override
    public void addStaffInfoList(List<ComplianceStaffInfo> addList, Long userId) {
        if (CollectionUtils.isNotEmpty(addList)) {
            Date date = new Date();
            // Any incoming id is overwritten, so every item in addList is inserted as a new row,
            // and all items share one update timestamp.
            addList.forEach(staff -> {
                staff.setId(idworker.nextId());
                staff.setUpdateBy(userId);
                staff.setUpdateDate(date);
            });
            // insertSelective writes only non-null fields, so columns not set here, such as
            // createDate, take their database defaults.
            this.batchUpdateOrInsert(addList, ComplianceStaffInfoMapper.class, (e, mapper) -> mapper.insertSelective(e));
        }
    }

    @Override
    public void deleteStaffInfoList(List<Long> deleteIdList, Long userId) {
        if (CollectionUtils.isNotEmpty(deleteIdList)) {
            // Soft delete: every row whose id is in the list gets isValid false plus updater and
            // time, and updateByExampleSelective leaves all other columns untouched.
            Example example = new Example(ComplianceStaffInfo.class);
            example.createCriteria().andIn("id", deleteIdList);
            ComplianceStaffInfo staffInfo = new ComplianceStaffInfo();
            staffInfo.setIsValid(false);
            staffInfo.setUpdateDate(new Date());
            staffInfo.setUpdateBy(userId);
            this.dao.updateByExampleSelective(staffInfo, example);
        }
    }

    @Override
    public List<ComplianceStaffInfoVo> queryCompletedWorkerTrainInfo(List<Long> staffIdList) {
        // Null or empty input returns an immutable empty list without querying.
        if (CollUtil.isEmpty(staffIdList)) {
            return Collections.emptyList();
        }
        return dao.queryCompletedWorkerTrainInfo(staffIdList);
    }
}
