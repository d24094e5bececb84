/*
 * Carries one system log entry: its source and type, title, the user's login and full names,
 * company id, audit user ids, and four region ids from province to street.
 */
package cn.belrilia.modules.datacentre.model.log;

import java.io.Serializable;

import lombok.Data;

/**
 * 共享的系统日志
 */
@Data
public class SysLog implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * 日志来源，见 LogSourceEnum
     */
    private Byte logSource;
    /**
     * 日志类型，1 为登录日志
     */
    private Byte type;
    private String title;
    private String username;
    private String fullname;
    private Long cid;
    private Long createBy;
    private Long updateBy;
    private Long provinceId;
    private Long cityId;
    private Long areaId;
    private Long streetId;
}
