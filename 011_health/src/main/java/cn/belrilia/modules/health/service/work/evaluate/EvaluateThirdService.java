package cn.belrilia.modules.health.service.work.evaluate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.evaluate.EvaluateThird;
import cn.belrilia.modules.health.vo.work.evaluate.EvaluateThirdModel;
import cn.belrilia.modules.health.vo.work.evaluate.EvaluateThirdSearchModel;
import cn.belrilia.modules.health.vo.work.evaluate.EvaluateThridFormVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * 职业病危害因素第三方检测服务接口
 */
public interface EvaluateThirdService extends IBaseService<EvaluateThird> {

    /**
     * 根据评估id获取评估检测第三方信息
     * @param evaluateId 评估id
     * @return 检测第三方信息列表
     */
    List<EvaluateThird> listEvaluateThirdByEid(Long evaluateId);

    /**
     * 根据评估id获取并更新评估检测第三方信息
     * @param evaluateId 评估id
     * @return 检测第三方信息
     */
    EvaluateThird getEvaluateThirdByEid(Long evaluateId);

    /**
     * Returns a Map<String,Object> rather than an entity, so callers must know the keys and cast
     * the values. The method declares a checked Exception, so every caller has to catch it or
     * declare it.
     */
    Map<String,Object> saveOrUpdateEvaluateThridForm(EvaluateThridFormVo formVo, Long companyId, Long userId)throws Exception;

    /**
     * 获取所有检测信息的列表
     * @param searchModel 搜索条件
     * @param companyId 当前企业编号
     * @return 一评估一测定，一评估多测定
     */
    List<EvaluateThirdModel> listEvaluateThirdModel(EvaluateThirdSearchModel searchModel, Long companyId);

    /**
     * 获取分页所有检测信息
     * @param jqGridParam 分页条件
     * @param searchModel 搜索条件
     * @param companyId 当前企业编号
     * @return 一评估一测定，一评估多测定
     */
    PageInfo<EvaluateThirdModel> pageEvaluateThirdModel(JqGridParam jqGridParam, EvaluateThirdSearchModel searchModel, Long companyId);

    /**
     * 假删除测定
     * @param id
     * @param userId
     */
    void delEvaluateById(Long id, Long userId);
}
