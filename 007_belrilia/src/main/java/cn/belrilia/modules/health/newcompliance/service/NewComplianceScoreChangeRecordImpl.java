/*
 * Stores and reads daily compliance score records. Batch inserts and id-list queries both return
 * early on empty input without touching the database. The per-entry history is read with a
 * tk.mybatis Example, newest first.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceScoreChangeRecordMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceScoreChangeRecord;

import java.util.Collections;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 依法合规分值变化记录 dubbo实现类
 */
@DubboService
public class NewComplianceScoreChangeRecordImpl extends BaseServiceImpl<NewComplianceScoreChangeRecordMapper, NewComplianceScoreChangeRecord>
        implements INewComplianceScoreChangeRecordService {

    /**
     * 批量插入昨日依法合规分值
     */
    @Transactional
    @Override
    public void insertComplianceScoreChangeBatch(List<NewComplianceScoreChangeRecord> scoreList) {
        // A null or empty list returns before the mapper, so no insert with nothing to insert is
        // issued.
        if (CollUtil.isEmpty(scoreList)) {
            return;
        }
        dao.insertList2(scoreList);
    }


    /**
     * 查询依法合规昨日分值记录
     */
    @Override
    public List<NewComplianceScoreChangeRecord> queryLatestRecords(List<Long> complianceIds) {
        // Null or empty ids return an empty list, so the IN-style query never runs with no values.
        if (CollectionUtil.isEmpty(complianceIds)) {
            return Collections.emptyList();
        }
        return dao.queryYesterdayRecords(complianceIds);
    }

    /**
     * 根据依法合规ID查询依法合规分数记录，按更新时间倒序
     *
     * @param complianceIds 依法合规ID
     * @return 依法合规分数记录列表
     */
    @Override
    public List<NewComplianceScoreChangeRecord> listNewComplianceScoreChangeRecordById(Long complianceIds) {
        // Despite the plural name, this is a single id; null returns an empty list.
        if (complianceIds == null) {
            return Collections.emptyList();
        }
        Example e = new Example(NewComplianceScoreChangeRecord.class);
        Example.Criteria criteria = e.createCriteria();
        // "complianceId" is the entity property name, which the Example maps to its column.
        criteria.andEqualTo("complianceId", complianceIds);
        // The order clause is raw SQL, so it uses the column name update_date, and rows come back
        // most recent first.
        e.setOrderByClause("update_date desc");
        return dao.selectByExample(e);
    }
}
