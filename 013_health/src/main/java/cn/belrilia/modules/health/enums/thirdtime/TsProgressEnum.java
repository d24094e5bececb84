/*
 * Lists project progress states, each holding only a display label that Lombok exposes through
 * getValue().
 */
package cn.belrilia.modules.health.enums.thirdtime;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 项目进展状态分类：
 * 补充项目信息
 * 无需开展
 * 暂未竣工
 * 未完善
 * 已完善
 * 项目已终止
 */
@Getter
@AllArgsConstructor
public enum TsProgressEnum {

	TS_ADD_INFO("补充项目信息"),
	TS_NO_NEED("无需开展"),
	TS_NO_FINISH_WORK("暂未竣工"),
	TS_NO_PERFECT("未完善"),
	TS_IS_PERFECT("已完善"),
	TS_TERMINATE("项目已终止");
	;
	private final String value;
}
