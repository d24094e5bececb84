package cn.belrilia.modules.health.service.work.eme;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.eme.EmeDrill;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearWorkService;
import cn.belrilia.modules.health.vo.work.eme.EmeTipVO;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 应急演练计划
 */
public interface IEmeDrillService extends IBaseService<EmeDrill>, IPlanYearWorkService {
    /**
     * 以分页的方式查询
     * @param page 分页参数
     * @param emeDrill 查询参数
     */
    PageInfo<EmeDrill> listDetails(int page, EmeDrill emeDrill);

    /**
     * 查询 应急演练计划 列表
     * @param emeDrill 查询参数
     */
    List<EmeDrill> listDetails(EmeDrill emeDrill);

    /**
     * 查询 应急演练计划 通过 key
     * @param id 索引id
     */
    EmeDrill getDetailById(Long id);

    /**
     * 插入或者更新 应急演练计划
     * @param emeDrill 更新时参数
     * @param followPlan 关联参数
     * @param drillID 关联参数
     */
    EmeDrill insertOrUpdate(EmeDrill emeDrill, Long followPlan, Long drillID);

    /**
     * 根据主键删除
     * @param id 主键 使用,分隔
     * @param drillID 关联参数
     */
    void deleteByIds(String id, Long drillID);

    /**
     * 查询 应急演练计划 列表 分页
     * @param jqPage 分页参数
     * @param emeDrill 查询参数
     */
    PageInfo<EmeDrill> getDrillList(JqGridParam jqPage, EmeDrill emeDrill);
    /**
     * 查询 应急演练计划 统计
     * @param   cid 查询参数
     */
    public EmeTipVO getTips(Long cid);
    /**
     * 作废应急演练计划
     * @param id
     * @param drillId
     * @param cormId
     */
    void cancelByIds(String id, Long drillId, Long cormId);
}
