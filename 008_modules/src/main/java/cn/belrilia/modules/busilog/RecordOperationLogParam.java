/*
 * Query filter for operation logs; type is an Integer, while the log's busiType and the enum keys
 * are Byte.
 */
package cn.belrilia.modules.busilog;

import java.io.Serializable;

import lombok.Data;

/**
 * 业务操作日志查询条件
 */
@Data
public class RecordOperationLogParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 日志业务类型，见 RecordOperationTypeEnum；为空时查全部
     */
    private Integer type;
}
