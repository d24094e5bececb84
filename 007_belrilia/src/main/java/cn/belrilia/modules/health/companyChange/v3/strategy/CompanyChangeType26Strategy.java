/*
 * Checks and applies company scale changes for a change request. On submit, each detail row of the
 * selected companies must carry a post-change scale, or a HealthException stops the submit. On
 * confirm, the same detail rows are loaded again and handed, with the operator id, to the detail
 * service's scale update. A helper can also turn the detail scales into per-company update models
 * for the company provider. getSupportedChangeType reports the change-type code this strategy
 * handles.
 */
package cn.belrilia.modules.health.companyChange.v3.strategy;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProposedChangeProviderService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailV3Service;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoV3Service;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeConfirmContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeSubmitContext;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.modules.health.supervise.service.sys.ISysUserThirdService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

/**
 * 企业变更：企业规模变更策略实现
 *
 */
@Component
@AllArgsConstructor
public class CompanyChangeType26Strategy extends AbstractCompanyChangeStrategy {

    private final ICompanyChangeInfoV3Service companyChangeInfoV3Service;

    private final ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service;

    private final ISysUserThirdService sysUserThirdService;

    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @DubboReference
    private ICompanyProposedChangeProviderService companyProposedChangeProviderService;

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    @DubboReference
    private IOrganizationService organizationService;

    private final IWorkOperateLogService workOperateLogService;

    private final ThreadPoolTaskExecutor threadPoolTaskExecutorToCompanyChange;

    /**
     * Loads the detail rows that match both the change info id and the cid list. The first row
     * without an after-scale throws, so one unset row rejects the whole submit. An empty result
     * passes without any error.
     */
    @Override
    public void handleSubmit(CompanyChangeSubmitContext context) {

        Long changeInfoId = context.getCompanyChangeInfo().getId();
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();

        List<CompanyChangeInfoDetailV3> detailList = companyChangeInfoDetailV3Service.getListByChangeInfoIdAndCidList(changeInfoId, cidList);

        for (CompanyChangeInfoDetailV3 detail :detailList) {
            Byte afterScale = detail.getAfterScale();
            if (afterScale == null) {
                throw new HealthException("请选择：变更后企业规模！");
            }
        }
    }

    /**
     * Re-reads the detail rows for the same change info and companies. It returns without writing
     * when none match, so an empty selection never reaches the update call.
     */
    @Override
    public void handleConfirm(CompanyChangeConfirmContext context) {
        Long changeInfoId = context.getCompanyChangeInfo().getId();
        List<Long> cidList = context.getCidList();
        Long userId = context.getUserId();

        List<CompanyChangeInfoDetailV3> detailList = companyChangeInfoDetailV3Service.getListByChangeInfoIdAndCidList(changeInfoId, cidList);
        if (CollUtil.isEmpty(detailList)) {
            return;
        }

        this.updateScale(detailList, userId);
    }

    /**
     * Passes the whole detail list and the operator id to the detail service in a single call,
     * rather than one call per row.
     */
    private void updateScale(List<CompanyChangeInfoDetailV3> detailList, Long userId) {
        companyChangeInfoDetailV3Service.updateYcqScaleByDetailList(detailList, userId);
    }

    /**
     * Builds one update model per cid in cidList, with both id and cid set to that cid. Scales are
     * looked up by cid, and the merge function keeps the later row: details (cid 5, scale 2) and
     * (cid 5, scale 3) give 5→3. Because Collectors.toMap rejects null values, any row with a null
     * after-scale makes the collect throw NullPointerException.
     */
    private void updateCompanyScale(List<CompanyChangeInfoDetailV3> detailList, List<Long> cidList, Long userId) {
        Map<Long, Byte> detailScaleMap = detailList.stream().collect(Collectors.toMap(CompanyChangeInfoDetailV3::getCid, CompanyChangeInfoDetailV3::getAfterScale, (v1, v2) -> v2));
        List<CompanySuperviseModel> updateCompanyList = new ArrayList<>(cidList.size());
        for (Long cid : cidList) {

            CompanySuperviseModel company = new CompanySuperviseModel();
            company.setId(cid);
            company.setCid(cid);
            Byte scale = detailScaleMap.get(cid);
            // A cid with no matching detail still gets a model, but with no scale set.
            if (scale != null) {
                // The model holds scale as text, so byte 3 is stored as "3".
                company.setScale(Convert.toStr(scale));
            }
            updateCompanyList.add(company);
        }
        companyProvideBySuperviseService.updateCompanyByIdList(updateCompanyList, userId);
    }

    /**
     * Returns the changeCompanyScale code, the change type this strategy serves.
     */
    @Override
    public Integer getSupportedChangeType() {
        return CompanyChangeTypeEnum.changeCompanyScale.getCode();
    }
}
