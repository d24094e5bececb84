/*
 * Confirms a batch for the change type comToNonMedicalRadiology. It sets the radioactivity flag to
 * true for every cid in the context through one remote call, attributed to the acting user.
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
 * 企业变更为非医用放射策略V3
 */
@Component
@AllArgsConstructor
public class CompanyChangeType19Strategy extends AbstractCompanyChangeStrategy {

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

        // No detail rows are read here, so the whole cid list gets the same value whatever each
        // company's own detail type is.
        companyProvideBySuperviseService.updateComsIsExistRadioactivity(cidList, Boolean.TRUE, userId);
    }

    @Override
    public Integer getSupportedChangeType() {
        return CompanyChangeTypeEnum.comToNonMedicalRadiology.getCode();
    }
}
