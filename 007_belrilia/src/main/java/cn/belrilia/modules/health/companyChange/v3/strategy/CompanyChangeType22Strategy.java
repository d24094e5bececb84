/*
 * Confirms a change that clears the dust-disease key-monitoring flag for a batch of companies.
 * handleConfirm loads the change details for the confirmed change id and the context's company
 * ids, and maps each company id to its detail change type. It then builds one partial
 * CompanySuperviseModel per company, carrying only the id, the cid and the isFcyth flag, and sends
 * the whole list to the supervise provider in one remote call.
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
 * 企业异动场景 策略-取消重点类型02-取消纳入尘肺病重点监控企业异动-更新企业重点监控列表中的纳入企业列表
 *
 */
@Component
@AllArgsConstructor
public class CompanyChangeType22Strategy extends AbstractCompanyChangeStrategy {

    private final ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service;

    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @Override
    public void handleConfirm(CompanyChangeConfirmContext context) {
        Long changeInfoId = context.getCompanyChangeInfo().getId();
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();
        // 根据异动id 和 企业列表 得到 异动数据 详情列表
        List<CompanyChangeInfoDetailV3> detailList = companyChangeInfoDetailV3Service.getListByChangeInfoIdAndCidList(changeInfoId, cidList);
        // If no details match this change and these companies, nothing is updated and the remote
        // call is never made.
        if (CollUtil.isEmpty(detailList)) {
            return;
        }
        // Keyed by company id. If two details share a cid, the merge function keeps the later one,
        // so the last detail in the list decides that company's type.
        Map<Long, Integer> detailChangeTypeMap = detailList.stream().collect(Collectors.toMap(CompanyChangeInfoDetailV3::getCid, CompanyChangeInfoDetailV3::getChangeType, (v1, v2) -> v2));

        //更新企业状态
        List<CompanySuperviseModel> updateCompanyList = new ArrayList<>(cidList.size());

        for (Long cid : cidList) {
            Integer detailChangeType = detailChangeTypeMap.get(cid);
            // isFcyth is true only when the detail's code resolves to addDustImportantCompany, so
            // a detail carrying this strategy's own removeDustImportantCompany code yields false.
            // A cid with no detail gets null from the map, and that null is passed to getEnum as
            // is.
            CompanyChangeTypeEnum changeTypeEnum = CompanyChangeTypeEnum.getEnum(detailChangeType);

            // 02-取消纳入尘肺病重点监控企业异动-更新企业重点监控列表中的纳入企业列表
            boolean isFcyth = changeTypeEnum == CompanyChangeTypeEnum.addDustImportantCompany;

            // id and cid both carry the company id, and isFcyth is the only other field set on
            // this model.
            CompanySuperviseModel company = new CompanySuperviseModel();
            company.setId(cid);
            company.setCid(cid);
            company.setIsFcyth(isFcyth);
            updateCompanyList.add(company);
        }
        // A single batched call covers every cid in cidList, including cids without a matching
        // detail, and is attributed to the confirming user.
        companyProvideBySuperviseService.updateCompanyByIdList(updateCompanyList,userId);
    }

    @Override
    public Integer getSupportedChangeType() {
        return CompanyChangeTypeEnum.removeDustImportantCompany.getCode();
    }
}
