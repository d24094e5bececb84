package cn.belrilia.modules.health.service.work.evaluate;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.evaluate.Evaluate;
import cn.belrilia.modules.health.enums.evaluate.EvaluateTypeEnum;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearWorkService;
import cn.belrilia.modules.health.vo.outdata.evaluate.NowEvaluateModel;
import cn.belrilia.modules.health.vo.work.evaluate.EvaluateForm;
import cn.belrilia.modules.health.vo.work.evaluate.EvaluateItemVO;
import cn.belrilia.modules.health.vo.work.evaluate.EvaluateQueryVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 职业病危害因素评估 服务类
 * </p>
 *
 */
public interface IEvaluateService extends IBaseService<Evaluate>, IPlanYearWorkService {

    /**
     * Interface fields are implicitly public static final, so this String constant is inlined into
     * callers at compile time. Changing it requires recompiling those callers.
     */
    public static final String MAIN_OCC_SEPARATOR = "!##!";

    /**
     * 获取评估档案的列表
     * @param param
     * @return
     */
    PageInfo<Evaluate> pageEvaluate(JqGridParam param, EvaluateQueryVo queryVo);

    /**
     * 分页搜索。搜索关键词提取热点关键字
     * @param param
     * @param keyword
     * @return
     */
    PageInfo<Evaluate> pageEvaluateSearch(JqGridParam param, String keyword);

    /**
     * Each occType code is a Byte, so it is limited to -128 through 127 and must be compared with
     * equals rather than ==.
     */
    List<Evaluate> listEvaluateByOccType(Long companyId, EvaluateTypeEnum evaluateType, List<Byte> occType);

    /**
     * 保存/更新评估及其日程
     * @param param
     * @return
     * @throws Exception
     */
    Map<String,Object> saveEvaluate(EvaluateForm param)throws Exception;

    /**
     * 获取企业评估的荐重不等级汇总
     * @param companyId 企业编号
     * @param queryKshYear 是否查询可视化时的年份范围
     * @return
     */
    EvaluateItemVO collectWorkCompEvaluate(Long companyId, boolean queryKshYear);

    Evaluate getEvaluateByTsProEvaluateType(Long projectId, Long companyId, EvaluateTypeEnum evaluateType);

    /**
     * 获取评估报告的全部数据
     * @param evaluateId
     * @return
     */
    Evaluate getEvaluateReport(Long evaluateId, Long userId);

    /**
     * 设置评估的计划工作为作废
     * @param evaluate
     * @param userId
     */
    void toVoidTsProject(Evaluate evaluate, Long userId);
    /**
     * This overload and the next differ only after the type argument. Their Boolean parameters are
     * object types, so callers may pass null.
     */
    Evaluate getLastEvaluate(Long companyId, EvaluateTypeEnum type, Boolean hasHarsfake);
    Evaluate getLastEvaluate(Long companyId, EvaluateTypeEnum type, Boolean etNew, String applyDate);

    Evaluate getEvaluateById(Long evaluateId);
    /**
     * Returns a boxed Integer, as getOccType does. Check the result for null before unboxing it.
     */
    Integer getAndUpdateOccType(Long companyId, Long userId);

    /**
     * 获取象限类型
     * 0：未选择
     * 1：轻不密（不密=不交叉）
     * 2：轻密（密=交叉）
     * 3：重密（密=交叉）
     * @param companyId
     * @param userId
     * @return
     */
    Integer getOccType(Long companyId, Long userId);

    /**
     * 重新计算象限，并更新至可视化纸质表
     * @param companyId
     * @param userId
     * @return
     */
    Integer getAndUpdateOccTypeKSH(Long companyId, Long userId);

    /**
     * 精简的评估分页列表
     * @param param
     * @return
     */
    PageInfo<Evaluate> pageLiteEvaluates(JqGridParam param);

    /**
     * 获取评估ids拼接成字符串
     */
    String getEvaluateIdsByProjectId(Long projectId);

    /**
     * 企业评估编号区间统计
     * @param companyId
     * @return
     */
    Map<String, Integer> collectEvaluateNum(Long companyId, Integer limitYear);

    /**
     * Date-range variant of the collectEvaluateNum overload above, which takes a year limit. Both
     * return counts keyed by String.
     */
    Map<String, Integer> collectEvaluateNum(Long companyId, Date minDate, Date maxDate);

    /**
     * 获取评估编号列表
     * @param companyId
     * @param maxDate
     * @return
     */
    List<Long> getEvaluateIds(Long companyId, Integer maxDate);

    /**
     * 分析评估的危害列表
     * @param evaluate
     * @return
     */
    List<String> parseEvaluateHarmName(Evaluate evaluate);

    /**
     * 分析评估的危害列表
     * @param evalId
     * @return
     */
    List<String> parseEvaluateHarmName(Long evalId);

    /**
     * 导入上一年现状评估或初始
     * 初始入源：计划工作，职业卫生工作，公共服务，小程序
     * 现状评估入源：计划工作，职业卫生工作，公共服务，小程序
     * POD数据结构入源：监测，定期检测，监护，报告
     * 重密热源：监测，定期检测（在oss中处理）
     * @throws Exception
     */
    ResponseData<String> importNowEvaluate(NowEvaluateModel model)throws Exception;
}
