package cn.belrilia.modules.health.dao.work.assign;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.assign.RiskAssign;
import cn.belrilia.modules.health.entity.work.assign.param.RiskAssignSearch;
import cn.belrilia.modules.health.entity.work.assign.push.ChuangdePushRiskData;
import cn.belrilia.modules.health.entity.work.assign.push.ChuangdeRiskArea;
import cn.belrilia.modules.health.entity.work.assign.push.ChuangdeRiskOrg;
import cn.belrilia.modules.health.entity.work.assign.push.PushResult;
import cn.belrilia.modules.health.entity.work.assign.vo.RiskAssignVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description: 风险任务派发Mapper
 */
public interface RiskAssignMapper extends HSEMapper<RiskAssign> {
    /**
     * 获取风险任务派发列表
     * @param search 查询参数
     * @return 查询结果
     */
    List<RiskAssignVO> getPageList(@Param(value = "search") RiskAssignSearch search);

    /**
     * 获取企业派发列表
     * @param search 查询参数
     * @return 查询结果
     */
    List<RiskAssignVO> getRiskCompanyList(@Param(value = "search")RiskAssignSearch search);

    /**
     * 通过workId获取风险任务派发信息
     * @param workId 风险任务派发记录id
     * @return RiskAssignVO
     */
    RiskAssignVO getInfoByWorkId(@Param(value = "workId")Long workId);

    /**
     * 根据登录用户所在级别获取风险推送情况
     * @param workId 派发记录id
     * @param areaLevel 区域层级
     * @param areaId 所在区域id
     * @return RiskAssignVO
     */
    RiskAssignVO getPushCount(@Param(value = "workId")Long workId,
                              @Param(value = "areaLevel")Byte areaLevel,
                              @Param(value = "areaId")Long areaId);

    /**
     * 从表t_csres_risk_company，删除所取消推送的企业信息
     * @param workId 派发记录id
     * @param cidList 企业cid
     */
    void removePendingList(@Param(value = "workId")Long workId, @Param(value = "cidList")List<Long> cidList);

    /**
     * 删除风险派发记录
     * @param workId 派发记录id
     */
    void deleteWork(@Param(value = "workId") Long workId);

    /**
     * 保存一条风险派发记录（t_csres_risk_log）
     * @param risk 风险对象
     * @param loginUserId 操作者id
     */
    void saveWorkRisk(@Param(value = "risk")RiskAssign risk, @Param(value = "loginUserId")Long loginUserId);

    /**
     * 获取所有省级和市级监管部门
     * @return List<ChuangdeRiskArea>
     */
    List<ChuangdeRiskArea> getAllRiskArea();

    /**
     * 获取所有风险受派的第三方机构信息
     * @return List<ChuangdeRiskOrg>
     */
    List<ChuangdeRiskOrg> getAllRiskOrg();

    /**
     * 将企业风险记录保存到风险推送对象表（t_csres_risk_push_data）
     * @param pushDataList 风险对象集合
     */
    void addRiskPushData(@Param(value = "dataList")List<ChuangdePushRiskData> pushDataList);

    /**
     * 通过企业risk id获取workId
     * @param ids 企业risk id
     * @return Long
     */
    Long getWorkIdByIds(@Param(value = "ids")List<Long> ids);

    /**
     * 将成功推送的风险记录的状态置为已推送
     * @param workId 派发记录id
     * @param successIds 成功推送的记录id
     * @param loginUserId 操作用户id
     */
    void updatePushStatus(@Param(value = "workId")Long workId,
                          @Param(value = "successIds")List<Long> successIds,
                          @Param(value = "loginUserId")Long loginUserId);

    /**
     * 获取所有待推送的风险信息
     * @return List<ChuangdePushRiskData>
     */
    @Select("SELECT * FROM chuangde_push_risk_data WHERE is_valid = 1 AND IFNULL(is_proc, 0) = 0 ORDER BY id")
    List<ChuangdePushRiskData> getPushedData();

    /**
     * 通过唯一标识获取风险的推送结果
     * @param uniqueIdList 唯一标识
     * @return
     */
    List<PushResult> getPushResult(@Param(value = "uniqueIdList") List<String> uniqueIdList);

    /**
     * 将日志中的派发id替换为草稿箱id，用于撤回操作
     * @param workId 派发记录id
     * @param failIds 推送失败的记录id
     */
    void updateWorkId(@Param(value = "workId")Long workId, @Param(value = "failIds") List<Long> failIds);
}
