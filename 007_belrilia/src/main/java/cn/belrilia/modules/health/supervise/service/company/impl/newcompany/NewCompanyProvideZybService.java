/*
 * Adds companies pushed as ZYB risk records, using the shared provider flow. preHandle sets the
 * declaration flags and the grade reason, so company type, data source and storage reason must
 * already be on the model to pass basicCheck. afterCompletion links the source summary row to the
 * new company and creates a managing user when none exists.
 */
package cn.belrilia.modules.health.supervise.service.company.impl.newcompany;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.convert.Convert;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.enums.CompanyGradeReasonEnum;
import cn.belrilia.modules.datacentre.model.NewCompanyContent;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.bx.entity.BxLastMonthZybSummary;
import cn.belrilia.modules.health.bx.service.IBxLastMonthZybSummaryService;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.supervise.service.company.INewCompanyService;
import cn.belrilia.modules.health.supervise.service.sys.ISysUserThirdService;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * ZYB 推送 提供者
 *
 */
@Service(value = "newCompanyProvideZybService")
@Slf4j
public class NewCompanyProvideZybService extends NewCompanyProvideCommonService implements INewCompanyService {
    @DubboReference
    private IBxLastMonthZybSummaryService zybSummaryService;
    @Autowired
    private ISysUserThirdService sysUserThirdService;

    /**
     * 前置校验
     *
     * @param content 业务内容
     * @return 是否校验通过
     * @throws Exception 校验异常直接抛出
     */
    @Override
    public boolean preHandle(NewCompanyContent content) throws Exception {
        // Sets all three declaration flags and sets the grade reason to ZYB_RISK_PUSH, leaving the
        // storage reason as given; always returns true.
        CompanySuperviseModel companyInfo = content.getCompanyInfo();
        companyInfo.setIsDec(true);
        companyInfo.setIsDecCurrentYear(true);
        companyInfo.setIsDecOld(true);

        companyInfo.setGradeReason(CompanyGradeReasonEnum.ZYB_RISK_PUSH.getValue());
        return true;
    }

    /**
     * 后置处理
     *
     * @param content 业务内容
     */
    @Override
    @Transactional(readOnly = false)
    public void afterCompletion(NewCompanyContent content) {
        CompanySuperviseModel companyParam = content.getCompanyInfo();
        // Runs only when the storage reason is ZYB_RISK_PUSH and a data source id is present.
        // dataSourceId is read as the summary row id, so "123" becomes 123, and that row is saved
        // with this company's cid.
        if (companyParam != null && Objects.equals(companyParam.getStorageReason(), CompanyGradeReasonEnum.ZYB_RISK_PUSH.getValue())
                && StringUtils.isNotBlank(companyParam.getDataSourceId())
        ) {
            BxLastMonthZybSummary zybSummary = new BxLastMonthZybSummary();
            zybSummary.setId(Convert.toLong(companyParam.getDataSourceId()));
            zybSummary.setCompanyId(companyParam.getCid());
            zybSummaryService.saveOrUpdateData(Arrays.asList(zybSummary));
        }

        // Users are looked up and created by the cid of the saved model, and a user is created
        // only when the company has no managing user yet.
        List<SysUser> dbUserList = sysUserThirdService.getUserManager(content.getCompanyInfo().getCid());
        if (CollUtil.isEmpty(dbUserList)) {
            sysUserThirdService.createSysUser(ListUtil.toList(content.getCompanyInfo().getCid()), content.getLoginStaffId());
        }

    }
}
