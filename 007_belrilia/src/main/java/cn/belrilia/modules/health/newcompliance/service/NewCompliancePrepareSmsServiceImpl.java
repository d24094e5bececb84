/*
 * Manages the queue of compliance text messages. It inserts a pending record for a compliance
 * entry, reads the entries that still need a message through a mapper query, and writes back send
 * statuses in one batch call.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.newcompliance.dao.NewCompliancePrepareSmsMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewCompliancePrepareSms;
import cn.belrilia.modules.health.newcompliance.enums.NewCompliancePprepareSmsEnum;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliancePrepareSmsVo;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.Date;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@Transactional
public class NewCompliancePrepareSmsServiceImpl extends BaseServiceImpl<NewCompliancePrepareSmsMapper, NewCompliancePrepareSms> implements INewCompliancePrepareSmsService {
    /**
     * 新增一条未发送的待发短信记录
     */
    @Override
    @Transactional(readOnly = false)
    public void addPrepareSms(Long complianceId) {
        NewCompliancePrepareSms prepareSms = new NewCompliancePrepareSms();
        // The id is generated here, not by the database.
        prepareSms.setId(IdWorker.getId());
        prepareSms.setComplianceId(complianceId);
        prepareSms.setIsValid(true);
        // New records always start as not sent; batchUpdateSendStatus is what changes the status
        // later.
        prepareSms.setSendStatus(NewCompliancePprepareSmsEnum.NOT_SENT.getKey());
        // One Date instance is used for both timestamps, so createDate and updateDate are equal on
        // insert.
        Date now = new Date();
        prepareSms.setCreateDate(now);
        prepareSms.setUpdateDate(now);
        dao.insert(prepareSms);
    }

    /**
     * 获取需要发送短信的依法合规信息
     */
    @Override
    public List<NewCompliancePrepareSmsVo> getNeedSendComplianceList() {
        return dao.getNeedSendComplianceList();
    }

    /**
     * 批量更新发送状态
     */
    @Override
    public void batchUpdateSendStatus(List<NewCompliancePrepareSms> prepareSmsList) {
        // The whole list goes to a single mapper batch statement.
        dao.batchUpdateSendStatus(prepareSmsList);
    }
}
