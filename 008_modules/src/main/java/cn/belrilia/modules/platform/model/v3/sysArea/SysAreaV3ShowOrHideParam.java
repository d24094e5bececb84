/*
 * Parameters to show or hide one area, with the id of the user making the change.
 */
package cn.belrilia.modules.platform.model.v3.sysArea;

import java.io.Serializable;

import lombok.Data;

/**
 * 显示或隐藏区域参数
 */
@Data
public class SysAreaV3ShowOrHideParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * true 显示，false 隐藏
     */
    private Boolean isValid;
    private Long loginUserId;
}
