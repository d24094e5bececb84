package cn.belrilia.modules.health.entity.work.assign.param;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 *  搜索条件
 * </p>
 *
 */
@Data
public class RiskAssignSearch implements Serializable {

	/**
	 * Keep this value fixed so serialized searches still deserialize; boxed fields below leave
	 * unset criteria null, not zero.
	 */
	private static final long serialVersionUID = 3426397736624771036L;

	/** 区域id */
	private Long areaId;

	/** 区域层级 */
	private Byte areaLevel;
	
	/** 案例id */
	private Long workId;
	
	/** 推送状态 */
	private Integer pushStatus;
	
	/** 状态 */
	private Integer status;
	
	/** 查询关键词 */
	private String keyWord;
	
	/** ids */
	private String cids;
	
	/** 是否是导出全部 */
	private Boolean exportAll;
	
	/** 类型 **/
	private Integer type;
	
}
