/*
 * Row of table sys_login_stat_v2 that pairs a systemFlag and a createBy with a loginCount. Lombok
 * @Data generates accessors, toString, and equals and hashCode over every field, the id included.
 */
package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "sys_login_stat_v2")
public class SysLoginStatV2 implements Serializable {
    /**
     * The generator attribute holds a SQL select that keeps the last 19 characters of
     * uuid_short().
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "system_flag")
    private String systemFlag;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "login_count")
    private Integer loginCount;

    private static final long serialVersionUID = 1L;
}
