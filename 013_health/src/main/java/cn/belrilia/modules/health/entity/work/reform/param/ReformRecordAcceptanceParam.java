/*
 * Holds the input for uploading an acceptance record. Bean Validation rejects it when the item id
 * or the result is null, and Lombok generates its accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.reform.param;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Data;

/**
 * 上传验收记录入参
 */
@Data
public class ReformRecordAcceptanceParam implements Serializable {
    /**
     * Fixed serialization version: changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 整改事项id
     */
    @NotNull
    private Long reformItemId;

    /**
     * 验收结论负责人姓名
     */
    private String acceptanceDirectorName;

    /**
     * 验收附件
     */
    private String acceptanceFiles;

    /**
     * 验收结果
     */
    @NotNull
    private Byte acceptanceResult;

    /**
     * 验收备注
     */
    private String acceptanceResultExplain;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 用户姓名
     */
    private String fullName;

}
