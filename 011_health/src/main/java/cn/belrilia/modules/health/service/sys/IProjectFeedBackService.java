package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.ProjectFeedBack;
import cn.belrilia.modules.health.pojo.FeedBackSearchVo;
import cn.belrilia.modules.health.pojo.FeedBackVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Feedback is looked up and deleted by source id together with a Byte type. updateStatus takes its
 * status as an Integer, and its doc names two states, handled and unhandled.
 */
public interface IProjectFeedBackService extends IBaseService<ProjectFeedBack> {
    /**
     * 根据  源id 与 类型获取  反馈信息实体
     * @param projectCheckResultId
     * @param type
     * @return
     */
    ProjectFeedBack getFeedBackByIdAndType(Long projectCheckResultId, Byte type);

    /**
     * 新增反馈信息
     * @param projectFeedBack
     * @return
     */
    ProjectFeedBack addFeedBack(ProjectFeedBack projectFeedBack);

    /**
     * 删除反馈信息
     * @param projectCheckResultId
     * @param type
     */
    void deleteFeedBack(Long projectCheckResultId, Byte type);

    /**
     * 查询所有已填写反馈信息的civSelfCheckPlanResultId
     *
     * @param projectFeedBackTypeRiskChange
     * @return
     */
    List<Long> queryHaveFeedBackResultCheckIds(Byte projectFeedBackTypeRiskChange);

    /**
     * 根据公司id 和  type 获取相应的反馈信息
     *
     * @param jqGridParam
     * @param searchVo
     * @return
     */
    PageInfo<FeedBackVo> queryByCompanyAndType(JqGridParam jqGridParam, FeedBackSearchVo searchVo);

    /**
     * 修改反馈信息状态 (处理\未处理)
     * @param status
     * @param id
     * @param userId
     */
    void updateStatus(Integer status, Long id, Long userId);
}
