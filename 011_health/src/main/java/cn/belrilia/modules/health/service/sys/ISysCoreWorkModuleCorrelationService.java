package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.TodlistInfoTypeEnum;

import java.util.Date;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 核心工作-模块关联表业务
 */
@Transactional
public interface ISysCoreWorkModuleCorrelationService extends IBaseService<SysCoreWorkModuleCorrelation> {

    /**
     * 体检复检业务完成=中毒 时,给第三方机构新增待办
     */
    void reformComplete(Long cid, Long id, Long userId);

    /**
     * 岗位风险因素发生变更-修改时
     *
     * @param cid
     * @param id
     */
    void postHarmFactorChange(Long cid, Long id, Long userId);

    /**
     * 档案中心: 公共场所/岗位/作业场所有害因素发派新增待办消息
     *
     * @param coreWorkEnum
     * @param cid
     * @param targetType
     * @param id
     * @param userId
     */
    void addHarmFactorManagerTodolistInfo(CoreWorkEnum coreWorkEnum, Long cid, String targetType, Long id, Long userId);

    /**
     * 作业场所风险因素发生变更-修改时
     *
     * @param cid
     * @param id
     */
    void areaHarmFactorChange(Long cid, Long id, Long userId);

    /**
     * 在建项目总结审批通过时，添加待办提示完工验收(包含档案中心/三时责任人、三时责任人回执单)
     * @param cid
     * @param planName
     * @param id
     * @param userId
     */
    void threeSimultaneityProjectStudy(Long cid, String planName, Long id, Long userId);

    /**
     * 建设项目职业病危害放射防护评价结果上传后，给其他三时责任人新增评价报告的审查待办
     *
     * @param cid
     * @param planName   项目名称
     * @param examStatus 审查状态
     * @param id         评价报告id
     * @param userId     用户id
     */
    void finishEvaluate(Long cid, String planName, Byte examStatus, Long id, Long userId);

    /**
     * 在建项目(评价报告上传盖章时,提示提交验收)
     *
     * @param cid
     * @param planName
     * @param id
     * @param userId
     */
    void threeSimultaneityProjectRun(Long cid, String planName, Long id, Long userId);

    /**
     *
     * 建设项目完工审查上传时
     * @param cid
     * @param planName
     * @param id
     * @param userId
     */
    void threeSimultaneityComplete(Long cid, String planName, Long id, Long userId);

    /**
     * 源业务删除时,将填写在待办内有关联的数据逻辑删除掉
     * @param cid
     * @param id
     */
    void soureBusinessDelete(Long cid, Long id);


    /**
     * 事故报告业务完成后,修改数据提示下一步
     *
     * @param cid
     * @param id
     * @param userId
     */
    void accidentReportComplete(Long cid, Long id, Long userId);

    /**
     * 源业务删除时,将填写在待办内有关联的数据逻辑删除掉
     * @param coreWorkEnum
     * @param cid
     * @param id
     * @param userId
     */
    void businessDelete(CoreWorkEnum coreWorkEnum, Long cid, Long id, Long userId);

    /**
     * 业务开始时,添加待办
     * @param currentEnum
     * @param targetEnum
     * @param cid
     * @param userId
     * @param ids 关联的sourceId
     */
    void businessStart(CoreWorkEnum currentEnum, CoreWorkEnum targetEnum, Long desBusinessId, Long userId, Long cid, Long...ids);

    /**
     * 业务完成时,添加待办
     * @param currentEnum
     * @param targetEnum
     * @param cid
     * @param userId
     * @param ids 关联的sourceId
     */
    void businessComplete(CoreWorkEnum currentEnum, CoreWorkEnum targetEnum, Long desBusinessId, Long userId, Long cid, Long... ids);

    /**
     *
     *
     * 获取已填写,符合提醒要求的数据
     * @param currentEnum
     * @param targetEnum
     * @param cid
     * @return
     */
    List<SysCoreWorkModuleCorrelation> getListToRemind(CoreWorkEnum currentEnum, CoreWorkEnum targetEnum, Long cid);

    /**
     * 忽略提示
     *
     * @param infoType
     * @param currentEnum
     * @param targetEnum
     * @param cid
     * @param userId
     * @param id
     * @param status
     */
    ResponseData<Boolean> ignore(TodlistInfoTypeEnum infoType, CoreWorkEnum currentEnum, CoreWorkEnum targetEnum, Long cid, Long userId, Long id, Byte status);

    /**
     * 获取上次忽略时间
     *
     * @param infoType
     * @param cid
     * @return
     */
    Date getIgnoreLastDateTime(TodlistInfoTypeEnum infoType, Long cid);

    /**
     * 给综合X档案模板页面提供的API接口，
     * 判断忽略时间，超过两年，返回true
     * 当月已忽略，返回false
     *
     * @param typeEnum
     * @param cid
     * @param year
     * @return
     */
    boolean hasIgnoreData(TodlistInfoTypeEnum typeEnum, Long cid, int year);

    /**
     * 返回true x年的职业健康检查已忽略了
     * 此方法有别于hasIgnoreData(TodlistInfoTypeEnum typeEnum, Long cid, int year)，
     * 职业健康检查提醒也有跨年
     *
     * @param typeEnum 提示TypeEnum
     * @param cid      公司id
     * @param year     指定忽略年份
     * @return true年职业健康检查已忽略了，false表示未忽略
     */
    boolean hasThisYearIgnoreData(TodlistInfoTypeEnum typeEnum, Long cid, int year);


    /**
     * Ignore checks come at three granularities: hasMonthIgnoreData, hasThisYearIgnoreData and
     * hasIgnoreData. All three are keyed by info type and cid, as are getIgnoreLastDateTime and
     * the ignore service's getByInfoTypeAndCid. This method takes only a year, with no month
     * argument. The year is a primitive int, so it is never null, unlike the Long cid.
     */
    boolean hasMonthIgnoreData(TodlistInfoTypeEnum typeEnum, Long cid, int year);

    /**
     * 机构上传体检报告评价时,发短信
     * @param cid
     * @param targetType
     * @param id
     * @param userId
     */
    void uploadedEvaluateByOrgan(Long cid, String targetType, Long id, Long userId);

    /**
     * 体检出发第三方体检计划
     *
     * @param coreWorkEnum
     * @param cid
     * @param targetType
     * @param id
     * @param userId
     */
    void appearHcCheckThirdPlan(CoreWorkEnum coreWorkEnum, Long cid, String targetType, Long id, Long userId);

    /**
     * 关联没有在第三方体检计划内的体检结果记录
     *
     * @param coreWorkEnum
     * @param cid
     * @param targetType
     * @param id
     * @param userId
     *
     */
    void addByNoCheckPlan(CoreWorkEnum coreWorkEnum, Long cid, String targetType, Long id, Long userId);

    /**
     * 机构上传体检报告评价时,发短信
     * @param cid
     * @param planName
     * @param status
     * @param id
     * @param userId
     */
    void uploadedCheckByOrgan(Long cid, String planName, Byte status, Long id, Long userId);

    /**
     * 机构上传职业病报告时,发短信
     * @param cid
     * @param targetType
     * @param id
     * @param userId
     */
    void uploadedDiseaserByOrgan(Long cid, String targetType, Long id, Long userId);

    /**
     * 关联出机构开始业务
     *
     * @param coreWorkEnum
     * @param cid
     * @param userId
     * @param organType
     * @param organTypeName
     * @param organPlanSourceId
     */
    void businessStartPlan(CoreWorkEnum coreWorkEnum, Long cid, Long userId, Long organType, String organTypeName, Long organPlanSourceId);

    /**
     * 关联出机构业务完成
     *
     * @param coreWorkEnum
     * @param cid
     * @param userId
     * @param organType
     * @param organTypeName
     */
    void businessCompletePlan(CoreWorkEnum coreWorkEnum, Long cid, Long userId, Long organType, String organTypeName);

    /**
     * 返回完成阶段已填写,符合提醒要求的数据
     *
     * @param cid
     * @param complete
     * @return
     */
    List<SysCoreWorkModuleCorrelation> getCompletedWorkListToRemind(Long cid, Long complete);

    /**
     * 档案中心-期初培训计划出现时,发短信提醒
     *
     * @param coreWorkEnum
     * @param cid
     * @param targetType
     * @param id
     * @param userId
     */
    void appearOrgTrainPlan(CoreWorkEnum coreWorkEnum, Long cid, String targetType, Long id, Long userId);
}
