package cn.belrilia.modules.health.vo.archive;

/**
 * 计划体系 岗位体系/类别体系
 *
 */
public enum HcCheckPlanSystemName {
	//类别
	area,
	//岗位
	post
	
}
