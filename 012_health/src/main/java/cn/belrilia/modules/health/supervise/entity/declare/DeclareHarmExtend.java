/*
 * Maps one row of declare_harm_extend: a named harm factor with its type and the total number of
 * workers exposed to it, linked by harmId.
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
@Table(name = "declare_harm_extend")
public class DeclareHarmExtend implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database fills the key on insert; the generator attribute is a SQL expression.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;

    /**
     * Plain id column with no relationship mapping.
     */
    @Column(name = "harm_id")
    private Long harmId;
    /**
     * 危害因素名称
     */
    @Column(name = "harm_name")
    private String harmName;
    /**
     * 危害因素种类
     */
    @Column(name = "harm_type")
    private String harmType;
    /**
     * 接触作业总人数
     */
    @Column(name = "contact_num")
    private Integer contactNum;
}
