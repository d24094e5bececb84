/*
 * Stores, per login user, the companies marked as ignored for an abnormality. Rows are found by
 * user, company type and company id among valid rows. Insert-or-update applies a saved change to
 * an existing valid row or inserts a new one, under a lock held until the transaction ends, and
 * the batch method sends each item through that path. Un-ignoring marks the row invalid instead of
 * deleting it. The read methods delegate to the mapper or filter valid rows with tk.mybatis
 * Example criteria.
 */
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.company.AbnormalComIgnoreMapper;
import cn.belrilia.modules.health.supervise.entity.company.AbnormalComIgnore;
import cn.belrilia.modules.health.supervise.service.company.IAbnormalComIgnoreService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
public class AbnormalComIgnoreServiceImpl extends BaseServiceImpl<AbnormalComIgnoreMapper, AbnormalComIgnore> implements IAbnormalComIgnoreService {
    /**
     * A field of this bean, so it orders callers that share this bean instance only. Being
     * reentrant, it lets one thread take it again during a batch.
     */
    private final ReentrantLock insertLock = new ReentrantLock();

    @Override
    @Transactional(readOnly = false)
    public void insertOrUpdate(AbnormalComIgnore abnormalComIgnore) {
        // Holding the lock across the lookup and the insert stops two concurrent calls from both
        // finding no row and both inserting a duplicate.
        boolean heldUntilCompletion = lockUntilCompletion();
        try {
        // Only valid rows match, so a row invalidated by noIgnore is never reused, and a later
        // ignore inserts a new row.
        AbnormalComIgnore old = getByUserAndCom(abnormalComIgnore.getLoginUserId(),abnormalComIgnore.getComType(),abnormalComIgnore.getComId());
        if (old != null) {
            old.setAbnormalMsg(abnormalComIgnore.getAbnormalMsg());
            old.setIsDelete(abnormalComIgnore.getIsDelete());
            old.setUpdateDate(new Date());
            // Only the message, delete flag and update date come from the incoming object. Its
            // other fields, including its id, are not used on this path.
            dao.updateByPrimaryKey(old);
        } else {
            dao.insert(abnormalComIgnore);
        }
        } finally {
            // When the unlock is registered for transaction completion, it is skipped here.
            // Unlocking in both places would release the lock twice.
            if (!heldUntilCompletion) {
                insertLock.unlock();
            }
        }
    }

    /**
     * Returns true when the lock will be released after the surrounding transaction commits or
     * rolls back. Keeping it until then means the next caller reads the committed row instead of
     * one still uncommitted.
     */
    private boolean lockUntilCompletion() {
        insertLock.lock();
        // With no synchronization active there is no completion callback, so the caller must
        // release the lock in its finally block.
        if (!TransactionSynchronizationManager.isSynchronizationActive()) {
            return false;
        }
        // Registered once per call. In a batch, each nested call adds one hold count and one
        // callback, so all holds are released together when the transaction ends.
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
            @Override
            public void afterCompletion(int status) {
                insertLock.unlock();
            }
        });
        return true;
    }

    @Override
    public List<Long> getDeletedComIds(Long loginUserId) {
        return dao.getDeletedComIds(loginUserId);
    }

    @Override
    public List<Long> getIgnoreNotIncludeDeletedComIds(Long loginUserId) {
        return dao.getIgnoreNotIncludeDeletedComIds(loginUserId);
    }

    @Override
    public List<Long> getAllByUserId(Long loginUserId) {
        return dao.getAllByUserId(loginUserId);
    }

    @Override
    public PageInfo<AbnormalComIgnore> getByUser(JqGridParam param, AbnormalComIgnore abnormalComIgnore) {
        PageHelper.startPage(param.getPage(), param.getRows());
        Example example = new Example(AbnormalComIgnore.class);
        Example.Criteria criteria = example.createCriteria();
        // Lists only valid, non-deleted rows of the given user. The isDelete flag set by
        // insertOrUpdate hides rows here without invalidating them.
        criteria.andEqualTo("isValid", true).andEqualTo("loginUserId", abnormalComIgnore.getLoginUserId()).andEqualTo("isDelete", false);
        // The name filter is a contains match built by wrapping the text in % signs. The message
        // filter must match exactly.
        if (abnormalComIgnore.getName() != null && !abnormalComIgnore.getName().isEmpty()) {
            criteria.andLike("name","%"+abnormalComIgnore.getName()+"%");
        }
        if (abnormalComIgnore.getAbnormalMsg() != null && !abnormalComIgnore.getAbnormalMsg().isEmpty()) {
            criteria.andEqualTo("abnormalMsg",abnormalComIgnore.getAbnormalMsg());
        }
        // PageHelper.startPage applies to the next query only, so selectByExample must stay the
        // first query after it.
        return new PageInfo(dao.selectByExample(example));
    }

    @Override
    @Transactional(readOnly = false)
    public void noIgnore(Long userId, Long comId, Integer comType) {
        // Finds the valid row for this user, company type and company id. If none exists, nothing
        // happens.
        AbnormalComIgnore com = getByUserAndCom(userId,comType,comId);
        if (com != null) {
            // A soft removal. The row stays stored but no longer matches any lookup that requires
            // isValid.
            com.setIsValid(false);
            com.setUpdateBy(userId);
            com.setUpdateDate(new Date());
            dao.updateByPrimaryKey(com);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void multiInsertOrUpdate(List<AbnormalComIgnore> abnormalComIgnoreList) {
        for (AbnormalComIgnore ignore : abnormalComIgnoreList) {
            // Each item goes through insertOrUpdate, which holds its lock until this one transaction ends.
            // A failure rolls back the whole batch.
            insertOrUpdate(ignore);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void multiNoIgnore(List<AbnormalComIgnore> abnormalComList) {

        for (AbnormalComIgnore abnormalComIgnore : abnormalComList) {
            // Each noIgnore call runs inside this method's single transaction, so a failure rolls
            // back the whole batch.
            noIgnore(abnormalComIgnore.getLoginUserId(),abnormalComIgnore.getComId(),abnormalComIgnore.getComType());
        }
    }

    @Override
    public List<AbnormalComIgnore> getAllByUser(Long userId) {
        Example example = new Example(AbnormalComIgnore.class);
        // Unlike getByUser, this query does not filter on isDelete and is not paged.
        example.createCriteria().andEqualTo("loginUserId", userId).andEqualTo("isValid", true);
        return getListByExample(example);
    }

    private AbnormalComIgnore getByUserAndCom(Long userId, Integer comType, Long comId){
        Example example = new Example(AbnormalComIgnore.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", true).andEqualTo("loginUserId", userId).
                andEqualTo("comType",comType).andEqualTo("comId", comId);
        List<AbnormalComIgnore> list = dao.selectByExample(example);
        // When more than one valid row matches, the first one the query returns is used.
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }
}
