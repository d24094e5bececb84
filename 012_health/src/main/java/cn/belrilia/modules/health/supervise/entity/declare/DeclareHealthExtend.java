/*
 * Maps one row of the declare_health_extend table (a harm name and type with a check count, linked
 * through health_id), with accessors and equality generated by Lombok's @Data.
 */
package cn.belrilia.modules.health.supervise.entity.declare;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "declare_health_extend")
public class DeclareHealthExtend implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The id stays null on new objects; under the IDENTITY strategy the database assigns it when
     * the row is inserted.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;

    @Column(name = "health_id")
    private Long healthId;

    @Column(name = "harm_name")
    private String harmName;

    @Column(name = "harm_type")
    private String harmType;

    @Column(name = "check_num")
    private Integer checkNum;
}
