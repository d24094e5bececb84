/*
 * Builds the protective-equipment reminder panel and yearly summary for a company from send and
 * purchase counts plus reminder records from the core-work correlation service. getShieldTips
 * counts unfinished (status 0) and finished (status 1) sends, then purchases, re-applying one
 * shared DataScope before each count. It asks whether a new send or purchase is due unless a
 * six-month ignore record exists, and adds two linked-reminder lists. getSummaryData counts
 * finished and unfinished sends for one year.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.modules.health.entity.datascope.DataScope;
import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.TodlistInfoTypeEnum;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.shield.IShieldPurchaseService;
import cn.belrilia.modules.health.service.work.shield.IShieldSendService;
import cn.belrilia.modules.health.service.work.shield.IShieldTipService;
import cn.belrilia.modules.health.vo.shield.ShieldTipVO;
import cn.belrilia.modules.health.vo.summary.BaseSummaryVO;
import cn.belrilia.modules.health.vo.summary.ShieldSendSummaryVo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 防护用品各项提醒服务
 * @ClassName ShieldTipServiceImpl
 * @Package cn.belrilia.modules.health.service.work.impl.shield
 */
@DubboService
@Transactional(readOnly = true)
public class ShieldTipServiceImpl implements IShieldTipService {

    @Autowired
    IShieldSendService shieldSendService;

    @Autowired
    IShieldPurchaseService shieldPurchaseService;

    @Autowired
    ISysCoreWorkModuleCorrelationService sysService;

    /**
     * Overrides the class's read-only setting. total counts each due flag plus the sizes of both
     * reminder lists; unfinished counts are not added. For example, send due, purchase not due,
     * two disease reminders and one work change give 4.
     */
    @Transactional
    public ShieldTipVO getShieldTips(Long cid) {
        int dayInterval = 180;
        byte status = 0;
        ShieldTipVO vo = new ShieldTipVO();
        int total = 0;

        //发放未完成数
        DataScopeHelper.startDataScope("shield", "shield_send");
        // The scope is captured right after it starts so the same object can be applied again
        // before each later count.
        DataScope dataScope = DataScopeHelper.getDataScope();
        int unfinishSend = shieldSendService.getListSize(cid, status);
        DataScopeHelper.setDataScope(dataScope);
        //发放已完成数
        int finishSend = shieldSendService.getListSize(cid, (byte) 1);
        //是否需要发放
        boolean isSendIgnored = sysService.hasMonthIgnoreData(
                TodlistInfoTypeEnum.personalProtectionEquipment_halfYearProvide, cid, 6);
        // When an ignore record exists, isNeedSend is not called and the flag is false.
        Boolean isNeedSend = isSendIgnored ? false : shieldSendService.isNeedSend(cid, dayInterval);

        //购买未完成数
        dataScope.setMainTableName("shield_purchase");
        DataScopeHelper.setDataScope(dataScope);
        int unfinishPurchase = shieldPurchaseService.getListSize(cid, status);
        DataScopeHelper.setDataScope(dataScope);
        //购买已完成数
        int finishPurchase = shieldPurchaseService.getListSize(cid, (byte) 1);
        //是否需要购买
        boolean isPurchaseIgnored = sysService.hasMonthIgnoreData(
                TodlistInfoTypeEnum.personalProtectionEquipment_halfYearPruchase, cid, 6);
        Boolean isNeedPurchase = isPurchaseIgnored ? false : shieldPurchaseService.isNeedPurchase(cid, dayInterval);

        // Totals add unfinished and finished counts, whether or not either is zero.
        vo.setSendTotal(unfinishSend + finishSend);
        vo.setPurchaseTotal(unfinishPurchase + finishPurchase);

        // Counts of zero and false flags are left unset on the VO.
        if (unfinishSend > 0) {
            vo.setUnfinishSend(unfinishSend);
        }
        if (isNeedSend != null && isNeedSend) {
            total++;
            vo.setIsNeedSend(isNeedSend);
        }
        if (unfinishPurchase > 0) {
            vo.setUnfinishPurchase(unfinishPurchase);
        }
        if (isNeedPurchase != null && isNeedPurchase) {
            total++;
            vo.setIsNeedPurchase(isNeedPurchase);
        }


        List<SysCoreWorkModuleCorrelation> diseases = sysService.getListToRemind(CoreWorkEnum.threeSimultaneityManagement, CoreWorkEnum.personalProtectionEquipment, cid);
        if (diseases != null) {
            vo.setDiseases(diseases);
            total += diseases.size();
        }

        List<SysCoreWorkModuleCorrelation> workChanges = sysService.getListToRemind(CoreWorkEnum.harmfactorManagePost, CoreWorkEnum.personalProtectionEquipment, cid);
        if (workChanges != null) {
            vo.setWorkChange(workChanges);
            total += workChanges.size();
        }


        vo.setTotal(total);

        return vo;
    }

    /**
     * Counts sends for the given year string; an empty year counts all years.
     */
    public BaseSummaryVO getSummaryData(Long cid, String year) {
        ShieldSendSummaryVo vo = new ShieldSendSummaryVo();
        int finished = shieldSendService.getListSize(cid, (byte) 1, year);
        vo.setFinishSend(finished);
        int unfinished = shieldSendService.getListSize(cid, (byte) 0, year);
        vo.setUnfinishSend(unfinished);
        return vo;
    }
}
