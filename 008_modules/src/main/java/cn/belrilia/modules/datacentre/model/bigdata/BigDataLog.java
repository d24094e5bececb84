/*
 * Maps one row of big_data_log, which records an action by a user: the user's role, area code and
 * app code, the action type and action id, and the time.
 */
package cn.belrilia.modules.datacentre.model.bigdata;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 大数据日志
 */
@Data
@Table(name = "big_data_log")
public class BigDataLog implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    /**
     * 用户角色
     */
    private String userRole;
    /**
     * 动作类型
     */
    private String actionType;
    private String actionId;
    private Long userId;
    private String areaCode;
    private String appCode;
    private Date createDate;
}
