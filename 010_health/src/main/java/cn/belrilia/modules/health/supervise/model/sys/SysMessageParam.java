/*
 * Holds the criteria for querying system messages: the logged-in user, one organisation or a list
 * of them, a search keyword, a message state and an ordering.
 */
package cn.belrilia.modules.health.supervise.model.sys;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SysMessageParam  implements Serializable {
	
	private static final long serialVersionUID = 4376434634686001526L;
	
	/**登录人员信息ID*/
	private Long orgUserId;
	/** 机构ID */
	private Long orgId;
	/** 行政关系ID */
	private List<Long> orgIds;
	/** 搜索关键词 */
	private String keyword;
	/** 消息状态 */
	private String messageState;
	/**排序*/
	private String order;
}
