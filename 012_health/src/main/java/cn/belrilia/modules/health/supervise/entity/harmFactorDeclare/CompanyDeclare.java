/*
 * A company declaration keyed by a String id, holding the company (cid) and its nested DeclareInfo
 * object.
 */
package cn.belrilia.modules.health.supervise.entity.harmFactorDeclare;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "company_declare")
public class CompanyDeclare implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    private Long cid;
    private DeclareInfo info;
}
