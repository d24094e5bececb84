/*
 * Row of table sys_user_tip: for each userId, a controlNotif value and a controlNotifYear, with
 * create and update dates.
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
@Table(name = "sys_user_tip")
public class SysUserTip implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    /**
     * Both controlNotif fields are boxed Integer, so null means no stored value rather than zero.
     * Unboxing a null into an int throws NullPointerException.
     */
    @Column(name = "control_notif")
    private Integer controlNotif;
    @Column(name = "user_id")
    private Long userId;
    @Column(name = "control_notif_year")
    private Integer controlNotifYear;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_date")
    private Date updateDate;

    private static final long serialVersionUID = 1L;
}
