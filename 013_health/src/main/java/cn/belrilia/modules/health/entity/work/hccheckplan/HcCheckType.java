/*
 * Maps hc_check_type rows to a Lombok data object holding a check type name, a cid and a validity
 * flag under a generated Long key.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "hc_check_type")
public class HcCheckType implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "check_type_name")
    private String checkTypeName;
}
