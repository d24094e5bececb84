/*
 * Maps sys_login_stat rows keyed by id, each with a cid, a Byte log source code, and create and
 * update dates. Lombok getters return the stored Date objects, so changing a returned date changes
 * the entity.
 */
package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "sys_login_stat")
public class SysLoginStat implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    @Column(name = "log_source")
    private Byte logSource;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "create_date")
    private Date createDate;

    private static final long serialVersionUID = 1L;
}
