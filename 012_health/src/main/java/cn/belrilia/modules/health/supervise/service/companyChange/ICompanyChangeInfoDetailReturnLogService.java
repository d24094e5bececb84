package cn.belrilia.modules.health.supervise.service.companyChange;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetailReturnLog;

import java.util.List;

/**
 * <p>
 * 企业信息变更详情退回操作日志Service
 * </p>
 *
 */
public interface ICompanyChangeInfoDetailReturnLogService extends IBaseService<CompanyChangeInfoDetailReturnLog> {
    /***
     * 功能描述: 批量插入退回日志
     *
     * @param returnLogs
     */
    Integer batchInsertReturnLogs(List<CompanyChangeInfoDetailReturnLog> returnLogs);

    /**
     * 退回修改后再次提交时，修改退回日志再次提交时间
     */
    Integer addresubmissionTime(Long changeId, List<Long> cids);

    /**
     * 获取单个变更企业退回、再提交日志信息
     *
     * @param cid
     * @param changeId
     * @param changeType
     * @param maxReturnDateFlag
     * @return
     */
    List<CompanyChangeInfoDetailReturnLog> getOneCompanyReturnLogsData(Long cid, Long changeId, Long changeType, Boolean maxReturnDateFlag);

}
