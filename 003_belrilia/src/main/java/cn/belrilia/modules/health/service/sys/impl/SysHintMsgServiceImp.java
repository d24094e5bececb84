/*
 * Reads and writes hint-message records keyed by a user and a tag. getByUserAndTag looks up the
 * valid record for a pair, and addRecord inserts a new valid record for that pair.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.SysHintMsgMapper;
import cn.belrilia.modules.health.entity.sys.SysHintMsg;
import cn.belrilia.modules.health.service.sys.ISysHintMsgService;

import java.util.Date;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.scheduling.annotation.Async;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
public class SysHintMsgServiceImp extends BaseServiceImpl<SysHintMsgMapper, SysHintMsg> implements ISysHintMsgService {
    /**
     * Only rows with isValid true are searched, and selectOneByExample expects at most one such
     * row per user and tag.
     */
    public SysHintMsg getByUserAndTag(Long userId, Integer tag) {
        Example example = new Example(SysHintMsg.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", Boolean.TRUE)
                .andEqualTo("userId", userId)
                .andEqualTo("msgTag", tag);
        return this.dao.selectOneByExample(example);
    }

    /**
     * Called through the Spring proxy, the insert runs on another thread, so the caller returns
     * before the row exists.
     */
    @Async
    @Transactional(readOnly = false)
    public void addRecord(Long userId, Integer tag) {
        SysHintMsg msg = new SysHintMsg();
        msg.setUserId(userId);
        msg.setMsgTag(tag);
        msg.setCreateBy(userId);
        msg.setUpdateBy(userId);
        msg.setCreateDate(new Date());
        // Reuses the creation time so both timestamps are identical.
        msg.setUpdateDate(msg.getCreateDate());
        msg.setIsValid(Boolean.TRUE);
        this.dao.insert(msg);
    }
}
