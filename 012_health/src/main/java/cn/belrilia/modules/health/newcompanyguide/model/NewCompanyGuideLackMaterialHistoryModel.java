/*
 * Serializable Lombok holder for one lackMaterialId, the link field of
 * NewCompanyGuideLackMaterialHistory.
 */
package cn.belrilia.modules.health.newcompanyguide.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewCompanyGuideLackMaterialHistoryModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long lackMaterialId;
}
