/*
 * Four archive view states, each with a Byte key from 1 to 4 and a label; Lombok generates the
 * getters and constructor.
 */
package cn.belrilia.modules.health.enums.archive;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum ArchiveViewStateEnum {
	NO_DATA((byte) 1,"无数据"),
	NO_COMPLETE((byte) 2,"待完善"),
	IS_COMPLETE((byte) 3,"已完善"),
	MISSING_ITEM((byte) 4,"合理缺项");
	private final Byte key;
	private final String value;


}
