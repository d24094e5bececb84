/*
 * Builds the sensitive-data interceptor bean from configuration. The on/off flag and environment
 * come straight from properties. The list of watched columns is built once at startup by prefixing
 * table.column names with two schema values. sensitiveDataInterceptor relies on init having run
 * first so that recordKeys is filled.
 */
package cn.belrilia.config;

import cn.belrilia.busilog.interceptor.SensitiveDataInterceptorV2;

import jakarta.annotation.PostConstruct;

import java.util.Properties;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 类 SensitiveDataInterceptorConfig 配置敏感日志拦截器，记录下列敏感字段的更新操作
 */
@Configuration
public class SensitiveDataInterceptorConfig {

	@Value("${sensitive_log_enable}")
	private String enable; //是否开启敏感拦截日志
	@Value("${sensitive_log_online_or_offline_env}")
	private String env; //环境线上、线下?;
	@Value("${mybatis-plus.configurationProperties.dcschema}")
	private String dc;
	@Value("${mybatis-plus.configurationProperties.hseschema}")
	private String hse;

	private String recordKeys;

	@PostConstruct
	public void init(){
		// dc and hse are prepended as they are, with no separator added, so each schema property
		// must already end in whatever separator the column keys need.
		String[] sensitiveFields = {
				//企业基本信息
				dc+"company.area_id",//辖区
				dc+"company.supervision_unit",//监管单位
				dc+"company.unified_social_cc",//统一社会信用代码
				dc+"company.name",//单位名称
				dc+"company.industry_category",//行业主、子类
				dc+"company.register_type",//注册类型
				dc+"company.data_source",//企业来源
				dc+"company.is_fcyth",//是否司联体单位
				dc+"company.register_address_region_id",//注册地址所在区域
				dc+"company.register_address",//注册地址
				dc+"company.legal_name",//主要负责人

				//企业监管评级
				dc+"company_supervise.business_state",//企业状态
				dc+"company_supervise.grade_reason",//分级理由

				//涉案人员信息
				dc+"company_victims_info.identify_real_num",//身份证号

				//企业经营信息
				dc+"company.work_address",//实际生产经营地址
				dc+"company.scale",//企业规模

				//安全培训机构信息
				dc+"company_training_base.ucc",//统一社会信用代码

				hse+"company_report_info.manage_org",//主要负责人单位
				hse+"company_report_info.legal_card_type",//主要负责人证件类型
				hse+"company_report_info.legal_card_id",//主要负责人证件号码
		};
		// Example: keys "a.x" and "b.y" join into "a.x, b.y", the single string handed to the
		// interceptor.
		recordKeys = String.join(", ", sensitiveFields);
	}

	@Bean
	public SensitiveDataInterceptorV2 sensitiveDataInterceptor(){
		// The interceptor gets its settings only through this Properties object, under the keys
		// enable, env and recordKeys.
		Properties properties = new Properties();
		properties.setProperty("enable", this.enable);
		properties.setProperty("env", this.env);
		properties.setProperty("recordKeys", recordKeys);

		SensitiveDataInterceptorV2 injectSensitiveDataInterceptor = new SensitiveDataInterceptorV2();
		injectSensitiveDataInterceptor.setProperties(properties);

		return injectSensitiveDataInterceptor;
	}
}
