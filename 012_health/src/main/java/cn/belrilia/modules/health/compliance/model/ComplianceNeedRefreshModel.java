/*
 * Serializable Lombok data holder pairing a cid and compliance id with a score, four status flags
 * that all default to false, and a list.
 */
package cn.belrilia.modules.health.compliance.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class ComplianceNeedRefreshModel implements Serializable {

    private Long cid;
    private Long complianceId;
    private BigDecimal complianceScore;
    //重新算分标识，true为需要重算，false为不需要重算
    private Boolean needRefresh = false;
    //反馈事项标识，true为有反馈事项，false为无反馈事项
    private Boolean exitItem = false;
    //未通过反馈标识
    private Boolean exitItemNotVerify = false;
    //监督质询标识
    private Boolean exitSuperviseObjection = false;
    /**
     * Elements are typed as Object, so callers must cast each entry themselves.
     */
    private List<Object> list;

}
