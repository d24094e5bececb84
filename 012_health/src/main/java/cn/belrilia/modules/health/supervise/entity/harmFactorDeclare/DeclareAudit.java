/*
 * One audit of a declaration, with result text and time; decalareId is a String, like the id of
 * DeclareInfo.
 */
package cn.belrilia.modules.health.supervise.entity.harmFactorDeclare;

import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "declare_audit")
public class DeclareAudit implements Serializable {

    private static final long serialVersionUID = 1L;

    private String decalareId;
    private String auditResult;
    private Date auditTime;
}
