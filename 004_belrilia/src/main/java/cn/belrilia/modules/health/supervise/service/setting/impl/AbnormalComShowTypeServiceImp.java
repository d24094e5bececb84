/*
 * Keeps one abnormal-company display setting per login user. getByUserId finds the user's valid
 * row. addOrUpdate either inserts a new valid row or copies only the abnormal types onto the
 * stored one. It holds this instance's lock while it runs, and runs the lookup and the write in
 * one programmatic transaction.
 */
package cn.belrilia.modules.health.supervise.service.setting.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.setting.AbnormalComShowTypeMapper;
import cn.belrilia.modules.health.supervise.entity.setting.AbnormalComShowType;
import cn.belrilia.modules.health.supervise.service.setting.IAbnormalComShowTypeService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

import tk.mybatis.mapper.entity.Example;

/**
 * 异常公司展示方式
 */
@Service
@DubboService
public class AbnormalComShowTypeServiceImp extends BaseServiceImpl<AbnormalComShowTypeMapper, AbnormalComShowType> implements
        IAbnormalComShowTypeService {

    @Autowired
    private PlatformTransactionManager transactionManager;

    public AbnormalComShowType getByUserId(Long userId) {
        Example example = new Example(AbnormalComShowType.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("loginUserId", userId);
        List<AbnormalComShowType> list = getListByExample(example);
        // Returns the first valid row, or null when there is none. If one user has several valid
        // rows, the query has no ordering, so which one comes first is not fixed.
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    @Transactional(readOnly = false, propagation = Propagation.SUPPORTS)
    public synchronized void addOrUpdate(AbnormalComShowType abnormalComShowType) {
        // With no caller transaction, the template opens a new one and commits it before the lock
        // is released. A second call for the same user then sees the inserted row and updates it
        // instead of inserting again.
        new TransactionTemplate(transactionManager).execute(status -> {
        AbnormalComShowType old = getByUserId(abnormalComShowType.getLoginUserId());
        if (old == null) {
            abnormalComShowType.setIsValid(true);
            // Clearing the id keeps any id supplied by the caller out of the insert.
            abnormalComShowType.setId(null);
            add(abnormalComShowType);
        } else {
            old.setAbnormalTypes(abnormalComShowType.getAbnormalTypes());
            update(old, abnormalComShowType.getLoginUserId());
        }
            return null;
        });
    }
}
