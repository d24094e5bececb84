/*
 * Reads training exam records in two ways: a paged, optionally filtered list of valid records, and
 * the newest valid record for one staff member and training plan. It also passes a call through to
 * the mapper's removeOld inside its own transaction.
 */
package cn.belrilia.modules.health.service.work.impl.train;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.train.TrainPlanExamRecordMapper;
import cn.belrilia.modules.health.entity.work.train.TrainPlanExamRecord;
import cn.belrilia.modules.health.service.work.train.ITrainPlanExamRecordService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p/>
 * 培训考试记录服务类<br />
 *
 * @Package: cn.belrilia.modules.health.service.work.impl.train
 * @ClassName: TrainPlanExamRecordServiceImpl
 */
@DubboService
public class TrainPlanExamRecordServiceImpl extends BaseServiceImpl<TrainPlanExamRecordMapper, TrainPlanExamRecord>
    implements ITrainPlanExamRecordService {

    @Override
    public PageInfo<TrainPlanExamRecord> queryPage(JqGridParam jqGridParam, Long staffId, Long trainId) {
        Example example = new Example(TrainPlanExamRecord.class);
        // Only records with isValid true are listed; staffId and trainId narrow the result only
        // when they are given, and results come newest first.
        Example.Criteria criteria = example.createCriteria().andEqualTo("isValid", true);
        if(staffId != null) {
            criteria.andEqualTo("staffId", staffId);
        }
        if(trainId != null) {
            criteria.andEqualTo("trainPlainId", trainId);
        }
        example.setOrderByClause("create_date desc");
        // PageHelper applies paging to the next query run on this thread, so startPage must stay
        // directly before getListByExample; page and rows come from the jqGrid request.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        List<TrainPlanExamRecord> list = this.getListByExample(example);
        return new PageInfo(list);
    }

    /**
     * REQUIRES_NEW commits this call apart from any caller transaction, so its effect remains even
     * if the caller later rolls back.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    @Override
    public void removeOld(Long trainId, Long staffId) {
        dao.removeOld(trainId, staffId);
    }

    @Override
    public TrainPlanExamRecord getByTrainId(Long trainId, Long staffId) {
        Example example = new Example(TrainPlanExamRecord.class);
        example.createCriteria()
            .andEqualTo("isValid", true)
            .andEqualTo("trainPlainId", trainId)
            .andEqualTo("staffId", staffId);
        example.setOrderByClause("create_date desc");

        List<TrainPlanExamRecord> list = this.getListByExample(example);

        // Results are sorted newest first, so the first element is the latest valid record; when
        // nothing matches, null is returned.
        return (list!=null&&!list.isEmpty())?list.get(0):null;
    }
}
