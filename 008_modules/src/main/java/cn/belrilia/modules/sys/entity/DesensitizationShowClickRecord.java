/*
 * Persisted row of desensitization_show_click_record logging one viewing of masked data: the
 * template code, system, user, IP address and click time.
 */
package cn.belrilia.modules.sys.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 脱敏数据查看记录
 */
@Data
@Table(name = "desensitization_show_click_record")
public class DesensitizationShowClickRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    /**
     * 模板编码
     */
    private String code;
    private Integer systemWide;
    private Long oid;
    private Long userId;
    private String username;
    private String ipAddress;
    private Date clickTime;
}
