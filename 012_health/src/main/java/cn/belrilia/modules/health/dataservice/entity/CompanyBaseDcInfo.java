/*
 * Holds one company's registration details, occupational-health staffing, hazard-exposure
 * headcounts, risk-grading declaration data and record bookkeeping as a flat record. Lombok
 * generates getters, setters, toString, equals and hashCode over the fields, and the Jakarta
 * Persistence annotations tie each field to a column of company_base_dc_info, with id as the key.
 * The class has no logic of its own, so any rule about the values lives in the code that fills or
 * reads it.
 */
package cn.belrilia.modules.health.dataservice.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * toString prints every field, including phone and ID-card numbers; equals and hashCode compare
 * all field values without Object's identity because callSuper is false, so two instances with the
 * same id but one differing field are unequal.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
@Table(name = "company_base_dc_info")
public class CompanyBaseDcInfo implements Serializable {
	/**
	 * A fixed serial version keeps serialized instances readable across compatible field changes;
	 * changing the number makes older serialized copies fail to deserialize.
	 */
	private final static long serialVersionUID = 7819514947875206552L;

	
	/**
	 * Nothing in this class assigns the key, so id stays null until set.
	 */
	@Id
	@Column(name = "id")
	/** 主键ID */
	private Long id;
	
	@Column(name = "name")
	/** 企业名称 */
	private String name;
	
	@Column(name = "work_address_code")
	/** 企业所在区县邮政编码 */
	private String workAddressCode;
	
	@Column(name = "work_address")
	/** 企业生产经营地址 */
	private String workAddress;
	
	@Column(name = "register_address_code")
	/** 企业注册所在区县邮政编码 */
	private String registerAddressCode;
	
	@Column(name = "register_address")
	/** 企业注册地址 */
	private String registerAddress;
	
	@Column(name = "industry_category_code")
	/** 国民经济行业分类 */
	private String industryCategoryCode;
	
	@Column(name = "unified_social_cc")
	/** 统一社会信用代码 */
	private String unifiedSocialCc;
	
	/**
	 * registerType is a numeric code held as Long, unlike the text codes around it.
	 */
	@Column(name = "register_type")
	/** 经济类型 */
	private Long registerType;
	
	@Column(name = "scale")
	/** 企业规模 大型  中型 小型 微型*/
	private String scale;
	
	/**
	 * Being a boxed Integer, businessState can be null, which is distinct from the 0 value
	 * documented as the default.
	 */
	@Column(name = "business_state")
	/** 是否在业  0-在业(默认)，1-注销,2-吊销,3-迁出,4-停业*/
	private Integer businessState;
	
	@Column(name = "legal_name")
	/** 法定代表人或主要负责人 */
	private String legalName;
	
	@Column(name = "legal_tel")
	/** 法定代表人或主要负责人联系方式 */
	private String legalTel;
	
	@Column(name = "staff_count")
	/** 员工总人数 */
	private Integer staffCount;
	
	/**
	 * The exposed-worker total is text while staffCount and the per-factor counts are Integer, so
	 * comparing or summing them needs a parse first.
	 */
	@Column(name = "harm_staff_count")
	/** 接害总人数 */
	private String harmStaffCount;
	
	@Column(name = "occ_hazard_project")
	/** 是否有职业病危害项目申报*/
	private Integer occHazardProject;
	
	@Column(name = "occ_manage_org")
	/** 职业卫生管理机构*/
	private String occManageOrg;
	
	/**
	 * Both manager headcounts are Long, while the other headcounts are Integer.
	 */
	@Column(name = "manage_major_staff_count")
	/** 职业卫生管理人员数(专业的)*/
	private Long manageMajorStaffCount;
	
	@Column(name = "manage_plurality_staff_count")
	/** 职业卫生管理人员数(兼职的)*/
	private Long managePluralityStaffCount;
	
	@Column(name = "has_main_manag_train")
	/** 主要负责人职业卫生培训情况  0-无 1-有（8学时）*/
	private Integer hasMainManagTrain;
	
	@Column(name = "has_hse_manag_train")
	/** 职业卫生管理人员培训情况 */
	private Integer hasHseManagTrain;
	
	/**
	 * The hazard flags and the per-factor counts below are separate columns with no link kept
	 * here; for example, hasDust 0 and silicaDustCount 5 are stored together as given.
	 */
	@Column(name = "has_dust")
	/** 粉尘  0-无，1-有*/
	private Integer hasDust;
	
	@Column(name = "has_chemistry")
	/** 化学有害因素  0-无，1-有*/
	private Integer hasChemistry;
	
	@Column(name = "has_physics")
	/** 物理有害因素  0-无，1-有*/
	private Integer hasPhysics;
	
	@Column(name = "has_radiation")
	/** 辐射  0-无，1-有*/
	private Integer hasRadiation;
	
	@Column(name = "has_biology")
	/** 生物因素  0-无，1-有*/
	private Integer hasBiology;
	
	@Column(name = "has_other")
	/** 其它  0-无，1-有*/
	private Integer hasOther;
	
	@Column(name = "occ_leader_name")
	/** 职业健康负责人姓名 */
	private String occLeaderName;
	
	@Column(name = "occ_leader_tel")
	/** 职业健康负责人联系方式 */
	private String occLeaderTel;
	
	@Column(name = "is_declare")
	/** 企业是否申报企业规模(1是，0否)*/
	private Integer isDeclare;
	
	@Column(name = "grade")
	/** 企业分级*/
	private Integer grade;
	
	@Column(name = "declare_type")
	/** 风险分级申报类型(同步使用)*/
	private String declareType;
	
	@Column(name = "declare_year")
	/** 风险评级申报年度(同步使用)*/
	private String declareYear;
	
	@Column(name = "declare_time")
	/** 风险评级申报时间(同步使用)*/
	private Date declareTime;
	
	@Column(name = "declare_org_name")
	/** 风险评级申报机构名称(同步使用)*/
	private String declareOrgName;
	
	@Column(name = "declare_org_code")
	/** 风险评级申报机构统一社会信用代码(同步使用)*/
	private String declareOrgCode;
	
	/**
	 * createTime/updateTime and createDate/updateDate map separate columns, and this class neither
	 * sets either pair nor keeps them in step.
	 */
	@Column(name = "create_time")
	/** 数据入库时间 */
	private Date createTime;
	
	@Column(name = "update_time")
	/** 数据更新时间 */
	private Date updateTime;
	
	@Column(name = "occ_manager_name")
	/** 职业卫生管理人员姓名 */
	private String occManagerName;
	
	@Column(name = "occ_manager_tel")
	/** 职业卫生管理人员联系方式 */
	private String occManagerTel;
	
	/**
	 * Nothing here checks grade against the source recorded in gradeSource.
	 */
	@Column(name = "grade_source")
	/** 企业分级来源 0：默认，自动计算；1：政府机构赋值；2：企业自描；*/
	private Integer gradeSource;
	
	@Column(name = "legal_card_type")
	/** 法定代表人证件类型 */
	private String legalCardType;
	
	@Column(name = "legal_card_no")
	/** 法定代表人证件号码 */
	private String legalCardNo;
	
	@Column(name = "silica_dust_count")
	/** 硅尘接害人数*/
	private Integer silicaDustCount;
	
	@Column(name = "coal_dust_count")
	/** 煤尘接害人数*/
	private Integer coalDustCount;
	
	@Column(name = "asbestos_dust_count")
	/** 石棉接害人数*/
	private Integer asbestosDustCount;
	
	@Column(name = "lead_count")
	/** 铅接害人数*/
	private Integer leadCount;
	
	@Column(name = "benzene_count")
	/** 苯接害人数*/
	private Integer benzeneCount;
	
	@Column(name = "noise_count")
	/** 噪声接害人数*/
	private Integer noiseCount;
	
	@Column(name = "radiation_count")
	/** 电离辐射接害人数*/
	private Integer radiationCount;
	
	@Column(name = "biology_count")
	/** 生物因素接害人数*/
	private Integer biologyCount;
	
	@Column(name = "other_count")
	/** 其他职业病危害因素接害人数*/
	private Integer otherCount;
	
	/**
	 * Deletion is a flag in the row, so marking a company deleted is a field update rather than
	 * removal of the row.
	 */
	@Column(name = "is_del")
	/** 是否删除(0否1是)*/
	private Integer isDel;
	
	@Column(name = "is_push")
	/** 是否接受市级企业推送(0否1是)*/
	private Integer isPush;
	
	@Column(name = "is_del_push")
	/** 是否能删除市级企业推送数据(0否1是)*/
	private Integer isDelPush;
	
	@Column(name = "create_date")
	/** 创建时间(数据入库时间)*/
	private Date createDate;
	
	@Column(name = "create_by")
	/** 创建人(员工id)*/
	private Integer createBy;
	
	@Column(name = "update_date")
	/** 更新时间(数据更新时间)*/
	private Date updateDate;
	
	@Column(name = "update_by")
	/** 修改人(员工id)*/
	private Integer updateBy;
	
	/**
	 * Unlike the 0/1 Integer flags, isValid is a Boolean holding true, false or null.
	 */
	@Column(name = "is_valid")
	/** 是否有效*/
	private Boolean isValid;
}
