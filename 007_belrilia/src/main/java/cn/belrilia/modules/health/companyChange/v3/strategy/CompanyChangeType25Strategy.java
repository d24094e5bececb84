/*
 * Confirms an ocChangToEmployAndOcUnit change. It marks companies as declared with a shared grade
 * timestamp and the CHANGE_LABOR_DISPATCH_COMPANY reason, and gives them type 3 where the detail
 * calls for it. handleConfirm loads the change details and the current company records. Per
 * company id it builds a partial supervise model and a base-info copy of the fetched record. Both
 * batches are written after the loop: the supervise provider first, then the storage service. The
 * class is annotated @Deprecated but is still a Spring component for this change type.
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
import java.util.Objects;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import lombok.AllArgsConstructor;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 企业异动场景 策略-杂工异动企事业单位
 * 【弃用】
 */
@Deprecated
@Component
@AllArgsConstructor
public class CompanyChangeType25Strategy extends AbstractCompanyChangeStrategy {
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
        // If no details match, nothing is fetched or written.
        if (CollUtil.isEmpty(detailList)) {
            return;
        }
        // Maps cid to detail change type, keeping the last detail on duplicate cids.
        Map<Long, Integer> detailChangeTypeMap = detailList.stream().collect(Collectors.toMap(CompanyChangeInfoDetailV3::getCid, CompanyChangeInfoDetailV3::getChangeType, (v1, v2) -> v2));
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
            // Only an exact match on the ocChangToEmployAndOcUnit code sets type 3. Any other
            // code, or a missing detail, leaves companyType null and skips setCompanyType on the
            // partial model. For example, a detail with the ocChangToEmployUnit code yields null.
            Integer companyType = null;
            if (Objects.equals(detailChangeType, CompanyChangeTypeEnum.ocChangToEmployAndOcUnit.getCode())) {
                companyType = 3;
                company.setCompanyType(3);
            }
            company.setIsDec(Boolean.TRUE);
            company.setGradeCreateDate(now);
            company.setGradeReason(CompanyGradeReasonEnum.CHANGE_LABOR_DISPATCH_COMPANY.getValue());
            updateCompanyList.add(company);

            // A missing fetched record throws before either write is sent, so one unknown cid
            // stops the whole batch.
            CompanySuperviseModel com = companyMap.get(cid);
            if(com == null){
                throw new ServiceException("未找到相关企业信息！");
            }
            // The fetched record is overwritten in place. Its companyType becomes null when type 3
            // was not chosen above.
            com.setCompanyType(companyType);
            com.setIsDec(Boolean.TRUE);
            com.setGradeCreateDate(now);
            com.setGradeReason(CompanyGradeReasonEnum.CHANGE_LABOR_DISPATCH_COMPANY.getValue());
            CompanyBaseInfoModel companyModel = new CompanyBaseInfoModel();
            try {
                // With Commons BeanUtils' destination-first order, the fetched record is copied
                // into the new model. Any failure is rethrown as a ServiceException.
                BeanUtils.copyProperties(companyModel, com);
            } catch (Exception e) {
                throw new ServiceException("转换失败！");
            }
            companyModel.setCid(cid);
            updateBaseInfoList.add(companyModel);

        }

        // The supervise update runs before the storage save-or-update, and both are attributed to
        // the confirming user.
        companyProvideBySuperviseService.updateCompanyAndCompanySuperviseByList(updateCompanyList,userId);
        companyStorageProvideService.saveOrUpdateCompanyStorageBatch(updateBaseInfoList, userId, Boolean.TRUE);
    }

    @Override
    public Integer getSupportedChangeType() {
        return CompanyChangeTypeEnum.ocChangToEmployAndOcUnit.getCode();
    }
}
