package cn.belrilia.modules.sys.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 操作日志查询参数
 */
@Data
public class SysOperLogListParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 操作人类别，见 OperatorDataSourceEnum
     */
    private Integer dataOf;
    private String keyword;
    private int page;
    private int rows;
}
