/*
 * Serializable flat record for one occupational-health entry. It pairs a hazard (type, name, CAS
 * number) with an examination's content, cycle remark and disease.
 */
package cn.belrilia.modules.platform.model.apps;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 职业健康管理
 */
@Data
public class OccupationalHealthModel implements Serializable {

	/**
	 * Fixed at 1L, so deserialization does not reject old data over a UID mismatch.
	 */
	private static final long serialVersionUID = 1L;

	private Long               id;

	private Long		       idOccupationalHealth;

	private String             idGbz188;

	private String             typeOccupationalHazard;

	private String             nameOccupationalHazard;

	private String             casno;

	private String             typeOccupationalMedicalExamination;

	/**
	 * An Integer, unlike the String examination fields, so an absent value reads as null.
	 */
	private Integer            nameExamination;

	private String             contentExamination;

	private String             remarkExaminationCycle;

	private String             disease;

	/**
	 * Boxed Boolean, so it may be null; Lombok names its getter getIsRecommend.
	 */
	private Boolean            isRecommend;

	private Date               createDate;

	private Date               updateDate;

	private String             md5Code;
}
