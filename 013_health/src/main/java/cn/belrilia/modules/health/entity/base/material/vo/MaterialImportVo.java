/*
 * Groups five separately typed material records into one serializable object so they travel
 * together as a single unit; Lombok @Data generates the getters, setters, equals, hashCode and
 * toString over all five fields.
 */
package cn.belrilia.modules.health.entity.base.material.vo;

import cn.belrilia.modules.health.entity.base.material.PmcCompanyMaterial;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialEhs;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialProduceInfo;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialStoreInfo;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialUseInfo;

import java.io.Serializable;

import lombok.Data;

/**
 * 描述: 导入 VO
 *
 */
@Data
public class MaterialImportVo implements Serializable {

	/**
	 * The fixed version ID keeps serialized instances readable after recompiling; changing it
	 * makes previously serialized streams fail to deserialize.
	 */
	private static final long serialVersionUID = -2618310101571548827L;

	/*公司化学品信息*/
	private PmcCompanyMaterial pmcMaterial;
	/*使用状态信息*/
	private PmcMaterialUseInfo pmcUseInfo;
	/*储存状态信息*/
	private PmcMaterialStoreInfo pmcStoreInfo;
	/*与职业危害/EHS有关的信息*/
	private PmcMaterialEhs pmcEhs;
	/*产出状态信息*/
	private PmcMaterialProduceInfo pmcProduceInfo;

}
