/*
 * Serializable Lombok input with a subset of NewCompanyGuideLackMaterial fields under the same
 * names and types, so name-based copying fills them; times, createBy and isValid are absent.
 */
package cn.belrilia.modules.health.newcompanyguide.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewCompanyGuideLackMaterialModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long cid;
    private Byte status;
    private String backReason;
    private Byte lackType;
    private String reportReason;
    private Long evidence;
    private Long projectId;
    private Long updateBy;
}
