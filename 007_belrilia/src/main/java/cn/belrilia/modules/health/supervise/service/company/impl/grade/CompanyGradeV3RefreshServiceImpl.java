/*
 * Refreshes company grade data for one or many companies by handing the ids and the event source
 * to CompanyGradeV3CollectServiceV2, and is exposed both as a Dubbo service and as a Spring bean.
 * Both collector beans are injected lazily, so each is resolved on its first use. The class also
 * passes strings to SpringEncryptUtils for encryption and decryption.
 */
package cn.belrilia.modules.health.supervise.service.company.impl.grade;

import cn.hutool.core.collection.ListUtil;
import cn.belrilia.common.framework.log.DebugUtils;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RefreshService;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@DubboService
@Component
public class CompanyGradeV3RefreshServiceImpl implements ICompanyGradeV3RefreshService {

    @Lazy
    @Autowired
    private CompanyGradeV3CollectService collectCompanyGrade;

    @Lazy
    @Autowired
    private CompanyGradeV3CollectServiceV2 collectCompanyGradeV2;

    Logger logger = LoggerFactory.getLogger(CompanyGradeV3RefreshServiceImpl.class);
    /**
     * 刷新某一企业的分级分类数据
     *
     * @param cid
     * @param eventSource
     */
    @Override
    public void refreshCompanyGradeByCid(Long cid, CompanyGradeEventSource eventSource) {
        // A null id is ignored, with no log and no refresh.
        if(cid != null){
            refreshCompanyGradeByCids(Arrays.asList(cid),eventSource);
        }
    }

    /**
     * 刷新某几家企业的分级分类数据
     *
     * @param cid
     * @param eventSource
     */
    @Override
    public void refreshCompanyGradeByCids(List<Long> cid, CompanyGradeEventSource eventSource) {

        // The id list is split into groups of 100 only for the log message; the refresh itself
        // gets the full list.
        DebugUtils.error("refreshCompanyGradeByCids:{}, cid:{}刷新分类监管数据start-->",DateUtils.formatDateTime(new Date()), ListUtil.partition(cid,100));
        try {
            collectCompanyGradeV2.refreshGrade(cid, eventSource);
        }catch (Exception e){
            // Failures are logged and swallowed, so callers never learn that a refresh failed, and
            // the end log still runs.
            logger.error("刷新cid:{}的分类监管数据出错:{}",cid,e);
        }
        DebugUtils.error("refreshCompanyGradeByCids:{}, cid:{}刷新分类监管数据end-->",DateUtils.formatDateTime(new Date()),ListUtil.partition(cid,100));
    }

    public String encrypt(String plaintext) {
        return SpringEncryptUtils.encrypt(plaintext);
    }

    public String decrypt(String encryptext) {
        return SpringEncryptUtils.decrypt(encryptext);
    }
}
