/*
 * Lombok-generated serializable holder pairing an edit permission id and a view permission id,
 * each with a Boolean flag that may be null.
 */
package cn.belrilia.modules.health.entity.sys.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 * 权限组细节设置
 * </p>
 *
 */
@Data
public class SecPermissionGroupDetail implements Serializable {

	/**
	 * Fixed serial version; changing it stops previously serialized instances from deserializing.
	 */
	private static final long serialVersionUID = -9094096079889174037L;
	/**  编辑权限id */
    private Long permissionEditId;

    /** 是否可编辑 */
    private Boolean isEditable;

    /** 查看权限id */
    private Long permissionViewId;

    /** 是否可查看 */
    private Boolean isViewable;

}
