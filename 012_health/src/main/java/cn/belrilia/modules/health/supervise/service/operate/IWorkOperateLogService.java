package cn.belrilia.modules.health.supervise.service.operate;

import cn.hutool.core.lang.Pair;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogStatusEnum;

import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @desc    操作日志
 */
public interface IWorkOperateLogService {

    /**
     * Paged log lookup for one company, with paging taken from the jqGrid parameters.
     */
    PageInfo<WorkOperateLog> getPage(JqGridParam jqGridParam, Long companyId);

    /**
     * Like getPage, but also narrowed by the type of the operated data.
     */
    PageInfo<WorkOperateLog> getPageList(JqGridParam jqGridParam, Long companyId, Byte type);

    /**
     * Takes a Set, so repeated work ids collapse before the lookup.
     */
    PageInfo<WorkOperateLog> getPageByWorkIds(JqGridParam jqGridParam, Set<Long> workIds, Byte type);

    /**
     * Rejects the item named by id and type, recording the reason and remark with the operator's
     * orgId and name.
     */
    void back(Long id, Byte type, String reason, Long orgId, String realName,String remark);

    /**
     * Variant of back that carries one project id in place of a remark.
     */
    void backUseCid(Long id, Byte type, String reason, Long orgId, String realName, Long cid);

    /**
     * Variant of back that carries several project ids at once.
     */
    void backUseCidList(Long id, Byte type, String reason, Long orgId, String realName, List<Long> cids);

    /**
     * Report step that records the operator's phone number along with their org and name.
     */
    void report(Long id, Byte type, Long orgId, String realName, String phone);

    /**
     * Variant of report that carries a project id in place of a phone number.
     */
    void reportUseCid(Long id, Byte type, Long orgId, String realName, Long cid);

    /**
     * Takes the same arguments as report but returns a String rather than nothing.
     */
    String reportLogSql(Long id, Byte type, Long orgId, String realName, String phone);

    /**
     * 返回是否被驳回
     * @param id
     * @param type
     * @return
     */
    Boolean isBack(Long id,Byte type);

    /**
     * Approval counterpart of report, with the same parameter shape.
     */
    void pass(Long id, Byte type, Long orgId, String realName, String phone);

    /**
     * Variant of pass that carries one project id.
     */
    void passUseCid(Long id, Byte type, Long orgId, String realName, Long cid);

    /**
     * Variant of pass that carries a list of project ids.
     */
    void passUseCidList(Long id, Byte type, Long orgId, String realName, List<Long> cids);
    /**
     * 添加操作日志
     * @param id 业务id
     * @param type 被操作数据类型 参阅 {@linkplain cn.belrilia.modules.health.supervise.enums.WorkStatusEnum}
     * @param param 被操作数据 id 或 id 列表
     * @param orgId 艾滋管理平台操作的id
     * @param realName 操作人姓名
     * @param status 操作结果的状态 参阅 {@linkplain cn.belrilia.modules.health.supervise.enums.WorkOperateLogStatusEnum}
     * @param reason 操作结果状态的原因
     */
    void addOperateLog(Long id, Byte type, String param, Long orgId, String realName, WorkOperateLogStatusEnum status, String reason);
    /**
     * 添加操作日志
     * @param id 业务id
     * @param type 被操作数据类型 参阅 {@linkplain cn.belrilia.modules.health.supervise.enums.WorkStatusEnum}
     * @param param 被操作数据 id 或 id 列表
     * @param orgId 艾滋管理平台操作的id
     * @param realName 操作人姓名
     * @param status 操作结果的状态 参阅 {@linkplain cn.belrilia.modules.health.supervise.enums.WorkOperateLogStatusEnum}
     * @param cid 项目id
     */
    void addOperateLogUseCid(Long id, Byte type, String param, Long orgId, String realName, WorkOperateLogStatusEnum status, Long cid);

    /**
     * List form of addOperateLogUseCid, covering several project ids in one call.
     */
    void addOperateLogUseCidList(Long id, Byte type, String param, Long orgId, String realName, WorkOperateLogStatusEnum status, List<Long> cids);

    /**
     * 忽略逻辑
     * @param id id
     * @param type 类型
     * @param orgId 艾滋管理平台的单位ID
     * @param realName 真实人。
     */
    void ignore(Long id, Byte type, Long orgId, String realName, String phone);

    /**
     * 忽略逻辑
     * @param id id
     * @param type 类型
     * @param orgId 艾滋管理平台的单位ID
     * @param realName 真实人。
     */
    void ignore(Long id, Byte type, String reason, Long orgId, String realName,String remark);


    /**
     * Bulk ignore over a list of work ids that share one type, reason and project id.
     */
    void ignoreUseWorkIdList(List<Long> workId, Byte type, String reason, Long orgId, String realName, Long cid);


    /**
     * 重新提醒逻辑
     * @param id id
     * @param type 类型
     * @param orgId 艾滋管理平台的单位ID
     * @param realName 真实人。
     */
    void retip(Long id, Byte type, Long orgId, String realName, String phone);

    /**
     * 风险评估保存修改，随风险评估日志变化一起创建
     * @param workStatusEnum 重大, 重点
     * @param companyId companyID
     */
    void riskUpdateLog(Integer workStatusEnum, Integer companyId) throws IOException;

    /**
     * opType and workType are both Byte, so the compiler cannot catch them being swapped.
     */
    void addOnlineTrainLog(Long id, Byte opType, String param, Long orgId, String userName, Byte workType,String remark);

    /**
     * Fetches one log matching id, type, status and orgId; the status parameter is named fail but
     * accepts any status value.
     */
    WorkOperateLog getReason(Long id, Byte type, WorkOperateLogStatusEnum fail,Long orgId);

    /**
     * Batch form of getReason with results keyed by Pair, so lookups depend on Pair equality and
     * duplicate pairs share one key.
     */
    Map<Pair<Long, Long>, WorkOperateLog> getReasonBatch(Byte type, WorkOperateLogStatusEnum fail,List<Pair<Long, Long>> pairs);

    /**
     * Returns a boxed Boolean, and unboxing a null result would throw NullPointerException.
     */
    Boolean hasLog(Long id);

    /**
     * Logs a company change across several project ids; orgId and workId are both Long, so the
     * compiler does not check their order.
     */
    void addCompanyChangeLog(Long orgId, Long workId, String reason, Byte orgOpType, List<Long> cids, String userName);

    /**
     * Reports a batch of already built log entries in one call.
     */
    void reportBacth(List<WorkOperateLog> cachLog);
}
