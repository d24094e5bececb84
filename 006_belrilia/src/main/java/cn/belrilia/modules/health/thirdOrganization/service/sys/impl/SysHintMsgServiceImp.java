/*
 * Records, per user and tag, that a hint message exists, and finds that record. addRecord inserts
 * asynchronously, so a getByUserAndTag call made right after it may not see the new row yet.
 */
package cn.belrilia.modules.health.thirdOrganization.service.sys.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.thirdOrganization.dao.sys.SysHintMsgMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.sys.SysHintMsg;
import cn.belrilia.modules.health.thirdOrganization.service.sys.ISysHintMsgService;

import java.util.Date;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
public class SysHintMsgServiceImp extends BaseServiceImpl<SysHintMsgMapper, SysHintMsg> implements ISysHintMsgService{


    @Override
    public SysHintMsg getByUserAndTag(Long userId, Integer tag) {
        Example example = new Example(SysHintMsg.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", true).andEqualTo("userId",userId).andEqualTo("msgTag",tag);
        // Returns null when nothing matches. MyBatis's single-row select fails when more than one
        // valid row shares this user and tag.
        return this.dao.selectOneByExample(example);
    }

    @Async
    @Transactional(readOnly = false)
    @Override
    public void addRecord(Long userId, Integer tag) {
        // The user is both the subject of the record and its creator and updater. Update and
        // create dates share one Date instance.
        SysHintMsg msg = new SysHintMsg();
        msg.setUserId(userId);
        msg.setMsgTag(tag);
        msg.setCreateBy(userId);
        msg.setUpdateBy(userId);
        msg.setCreateDate(new Date());
        msg.setUpdateDate(msg.getCreateDate());
        msg.setIsValid(true);

        this.dao.insert(msg);
    }
}
