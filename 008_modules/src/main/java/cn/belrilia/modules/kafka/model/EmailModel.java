package cn.belrilia.modules.kafka.model;

import java.io.File;
import java.io.Serializable;

import lombok.Data;

/**
 * 邮件
 */
@Data
public class EmailModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String subject;
    /**
     * 邮件正文（html）
     */
    private String emailContent;
    private String[] receivers;
    private String[] cc;
    private String[] bcc;
    private File[] attachFile;
}
