/*
 * Maps one row of declare_check_extend: a test indicator with its standard, linked to a check by
 * checkId, plus how many samples were tested and how many exceeded the limit.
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
@Table(name = "declare_check_extend")
public class DeclareCheckExtend implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key is produced on insert; the generator attribute holds a SQL expression rather than
     * the name of a generator.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;

    /**
     * Stored as a bare id in check_id; no relationship mapping is declared.
     */
    @Column(name = "check_id")
    private Long checkId;
    /**
     * 检测指标
     */
    @Column(name = "harm_name")
    private String harmName;
    /**
     * 标准名称
     */
    @Column(name = "harm_type")
    private String harmType;
    /**
     * 检验数量
     */
    @Column(name = "check_num")
    private Integer checkNum;
    /**
     * 超标数量
     */
    @Column(name = "excess_num")
    private Integer excessNum;
}
