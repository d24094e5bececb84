/*
 * Confirms a batch for the change type addDustImportantCompany by writing the isFcyth flag on
 * every requested company. It reads the batch's detail rows for the cids and takes each cid's own
 * change type. It sets the flag true only where that type is addDustImportantCompany, then sends
 * all records in one remote update with the acting user.
 */
package cn.belrilia.modules.health.companyChange.v3.strategy;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailV3Service;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeConfirmContext;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;

/**
 * 重点行业变更策略V3
 */
@Component
@AllArgsConstructor
public class CompanyChangeType21Strategy extends AbstractCompanyChangeStrategy {

    private final ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service;

    /**
     * Remote proxy resolved through Dubbo against provider version 1.0.0.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @Override
    public void handleConfirm(CompanyChangeConfirmContext context) {
        Long changeInfoId = context.getCompanyChangeInfo().getId();
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();

        List<CompanyChangeInfoDetailV3> detailList = companyChangeInfoDetailV3Service.getListByChangeInfoIdAndCidList(changeInfoId, cidList);
        // No detail rows means no records are built and no remote call is made.
        if (CollUtil.isEmpty(detailList)) {
            return;
        }

        // Two rows for the same cid resolve to the later row's type.
        Map<Long, Integer> detailChangeTypeMap = detailList.stream().collect(Collectors.toMap(CompanyChangeInfoDetailV3::getCid, CompanyChangeInfoDetailV3::getChangeType, (v1,v2)->v2));

        List<CompanySuperviseModel> updateCompanyList = new ArrayList<>(cidList.size());
        for (Long cid : cidList) {
            Integer detailChangeType = detailChangeTypeMap.get(cid);
            CompanyChangeTypeEnum changeTypeEnum = CompanyChangeTypeEnum.getEnum(detailChangeType);
            // The == comparison tolerates a null enum, so any result other than
            // addDustImportantCompany gives false.
            boolean isFcyth = changeTypeEnum == CompanyChangeTypeEnum.addDustImportantCompany;
            CompanySuperviseModel company = new CompanySuperviseModel();
            company.setId(cid);
            company.setCid(cid);
            // The flag is set on every record, true or false, so each record sent carries an
            // explicit value for it rather than leaving it unset.
            company.setIsFcyth(isFcyth);
            updateCompanyList.add(company);
        }
        companyProvideBySuperviseService.updateCompanyByIdList(updateCompanyList, userId);
    }

    @Override
    public Integer getSupportedChangeType() {
        return CompanyChangeTypeEnum.addDustImportantCompany.getCode();
    }
}
