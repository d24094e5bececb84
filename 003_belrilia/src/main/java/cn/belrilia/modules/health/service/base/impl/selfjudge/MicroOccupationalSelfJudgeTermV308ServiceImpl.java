/*
 * Stores and updates the individual items of a self-judgement, each identified by selfId and
 * termNo; an isValid of false hides a row from the lookups by selfId. Items are inserted in bulk
 * and read back in term_no order. They are updated either one at a time by selfId and termNo or in
 * a batch by primary key. isHasNoCheckItem reports whether any valid item is still unchecked.
 */
package cn.belrilia.modules.health.service.base.impl.selfjudge;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.selfjudge.MicroOccupationalSelfJudgeTermV308Mapper;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroOccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroOccupationalSelfJudgeTermV308Service;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 职业卫生自主研判项 v3.0.8 Service实现
 * MicroOccupationalSelfJudgeTermV308
 */
@DubboService
@Transactional(readOnly = true)
public class MicroOccupationalSelfJudgeTermV308ServiceImpl extends
        BaseServiceImpl<MicroOccupationalSelfJudgeTermV308Mapper, MicroOccupationalSelfJudgeTermV308>
        implements IMicroOccupationalSelfJudgeTermV308Service {

    @Override
    @Transactional(readOnly = false)
    public void addBatch(List<MicroOccupationalSelfJudgeTermV308> terms) {
        // All items are inserted through a single insertList call inside a read-write transaction.
        this.dao.insertList(terms);
    }

    @Override
    public List<MicroOccupationalSelfJudgeTermV308> getListBySelfId(Long selfId) {
        Example example = new Example(MicroOccupationalSelfJudgeTermV308.class);
        example.createCriteria().andEqualTo("selfId", selfId)
                .andEqualTo("isValid", true);
        // The order clause takes the raw column name term_no, not the property name used in the
        // criteria.
        example.setOrderByClause("term_no");
        return this.dao.selectByExample(example);
    }

    @Override
    @Transactional(readOnly = false)
    public void updateTermBySelfIdAndTermNo(MicroOccupationalSelfJudgeTermV308 termV308, Long loginStaffId) {
        // Both selfId and termNo are needed to target a row; if either is null, nothing is updated
        // and no error is raised.
        if(termV308.getSelfId() == null || termV308.getTermNo() == null){
            return;
        }
        Example example = new Example(MicroOccupationalSelfJudgeTermV308.class);
        example.createCriteria().andEqualTo("selfId", termV308.getSelfId())
                .andEqualTo("termNo",termV308.getTermNo())
                .andEqualTo("isValid", true);
        // The audit fields are written onto the caller's object, which then supplies the selective
        // update values, so only its non-null fields change the matched rows.
        termV308.setUpdateBy(loginStaffId);
        termV308.setUpdateDate(new Date());
        this.dao.updateByExampleSelective(termV308, example);
    }

    @Override
    @Transactional(readOnly = false)
    public void updateBatch(List<MicroOccupationalSelfJudgeTermV308> terms) {
        // The base-class helper receives the mapper type and a per-item action; here each item is
        // updated by primary key, with only its non-null fields written.
        batchUpdateOrInsert(terms,MicroOccupationalSelfJudgeTermV308Mapper.class,
                (item,mapper) -> {
                    return mapper.updateByPrimaryKeySelective(item);
                });
    }

    public boolean isHasNoCheckItem(Long selfId) {
        if(selfId == null){ // 无就别勾了
            // A null selfId counts as having unchecked items.
            return true;
        }
        Example example = new Example(MicroOccupationalSelfJudgeTermV308.class);
        // Matches NULL explicitly because in SQL a NULL checked value is not equal to FALSE. For
        // example, three valid items with checked true, null and true give a count of 1, so the
        // result is true; with no valid items at all the count is 0 and the result is false.
        String sql = "(checked = FALSE OR checked IS NULL )";
        example.createCriteria().andEqualTo("selfId", selfId).andEqualTo("isValid", true)
                .andCondition(sql);
        int countByExample = this.getCountByExample(example);

        return countByExample > 0;
    }

}
