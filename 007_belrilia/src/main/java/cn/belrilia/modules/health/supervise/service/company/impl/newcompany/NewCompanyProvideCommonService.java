/*
 * Template flow for adding a company. saveOrUpdateNewCompany takes a Redisson lock keyed on name,
 * credit code and company type, then calls the subclass preHandle, the shared basicCheck, the
 * remote batchAddCompany and finally the subclass afterCompletion. Subclasses use preHandle to set
 * defaults and afterCompletion for follow-up work. The saved company replaces the input model in
 * the content, so afterCompletion sees the stored values. Check and remote save errors surface as
 * HealthException.
 */
package cn.belrilia.modules.health.supervise.service.company.impl.newcompany;

import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.modules.datacentre.model.NewCompanyContent;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.ImportCompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.ImportCompanySuperviseResultModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.supervise.service.company.INewCompanyService;

import java.util.List;

import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 新增企业  数据提供者通用服务
 * 抽象类
 */
@Service
@Slf4j
public abstract class NewCompanyProvideCommonService implements INewCompanyService {

    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyService;
    @Autowired
    private RedissonClient redissonClient;

    /**
     * 基础内容校验，项目中基础内容如果有变，请使用该方法校验
     */
    public void basicCheck(CompanySuperviseModel companyParam) {
        if (companyParam == null) {
            throw new HealthException("企业信息不可为空！");
        }
        if (companyParam.getAreaId() == null) {
            throw new HealthException("行政区划不可为空！");
        }
        if (CharSequenceUtil.isBlank(companyParam.getUnifiedSocialCc())) {
            throw new HealthException("信用代码不可为空！");
        }
        if (CharSequenceUtil.isBlank(companyParam.getName())) {
            throw new HealthException("企业名称不可为空！");
        }
        Integer storageReason = companyParam.getStorageReason();
        if (storageReason == null) {
            throw new HealthException("请指定分类企业入库原因！");
        }

        if (companyParam.getCompanyType() == null) {
            throw new HealthException("企业类型不可为空！");
        }
        if (companyParam.getDataSource() == null) {
            throw new HealthException("企业来源不可为空！");
        }
        if (companyParam.getRegisterType() == null) {
            throw new HealthException("企业注册类型不可为空！");
        }
        if (companyParam.getIndustryCategory() == null) {
            throw new HealthException("企业行业类型不可为空！");
        }
    }

    @Override
    public NewCompanyContent saveOrUpdateNewCompany(NewCompanyContent content) throws Exception {
        if (content == null) {
            throw new HealthException("content必填项为空");
        }
        CompanySuperviseModel companyInfo = content.getCompanyInfo();
        // Requests with the same name, credit code and type share one lock, so concurrent
        // submissions of one company run one at a time across nodes.
        String lockName = "NewCompanyProvideCommonService:saveOrUpdateNewCompanylock:" + companyInfo.getName() + ":" + companyInfo.getUnifiedSocialCc()+":"+companyInfo.getCompanyType();
        RLock lock = redissonClient.getLock(lockName);
        // tryLock does not wait: if the lock is already held, a log line is written and the
        // content comes back unchanged, with nothing checked or saved.
        if(lock.tryLock()){
            try {
                // preHandle runs before basicCheck so that defaults set by the subclass count
                // toward the required fields.
                boolean checkFlag = preHandle(content);
                if (!checkFlag) {
                    log.error("preHandle 企业信息校验不通过");
                    throw new HealthException("企业信息校验不通过");
                }

                basicCheck(content.getCompanyInfo());
                // Only the first error entry is reported, and its errorInfo becomes the exception
                // message.
                ImportCompanySuperviseResultModel importCompanySuperviseResultModel = companyService.batchAddCompany(List.of(companyInfo), true);
                List<ImportCompanySuperviseModel> errorList = importCompanySuperviseResultModel.getErrorList();
                if (CollectionUtils.isNotEmpty(errorList)) {
                    ImportCompanySuperviseModel importCompanySuperviseModel = errorList.get(0);
                    throw new HealthException(importCompanySuperviseModel.getErrorInfo());
                }
                List<ImportCompanySuperviseModel> succList = importCompanySuperviseResultModel.getSuccList();
                // The first success entry is copied into a new model that replaces companyInfo, so
                // values set by the save reach afterCompletion. If the success list is empty, the
                // original model stays.
                if (CollectionUtils.isNotEmpty(succList)) {
                    ImportCompanySuperviseModel importCompanySuperviseModel = succList.get(0);
                    CompanySuperviseModel cr = new CompanySuperviseModel();
                    BeanUtils.copyProperties(importCompanySuperviseModel, cr);
                    content.setCompanyInfo(cr);
                }
                afterCompletion(content);
            } finally {
                // Released in finally so that a failed check or save does not leave the lock held.
                lock.unlock();
            }

        }else{
            log.error("NewCompanyProvideCommonService:saveOrUpdateNewCompany锁获取失败， lockName:{}",lockName);
        }
        return content;
    }
}
