/*
 * Declares the TrainFileType service, with listing, paged queries and history-tracked add, update
 * and delete.
 */
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.train.TrainFileType;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ITrainFileTypeService extends IBaseService<TrainFileType> {
    List<TrainFileType> listByType(TrainFileType trainFileType);

    /**
     * type is a primitive byte, so callers must always supply a value.
     */
    PageInfo<TrainFileType> getTypePage(Long companyId, byte type, JqGridParam jqGridParam);

    PageInfo<TrainFileType> getTrainFileList(TrainFileType trainFileType, JqGridParam jqGridParam);

    void updateWithHistory(TrainFileType trainFileType, Long userId);

    /**
     * Takes both a user id and a company id, while updateWithHistory takes only the user id.
     */
    void addWithHistory(TrainFileType trainFileType, Long userId, Long companyId);

    void deleteWithHis(TrainFileType trainFileType, Long userId, Long companyId);
}
