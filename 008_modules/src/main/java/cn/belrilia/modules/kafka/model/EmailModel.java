/*
 * Serializable description of one email: the subject, HTML body, recipients, copy lists and
 * attached files.
 */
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
    /**
     * 抄送、密送：未设置时为空（无人），不是 null
     */
    private String[] cc = new String[0];
    private String[] bcc = new String[0];
    /**
     * Unlike cc and bcc, attachFile and receivers start as null when they are not set.
     */
    private File[] attachFile;
}
