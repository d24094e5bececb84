/*
 * Names groups of system parameters, pairing a Chinese label with a string key in value that often
 * differs from the constant name, as register_type keys "registration_type". getName looks a group
 * up by that key, and Jackson writes each constant as a JSON object.
 */
package cn.belrilia.modules.datacentre.enums;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * Shape OBJECT makes Jackson serialize a constant as an object of its getter properties, such as
 * name and value, instead of as the bare constant name.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum SysParamGroupEnum {

	register_type("企业登记注册类型","registration_type"),
	national_econ_type("国民经济行业分类","industrial_classification"),
	company_size("企业规模","enterprise_scale"),
	assist_room("辅助用室","auxiliary_room"),
	building_long_direction("建筑物纵轴方向","construction_long_direction"),
	building_type("建构筑物类别","construction_type"),
	full_part_time_type("专兼职类型","full_part_time_type"),
	material_state("物料状态","material_state"),
	sex("性别", "gender"),
	marital_status("婚姻状况", "marriage_status"),
	educ_background("学历", "educ_background"),
	occup_exposure_workingtype("职业照射职业分类", "occup_exposure_workingtype"),
	spec_operation_type("特种作业类型","spec_operation_type"),
	spec_working_type("特殊作业类型","spec_work_type"),
	pers_cert_type("个人证书类别","pers_cert_type"),
	job_status("岗位状态","job_status"),
	job_ex_type("离/转岗类型","job_change_type"),
	health_exam_state("体检情况","phys_exam_state"),
	train_state("教育培训情况","train_state"),
	contract_informed_state("合同告知情况","contract_informed_state"),
	material_type("物料类别","material_type"),
	device_type("防护设施分类","protect_facilities_category"),
	layer_count("层数","layer_count"),
	spec_equip_category("特种设备类型","spec_equip_category"),
	radio_apparatus_type("放射设备类型","radio_apparatus_type"),
	radioisotope_name("核素名称","radioisotope_name"),
	radioisotope_type("放射源类型","radioisotope_type"),
	radio_emit_device_type("射线装置类型","radio_emit_device_type"),
	radio_strength_unit("源强单位","radio_strength_unit"),
	material_unit("计量单位","material_unit"),
	hazard_category("危险类别","hazard_category"),
	packaging_groups("包装类别","packaging_groups"),
	material_use_state("物料使用状态","material_use_state"),
	material_production_state("物料生产状态","material_production_state"),
	warnmark_type("警示标识分类","warnmark_type"),
	/**
	 * From here several keys begin with a capital letter, and the lookup is case-sensitive, so
	 * "type_ppe" would not find Type_PPE.
	 */
	managsys_occuptype("职业卫生管理制度类型","Type_occupational_health_management_system"),
	managsys_type("管理制度类别","managsys_type"),
	Type_law_standard("法律法规标准类别","Type_law_standard"),
	State_law_standard("法律法规标准状态","State_law_standard"),
	Type_company_management_system("公司管理制度类别","Type_company_management_system"),
	Type_PPE("个体防护用品品类","Type_PPE"),
	equip_state("设备状态","equip_state"),
	Area_Expertise("专业领域","Area_Expertise");



	/** 对象名称 */
	private String name;

	/** 对象值 */
	private String value;

	private SysParamGroupEnum(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * Searches by key, not by constant name: getName("gender") returns the label of sex, while
	 * getName("sex") returns null because no key equals it.
	 */
	public static String getName(String value){

		// Null returns null at once, and a key that matches nothing also ends in null after the
		// loop.
		if(value==null)
			return null;

		for(SysParamGroupEnum item : SysParamGroupEnum.values()){
			if(item.getValue().equals(value)){
				return item.name;
			}
		}
		return null;
	}


	public String getName() {
		return this.name;
	}

	/**
	 * Changing a constant's name or value alters that single shared instance, so later getName
	 * lookups and JSON output change with it.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
