/*
 * Bundles one SMS send request: the template, the receiver type and target companies, the contact
 * unit, name and phone appended to the text, and the id of the logged-in user.
 */
package cn.belrilia.modules.datacentre.model;

import cn.belrilia.modules.datacentre.entity.Company;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 短信发送参数
 */
@Data
public class SendMessageVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long sendId;
    private Long templateId;
    /**
     * 接收用户类型
     */
    private String toUserType;
    private List<Company> companies;
    /**
     * 联系单位、联系人、联系电话，拼在短信内容后
     */
    private String unit;
    private String name;
    private String phone;
    private Long loginUserId;
}
