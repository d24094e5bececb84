/*
 * Maps one row of export_oper_log, recording the business type of an export and when it happened.
 */
package cn.belrilia.modules.datacentre.model.log;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 导出操作日志
 */
@Data
@Table(name = "export_oper_log")
public class ExportOperLog implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    /**
     * 导出的业务类型
     */
    private Byte businessType;
    private Date createDate;
}
