/*
 * Holds one category's counts for a statistics view (total, filled in and still to fill in), each
 * starting at zero rather than null, so an unset count reads as 0.
 */
package cn.belrilia.modules.health.supervise.entity.harmFactorDeclare;

import java.io.Serializable;

import lombok.Data;

@Data
public class CountDataModel implements Serializable {

	private static final long serialVersionUID = 695678045673653786L;

	/** 统计的类别名称 */
	private String countName;
	private String countNameValue;
	/** 总数 */
	private Integer totalNum=0;
	/** 有数据的已填报的数量 */
	private Integer haveDataNum=0;
	/** 没有数据的待填报的数量 */
	private Integer noDataNum=0;
}
