package cn.belrilia.modules.health.service.work.assign;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.assign.RiskAssign;
import cn.belrilia.modules.health.entity.work.assign.param.RiskAssignSearch;
import cn.belrilia.modules.health.entity.work.assign.push.ChuangdePushRiskData;
import cn.belrilia.modules.health.entity.work.assign.vo.RiskAssignVO;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * pushRiskInfo and getPushResult both refer to post_risks_info. The List<ChuangdePushRiskData>
 * that pushRiskInfo and saveWorkRisk return is exactly the input type getPushResult turns back
 * into RiskAssign rows. importListData declares a checked Exception that callers must catch or
 * rethrow. saveWorkRisk takes isMonth as a Boolean wrapper, so an implementation that unboxes it
 * fails on null.
 */
public interface IRiskAssignService extends IBaseService<RiskAssign> {
    /***
     * 功能描述:  (获取风险月度指派列表)
     *
     * @param param 查询参数
     * @return PageInfo<RiskAssignVO>
     */
    PageInfo<RiskAssignVO> getPageList(JqGridParam param, RiskAssignSearch param1);

    /***
     * 功能描述:  (风险月度指派同步风险企业列表)
     *
     * @param param 查询参数
     * @return PageInfo<RiskAssignVO>
     */
    PageInfo<RiskAssignVO> getRiskCompanyList(JqGridParam param, RiskAssignSearch param1);

    /***
     * 功能描述:  (获取待月度推送风险列表)
     *
     * @param search 查询参数
     * @return List<RiskAssignVO>
     */
    List<RiskAssignVO> getPendingList(RiskAssignSearch search);

    /***
     * 功能描述:  (根据风险工作Id获取风险对象)
     *
     * @param workId 工作Id
     * @return RiskAssignVO
     */
    RiskAssignVO getInfoByWorkId(Long workId);

    /***
     * 功能描述:  (统计指定月份下的风险数量)
     *
     * @param cid      企业Id
     * @param month    年月
     * @param workType 风险类型
     * @return RiskAssignVO
     */
    RiskAssignVO getPushCount(Long cid, Byte month, Long workType);

    /***
     * 功能描述:  (保存参数中的风险信息)
     *
     * @param search 参数
     * @param userId 用户Id
     * @return Long
     */
    Long saveWork(RiskAssignSearch search, Long userId);

    /***
     * 功能描述:  (批量保存风险信息)
     *
     * @param workList 风险列表
     * @param cid      企业Id
     * @param userId   用户Id
     * @return void
     */
    void batchInsert(List<RiskAssign> workList, Long cid, Long userId);

    /***
     * 功能描述:  (从待推送列表中移除)
     *
     * @param param 参数
     * @return void
     */
    void removePendingList(RiskAssignSearch param);

    /***
     * 功能描述:  (删除风险信息)
     *
     * @param workId 工作Id
     * @return Long
     */
    Long deleteWork(Long workId);

    /***
     * 功能描述:  (同步风险信息到月度指派列表)
     *
     * @param riskAssign 风险
     * @param isMonth    是否月指派
     * @param userId     用户ID
     * @return List<ChuangdePushRiskData>
     */
    List<ChuangdePushRiskData> saveWorkRisk(RiskAssign riskAssign, Boolean isMonth, Long userId);

    /**
     * 推送风险信息
     * post_risks_info
     *
     * @param list
     * @param userId
     * @return
     */
    List<ChuangdePushRiskData> pushRiskInfo(List<RiskAssign> list, Long userId);

    /**
     * 根据指定文件系统路径导入数据
     *
     * @param filePath 文件路径（必须是文件系统路径）
     * @param userId   用户Id
     * @return
     */
    Map<Integer, Object> importListData(String filePath, Long cid, Long userId) throws Exception;

    /***
     * 功能描述:  (同步子系统风险到月度指派列表)
     *
     * @return void
     */
    void syncRiskList();

    /**
     * 解析推送接口返回结果 post_risks_info
     */
    List<RiskAssign> getPushResult(List<ChuangdePushRiskData> riskDataList);
}
