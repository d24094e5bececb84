package cn.belrilia.modules.health.vo.work.trusteeship;

import java.io.Serializable;

import lombok.Data;

/**
 * Search of the service organisations: by their record (trusteeshipOrgId), name, approval status
 * and year; a field left null does not filter.
 */
@Data
public class TrusteeshipOrgParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long trusteeshipOrgId;

    private String orgName;

    private Byte status;

    private Integer year;
}
