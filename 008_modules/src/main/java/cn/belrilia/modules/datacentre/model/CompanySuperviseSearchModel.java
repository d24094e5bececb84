/*
 * Carries the filter criteria for a company supervision and enforcement search. Lombok generates
 * its accessors, but the two organisation-list setters are written by hand and ignore null or
 * empty input. setOrg copies the area level and id out of any object that exposes getSysArea,
 * using reflection through getMethod.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 
 *
 * 描述： 企业监督执法搜索对象
 *
 */
@Data
public class CompanySuperviseSearchModel implements Serializable {

	/** @Fields serialVersionUID : 序列化版本号 */
	private static final long serialVersionUID = 1L;

	private String name; // 企业名称

	private String oldName; // 曾用名称

	private String exactName; // 精确企业名称

	private String platformName; // 平台名称

	private Long areaId; // 地区ID

	private Long areaCasc; // 地区级联

	private Long industryCategory; // 行业类型

	private String industryCategoryCode; // 行业类型

	private String industrySearch; // 行业三字段查询，这里直接传行业代码
	/**
	 * 统一社会信用代码
	 */
	private String unifiedSocialCc;

	private Long scale; // 企业规模

	private Long occupationalRiskClassify; // 职业风险等级

	private Long registerType; // 注册类型

	private Boolean isBest; // 是否骨干优质企业

	/**
	 * 企业的代办机构ID
	 */
	private List<Long> includeCds;

	/**
	 * 企业的所属地区，可以有多个
	 */
	private List<Long> jurisdictionCids;

	/**
	 * 评估开始日期
	 */
	private Date evaluateStartTime;

	/**
	 * 评估结束日期
	 */
	private Date evaluateEndTime;

	/**
	 * 是否包含未执行检查计划
	 */
	private boolean collectUnExecute;

	/**
	 * 排除不显示的代办机构
	 */
	private List<Long> ignoreCds;

	/**
	 * 机构地区等级
	 */
	private Byte orgAreaLevel;

	/**
	 * 机构地区ID
	 */
	private Long orgAreaId;

	/**
	 * 综合执法的数据类型，1-企业；2-运输工具
	 */
	private Byte dataCategory;

	/**
	 * 综合执法的数据类型集合，1-企业；2-运输工具
	 */
	private List<Byte> dataCategoryList;

	/**
	 * 排序字段
	 */
	private String orderby;

	/**
	 * 月份
	 */
	private Integer month;

	/**
	 * 开始时间
	 */
	private Date beginTime;

	private Date endTime;

	/**
	 * @param ignoreCds 要设置的 ignoreCds（为空时不设置）
	 */
	public void setIgnoreCds(List<Long> ignoreCds) {
		// A null or empty list leaves the current value unchanged, so this setter cannot clear the
		// filter once it is set.
		if (ignoreCds != null && !ignoreCds.isEmpty()) {
			this.ignoreCds = ignoreCds;
		}
	}

	/**
	 * @param includeCds 要设置的 includeCds（为空时不设置）
	 */
	public void setIncludeCds(List<Long> includeCds) {
		// Same rule as setIgnoreCds: null or empty input keeps the previous list.
		if (includeCds != null && !includeCds.isEmpty()) {
			this.includeCds = includeCds;
		}
	}

	/**
	 * 通过反射从机构对象的 sysArea 中读取地区等级和地区ID
	 */
	public void setOrg(Object org) {
		// A null org leaves orgAreaLevel and orgAreaId as they were.
		if (org == null) {
			return;
		}

		try {
			// Reflection lets any org type work; if neither it nor a superclass declares
			// getSysArea, nothing is set.
			Method m = getMethod(org, "getSysArea");
			if (m != null) {
				Object sysArea = m.invoke(org);
				if (sysArea != null) {
					Method m2 = getMethod(sysArea, "getLevel");
					if (m2 != null) {
						Object value = m2.invoke(sysArea);
						// Only a Byte is taken; an Integer level such as 2 is skipped.
						if (value != null && (value instanceof Byte)) {
							setOrgAreaLevel((Byte) value);
						}
					}

					m2 = getMethod(sysArea, "getId");
					if (m2 != null) {
						Object value = m2.invoke(sysArea);
						// The id must be a Long; an Integer id leaves orgAreaId unset.
						if (value != null && (value instanceof Long)) {
							setOrgAreaId((Long) value);
						}
					}
				}
			}
		} catch (SecurityException e1) {
			// Reflection failures are printed and swallowed, so the level may already be set while
			// the id is not.
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 沿类层次向上查找无参的声明方法，找不到时返回 null
	 */
	private Method getMethod(Object entity, String methodStr) {
		Method method = null;
		Class<? extends Object> clazz = entity.getClass();
		// The walk stops before Object, so methods that only Object declares are never found.
		while (clazz != Object.class) {
			try {
				method = clazz.getDeclaredMethod(methodStr);
				return method;
			} catch (Exception e) {
				clazz = clazz.getSuperclass();
			}
		}
		// Reached only when no class checked declares the method, so this returns null.
		return method;
	}

}
