/*
 * Row of table sys_legal_focus that links a legalId to a cid, with an isValid flag.
 */
package cn.belrilia.modules.health.entity.sys.legal;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "sys_legal_focus")
public class SysLegalFocus implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    /**
     * legalId is a plain Long column, so nothing in this class checks that a matching row exists
     * in another table.
     */
    @Column(name = "legal_id")
    private Long legalId;
    private Long cid;
    @Column(name = "is_valid")
    private Boolean isValid;

    private static final long serialVersionUID = 1L;
}
