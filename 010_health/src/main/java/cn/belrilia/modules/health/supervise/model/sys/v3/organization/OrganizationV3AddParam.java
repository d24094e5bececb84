/*
 * Request body for creating an organization unit; Bean Validation rejects it when type, area or
 * parent is null or the name is blank.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.organization;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import lombok.Data;

import java.io.Serializable;

/**
 * 新增 - 组织单位
 */
@Data
public class OrganizationV3AddParam implements Serializable {
    /**
     * Unlike the other identifiers, this has no constraint, so a request still validates when it
     * is absent.
     */
    private Long loginUserId;

    @NotNull(message = "组织类型不能为空")
    private Integer organizationType;

    @NotNull(message = "行政区划不能为空")
    private Long areaId;

    @NotNull(message = "上级单位不能为空")
    private Long pid;

    @NotBlank(message = "组织单位名称不能为空")
    private String name;

    /**
     * Region text and delegate flag are optional and accept null.
     */
    private String controlRegion;

    private Boolean isDelegate;
}
