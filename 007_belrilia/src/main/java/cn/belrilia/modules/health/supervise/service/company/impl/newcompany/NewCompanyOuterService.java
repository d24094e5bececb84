/*
 * Adds companies that come from an outside system, using the shared provider flow. preHandle fills
 * fixed defaults before the shared checks run, and afterCompletion makes sure the saved company
 * has at least one managing user.
 */
package cn.belrilia.modules.health.supervise.service.company.impl.newcompany;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.belrilia.modules.datacentre.enums.CompanyDataSourceEnum;
import cn.belrilia.modules.datacentre.enums.CompanyGradeReasonEnum;
import cn.belrilia.modules.datacentre.model.NewCompanyContent;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.supervise.service.company.INewCompanyService;
import cn.belrilia.modules.health.supervise.service.sys.ISysUserThirdService;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 外部新增 提供者
 *
 */
@Service(value = "newCompanyOuterService")
@Slf4j
public class NewCompanyOuterService extends NewCompanyProvideCommonService implements INewCompanyService {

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
        // Overwrites what the caller set: company type 1, all three declaration flags true, data
        // source OUTSYSTEM_ADD and storage reason ZYB_RISK_PUSH. This meets the type, source and
        // reason checks in basicCheck, and the method always returns true.
        CompanySuperviseModel companyInfo = content.getCompanyInfo();
        //设置默认值
        companyInfo.setCompanyType(1);
        companyInfo.setIsDec(true);
        companyInfo.setIsDecCurrentYear(true);
        companyInfo.setIsDecOld(true);
        companyInfo.setDataSource(CompanyDataSourceEnum.OUTSYSTEM_ADD.getValue());
        companyInfo.setStorageReason(CompanyGradeReasonEnum.ZYB_RISK_PUSH.getValue());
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
        // Runs after the save, when companyInfo has been replaced by the saved model, so getId
        // holds the stored company's id.
        if (content != null && content.getCompanyInfo() != null
                && content.getCompanyInfo().getId() != null
        ) {
          List<SysUser> dbUserList = sysUserThirdService.getUserManager(content.getCompanyInfo().getId());
          // A user attributed to loginStaffId is created only when the company has no managing
          // user, so repeated calls do not add more users.
          if (CollUtil.isEmpty(dbUserList)) {
              sysUserThirdService.createSysUser(ListUtil.toList(content.getCompanyInfo().getId()), content.getLoginStaffId());
          }
        } else {
            // Without an id, no user is created and the missing id is only logged.
            log.error("新增企业无id参数");
        }
    }
}
