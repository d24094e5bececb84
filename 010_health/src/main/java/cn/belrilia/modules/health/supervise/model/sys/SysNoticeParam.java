/*
 * Holds the criteria for querying notices, with the same organisation, keyword and ordering fields
 * as the message criteria, plus a notice type and an unread flag.
 */
package cn.belrilia.modules.health.supervise.model.sys;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SysNoticeParam  implements Serializable {
	
	private static final long serialVersionUID = -3243076525462994463L;
	
	/** 机构ID */
	private Long orgId;
	/** 行政关系ID */
	private List<Long> orgIds;
	/** 搜索关键词 */
	private String keyword;
	/** 通知状态 */
	private String noticeState;
	/** 排序 */
	private String order;
	/** 登录用户ID*/
	private Long orgUserId;
	/** 通知公告类型 */
	private Byte noticeType;
	/** 是否app列表页解析*/
	private Boolean unread;
	private List<Long> unReadNoticeList;
}
