/*
 * Row of table sys_user_layout: for a staffId within a cid, a layoutGroup and its layoutCodes
 * text, with create and update dates and an isValid flag.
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
@Table(name = "sys_user_layout")
public class SysUserLayout implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "is_valid")
    private Boolean isValid;
    /**
     * java.util.Date is mutable, and the Lombok getter returns the stored instance, so changing
     * the returned Date changes this object.
     */
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "staff_id")
    private Long staffId;
    private Long cid;
    /**
     * layoutCodes is a single String column; this class does not split it into separate codes.
     */
    @Column(name = "layout_codes")
    private String layoutCodes;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "layout_group")
    private String layoutGroup;

    private static final long serialVersionUID = 1L;
}
