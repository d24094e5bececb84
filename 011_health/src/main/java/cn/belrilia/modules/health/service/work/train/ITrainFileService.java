/*
 * Declares the TrainFile service, with paged listing and history-tracked add, update and delete.
 */
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.train.TrainFile;

import com.github.pagehelper.PageInfo;

public interface ITrainFileService extends IBaseService<TrainFile> {

    /**
     * Takes an explicit page number and size, whereas getTrainFileList takes jqGrid paging; both
     * return a PageInfo page.
     */
    PageInfo<TrainFile> getList(TrainFile trainFile, int pageNum, int pageSize);

    PageInfo<TrainFile> getTrainFileList(TrainFile trainFile, JqGridParam jqGridParam);

    void updateWithHistory(TrainFile trainFile, Long hrId, Long id);

    TrainFile addWithHistory(TrainFile trainFile, Long hrId, Long id);

    void delWithHis(TrainFile byId, Long userId, Long id);
}
