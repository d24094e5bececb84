/*
 * Enterprise-governance statistics job. gradeTask runs collectCompanyGovern between two
 * timestamped log lines, but only when governTaskEnable holds exactly the string "true". The work
 * runs in a writable transaction that overrides the class's read-only default.
 */
package cn.belrilia.modules.health.supervise.task.companygovern;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.supervise.service.company.impl.govern.CompanyGovernCollectServiceImpl;

import java.util.Date;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 治理企业统计定时任务
 *
 */
@Component
@Slf4j
@Transactional(readOnly = true)
public class CompanyGovernTask {

	/**
	 * Switch checked by gradeTask; any value other than "true", including null, means the run
	 * neither logs nor collects anything.
	 */
	private String governTaskEnable= "";
	@Autowired
	CompanyGovernCollectServiceImpl companyGovernCollectService;

    @Transactional(readOnly = false, propagation= Propagation.REQUIRED)
    public void gradeTask(){

    	if("true".equals(governTaskEnable)){
    		log.info("治理企业统计开始-->"+DateUtils.formatDateTime(new Date()));
    		companyGovernCollectService.collectCompanyGovern();
    		log.info("治理企业统计结束-->"+DateUtils.formatDateTime(new Date()));
    	}
    }


}
