/*
 * A row of company_outpack_relation, keyed by id, linking a source record to two company ids,
 * outpackCid and realCid, with creator, timestamps and a validity flag.
 */
package cn.belrilia.modules.health.supervise.entity.companyoutpack;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "company_outpack_relation")
public class CompanyOutpackRelation implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long sourceId;
    private Long outpackCid;
    private Long realCid;
    private Long createBy;
    private Date createDate;
    private Date updateDate;
    private Boolean isValid;
}
