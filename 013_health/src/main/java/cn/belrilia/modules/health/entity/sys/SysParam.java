/*
 * Row of table sys_param: a paramCode with its paramValue, paramGroup and description, plus pid,
 * level, isLeaf, isValid and cid columns.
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
@Table(name = "sys_param")
public class SysParam implements Serializable {
    @Column(name = "param_value")
    private String paramValue;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "param_code")
    private String paramCode;
    private Long pid;
    @Column(name = "param_group")
    private String paramGroup;
    private String description;
    /**
     * level is a boxed Byte, so it holds -128 to 127, or null when unset.
     */
    private Byte level;
    @Column(name = "is_leaf")
    private Boolean isLeaf;
    @Column(name = "is_valid")
    private Boolean isValid;
    private Long cid;

    private static final long serialVersionUID = 1L;
}
