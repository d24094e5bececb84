package cn.belrilia.modules.health.supervise.vo.staff;

import lombok.Data;

/**
 * 受检人数
 */
@Data
public class VictimsVo {
	/**
	 * 体检机构
	 */
	private Long cid;
	/**
	 * 受检人数
	 */
	private Integer staffNum;
}
