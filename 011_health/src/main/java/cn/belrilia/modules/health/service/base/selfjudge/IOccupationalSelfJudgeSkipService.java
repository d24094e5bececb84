package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeSkip;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 自检自查跳过 Service
 */
public interface IOccupationalSelfJudgeSkipService extends IBaseService<OccupationalSelfJudgeSkip> {
    /**
     * 插入企业跳过记录
     * @param cid 企业Id
     * @param userId 用户Id
     */
    OccupationalSelfJudgeSkip insert(Long cid, Long userId);

    /**
     * 分页查询状态为未生效的自检自查信息
     * @param cid 企业id
     * @param userId 用户id
     * @param pageNum 页码
     * @param pageSize 每页条数
     * @return 自检自查信息条数为`pageSize`的列表
     */
    PageInfo<OccupationalSelfJudgeSkip> query(Long cid, Long userId, int pageNum, int pageSize);

    /**
     * 查询列表
     * @param cid 企业id
     * @param userId 监督单位id
     * @return 自检自查的列表
     */
    List<OccupationalSelfJudgeSkip> query(Long cid, Long userId);
}
