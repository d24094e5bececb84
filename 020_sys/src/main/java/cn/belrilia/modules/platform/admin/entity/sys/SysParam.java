/*
 * Carries no fields, so every instance equals every other under Lombok.
 */
package cn.belrilia.modules.platform.admin.entity.sys;

import java.io.Serializable;

import lombok.Data;

/**
 * 系统参数
 */
@Data
public class SysParam implements Serializable {
    private static final long serialVersionUID = 1L;
}
