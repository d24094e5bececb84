/*
 * Maps one row of reform_programme, linking a reformId to an Integer type code and an isValid
 * flag.
 */
package cn.belrilia.modules.health.entity.work.reform;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "reform_programme")
public class ReformProgramme implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * Unlike the Byte codes in the sibling classes, this type is an Integer, and the class defines
     * no allowed values.
     */
    private Integer type;

    @Column(name = "reform_id")
    private Long reformId;

    @Column(name = "is_valid")
    private Boolean isValid;
}
