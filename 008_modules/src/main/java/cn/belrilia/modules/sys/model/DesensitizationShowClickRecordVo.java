/*
 * View of one masked-data view record, with the same fields as the DesensitizationShowClickRecord
 * entity but without table mapping.
 */
package cn.belrilia.modules.sys.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 脱敏数据查看记录
 */
@Data
public class DesensitizationShowClickRecordVo implements Serializable {
    private static final long serialVersionUID = 1L;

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
