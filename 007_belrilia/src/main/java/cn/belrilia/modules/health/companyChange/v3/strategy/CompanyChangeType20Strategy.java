/*
 * Confirms a batch for the change type nonMedicalRadiologyToCom. It sets the radioactivity flag to
 * false for every cid in the context in a single remote call made for the acting user.
 */
package cn.belrilia.modules.health.companyChange.v3.strategy;

import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailV3Service;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeConfirmContext;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;

import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;

/**
 * 非医用放射变更为企业策略V3
 */
@Component
@AllArgsConstructor
public class CompanyChangeType20Strategy extends AbstractCompanyChangeStrategy {

    private final ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service;

    /**
     * Remote proxy resolved through Dubbo against provider version 1.0.0.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @Override
    public void handleConfirm(CompanyChangeConfirmContext context) {
        context.getCompanyChangeInfo().getId();
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();

        // Per-company detail rows are not consulted, so every requested cid receives false in this
        // one call.
        companyProvideBySuperviseService.updateComsIsExistRadioactivity(cidList, Boolean.FALSE, userId);
    }

    @Override
    public Integer getSupportedChangeType() {
        return CompanyChangeTypeEnum.nonMedicalRadiologyToCom.getCode();
    }
}
