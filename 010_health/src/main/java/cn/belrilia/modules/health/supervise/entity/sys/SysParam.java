/*
 * Row of sys_param holding one parameter value under a group and a code, tied to the cid and pid
 * ids and switched by isValid; Lombok generates the accessors.
 */
package cn.belrilia.modules.health.supervise.entity.sys;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "sys_param")
public class SysParam implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long cid;
    private Long pid;
    private String paramGroup;
    private String paramCode;
    private String paramValue;
    private Boolean isValid;
}
