/*
 * Links a user id and an area id to a system username, with Lombok-generated accessors.
 */
package cn.belrilia.modules.health.supervise.entity.sys;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import lombok.Data;

import java.io.Serializable;

/**
 * 支重队 用户与系统用户关联关系表
 */
@Data
@Table(name = "zzd_user_sys_user")
public class ZzdUserSysUser implements Serializable {

    /**
     * The id is marked as generated with IDENTITY strategy, so it is assigned through key
     * generation rather than set by callers.
     */
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY,generator="select right(uuid_short(),19)")
    private Long id;

    //支重队用户
    private Long zzdUserId;

    //区域id
    private Long areaId;

    //系统用户名
    private String sysUsername;


}
