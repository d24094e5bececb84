/*
 * Declares the TrainSummarize service, with finished and unfinished lists and counts, file-aware
 * add, update and fetch, and yearly checks per company.
 */
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.train.TrainSummarize;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * TrainSummarize
 * <p>
 * TrainSummarize Mapper服务接口
 * </p>
 */
public interface ITrainSummarizeService extends IBaseService<TrainSummarize> {

    /**
     * getFinishedList and getUnFinishedList take only jqGrid paging, with no company or search
     * argument.
     */
    PageInfo<TrainSummarize> getFinishedList(JqGridParam jqGridParam);

    PageInfo<TrainSummarize> getUnFinishedList(JqGridParam jqGridParam);

    List<TrainSummarize> getFinishedByCid(Long id);

    TrainSummarize updateAndFile(TrainSummarize trainSummarize, Long id);

    TrainSummarize addAndFile(TrainSummarize trainSummarize, Long id, Long id1);

    TrainSummarize getByIdWithFile(Long id);

    int getUnFinishedNum(Long companyId);

    int getFinishedNum(Long companyId);

    /**
     * haveTrainThisYear and haveTrainSummarize share the company id and year signature, and both
     * return a boxed Boolean.
     */
    Boolean haveTrainThisYear(Long companyId, Integer year);

    TrainSummarize getEarliestTrain(Long tCompanyId, Integer year);

    Boolean haveTrainSummarize(Long companyId, Integer year);

}
