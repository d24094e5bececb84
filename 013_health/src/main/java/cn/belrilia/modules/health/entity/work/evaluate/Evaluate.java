/*
 * Maps evaluate rows to a Lombok data object with a generated Long key and one unmapped name
 * field. Lombok supplies the accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.evaluate;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "evaluate")
public class Evaluate implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Transient
    private String evaluateTypeName;
}
