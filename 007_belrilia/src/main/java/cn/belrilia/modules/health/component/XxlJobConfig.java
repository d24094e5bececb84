/*
 * Registers the XXL-JOB executor only when xxljob.switch is "on". It reads admin addresses, access
 * token, app name, address, IP, port, log path and log retention days from
 * xxl-job-executor.properties.
 */
package cn.belrilia.modules.health.component;

import cn.belrilia.common.util.PropertiesLoader;
import cn.belrilia.common.util.StringUtils;

import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * xxl-job config
 */
@Configuration
@Slf4j
public class XxlJobConfig {


    /**
     * The bean is absent when the switch is missing or set to any value other than "on".
     */
    @Bean
    @ConditionalOnProperty(prefix = "xxljob",name = "switch", havingValue = "on")
    public XxlJobSpringExecutor xxlJobExecutor(){
        //加载配置文件
        PropertiesLoader xxlJobProp = new PropertiesLoader("xxl-job-executor.properties");
        log.info(">>>>>>>>>>> xxl-job config init.");
        XxlJobSpringExecutor xxlJobSpringExecutor = new XxlJobSpringExecutor();
        xxlJobSpringExecutor.setAdminAddresses(xxlJobProp.getProperty("xxl.job.admin.addresses"));
        xxlJobSpringExecutor.setAccessToken(xxlJobProp.getProperty("xxl.job.accessToken"));
        xxlJobSpringExecutor.setAppname(xxlJobProp.getProperty("xxl.job.executor.appname"));
        xxlJobSpringExecutor.setAddress(xxlJobProp.getProperty("xxl.job.executor.address"));
        xxlJobSpringExecutor.setIp(xxlJobProp.getProperty("xxl.job.executor.ip"));
        String port = xxlJobProp.getProperty("xxl.job.executor.port");
        // A non-numeric or missing port is skipped, leaving the executor's own default.
        if (StringUtils.isNumber(port)) {
            xxlJobSpringExecutor.setPort(Integer.valueOf(port));
        }
        xxlJobSpringExecutor.setLogPath(xxlJobProp.getProperty("xxl.job.executor.logpath"));
        // Retention days are parsed without a check, so a missing or non-numeric value throws
        // NumberFormatException and the bean is not created.
        xxlJobSpringExecutor.setLogRetentionDays(Integer.valueOf(xxlJobProp.getProperty("xxl.job.executor.logretentiondays")));
        return xxlJobSpringExecutor;
    }


}
