/*
 * Declares the TrainAttend service, adding lookups by train id and by staff id, staff training
 * queries, score updates, paged record lists and per-department attendance counts to the generic
 * base service.
 */
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.train.QueryTrainParam;
import cn.belrilia.modules.health.entity.work.train.StaffTrainInfo;
import cn.belrilia.modules.health.entity.work.train.TrainAttend;
import cn.belrilia.modules.health.entity.work.train.TrainAttendCountModel;
import cn.belrilia.modules.health.model.HTrainingModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * TrainAttend
 * <p>
 * TrainAttend Mapper服务接口
 * </p>
 */
public interface ITrainAttendService extends IBaseService<TrainAttend> {

    List<TrainAttend> getByTid(Long tid);

    List<StaffTrainInfo> getStaffTrainInfo(QueryTrainParam param);

    List<HTrainingModel> getHTrainingModel(QueryTrainParam param);

    /**
     * Takes score and status as boxed Integers, together with the staff id and the train id.
     */
    void updateScore(Long staffId, Long trainId, Integer score, Integer status);

    /**
     * Paged with jqGrid parameters into a PageInfo, whereas getTrainRecordListData takes the same
     * QueryTrainParam and returns an unpaged list.
     */
    PageInfo<StaffTrainInfo> getTrainRecordListDataGroupByStaffId(JqGridParam jqGridParam, QueryTrainParam param);

    List<StaffTrainInfo> getTrainRecordListData(QueryTrainParam param);

    Integer getTrainStaffNum(QueryTrainParam param);

    TrainAttend getByStaffIdAndTrainId(Long staffId, Long trainId);

    List<TrainAttend> getListByStaffId(Long StaffId);

    int batchUpdateStaffName(List<TrainAttend> list1, String name);

    /**
     * isOnLine is a boxed Boolean, passed with the plan id and the jqGrid paging.
     */
    PageInfo<TrainAttendCountModel> getTrainAttendListByDept(JqGridParam jqGridParam, Long planId, Boolean isOnLine);

    /**
     * 删除所有未开始的培训记录
     * @param staffId
     */
    void andUnTrainAttendInfo(Long staffId);
}
