/*
 * Condition for querying system logs by area, holding only the area id.
 */
package cn.belrilia.modules.health.model.syslog;

import java.io.Serializable;

import lombok.Data;

/**
 * 按区域查询系统日志的条件
 */
@Data
public class SysLogSearchParam implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long areaId;
}
