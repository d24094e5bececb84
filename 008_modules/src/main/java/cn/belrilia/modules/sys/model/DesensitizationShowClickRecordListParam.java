/*
 * Query for masked-data view records, filtered by template code and system, with page and rows
 * defaulting to 0.
 */
package cn.belrilia.modules.sys.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 脱敏数据查看记录查询参数
 */
@Data
public class DesensitizationShowClickRecordListParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 模板编码
     */
    private String code;
    private Integer systemWide;
    private int page;
    private int rows;
}
