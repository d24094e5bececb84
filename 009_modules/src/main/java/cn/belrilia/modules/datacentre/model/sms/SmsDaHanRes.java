/*
 * Carries an SMS gateway reply: message id, result code, description text and the phones that
 * failed.
 */
package cn.belrilia.modules.datacentre.model.sms;

import java.io.Serializable;

import lombok.Data;

/**
 * 大汉三通短信接口响应实体类
 */
@Data
public class SmsDaHanRes implements Serializable {
    private String msgid;
    private String result;
    private String desc;
    private String failPhones;
}
