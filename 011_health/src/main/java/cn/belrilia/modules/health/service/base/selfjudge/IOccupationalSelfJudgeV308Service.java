package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfjudgeSearchVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 3.0.8 自评 业务层
 *
 */
public interface IOccupationalSelfJudgeV308Service extends IBaseService<OccupationalSelfJudgeV308> {

    /**
     * 获取最后一次自评信息
     *
     * @param companyId
     * @param staffId
     * @return
     */
    OccupationalSelfJudgeV308 getLastJudge(Long companyId, Long staffId);

    /**
     * 获取上一次的信息 且是第三方手动创建的
     *
     * @param staffId
     * @return
     */
    OccupationalSelfJudgeV308 getThirdOrgLastJudge(Long staffId);

    /**
     * 根据 第一步传过来的 数据 判断是否创建  一个保存记录，且带入第一步的信息
     *
     * @param companyId 单位用户所属的ID
     * @param userId    角色用户ID
     * @return 返回创建或者获取已经存在的
     */
    OccupationalSelfJudgeV308 create(Long companyId, Long userId);

    /**
     * 检测报告导出成自评
     *
     * @param companyId
     * @param orgId
     * @param reportId
     * @return
     */
    OccupationalSelfJudgeV308 createReportSelfJudge(Long companyId, Long orgId, Long reportId);


    /**
     * 提交审核
     *
     * @param judge
     * @param companyId
     * @return
     */
    OccupationalSelfJudgeV308 completeSubmit(OccupationalSelfJudgeV308 judge, Long companyId, Long userId);

    /**
     * 获取自评的历史次数，用于回显第一步
     *
     * @param companyId
     * @param staffId
     * @return
     */
    int getHistoryCount(Long companyId, Long staffId);

    /**
     * 放弃审核，进行删除，带入数据放入新建
     *
     * @param judgeId 自评id
     * @param userId  当前用户
     */
    void giveUp(Long judgeId, Long userId);

    /**
     * 获取所有自评
     *
     * @param pageSize
     * @param pageNum
     * @param companyId
     * @param userId
     * @return
     */
    PageInfo<OccupationalSelfJudgeV308> getHistoryList(int pageNum, int pageSize, Long companyId, Long userId);

    /**
     * 获取审核列表
     *
     * @param jqGridParam
     * @param searchVo
     * @return
     */
    PageInfo<OccupationalSelfJudgeV308> getSelfjudgeList(JqGridParam jqGridParam,
                                                         SelfjudgeSearchVo searchVo);

    /**
     * 获取详情
     *
     * @param dataId
     * @return
     */
    OccupationalSelfJudgeV308 getOccupationalSelfJudgeV308ById(Long dataId);

    /**
     * 保存 第三方机构手动添加的 自评
     *
     * @param judge
     */
    void saveOrgSelfJudge(OccupationalSelfJudgeV308 judge);

    /**
     * 批量导入自评
     *
     * @param detaList
     * @return
     */
    List<OccupationalSelfJudgeV308> importOccupationalSelfJudgeV308Datas(List<OccupationalSelfJudgeV308> detaList);

    /**
     * 获取已完成的最新数据
     *
     * @return
     */
    OccupationalSelfJudgeV308 getCompleteLastJudge(Long companyId);

}
