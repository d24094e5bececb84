/*
 * Maps sys_hint_msg rows, each giving a user id a message tag, with a validity flag and create and
 * update author and date.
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
@Table(name = "sys_hint_msg")
public class SysHintMsg implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "user_id")
    private Long userId;
    /**
     * msgTag is an Integer wrapper, so it can be null. Compare it with equals, not ==, because ==
     * on Integer only matches reliably inside the cached range -128 to 127.
     */
    @Column(name = "msg_tag")
    private Integer msgTag;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "update_date")
    private Date updateDate;

    private static final long serialVersionUID = 1L;
}
