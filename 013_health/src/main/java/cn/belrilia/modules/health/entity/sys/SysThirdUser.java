package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "sys_third_user")
public class SysThirdUser implements Serializable {
    private Long cid;

    private static final long serialVersionUID = 1L;
}
