/*
 * Holds one ms_other row: an info_name with cid, is_valid and a generated id.
 */
package cn.belrilia.modules.health.entity.base.ms;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "ms_other")
public class MsOther implements Serializable {
    /**
     * Because this is a Boolean wrapper, a row read with no value gives null, so checks on it need
     * to handle null as well as true and false.
     */
    @Column(name = "is_valid")
    private Boolean isValid;
    private Long cid;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "info_name")
    private String infoName;

    private static final long serialVersionUID = 1L;
}
