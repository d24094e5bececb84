/*
 * Declares sending an EmailModel with a Date, which may throw, and mailing an exception under a
 * subject.
 */
package cn.belrilia.modules.datacentre.provider.email;

import cn.belrilia.modules.kafka.model.EmailModel;

import java.util.Date;

/**
 * 邮件告警
 */
public interface IEmailService {


    void sendEmail(EmailModel email, Date date) throws Exception;

    void sendExceptionEmail(String subject, Exception e);
}
