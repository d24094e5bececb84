/*
 * Row of table sys_legal_recomm: a legalId with an Integer legalTag, create and update dates and
 * an isValid flag.
 */
package cn.belrilia.modules.health.entity.sys.legal;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "sys_legal_recomm")
public class SysLegalRecomm implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    /**
     * legalTag is a single Integer column, so one row carries at most one tag value, and null
     * means none was stored.
     */
    @Column(name = "legal_tag")
    private Integer legalTag;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "legal_id")
    private Long legalId;

    private static final long serialVersionUID = 1L;
}
