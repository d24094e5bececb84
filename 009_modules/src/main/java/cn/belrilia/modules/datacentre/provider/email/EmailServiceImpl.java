/*
 * Builds MIME mail messages from an EmailModel and sends them, either on an injected task executor
 * or on the caller's thread when none is present. Both public methods go through the private
 * builder, which hands the finished message to addSendMailTask. The exception path first checks
 * configuration (send flag and recipient list), then turns the exception's stack trace into the
 * mail body.
 */
package cn.belrilia.modules.datacentre.provider.email;

import cn.belrilia.modules.datacentre.bootstrap.properties.EmailProperties;
import cn.belrilia.modules.kafka.model.EmailModel;

import jakarta.mail.MessagingException;
import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.util.Date;

import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.task.TaskExecutor;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.ui.ModelMap;

/**
 * @Description: 邮件实现类
 */
@Transactional(readOnly = true)
@DubboService(version = "1.0.0", timeout = 50000)
public class EmailServiceImpl implements IEmailService {

    /**
     * Supplies both the message factory and the sending account; its username becomes the From
     * address of every message.
     */
    @Autowired
    private JavaMailSenderImpl mailSender;

    /**
     * Optional: when no bean named taskExecutor exists this stays null and mail is sent
     * synchronously.
     */
    @Autowired(required = false)
    @Qualifier("taskExecutor")
    private TaskExecutor taskExecutor;

    @Autowired
    private EmailProperties emailProperties;

    private static final Logger logger = LoggerFactory.getLogger(EmailServiceImpl.class);
    /**
     * 发送邮件
     *
     * @param emailModel
     * @param date       日期
     */
    @Override
    public void sendEmail(EmailModel emailModel, Date date) throws MessagingException {
        // Passes null for the template name and model and keeps the given date, which the builder
        // replaces with the current time when null.
        sendEmail(emailModel, null, null, date);
    }

    @Override
    public void sendExceptionEmail(String subject, Exception ex) {
        String[] exceptionCustomer = emailProperties.getExceptionCustomer();
        //是否开启发邮件功能
        if ("true".equals(emailProperties.getSendFlag()) && exceptionCustomer != null && exceptionCustomer.length != 0) {
            // Checked after the configuration test, so a null exception sends nothing whatever the
            // settings.
            if (ex == null) {
                return;
            }
            // The body is the exception's toString followed by one stack frame per line, each
            // ending in a newline.
            StringBuffer errorStr = new StringBuffer();
            errorStr.append(ex.toString() + "\n");
            for (StackTraceElement s : ex.getStackTrace()) {
                errorStr.append(s.toString() + "\n");
            }
            EmailModel emailModel = new EmailModel();
            emailModel.setEmailContent(errorStr.toString());
            emailModel.setReceivers(exceptionCustomer);
            // For example a prefix "P-", subject "Import" and message "boom" give
            // "P-Import异常：boom"; a null message is appended as the text "null".
            emailModel.setSubject(emailProperties.getEmailSubjectStart() + subject + "异常：" + ex.getMessage());
            try {
                sendEmail(emailModel, new Date());
                logger.error("错误信息邮件已发送");
            } catch (MessagingException e) {
                logger.error("错误信息邮件发送失败", e);
            }
        }
    }

    /**
     * Sets sender, HTML body, subject, Cc, To, Bcc, sent date and attachments in that order, then
     * queues the message.
     */
    private void sendEmail(EmailModel emailModel, String templateName, ModelMap model, Date date) throws MessagingException {
        // 创建邮件消息
        MimeMessage message = mailSender.createMimeMessage();
        // Multipart mode is switched on only when an attachment list exists, because
        // MimeMessageHelper refuses addAttachment on a non-multipart message.
        MimeMessageHelper helper = new MimeMessageHelper(message, emailModel.getAttachFile() != null);

        // 设置发件人/收件人
        helper.setFrom(mailSender.getUsername());
        // Enabled after setFrom, so address validation applies to the Cc, To and Bcc calls below
        // but not to the sender already set.
        helper.setValidateAddresses(true);
        // The second argument marks the content as HTML rather than plain text.
        helper.setText(emailModel.getEmailContent(), true);
        helper.setSubject(emailModel.getSubject());
        helper.setCc(emailModel.getCc());
        helper.setTo(emailModel.getReceivers());
        helper.setBcc(emailModel.getBcc());
        if (null == date) {
            date = new Date();
        }
        helper.setSentDate(date);
        if (emailModel.getAttachFile() != null) {
            // Each file is attached under its own file name, read from the file system when the
            // message is written out.
            for (File file : emailModel.getAttachFile()) {
                //设置附件内容
                FileSystemResource fileSystemResource = new FileSystemResource(file);
                // 设置附件名称
                helper.addAttachment(file.getName(), fileSystemResource);
            }
        }
        // From here the message may be sent asynchronously, so this method can return before
        // delivery.
        addSendMailTask(message);
    }

    private void addSendMailTask(final MimeMessage message) {
        // With an executor, the caller gets control back at once and send runs on the executor's
        // thread.
        if (taskExecutor != null) {
            try {
                taskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        mailSender.send(message);
                    }
                });
            } catch (Exception e){
                // Reached only when the executor rejects or fails to accept the task; the message
                // is then not sent.
                logger.error("邮件发送异常,邮件详细信息为{}",e.getMessage());
            }
        } else {
            // Synchronous path: a mail exception from send propagates to the caller.
            mailSender.send(message);
        }
    }
}
