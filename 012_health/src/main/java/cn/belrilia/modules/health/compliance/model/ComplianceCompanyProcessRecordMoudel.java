package cn.belrilia.modules.health.compliance.model;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Data;

/**
 * ClassName: ComplianceCompanyProcessRecordMoudel
 *
 */
@Data
public class ComplianceCompanyProcessRecordMoudel implements Serializable {


    /**
     * 序号
     */
    private static final long serialVersionUID = -6806082883612486136L;

    /**
     * 异议申诉ID
     */
    @NotNull(message = "异议申诉ID不能为空")
    private Long objectionApplyId;
    /**
     *更新数据内容
     */
    @NotEmpty(message = "更新数据不能为空")
    private String updateData;
    /**
     * 备注说明
     */
    private  String comment;
    /**
     *证明文件
     */
    private String proveFile;
    /**
     * 类型
     */
    private Byte type;
}
