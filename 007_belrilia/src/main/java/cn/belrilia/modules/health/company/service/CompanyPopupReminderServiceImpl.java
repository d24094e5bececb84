/*
 * Decides whether a company should see a login popup, records the time until which the user chose
 * to mute it, and lists which self-check categories are still pending. The class runs in read-only
 * transactions, and updateReminderTime overrides this to write. Every lookup goes through the
 * mapper by company id or by report ids.
 */
package cn.belrilia.modules.health.company.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.company.dao.CompanyPopupReminderMapper;
import cn.belrilia.modules.health.company.model.CategoryInfo;
import cn.belrilia.modules.health.company.model.CompanyPopupReminder;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.belrilia.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class CompanyPopupReminderServiceImpl extends BaseServiceImpl<CompanyPopupReminderMapper, CompanyPopupReminder> implements ICompanyPopupReminderService {

    @Override
    public Boolean shouldShowPopup(Long cid) {
        CompanyPopupReminder entity = new CompanyPopupReminder();
        entity.setCid(cid);
        //查询是否存在记录
        CompanyPopupReminder vo = dao.selectByCid(cid);
        // A company with no stored record is always shown the popup.
        if (Objects.isNull(vo)){
            return true;
        }
        // A stored record with isShowVictims null or below 3 suppresses the popup whatever the
        // remind time is. For example, a value of 2 returns false even when the remind time has
        // passed.
        if(Objects.isNull(vo.getIsShowVictims())||vo.getIsShowVictims()<3){
            return false;
        }
        // 如果提醒时间为空，说明需要提醒
        if (Objects.isNull(vo.getLoginRemindTime())) {
            return true;
        }
        // 检查最大提醒时间是否小于当前时间，如果是则应该提醒
        Date loginRemindTime = vo.getLoginRemindTime();
        return loginRemindTime.before(new Date());

    }

    @Override
    @Transactional
    public void updateReminderTime(CompanyPopupReminder entity) {
        String reminderType = entity.getReminderType();
        Calendar calendar = Calendar.getInstance();

        // A switch on a null String throws NullPointerException before reaching default. Any other
        // unlisted value ends in ServiceException. The Calendar uses the default time zone.
        switch (reminderType) {
            case "day":
                // 当天有效 - 设置为当天23:59:59
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                entity.setLoginRemindTime(calendar.getTime());
                break;

            case "month":
                // 本月有效 - 设置为本月最后一天23:59:59
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                entity.setLoginRemindTime(calendar.getTime());
                break;

            case "year":
                // 当年有效 - 设置为当年12月31日23:59:59
                calendar.set(Calendar.MONTH, Calendar.DECEMBER);
                calendar.set(Calendar.DAY_OF_MONTH, 31);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                entity.setLoginRemindTime(calendar.getTime());
                break;
            default:
                throw new ServiceException("选择提醒类型不正确");
        }
        Date now = new Date();
        // The existing row is looked up by cid, so entity.getCid() must be set. Finding a row
        // means update; otherwise a new row is inserted.
        CompanyPopupReminder existingEntity = dao.selectByCid(entity.getCid());
        entity.setUpdateDate(now);
        entity.setUpdateBy(entity.getUpdateBy());
        // The update is keyed by the primary key, taken from existingEntity.
        if (existingEntity != null && existingEntity.getId() != null) {
            entity.setId(existingEntity.getId());
            // The selective update writes only non-null fields, so any field left null on entity
            // keeps its stored value.
            dao.updateByPrimaryKeySelective(entity);
        }else {
            // On insert, createBy is filled with the company id.
            entity.setCreateBy(entity.getCid());
            entity.setCreateDate(now);
            entity.setIsValid(true);
            dao.insert(entity);
        }
    }

    @Override
    public List<CategoryInfo> getCategoryInfoByCid(Long cid) {
        List<CategoryInfo> list = new ArrayList<>();
        List<SelfInspectionRiskAssessmentReportInfo> selfList = dao.getSelfByCid(cid);
        // Any self-inspection report with status 4 or 5 makes the whole result empty.
        boolean hasPass = selfList.stream().filter(Objects::nonNull).anyMatch(item -> item.getStatus() == 4 || item.getStatus() == 5);
        if (hasPass) {
            return list;
        }
        // The newest non-null report by createDate is the one whose status drives the rest of the
        // result.
        SelfInspectionRiskAssessmentReportInfo reportInfo = selfList.stream().filter(Objects::nonNull).max(Comparator.comparing(SelfInspectionRiskAssessmentReportInfo::getCreateDate)).orElse(null);
        CategoryInfo self = new CategoryInfo();
        // The self-report entry (type 3) is always added, with state 1 when the company has no
        // report.
        self.setCheckState(reportInfo == null ? (byte)1: reportInfo.getStatus().byteValue());
        self.setType(3L);
        list.add(self);
        // A newest report whose status is not 1 supplies the HSE and hazard record ids. With no
        // report, or a status of 1, those records are looked up by cid instead.
        if (reportInfo != null && reportInfo.getStatus() != 1) {
            CompanyHsePreventionControlSelfJudge hseData = dao.getHseById(reportInfo.getSelfReportId());
            // Each category is listed unless its record has status 4, and a missing record is
            // reported with state 1.
            if (hseData == null || hseData.getStatus() != 4) {
                CategoryInfo hse = new CategoryInfo();
                hse.setType(1L);
                hse.setCheckState(hseData == null ? 1 : hseData.getStatus());
                list.add(hse);
            }
            RiskExposeEvaluate hazardData = dao.getHazardById(reportInfo.getExposureReportId());
            if (hazardData == null || hazardData.getReportStatus() != 4) {
                CategoryInfo hazard = new CategoryInfo();
                hazard.setType(2L);
                hazard.setCheckState(hazardData == null ? (byte)1 : hazardData.getReportStatus().byteValue());
                list.add(hazard);
            }
        } else {
            CompanyHsePreventionControlSelfJudge hseData = dao.getHseByCid(cid);
            if (hseData == null || hseData.getStatus() != 4) {
                CategoryInfo hse = new CategoryInfo();
                hse.setType(1L);
                hse.setCheckState(hseData == null ? 1 : hseData.getStatus());
                list.add(hse);
            }
            RiskExposeEvaluate hazardData = dao.getHazardByCid(cid);
            if (hazardData == null || hazardData.getReportStatus() != 4) {
                CategoryInfo hazard = new CategoryInfo();
                hazard.setType(2L);
                hazard.setCheckState(hazardData == null ? (byte)1 : hazardData.getReportStatus().byteValue());
                list.add(hazard);
            }
        }
        return list;
    }
}
