/*
 * Keyed row of key_factory_approval_history storing one approval step: the operator and their
 * company, the businessId and type it concerns, a status Byte and a reason, plus audit fields.
 */
package cn.belrilia.modules.health.supervise.entity.keyFactory;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "key_factory_approval_history")
public class KeyFactoryApprovalHistory implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    private String operatorCompanyName;
    private String operator;
    private Long businessId;
    private Byte type;
    private Byte status;
    private String reason;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
