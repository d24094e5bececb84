/*
 * Declares the counts behind check reminders for a company, each returned as an int, plus a
 * plan-year check and CheckTipVO summaries.
 */
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.modules.health.vo.work.check.CheckTipVO;

/**
 * 体检提示Service接口
 */
public interface IPhcPhysicalCheckTipService {
    int unfinishCheckCount(Long cid);

    int finishCheckCount(Long cid);

    int undealAbnormalCount(Long cid);

    int unexchangeCount(Long cid);

    int unreportCount(Long cid);

    int unrecheckCount(Long cid);

    int unReplenishcheckCount(Long cid);

    int undiagnoseCount(Long cid);

    boolean hasThisYearChecked(Long cid, int planYear);

    CheckTipVO getCheckTips(Long cid);

    /**
     * Takes the company id plus the flag isBft, which the full getCheckTips does not take.
     */
    CheckTipVO getLiteCheckTips(Long cid,boolean isBft);

    int undealLiteAbnormalCount(Long cid);
}
