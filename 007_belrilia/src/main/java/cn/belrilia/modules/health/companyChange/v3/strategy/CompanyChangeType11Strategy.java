/*
 * Confirms a batch for the change type ocAndComStateChange. The class is marked deprecated, but as
 * a Spring component it is still collected by the strategy factory under that code. It reads the
 * batch's detail rows for the cids and maps each cid to its own change type. It then sends one
 * record per requested cid in a single remote update, attributed to the acting user.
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
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;

/**
 * 行政和字号状态变更策略V3
 */
@Component
@AllArgsConstructor
@Deprecated
public class CompanyChangeType11Strategy extends AbstractCompanyChangeStrategy {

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
        // An empty detail list ends the call before any record is built or sent.
        if (CollUtil.isEmpty(detailList)) {
            return;
        }

        // Duplicate rows for one cid keep the type of the later row.
        Map<Long, Integer> detailChangeTypeMap = detailList.stream().collect(Collectors.toMap(CompanyChangeInfoDetailV3::getCid, CompanyChangeInfoDetailV3::getChangeType, (v1,v2)->v2));

        List<CompanySuperviseModel> updateCompanyList = new ArrayList<>(cidList.size());
        for (Long cid : cidList) {
            CompanySuperviseModel company = new CompanySuperviseModel();
            company.setId(cid);
            company.setCid(cid);
            Integer detailChangeType = detailChangeTypeMap.get(cid);
            // Objects.equals is null-safe, so a cid with no detail row simply falls through. Only
            // a matching type sets companyType to 3; every other record is still sent, carrying
            // only id and cid.
            if (Objects.equals(detailChangeType,CompanyChangeTypeEnum.ocAndComStateChange.getCode())) {
                company.setCompanyType(3);
            }
            updateCompanyList.add(company);
        }
        companyProvideBySuperviseService.updateCompanyByIdList(updateCompanyList, userId);
    }

    @Override
    public Integer getSupportedChangeType() {
        return CompanyChangeTypeEnum.ocAndComStateChange.getCode();
    }
}
