/*
 * Builds the SensitiveDataInterceptorV2 bean and hands it its switch, environment and list of
 * sensitive schema.table.column keys as Properties. init runs after the @Value fields are injected
 * and fills recordKeys, which the bean method reads afterwards, so that order must hold.
 */
package cn.belrilia.modules.datacentre.bootstrap;

import cn.belrilia.busilog.interceptor.SensitiveDataInterceptorV2;

import jakarta.annotation.PostConstruct;

import java.util.Properties;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SensitiveDataInterceptorConfig {

    @Value("${sensitive_log_enable}")
    private String enable;

    @Value("${sensitive_log_online_or_offline_env}")
    private String env;

    @Value("${mybatis-plus.configurationProperties.dcschema}")
    private String dc;

    @Value("${mybatis-plus.configurationProperties.hseschema}")
    private String hse;

    private String  recordKeys;

    @PostConstruct
    public void init() {
        // Each key puts a schema property directly in front of table.column with no separator
        // added, so the property value must carry its own: a dc value of "dc." gives
        // "dc.company.name". The list holds 20 keys, 17 under dc and 3 under hse.
        String[] sensitiveFields = {
                // 企业信息
                dc + "company.area_id",
                dc + "company.supervision_unit",
                dc + "company.unified_social_cc",
                dc + "company.name",
                dc + "company.industry_category",
                dc + "company.register_type",
                dc + "company.data_source",
                dc + "company.is_fcyth",
                dc + "company.register_address_region_id",
                dc + "company.register_address",
                dc + "company.legal_name",

                dc + "company_supervise.business_state",
                dc + "company_supervise.grade_reason",

                dc + "company_victims_info.identify_real_num",
                dc + "company.work_address",
                dc + "company.scale",

                dc + "microcom_company_ycq.scale",

                /** 管理单位、 法人代表证件类型、 法人代表证件号码 */
                hse + "company_report_info.manage_org",
                hse + "company_report_info.legal_card_type",
                hse + "company_report_info.legal_card_id"
        };

        // Joined with a comma and a space, as in "a.x, b.y", into the single string the
        // interceptor receives as recordKeys.
        recordKeys = String.join(", ", sensitiveFields);
    }

    @Bean
    public SensitiveDataInterceptorV2 sensitiveDataInterceptor(){
        // Properties.setProperty rejects null values with NullPointerException, so all three
        // values must be set by this point.
        Properties properties=new Properties();
        properties.setProperty("enable", enable);
        properties.setProperty("env", env);
        properties.setProperty("recordKeys", recordKeys);

        SensitiveDataInterceptorV2 interceptor=new SensitiveDataInterceptorV2();
        interceptor.setProperties(properties);
        return interceptor;
    }
}
