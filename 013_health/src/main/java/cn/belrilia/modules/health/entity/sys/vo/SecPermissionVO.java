/*
 * Serializable Lombok data holder describing one permission by its id, name, detail id and a Byte
 * type code.
 */
package cn.belrilia.modules.health.entity.sys.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SecPermissionVO implements Serializable {

	private static final long serialVersionUID = -7681258458451841817L;

	private Long permissionId;
	
	private String permissionName;
	
	private Long permissionDetailId;
	
	private Byte permissionType;
}
