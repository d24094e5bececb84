/*
 * Serializable Lombok view of one lack type and status, each with a display name, and the list of
 * NewCompanyGuideLackMaterialHistoryVo records under it.
 */
package cn.belrilia.modules.health.newcompanyguide.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class NewCompanyGuideLackMaterialVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Byte lackType;
    private String lackTypeName;
    private Byte status;
    private String statusName;
    private List<NewCompanyGuideLackMaterialHistoryVo> lackMaterialAuditRecordList;
}
