/*
 * Binds the settings under email, such as email.exception-customer as an array, using Spring
 * Boot's relaxed names.
 */
package cn.belrilia.modules.datacentre.bootstrap.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 异常邮件配置
 */
@ConfigurationProperties(prefix = "email")
@Data
public class EmailProperties {

    private String[] exceptionCustomer;

    private String sendFlag;

    private String emailSubjectStart;
}
