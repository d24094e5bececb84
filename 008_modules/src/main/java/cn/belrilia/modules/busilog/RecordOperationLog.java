/*
 * Entity for the record_operation_log table: one business change on a company, with the table and
 * field changed, the text before and after, and the creator. busiType is a Byte so it can be
 * passed straight to RecordOperationTypeEnum.getEnum.
 */
package cn.belrilia.modules.busilog;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 业务操作日志
 */
@Data
@Table(name = "record_operation_log")
public class RecordOperationLog implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    /**
     * 表名
     */
    private String tableName;
    private Long companyId;
    private String companyName;
    private String logTitle;
    /**
     * 修改字段
     */
    private String changeField;
    /**
     * 日志操作类型
     */
    private Integer logType;
    /**
     * 日志业务类型，见 RecordOperationTypeEnum
     */
    private Byte busiType;
    private String beforeInfo;
    private String afterInfo;
    private Long createBy;
    private String createByName;
    private Date createDate;
    private Long timestamp;
}
