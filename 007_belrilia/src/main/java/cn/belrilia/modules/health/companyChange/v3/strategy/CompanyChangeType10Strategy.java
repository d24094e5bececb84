/*
 * Confirms a batch of companies for the change type ocStateChange by writing a companyType onto
 * each one. It loads the batch's detail rows for the given cids and maps each cid to its own
 * per-company change type. It then picks 3 for ocAndComStateChange and 2 for ocStateChange or any
 * other type, and sends all records with the acting user in a single remote update.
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
 * 行政状态变更策略V3
 */
@Component
@AllArgsConstructor
public class CompanyChangeType10Strategy extends AbstractCompanyChangeStrategy {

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
        // With no detail rows at all, nothing is built and the remote update is never called.
        if (CollUtil.isEmpty(detailList)) {
            return;
        }

        // If a cid has several detail rows, the merge function keeps the later one. For example,
        // rows typed A then B for the same cid leave B.
        Map<Long, Integer> detailChangeTypeMap = detailList.stream().collect(Collectors.toMap(CompanyChangeInfoDetailV3::getCid, CompanyChangeInfoDetailV3::getChangeType, (v1,v2)->v2));

        // The loop runs over cidList rather than detailList, so exactly one record is built per
        // requested cid.
        List<CompanySuperviseModel> updateCompanyList = new ArrayList<>(cidList.size());
        for (Long cid : cidList) {
            CompanySuperviseModel company = new CompanySuperviseModel();
            company.setId(cid);
            company.setCid(cid);
            Integer detailChangeType = detailChangeTypeMap.get(cid);
            CompanyChangeTypeEnum detailChangeTypeEnum = CompanyChangeTypeEnum.getEnum(detailChangeType);
            // The strategy is chosen by the batch's type, but each detail keeps its own type. That
            // is why this switch also handles rows typed ocAndComStateChange even though the bean
            // is registered under ocStateChange.
            switch (detailChangeTypeEnum) {
                case ocStateChange:
                    company.setCompanyType(2);
                    break;
                case ocAndComStateChange:
                    company.setCompanyType(3);
                    break;
                default:
                    company.setCompanyType(2);
            }
            updateCompanyList.add(company);
        }
        companyProvideBySuperviseService.updateCompanyByIdList(updateCompanyList, userId);
    }

    @Override
    public Integer getSupportedChangeType() {
        return CompanyChangeTypeEnum.ocStateChange.getCode();
    }
}
