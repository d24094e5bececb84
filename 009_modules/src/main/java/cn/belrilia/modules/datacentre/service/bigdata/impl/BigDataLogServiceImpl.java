/*
 * Turns each call into one BigDataLog row and inserts it through BigDataLogMapper inside a
 * writable transaction.
 */
package cn.belrilia.modules.datacentre.service.bigdata.impl;

import cn.belrilia.modules.datacentre.dao.bigdata.BigDataLogMapper;
import cn.belrilia.modules.datacentre.model.bigdata.BigDataLog;
import cn.belrilia.modules.datacentre.service.bigdata.IBigDataLogService;
import cn.belrilia.snowflake.IdWorker;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 大数据日志service实现类
 */
@Service
public class BigDataLogServiceImpl implements IBigDataLogService {

    @Autowired
    private BigDataLogMapper bigDataLogMapper;

    @Autowired
    private IdWorker idWorker;

    @Override
    @Transactional
    public void handleBigDataLog(UserRoleEnum userRole, ActionTypeEnum actionType, String actionId, Long userId, String areaCode, String appCode) {
        BigDataLog log = new BigDataLog();
        // The ID is assigned in code from IdWorker before the insert.
        log.setId(idWorker.nextId());
        // Enums are stored by constant name, so a constant named X is saved as the string "X"; a
        // null enum is stored as null.
        log.setUserRole(userRole == null ? null : userRole.name());
        log.setActionType(actionType == null ? null : actionType.name());
        log.setActionId(actionId);
        log.setUserId(userId);
        log.setAreaCode(areaCode);
        log.setAppCode(appCode);
        // The timestamp is taken when this method runs.
        log.setCreateDate(new Date());
        bigDataLogMapper.addLog(log);
    }
}
