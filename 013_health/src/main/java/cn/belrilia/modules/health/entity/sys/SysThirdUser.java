/*
 * Row of table sys_third_user that ties a username, password and workNo to a sysUserId within a
 * cid.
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
@Table(name = "sys_third_user")
public class SysThirdUser implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    /**
     * A plain Long column, not a mapped association, so loading this row never loads a related
     * object.
     */
    @Column(name = "sys_user_id")
    private Long sysUserId;
    private String password;
    private String username;
    @Column(name = "work_no")
    private String workNo;

    private static final long serialVersionUID = 1L;
}
