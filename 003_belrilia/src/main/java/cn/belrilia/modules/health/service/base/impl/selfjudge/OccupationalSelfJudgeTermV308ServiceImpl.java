/*
 * Stores the term rows of a self-assessment, keyed by the self-assessment id (selfId) and a term
 * number, with isValid as a soft-delete flag. Terms are inserted in batch, listed by term number
 * and updated either by selfId and term number or in batch by primary key. deleteBySelfId only
 * marks a self-assessment's rows invalid, while deleteBySelfIds removes the rows for the listed
 * ids from the table. isHasNoCheckItem reports whether any valid term of a self-assessment is
 * still unchecked.
 */
package cn.belrilia.modules.health.service.base.impl.selfjudge;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.selfjudge.OccupationalSelfJudgeTermV308Mapper;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeTermV308Service;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 职业自评结果记录-清单服务实现
 * </p>
 *
 */
@DubboService
@Transactional(readOnly = true)
public class OccupationalSelfJudgeTermV308ServiceImpl extends BaseServiceImpl<OccupationalSelfJudgeTermV308Mapper, OccupationalSelfJudgeTermV308> implements IOccupationalSelfJudgeTermV308Service {
    @Override
    @Transactional(readOnly = false)
    public void addBatch(List<OccupationalSelfJudgeTermV308> terms) {
        dao.insertList(terms);
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteBySelfId(Long selfId,Long loginStaffId) {
        Example example = new Example(OccupationalSelfJudgeTermV308.class);
        example.createCriteria().andEqualTo("selfId",selfId).andEqualTo("isValid",true);
        OccupationalSelfJudgeTermV308 termV308 = new OccupationalSelfJudgeTermV308();
        termV308.setIsValid(false);
        termV308.setUpdateBy(loginStaffId);
        termV308.setUpdateDate(new Date());
        // The selective update writes only the non-null fields, so matching valid rows change only
        // isValid, updateBy and updateDate.
        dao.updateByExampleSelective(termV308,example);
    }

    @Override
    public List<OccupationalSelfJudgeTermV308> getListBySelfId(Long selfId) {
        Example example = new Example(OccupationalSelfJudgeTermV308.class);
        example.createCriteria().andEqualTo("selfId",selfId).andEqualTo("isValid",true);
        // Terms come back in ascending term_no order, and rows already marked invalid are left
        // out.
        example.setOrderByClause("term_no");
        return dao.selectByExample(example);
    }

    @Override
    @Transactional(readOnly = false)
    public void updateTermBySelfIdAndTermNo(OccupationalSelfJudgeTermV308 termV308, Long loginStaffId) {
        // Without both a selfId and a term number nothing is updated.
        if(termV308.getSelfId() == null || termV308.getTermNo() == null){
            return;
        }
        Example example = new Example(OccupationalSelfJudgeTermV308.class);
        example.createCriteria().andEqualTo("selfId",termV308.getSelfId()).andEqualTo("termNo",termV308.getTermNo()).andEqualTo("isValid",true);
        termV308.setUpdateBy(loginStaffId);
        termV308.setUpdateDate(new Date());
        // Only the non-null fields of termV308 overwrite the matching valid row, and null fields
        // keep their stored values.
        dao.updateByExampleSelective(termV308, example);
    }

    public boolean isHasNoCheckItem(Long selfId) {
        // A null selfId counts as having unchecked items and returns true without running a query.
        if(selfId == null){
            return true;
        }
        Example example = new Example(OccupationalSelfJudgeTermV308.class);
        // A raw SQL condition treats both FALSE and NULL in the checked column as not yet checked.
        String sql = "(checked = FALSE OR checked IS NULL )";
        example.createCriteria().andEqualTo("selfId",selfId).andEqualTo("isValid",true).andCondition(sql);
        int countByExample = getCountByExample(example);

        return countByExample > 0;
    }

    @Override
    @Transactional(readOnly = false)
    public void updateBatch(List<OccupationalSelfJudgeTermV308> terms) {
        // Each term is passed to the inherited batch helper together with the mapper, and is
        // updated selectively by its primary key.
        batchUpdateOrInsert(terms,OccupationalSelfJudgeTermV308Mapper.class,(item,mapper) -> {
            mapper.updateByPrimaryKeySelective(item);
        });
    }

    @Transactional
    @Override
    public void deleteBySelfIds(List<Long> idList) {

        Example example = new Example(OccupationalSelfJudgeTermV308.class);

        // Rows are physically deleted for every listed selfId, whether they are valid or not.
        example.createCriteria().andIn("selfId", idList);

        dao.deleteByExample(example);

    }
}
