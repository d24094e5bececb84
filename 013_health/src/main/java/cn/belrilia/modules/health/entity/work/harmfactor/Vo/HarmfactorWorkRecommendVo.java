/*
 * Serializable data holder that pairs a work post with one harm factor and its recommended check
 * type and content, with accessors generated by Lombok.
 */
package cn.belrilia.modules.health.entity.work.harmfactor.Vo;

import java.io.Serializable;

import lombok.Data;

//查询作业岗位的健康推荐，处理为给模板生成用的数据
@Data
public class HarmfactorWorkRecommendVo implements Serializable {
	private static final long serialVersionUID = -35038213147581011L;

	private Long workId;

	private Long harmId;

	private String harmName;

	private String idOccupationalHealth;

	// 辅助字段
	private String recommedCheckType;

	private int recommedCheckTypeName;

	private String recommedCheckContent;


}
