/*
 * Creates the XXL-JOB executor bean only when the property xxljob.switch equals on. Every setting
 * is read through PropertiesLoader from xxl-job-executor.properties rather than from Spring's
 * environment.
 */
package cn.belrilia.modules.health.component;

import cn.belrilia.common.util.PropertiesLoader;

import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@Slf4j
public class XxlJobConfig {

	@Bean
	@ConditionalOnProperty(prefix = "xxljob", name = "switch", havingValue = "on")
	public XxlJobSpringExecutor xxlJobExecutor() {
		// xxl-job config
		PropertiesLoader xxlJobProp = new PropertiesLoader("xxl-job-executor.properties");

		log.info(">>>>>>>>>>> xxl-job config init.");
		XxlJobSpringExecutor xxlJobSpringExecutor = new XxlJobSpringExecutor();
		xxlJobSpringExecutor.setAdminAddresses(xxlJobProp.getProperty("xxl.job.admin.addresses"));
		xxlJobSpringExecutor.setAccessToken(xxlJobProp.getProperty("xxl.job.accessToken"));
		xxlJobSpringExecutor.setAppname(xxlJobProp.getProperty("xxl.job.executor.appname"));
		xxlJobSpringExecutor.setAddress(xxlJobProp.getProperty("xxl.job.executor.address"));
		xxlJobSpringExecutor.setIp(xxlJobProp.getProperty("xxl.job.executor.ip"));
		// Port and log retention days go through Integer.valueOf, so a missing or non-numeric
		// value makes bean creation fail with an exception.
		xxlJobSpringExecutor.setPort(Integer.valueOf(xxlJobProp.getProperty("xxl.job.executor.port")));
		xxlJobSpringExecutor.setLogPath(xxlJobProp.getProperty("xxl.job.executor.logpath"));
		xxlJobSpringExecutor.setLogRetentionDays(Integer.valueOf(xxlJobProp.getProperty("xxl.job.executor.logretentiondays")));

		return xxlJobSpringExecutor;
	}

}
