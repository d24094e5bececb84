/*
 * Declares the TrainPaperFile service, adding lookups by summarize id and by train id plus type.
 */
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.train.TrainPaperFile;

import java.util.List;

public interface ITrainPaperFileService extends IBaseService<TrainPaperFile> {

    List<TrainPaperFile> getBySummarizeId(Long summaryId);

    /**
     * type is a boxed Byte here.
     */
    List<TrainPaperFile> getByTidAndType(Long trainId, Byte type);
}
