/*
 * Flat serializable view pairing a harm's id, name and flag with a material name; Lombok supplies
 * the accessors.
 */
package cn.belrilia.modules.health.entity.base.material.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 描述: 化学品危害视图
 *
 */
@Data
public class PmcMaterialHarmVO implements Serializable {


	private static final long serialVersionUID = -4888959770992388907L;
	private Long harmId;
	private String harmName;
	private String highHarmFlag;
	private String materialName;
	private String sameHarmName;
}
