/*
 * Input for logging one view of masked data; it carries the system as a UserSystemWideEnum,
 * whereas the stored record keeps an Integer systemWide.
 */
package cn.belrilia.modules.sys.model;

import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;

import java.io.Serializable;

import lombok.Data;

/**
 * 脱敏数据查看参数
 */
@Data
public class DesensitizationShowClickRecordParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 模板编码
     */
    private String code;
    private UserSystemWideEnum systemWideEnum;
    private Long oid;
    private Long userId;
    private String username;
    private String ipAddress;
}
