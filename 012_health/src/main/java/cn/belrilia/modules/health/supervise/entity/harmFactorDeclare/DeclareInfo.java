/*
 * A declaration keyed by a String id: its type, change reason, disease count and record time, an
 * occupation type, two counts, and nested lists of audits and distributions.
 */
package cn.belrilia.modules.health.supervise.entity.harmFactorDeclare;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "declare_info")
public class DeclareInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    private String decalareType;
    private String changeReasion;
    private Integer occDiseNum;
    private Date recordTime;
    private DeclareOccType occType;
    private Integer lenth;
    private Integer total;
    private List<DeclareAudit> auditList;
    private List<DeclareOccDistribution> distList;
}
