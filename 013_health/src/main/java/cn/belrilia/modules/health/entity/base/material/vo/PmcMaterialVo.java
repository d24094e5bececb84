package cn.belrilia.modules.health.entity.base.material.vo;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 物料
 *
 */
@Data
public class PmcMaterialVo {

	/**
	 * ID
	 */
	private Long id;

	/**
	 * 危害因素ID
	 */
	private String harmFactorIds;

	/**
	 * 主管机构
	 */
	private Long cid;

	/**
	 * 材料id
	 */
	private Long materialId;

	/**
	 * 材料类型
	 */
	private String materialType;

	/**
	 * 材料商品名
	 */
	private String materialName;

	/**
	 * 材料化学名
	 */
	private String materialNick;

	/**
	 * 材料英文名称
	 */
	private String materialEname;

	/**
	 * CAS编号
	 */
	private String casNo;

	/**
	 * 规格型号及成分
	 */
	private String specification;

	/**
	 * 材料状态（1：固体；2：液体；3：气体）
	 */
	private Byte materialState;

	/**
	 * 单位（1：吨；2：千克；3：升；4：立方米）
	 */
	private Byte materialUnit;

	/**
	 * 是否为危险化学品（1：是；0：否）
	 */
	private Boolean isHazard;

	/**
	 * 是否为有毒有害物质（1：是；0：否）
	 */
	private Boolean isHarm;

	/**
	 * 创建时间
	 */
	private Date createDate;

	/**
	 * 修改时间
	 */
	private Date updateDate;

	/**
	 * 创建人员
	 */
	private Long createBy;

	/**
	 * 修改人员
	 */
	private Long updateBy;

	/**
	 * 是否启用
	 */
	private Boolean isValid;

	/**
	 * 使用量-重点企业使用
	 */
	private BigDecimal materialUseAmount;

	/**
	 * 贮存量-重点企业使用
	 */
	private BigDecimal materialStoreAmount;

	/**
	 * 材料类型
	 */
	private String materialtypeName;

	/**
	 * 材料状态（1：固体；2：液体；3：气体）
	 */
	private String materialstateName;

	/**
	 * 单位（1：吨；2：千克；3：升；4：立方米）
	 */
	private String materialunitName;

	/**
	 * 消耗产出量
	 */
	private BigDecimal consumptionOrOutput;

	/**
	 * 数据年份
	 */
	private Integer dataYear;

}
