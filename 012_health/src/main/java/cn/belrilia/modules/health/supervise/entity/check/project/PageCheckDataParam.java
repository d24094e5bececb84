/*
 * Serializable Lombok filter parameters for paging check data by check, result group, check type,
 * exam results, cid, area and level.
 */
package cn.belrilia.modules.health.supervise.entity.check.project;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PageCheckDataParam implements Serializable {

	private Long checkId;

	private String checkIdStr;

	// derived from checkId; the stored field is not used
	public String getCheckIdStr(){
		// For example, checkId 123 gives "123", and a null checkId gives null.
		return checkId == null ? null : checkId.toString();
	}

	/**
	 * 人员体检结果分组：0-无此数据；1-建档；2-复查；3已处理
	 */
	private Byte examResultGroup;

	private Byte checkType;

	private List<String> examResults;

	private String examResult;

	private Long cid;

	private Long areaId;

	private Byte level;

}
