package cn.belrilia.modules.health.mobile.service.ms;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.health.entity.base.ms.MsInfo;
import cn.belrilia.modules.health.entity.base.ms.NoticeUpdateReminder;
import cn.belrilia.modules.health.mobile.entity.data.MsReminderNumber;
import cn.belrilia.modules.health.mobile.entity.data.WorkReminderNumber;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 体检信息表
 *
 */
public interface IMsInfoService extends IBaseService<MsInfo> {
    /**
     * 分页
     * 
     * @param pageParam
     * @param staffId
     * @return
     */
    PageInfo<MsInfo> getMsInfoListWithPage(PageParamModel pageParam, String staffId);

    /**
     * 获取体检通知
     */
    List<MsInfo> getMsInfoList(Long staffId, String companyId);

    /**
     * 根据companyId与staffId获取体检信息、作业信息、合格证信息提醒数量
     * @param staffId staffId
     * @param companyId companyId
     * @return WorkReminderNumber
     */
    WorkReminderNumber getWorkReminderNumber(Long staffId, Long companyId);

    /**
     * 根据companyId与staffId获取体检回执、分报告的数量
     * @param staffId staffId
     * @param companyId companyId
     * @return MsReminderNumber
     */
    MsReminderNumber getMsReminderNumber(Long staffId, Long companyId);

    /**
     * 阅读提醒
     * @param noticeUpdateReminder noticeUpdateReminder
     * @return Boolean
     */
    Boolean readReminder(NoticeUpdateReminder noticeUpdateReminder);

    /**
     * 阅读体检信息
     * @param infoId infoId
     * @param userId userId
     * @return Boolean
     */
    Boolean readPhysicalInfo(Long infoId, Long userId);
    
    /**
     * 移动端签收体检回执
     * 
     */
    Boolean signPhysicalInfo(Long infoId, Long userId, String userName);
    
    /**
     * 通过staffId以及companyId 以及 有已经阅读的认证信息
     * @param companyId companyId
     * @param staffId staffId
     * @return 有表示有,没有表示没有
     */
    Boolean haveUnReadReminder(Long companyId, Long staffId, Long businessId, Byte noticType);
    
    /**
     * 根据staffId获取到签收信息
     * @param companyId companyId
     * @param staffId staffId
     * @return 签收信息
     */
    String getSignInfoByStaffId(Long companyId, Long staffId);
}
