/*
 * Confirms a change that moves companies to grade C. handleConfirm reads the change details only
 * as a guard. For every company id in the context it then builds one valid C-grade change record,
 * tied to the change id and with no evaluation id, stamped with one shared timestamp and the
 * confirming user. It inserts these records as a batch, then asks the remote grade-refresh service
 * to recompute the same companies' grades, tagging the event source as COMPANYCHANGE.
 */
package cn.belrilia.modules.health.companyChange.v3.strategy;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailV3Service;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeConfirmContext;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3ChangeClassc;
import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3ChangeClasscService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RefreshService;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 企业异动场景 策略-变更为C级企业
 * 记录C级变更并重新刷新企业分级
 */
@Component
@AllArgsConstructor
public class CompanyChangeType23Strategy extends AbstractCompanyChangeStrategy {


    private final ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service;
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @DubboReference()
    private ICompanyGradeV3RefreshService companyGradeV3RefreshService;

    @Autowired
    private ICompanyGradeV3ChangeClasscService companyGradeV3ChangeClasscService;

    @Override
    public void handleConfirm(CompanyChangeConfirmContext context) {
        // One Date instance serves as the change, create and update time of every record, so the
        // whole batch carries identical timestamps.
        Date currentDate = new Date();
        Long changeInfoId = context.getCompanyChangeInfo().getId();
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();
        // 根据异动id 和 企业列表 得到 异动数据 详情列表
        List<CompanyChangeInfoDetailV3> detailList = companyChangeInfoDetailV3Service.getListByChangeInfoIdAndCidList(changeInfoId, cidList);
        // When no details match, neither the records nor the refresh happen. When any detail
        // matches, every cid in cidList gets a record, including cids without a detail of their
        // own.
        if (CollUtil.isEmpty(detailList)) {
            return;
        }

        //更新企业等级评价为C级
        List<CompanyGradeV3ChangeClassc> classcList = new ArrayList<>();
        for (Long cid : cidList) {
            CompanyGradeV3ChangeClassc classc = new CompanyGradeV3ChangeClassc();
            // Each record gets its own generated id from MyBatis-Plus IdWorker.
            classc.setId(IdWorker.getId());
            classc.setCid(cid);
            classc.setEvaluateId(null);
            classc.setChangeId(changeInfoId);
            classc.setChangeTime(currentDate);
            classc.setCreateBy(userId);
            classc.setCreateDate(currentDate);
            classc.setUpdateBy(userId);
            classc.setUpdateDate(currentDate);
            classc.setIsValid(Boolean.TRUE);

            classcList.add(classc);
        }

        // The insert runs first, so the C-grade records already exist when the refresh is invoked
        // for the same cid list.
        companyGradeV3ChangeClasscService.insertClasscList(classcList);
        companyGradeV3RefreshService.refreshCompanyGradeByCids(cidList, CompanyGradeEventSource.COMPANYCHANGE);
    }

    @Override
    public Integer getSupportedChangeType() {
        return CompanyChangeTypeEnum.changeToClassC.getCode();
    }
}
