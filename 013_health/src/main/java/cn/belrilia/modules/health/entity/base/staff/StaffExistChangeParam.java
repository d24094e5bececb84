/*
 * Serializable parameter bean for an in-service staff change: person, operator, change details,
 * area and search filters, with staffName marked for exact-match field encryption.
 */
package cn.belrilia.modules.health.entity.base.staff;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class StaffExistChangeParam implements Serializable {

	/**
	 * Fixed, so serialization does not derive a version from the class shape.
	 */
	private static final long serialVersionUID = 1974929691517174487L;
	private Long cid;

	private List<ExistChangeReview> existChangeReviews;
	/**操作人ID**/
	private Long userId;
	/**变更时间**/
	private Date changeTime;
	/**变更原因**/
	private Integer changeType;
	/**审核材料**/
	private Long reviewMaterials;
	/**备注**/
	private String reason;
	/**变更状态**/
	private Integer state;
	/**区域id**/
	private Long areaId;
	/**区域级别**/
	private Byte areaLevel;
	/**名称**/
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String staffName;
	private String keyword;
	/**
	 * 审核状态
	 */
	private Integer reviewState;

	/**
	 * Boxed, so null is a third state beside true and false.
	 */
	private Boolean noDoseMonitor;
}
