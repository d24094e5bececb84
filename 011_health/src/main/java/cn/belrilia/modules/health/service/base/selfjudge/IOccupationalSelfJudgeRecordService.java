package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeRecord;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;

import com.github.pagehelper.PageInfo;

import javax.cn.belrilia.modules.health.exception.BusinessException;

/**
 * 职业病防治自检自查（用人单位）分类表 Service
 */
public interface IOccupationalSelfJudgeRecordService extends IBaseService<OccupationalSelfJudgeRecord> {
    /**
     * 新建今日自查（覆盖）
     * @param cid 企业id
     * @param userId 用户Id
     */
    OccupationalSelfJudgeRecord create(Long cid, Long userId);

    /**
     * 查询最近一次自评（不区分审核状态）
     * @param cid 企业id
     * @param code 分级评定id
     * @return 最近一次自评
     */
    OccupationalSelfJudgeRecord getLastJudge(Long cid, Long code);

    /**
     * 放弃本次自查
     * @param cid 企业id
     * @param userId 用户Id
     */
    void giveUp(Long cid, Long userId);

    /**
     * 分页查询历史记录
     * @param pageNum 页码
     * @param pageSize 每页条数
     * @param cid 企业id
     * @param userId 用户Id
     * @return 历史记录集合
     */
    PageInfo<OccupationalSelfJudgeRecord> getHistoryList(int pageNum, int pageSize, Long cid, Long userId);

    /**
     * 完成自查
     * @param cid 企业id
     * @param userId 用户Id
     * @param id 自查Id
     * @return 完成后的自查
     * @throws BusinessException 业务异常
     * @throws IllegalAccessException 非法访问异常
     */
    OccupationalSelfJudgeRecord completeSubmit(Long cid, Long userId, Long id) throws BusinessException,IllegalAccessException;

    /**
     * 获取一般项总数
     * @param record 自查
     * @return 一般项总数
     */
    Integer getGeneralTermNum(OccupationalSelfJudgeRecord record);

    /**
     * 获取否决项总数
     * @param record 自查
     * @return 否决项总数
     */
    Integer getVetoTermNum(OccupationalSelfJudgeRecord record);

    /**
     * 根据企业Id获取最后一份自检自查（时间段）
     * @param cid 企业id
     * @param startDate 起始日期
     * @param endDate 终止日期
     * @return 最后一份自检自查
     */
    public OccupationalSelfJudgeRecord getLastJudge(Long cid, Integer startDate, Integer endDate);
    /**
     * 根据企业Id获取时间段内最后一份自检自查
     * @param cid
     * @param startDate
     * @param endDate
     * @return
     */
    public OccupationalSelfJudgeV308 getLastJudgeV308(Long cid, Integer startDate, Integer endDate);
}
