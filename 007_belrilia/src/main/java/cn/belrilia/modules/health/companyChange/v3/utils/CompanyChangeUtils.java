/*
 * Fills in the countdown end dates on a time-calculation VO for a company-change item, using
 * HolidayUtils to add working days. Items confirmed by hand or confirmed automatically get no
 * dates. A work reminder that has not started ends 2 working days after its start. Once work has
 * started, the level-3 confirmation deadline is 15 working days after its own start, pushed later
 * by the time the item spent returned. The results are written back into the same VO.
 */
package cn.belrilia.modules.health.companyChange.v3.utils;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailReturnLogV3;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoTimeCalculationVo;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeConfirmTypeEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeReturnTypeEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeWorkStartEnum;
import cn.belrilia.modules.sys.utils.HolidayUtils;

import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

/**
 * 企业信息变更项配置计算大盘数据工具类
 */
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@Slf4j
public class CompanyChangeUtils {


    /**
     * 工作提醒倒计时工作日数
     */
    private static final int workCountdown = 2;
    /**
     * 三级负责人确认倒计时工作日数
     */
    private static final int level3ConfirmedCountdown = 15;


    /**
     * Changes dto in place. A work-start value that matches none of the checked codes leaves both
     * end dates untouched. A null returnLogList is handled like an empty one, because
     * CollUtil.isEmpty treats null as empty.
     */
    public static void timeCalculation(CompanyChangeInfoTimeCalculationVo dto,
                                List<CompanyChangeInfoDetailReturnLogV3> returnLogList) {
        //计算工作提醒倒计时
        if (CompanyChangeConfirmTypeEnum.hand.getCode().equals(dto.getConfirmType()) ||
                CompanyChangeConfirmTypeEnum.auto.getCode().equals(dto.getConfirmType())) {
            //确认方式为手动确认或系统自动确认,不存在工作提醒与三级负责人确认倒计时,不需要操作
            return;
        } else {
            // With no return logs, both deadlines are plain working-day offsets from their start
            // dates.
            if (CollUtil.isEmpty(returnLogList)) {
                //工作提醒倒计时
                if (CompanyChangeWorkStartEnum.no.getCode().equals(dto.getWorkStart())) {
                    //1.工作提醒状态为未开始,工作提醒结束时间计算,
                    dto.setWorkCountdownEnd(HolidayUtils.addWorkDay(dto.getWorkCountdownStart(), workCountdown));
                } else if (CompanyChangeWorkStartEnum.hand.getCode().equals(dto.getWorkStart()) ||
                        CompanyChangeWorkStartEnum.auto.getCode().equals(dto.getWorkStart())) {
                    //2.工作提醒状态为:手动确认工作已安排或系统已通知,三级负责人确认倒计时开始,并计算结束时间
                    if (Objects.isNull(dto.getLevel3ConfirmedCountdownStart())) {
                        // Once work has started, the level-3 start date is required because
                        // addWorkDay below uses it as its base.
                        throw new HealthException("数据不合法，工作已安排时，必须有确认倒计时开始时间");
                    }
                    dto.setLevel3ConfirmedCountdownEnd(HolidayUtils.addWorkDay(dto.getLevel3ConfirmedCountdownStart(), level3ConfirmedCountdown));
                }
            } else {
                if (CompanyChangeWorkStartEnum.no.getCode().equals(dto.getWorkStart())) {
                    //1.工作提醒状态为未开始,工作提醒结束时间计算,
                    dto.setWorkCountdownEnd(HolidayUtils.addWorkDay(dto.getWorkCountdownStart(), workCountdown));
                } else if (CompanyChangeWorkStartEnum.hand.getCode().equals(dto.getWorkStart()) ||
                        CompanyChangeWorkStartEnum.auto.getCode().equals(dto.getWorkStart())) {
                    //2.工作提醒状态为:手动确认工作已安排或系统已通知,三级负责人确认倒计时开始,并计算结束时间
                    if (Objects.isNull(dto.getLevel3ConfirmedCountdownStart())) {
                        throw new HealthException("数据不合法，工作已安排时，必须有确认倒计时开始时间");
                    }
                    //退回记录与重新提交记录
                    List<CompanyChangeInfoDetailReturnLogV3> returnLogDTOList = returnLogList.stream()
                            .filter(i -> Objects.equals(i.getReturnType(), CompanyChangeReturnTypeEnum.already.getCode()))
                            .sorted(Comparator.comparing(CompanyChangeInfoDetailReturnLogV3::getReturnTime))
                            .collect(Collectors.toList());

                    // Logs whose returnType differs from the "already" code are ignored, so a list
                    // holding only such logs falls back to the plain 15-working-day deadline.
                    if (CollUtil.isEmpty(returnLogDTOList)) {
                        //未发生退回,保持原计算方式
                        dto.setLevel3ConfirmedCountdownEnd(HolidayUtils.addWorkDay(dto.getLevel3ConfirmedCountdownStart(), level3ConfirmedCountdown));
                    } else {
                        //发生退回,开始判断
                        long totalExcludedMillis = 0;  // 总共需要排除的时间长度（毫秒）
                        // Each log counts on its own, so overlapping intervals each add their full
                        // length.
                        for (CompanyChangeInfoDetailReturnLogV3 returnLog : returnLogDTOList) {
                            Date returnTime = returnLog.getReturnTime();
                            Date resubmissionTime = returnLog.getResubmissionTime();
                            // 只处理有效区间
                            if (Objects.nonNull(returnTime) && Objects.nonNull(resubmissionTime) &&
                                    returnTime.before(resubmissionTime)) {
                                // A log that lacks either time, or that was resubmitted at or
                                // before its return time, adds nothing.
                                long excludedMillis = 0;  // 每一段的排除时间长度（毫秒），要累加到 totalExcludedMillis上
                                Date nextWorkDay;
                                Date tempDate = returnTime;
                                // The steps add up to a single span. Each step adds nextWorkDay
                                // minus tempDate and then moves tempDate forward, and the last
                                // step adds the rest up to resubmissionTime. The sum is therefore
                                // resubmissionTime minus returnTime in calendar milliseconds. For
                                // example, an item returned on day 1 at 10:00 and resubmitted on
                                // day 3 at 10:00 adds 48 hours, whichever days HolidayUtils steps
                                // through.
                                while (tempDate.before(resubmissionTime)) {
                                    // 取下一个工作日，并累加排除时间
                                    nextWorkDay = HolidayUtils.getNextWorkDayDate(tempDate);
                                    if (nextWorkDay.after(resubmissionTime)) {
                                        excludedMillis += (resubmissionTime.getTime() - tempDate.getTime());
                                        break; // 跳出循环，不再处理后续日期
                                    } else {
                                        // A next work day equal to resubmissionTime lands here,
                                        // and the loop test then ends the walk.
                                        excludedMillis += (nextWorkDay.getTime() - tempDate.getTime());
                                    }
                                    // 移动到下一个工作日
                                    tempDate = nextWorkDay;
                                }
                                totalExcludedMillis += excludedMillis;
                            }
                        }
                        // The base is the same 15-working-day deadline used when there are no
                        // returns. The excluded time is then added as raw milliseconds, not as
                        // working days, so the result can fall on a non-working day.
                        Date baseDate = HolidayUtils.addWorkDay(dto.getLevel3ConfirmedCountdownStart(), level3ConfirmedCountdown);
                        // 计算最新结束时间
                        Date finalDate = new Date(baseDate.getTime() + totalExcludedMillis);
                        dto.setLevel3ConfirmedCountdownEnd(finalDate);
                    }
                }
            }

        }
    }
}
