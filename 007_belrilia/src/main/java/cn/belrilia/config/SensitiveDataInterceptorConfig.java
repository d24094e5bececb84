/*
 * Builds the settings for the sensitive-data MyBatis interceptor and registers it as a bean. Three
 * values come from configuration: the enable flag, the environment, and the two schema names.
 * After injection, init joins the watched schema-qualified columns into one string. The bean
 * method then passes all three values to the interceptor as Properties.
 */
package cn.belrilia.config;

import cn.belrilia.busilog.interceptor.SensitiveDataInterceptorV2;

import jakarta.annotation.PostConstruct;

import java.util.Properties;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SensitiveDataInterceptorConfig {

    /**
     * Both this value and env are passed through to the interceptor as text; their meaning is
     * decided there.
     */
    @Value("${sensitive_log_enable}")
    private String enable;

    @Value("${sensitive_log_online_or_offline_env}")
    private String env;

    /**
     * This and the hse schema name are glued directly in front of each table.column entry below,
     * with no separator added.
     */
    @Value("${mybatis-plus.configurationProperties.dcschema}")
    private String dc;

    @Value("${mybatis-plus.configurationProperties.hseschema}")
    private String hse;

    // 初始化方法在构造函数执行完且依赖注入完成之后执行
    @PostConstruct
    public void init() {
        // The trailing comma after the last entry is legal in an array initializer and adds no
        // empty element.
        String[] sensitiveFields = new String[]{
                dc+"company.area_id", // 行政区域id
                dc+"company.supervision_unit", // 监管单位
                dc+"company.unified_social_cc", // 统一社会信用代码
                dc+"company.name", // 企业名称
                dc+"company.industry_category", // 行业门类
                dc+"company.register_type", // 登记注册类型
                dc+"company.data_source", // 数据来源
                dc+"company.is_fcyth", // 对违法成重大事故负责人是否纳入安全生产领域失信联合惩戒对象名单
                dc+"company.register_address_region_id", // 注册地址所属区域id
                dc+"company.register_address", // 注册地址
                dc+"company.legal_name", // 法定代表人/企业负责人/企业执行合伙人/实际控制人/主要负责人等
                dc+"company_supervise.business_state", // 企业状态
                dc+"company_supervise.grade_reason", // 风险等级调整原因
                dc+"company_victims_info.identify_real_num", // 身份证号
                dc+"company.work_address", // 企业住所
                dc+"company.scale", // 规模
                dc+"microcom_company_ycq.scale", // 规模
                hse+"company_report_info.manage_org", // 监管单位
                hse+"company_report_info.legal_card_type", // 证件类型
                hse+"company_report_info.legal_card_id", // 证件号码

        };
        // The result is a single comma-plus-space separated list, such as dc+"company.area_id,
        // "+dc+"company.supervision_unit, …"; the interceptor gets it as recordKeys.
        recordKeys = String.join(", ", sensitiveFields);
    }

    /**
     * This stays null until init has run. It is read when the bean method builds its Properties,
     * which assumes init has already run.
     */
    private String recordKeys;

    @Bean
    public SensitiveDataInterceptorV2 sensitiveDataInterceptor() {
        Properties properties = new Properties();
        properties.setProperty("enable", enable);
        properties.setProperty("env", env);
        // Properties.setProperty rejects null through Hashtable, so a null enable, env or
        // recordKeys fails bean creation here.
        properties.setProperty("recordKeys", recordKeys);
        SensitiveDataInterceptorV2 interceptor = new SensitiveDataInterceptorV2();
        interceptor.setProperties(properties);
        return interceptor;
    }

}
