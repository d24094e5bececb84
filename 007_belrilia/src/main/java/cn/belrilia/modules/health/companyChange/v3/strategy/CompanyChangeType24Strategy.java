/*
 * Confirms an ocChangToEmployUnit change by setting each company's type, its isDec flag and its
 * grade metadata in two stores. handleConfirm loads the change details and the current company
 * records. For each company id it builds a partial supervise model for the supervise provider and
 * a base-info copy of the fetched record for the storage service. Both get the same type, isDec
 * true, one shared timestamp and the CHANGE_LABOR_DISPATCH_COMPANY reason. The two batches are
 * sent only after the whole loop finishes: the supervise update first, then the storage
 * save-or-update.
 */
package cn.belrilia.modules.health.companyChange.v3.strategy;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.modules.datacentre.enums.CompanyGradeReasonEnum;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ICompanyStorageProvideService;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailV3Service;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeConfirmContext;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import lombok.AllArgsConstructor;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 企业异动场景 策略-杂工异动用人单位
 */
@Component
@AllArgsConstructor
public class CompanyChangeType24Strategy extends AbstractCompanyChangeStrategy {
    private final ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service;

    @Autowired
    private ICompanyStorageProvideService companyStorageProvideService;
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @Override
    public void handleConfirm(CompanyChangeConfirmContext context) {
        Date now = new Date();
        Long changeInfoId = context.getCompanyChangeInfo().getId();
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();
        // 根据异动id 和 企业列表 得到 异动数据详情列表
        List<CompanyChangeInfoDetailV3> detailList = companyChangeInfoDetailV3Service.getListByChangeInfoIdAndCidList(changeInfoId, cidList);
        if (CollUtil.isEmpty(detailList)) {
            return;
        }
        // Maps cid to detail change type. On duplicate cids the last detail wins.
        Map<Long, Integer> detailChangeTypeMap = detailList.stream().collect(Collectors.toMap(CompanyChangeInfoDetailV3::getCid, CompanyChangeInfoDetailV3::getChangeType, (v1, v2) -> v2));
        // The fetched records supply the remaining fields that are copied into the base-info
        // models below. They are keyed by cid, and the last record wins on duplicates.
        List<CompanySuperviseModel> companyList = companyProvideBySuperviseService.getOnlyCompanyByCid(cidList);
        Map<Long, CompanySuperviseModel> companyMap = companyList.stream().collect(Collectors.toMap(CompanyBaseInfoModel::getCid, item->item, (v1, v2) -> v2));

        //更新企业尘肺企业分级评价信息为申报单位
        List<CompanySuperviseModel> updateCompanyList = new ArrayList<>(cidList.size());
        List<CompanyBaseInfoModel> updateBaseInfoList = new ArrayList<>();
        for (Long cid : cidList) {
            CompanySuperviseModel company = new CompanySuperviseModel();
            company.setId(cid);
            company.setCid(cid);

            Integer detailChangeType = detailChangeTypeMap.get(cid);
            // The type comes from the detail. ocChangToEmployUnit gives 1 and
            // ocChangToEmployAndOcUnit gives 3. A null from getEnum is switched as
            // ocChangToEmployUnit, and any other constant hits default; both give 1. For example,
            // a detail with the ocChangToEmployAndOcUnit code makes both models type 3.
            Integer companyType = null;
            CompanyChangeTypeEnum detailChangeTypeEnum = CompanyChangeTypeEnum.getEnum(detailChangeType);
            switch (detailChangeTypeEnum == null ? CompanyChangeTypeEnum.ocChangToEmployUnit : detailChangeTypeEnum){
                // 杂工异动用人单位
                case ocChangToEmployUnit:
                    companyType = 1;
                    company.setCompanyType(1);
                    break;
                // 杂工异动企事业单位
                case ocChangToEmployAndOcUnit:
                    companyType = 3;
                    company.setCompanyType(3);
                    break;
                default:
                    // 默认为用人单位
                    companyType = 1;
                    company.setCompanyType(1);
            }

            company.setIsDec(Boolean.TRUE);
            company.setGradeCreateDate(now);
            company.setGradeReason(CompanyGradeReasonEnum.CHANGE_LABOR_DISPATCH_COMPANY.getValue());
            updateCompanyList.add(company);

            // A cid with no fetched record aborts the whole confirm with a ServiceException. Both
            // batch writes come after the loop, so neither is sent.
            CompanySuperviseModel com = companyMap.get(cid);
            if(com == null){
                throw new ServiceException("未找到相关企业信息！");
            }
            // The fetched record object itself is modified in place before it is copied.
            com.setCompanyType(companyType);
            com.setIsDec(Boolean.TRUE);
            com.setGradeCreateDate(now);
            com.setGradeReason(CompanyGradeReasonEnum.CHANGE_LABOR_DISPATCH_COMPANY.getValue());
            CompanyBaseInfoModel companyModel = new CompanyBaseInfoModel();
            try {
                // Commons BeanUtils takes the destination first, so the fetched record's
                // properties are copied into the new base-info model. Any failure during the copy
                // is rethrown as a ServiceException.
                BeanUtils.copyProperties(companyModel, com);
            } catch (Exception e) {
                throw new ServiceException("转换失败！");
            }
            // cid is set again explicitly after the copy.
            companyModel.setCid(cid);
            updateBaseInfoList.add(companyModel);
        }
        // The supervise and storage writes are two separate calls, made in this order, both
        // attributed to the confirming user.
        companyProvideBySuperviseService.updateCompanyAndCompanySuperviseByList(updateCompanyList,userId);
        companyStorageProvideService.saveOrUpdateCompanyStorageBatch(updateBaseInfoList, userId, Boolean.TRUE);
    }

    @Override
    public Integer getSupportedChangeType() {
        return CompanyChangeTypeEnum.ocChangToEmployUnit.getCode();
    }
}
