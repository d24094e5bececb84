/*
 * Declares the service contract for third-party organization evaluations keyed by eid. It covers
 * reading an evaluation, its third-party entries and its attached files; saving or updating an
 * evaluation form; listing, paging and deleting entries; sending work back through an operate log;
 * and a lookup by sender and type. Each listing comes in a per-user form and an area-filtered
 * form, each with a paged twin.
 */
package cn.belrilia.modules.health.thirdorganization.service.evaluate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.evaluate.Evaluate;
import cn.belrilia.modules.health.entity.work.evaluate.EvaluateOtherfile;
import cn.belrilia.modules.health.entity.work.evaluate.EvaluateThird;
import cn.belrilia.modules.health.enums.evaluate.EvaluateTypeEnum;
import cn.belrilia.modules.health.pojo.ThreeTimeModel;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import cn.belrilia.modules.health.vo.work.evaluate.EvaluateOtherfileVo;
import cn.belrilia.modules.health.vo.work.evaluate.EvaluateThirdModel;
import cn.belrilia.modules.health.vo.work.evaluate.EvaluateThirdSearchModel;
import cn.belrilia.modules.health.vo.work.evaluate.EvaluateThridFormVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

public interface IThirdOrgEvaluateService {
    /**
     * Returns all third-party entries for the eid, while getEvaluateThirdByEid returns just one.
     */
    List<EvaluateThird> listEvaluateThirdByEid(Long eid);

    Evaluate getEvaluateByEid(Long eid);
    /**
     * The type enum chooses which kind of attached file is returned, and the Vo variant returns
     * the view-object form of the same lookup.
     */
    List<EvaluateOtherfile> getEvaluateOtherfileList(Long eid, Long evaluateId, EvaluateTypeEnum type);
    List<EvaluateOtherfileVo> getEvaluateOtherfileVoList(Long eid, Long evaluateId, EvaluateTypeEnum type);

    EvaluateThird getEvaluateThirdByEid(Long eid);

    void workBack(WorkOperateLog workOperateLog);
    /**
     * 保存或更新考评信息
     *
     * @param evaluateThridForm 考评信息
     * @param loginUserAreaId 登录用户区域id
     * @param userId 操作人id
     * @param operatorName 操作人姓名
     * @return map形式的结果数据
     */
    Map<String,Object> saveOrUpdateEvaluateThridForm(EvaluateThridFormVo evaluateThridForm, Long loginUserAreaId, Long userId, String operatorName)throws Exception;

    List<EvaluateThirdModel> listEvaluateThirdModel(EvaluateThirdSearchModel evaluateThirdSearchModel, Long userId);
    /**
     * Paged form of the per-user listing: the jqGrid parameters carry the paging and the result is
     * wrapped in a PageInfo.
     */
    PageInfo<EvaluateThirdModel> pageEvaluateThirdModel(JqGridParam jqGridParam, EvaluateThirdSearchModel evaluateThirdSearchModel, Long userId);

    void delEvaluateById(Long eid, Long id);

    List<EvaluateThirdModel> listEvaluateThirdModelByAreaId(EvaluateThirdSearchModel evaluateThirdSearchModel, Long userId);

    /**
     * Paged form of the area-filtered listing, taking the same search model and user id.
     */
    PageInfo<EvaluateThirdModel> pageEvaluateThirdModelByAreaId(JqGridParam jqGridParam, EvaluateThirdSearchModel evaluateThirdSearchModel, Long userId);

    ThreeTimeModel getNumByType(Long sendId, Byte type);
}
