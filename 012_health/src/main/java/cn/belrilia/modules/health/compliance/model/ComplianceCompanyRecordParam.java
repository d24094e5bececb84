/*
 * Chained-setter parameter naming a compliance id, item code id, cid, record keys string and the
 * SourceEnum origin of a change.
 */
package cn.belrilia.modules.health.compliance.model;

import cn.belrilia.modules.health.compliance.enums.SourceEnum;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ComplianceCompanyRecordParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long complianceId;
    private Long itemcodeId;
    private String recordKeys;
    private Long cid;
    private SourceEnum source;
}
