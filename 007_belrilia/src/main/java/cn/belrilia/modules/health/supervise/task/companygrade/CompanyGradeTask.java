/*
 * Scheduled enterprise grading job. gradeTask writes a start line and an end line, each stamped
 * with the current formatted time, inside a writable transaction that replaces the class-level
 * read-only one.
 */
package cn.belrilia.modules.health.supervise.task.companygrade;

import cn.belrilia.common.util.DateUtils;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 企业分级分类计算定时任务
 *
 */
@Component
@Transactional(readOnly = true)
public class CompanyGradeTask {
	/**
	 * Named from the runtime class, so a subclass would log under its own name.
	 */
	Logger logger= LoggerFactory.getLogger(this.getClass().getName());
	@Transactional(readOnly = false, propagation= Propagation.REQUIRED)
    public void gradeTask(){
    	logger.info("企业分级分类统计开始-->"+DateUtils.formatDateTime(new Date()));
    	logger.info("企业分级分类统计结束-->"+DateUtils.formatDateTime(new Date()));
    }
}
