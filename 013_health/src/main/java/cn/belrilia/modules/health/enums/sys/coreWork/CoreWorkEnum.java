/*
 * Catalogues the work modules. Each constant holds a Chinese label, a byte value, a default-show
 * flag, a display order, a string code and a core-work flag. The constructor collects every
 * TodlistInfoTypeEnum constant whose name starts with the code plus an underscore, so that enum's
 * constants are read while this one initializes. getCoreWorkEnum and getName resolve a stored byte
 * to a constant or label. Static helpers return fresh lists of modules related to a given module
 * or event. All fields have public setters, so edits affect the shared constants globally.
 */
package cn.belrilia.modules.health.enums.sys.coreWork;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * 核心工作类型key枚举
 */
@JsonFormat(
		shape = JsonFormat.Shape.OBJECT
)
public enum CoreWorkEnum {
	/**
	 * For most constants order equals value. harmfactorNoCheck breaks this with value -24 and
	 * order 1000, so it sorts after every other constant by order.
	 */
	harmfactorTest("职业病危害因素检测", (byte) 1, true, 1,"harmfactorTest",true),
	harmfactorNoCheck("职业病危害因素检测已超过一年未检测", (byte) -24, true, 1000,"harmfactorNoCheck",true),
	healthCheck("职业健康体检", (byte) 2, true, 2,"healthCheck",true),
	trainPlan("教育培训", (byte) 3, true, 3,"trainPlan",true),
	harmfactorDeclare("职业病危害项目申报", (byte) 4, true, 4,"harmfactorDeclare",true),
	occupationHygieneInspection("隐患排查", (byte) 5, false, 5,"occupationHygieneInspection",true),
	reformManagement("隐患治理", (byte) 6, false, 6,"reform",true),
	threeSimultaneityManagement("“三同时”管理", (byte) 7, true, 7,"threeSimultaneity",true),
	personalProtectionEquipment("个人防护用品管理", (byte) 8, true, 8,"personalProtectionEquipment",true),
	protectionEquipmentMaintenance("防护设施维护", (byte) 9, true, 9,"protectionEquipmentMaintenance",true),
	WarningSigns("警示标识管理", (byte) 10, false, 10,"WarningSigns",true),
	informManagement("告知管理", (byte) 11, false, 11,"informManagement",true),
	emeManagement("应急管理", (byte) 12, false, 12,"emeManagement",true),
	accidentManement("事故管理", (byte) 13, false, 13,"accidentManement",true),
	staffCertificate("人员证书管理", (byte) 14, false, 14,"staffCertificate",true),
	yearPlan("年度工作计划", (byte) 15, false, 15,"yearPlan",true),
	personalDoseMonitoring("个人剂量监测", (byte) 16, false, 16,"personalDoseMonitoring",true),

	evaluate("评价工作", (byte) 19, false, 19,"evaluate",true),
	harmfactor("职业病危害因素管理", (byte) 20, false, 20,"harmfactor",true),
	/**
	 * These are declared after values 19 and 20, so ordinal order and value order differ from here
	 * on.
	 */
	harmfactorManagePost("危害因素管理(岗位)", (byte) 17, false, 17,"harmfactorManagePost",true),
	harmfactorManageArea("危害因素管理(区域)", (byte) 18, false, 18,"harmfactorManageArea",true),

	diseaser("职业病诊断", (byte) 23, false, 23,"diseaser",true),

	//特殊情况
	AllWork("所有的业务",  (byte) 99, false, 99,"AllWork",false),
	companyArea("区域",  (byte) 21, false, 21,"companyArea",false),
	companyWorkType("工种",  (byte) 22, false, 22,"companyWorkType",false),
	;

	private String name;

	private String code;

	private Byte value;

	private Boolean isCoreWork;

	private boolean isDefaultShow;

	/**
	 * Filled by the constructor and returned as is by getTypes, so every caller shares and can
	 * change this same list.
	 */
	private @Deprecated
	List<TodlistInfoTypeEnum>  types = new ArrayList<>();

	private int order;

	/**
	 * @param name
	 * @param value
	 * @param isDefaultShow
	 * @param order
	 * @param code
	 * @param isCoreWork
	 */
	CoreWorkEnum(String name, Byte value, boolean isDefaultShow, int order, String code,Boolean isCoreWork) {
		this.name = name;
		this.value = value;
		this.isDefaultShow = isDefaultShow;
		this.order = order;
		this.code = code;
		this.isCoreWork = isCoreWork;
		//初始化TODO消息
		for (TodlistInfoTypeEnum type : TodlistInfoTypeEnum.values() ){
			if (type.name().startsWith(code+"_")){
				types.add(type);
			}
		}
	}

	/**
	 * 根据value得到对应的name
	 *
	 * @param value
	 * @return
	 */
	public static String getName(Byte value) {
		if (value == null) {
			return null;
		}
		// Delegates to getCoreWorkEnum; an unknown value returns null, not an empty string.
		CoreWorkEnum core = getCoreWorkEnum(value);
		if (core != null) {
			return core.getName();
		}
		return null;
	}

	/**
	 * 根据value得到对应的枚举
	 *
	 * @param value
	 * @return
	 */
	public static CoreWorkEnum getCoreWorkEnum(Byte value) {
		if (value == null) {
			return null;
		}
		for (CoreWorkEnum c : CoreWorkEnum.values()) {
			// Compares primitive bytes, so separate Byte objects with equal values still match.
			// For example, (byte) -24 returns harmfactorNoCheck after a linear scan.
			if (c.getValue().byteValue() == value.byteValue()) {
				return c;
			}
		}
		return null;
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Byte getValue() {
		return value;
	}

	public void setValue(Byte value) {
		this.value = value;
	}

	public boolean isDefaultShow() {
		return isDefaultShow;
	}


	/**
	 * Each helper builds a new ArrayList on every call, so callers can change the result without
	 * affecting later calls. This one returns six modules, and the one below only evaluate.
	 */
	public static List<CoreWorkEnum> getThreeSimultaneityProjectRunRelationModule(){
		List<CoreWorkEnum> list = new ArrayList<>();
		list.add(CoreWorkEnum.harmfactorTest);
		list.add(CoreWorkEnum.healthCheck);
		list.add(CoreWorkEnum.trainPlan);
		list.add(CoreWorkEnum.personalProtectionEquipment);
		list.add(CoreWorkEnum.WarningSigns);
		list.add(CoreWorkEnum.evaluate);
		return list;
	}
	public static List<CoreWorkEnum> getThreeSimultaneityProjectStudyRelationModule(){
		List<CoreWorkEnum> list = new ArrayList<>();
		list.add(CoreWorkEnum.evaluate);
		return list;
	}


	public static List<CoreWorkEnum> getThreeSimultaneityCompleteRelationModule(){
		List<CoreWorkEnum> list = new ArrayList<>();
		list.add(CoreWorkEnum.harmfactorDeclare);
		return list;
	}
	/**
	 * Reform relates only to harmfactorTest; the list is built on each call.
	 */
	public static List<CoreWorkEnum> getReformRelationModule(){
		List<CoreWorkEnum> list = new ArrayList<>();
		list.add(CoreWorkEnum.harmfactorTest);
		return list;
	}

	/**
	 * 危害因素管理（岗位）与其相关的事件
	 */
	public static List<CoreWorkEnum> getHarmfactorManagePostlationModule(){
		List<CoreWorkEnum> list = new ArrayList<>();
		list.add(CoreWorkEnum.personalProtectionEquipment);
		return list;
	}

	/**
	 * 机构上传职业卫生监管系统的评价报告
	 */
	public static List<CoreWorkEnum> getUploadedEvaluateByOrgan(){
		List<CoreWorkEnum> list = new ArrayList<>();
		list.add(CoreWorkEnum.evaluate);
		return list;
	}

	/**
	 * 机构上传职业卫生监管系统的体检报告
	 */
	public static List<CoreWorkEnum> getUploadedCheckByOrgan(){
		List<CoreWorkEnum> list = new ArrayList<>();
		list.add(CoreWorkEnum.healthCheck);
		return list;
	}

	/**
	 * 机构上传职业卫生监管系统的职业病诊断信息
	 */
	public static List<CoreWorkEnum> getUploadedDiseaserByOrgan(){
		List<CoreWorkEnum> list = new ArrayList<>();
		list.add(CoreWorkEnum.diseaser);
		return list;
	}


	/**
	 * 危害因素管理（区域）与其相关的事件
	 */
	public static List<CoreWorkEnum> getHarmfactorManageArealationModule(){
		List<CoreWorkEnum> list = new ArrayList<>();
		list.add(CoreWorkEnum.WarningSigns);
		return list;
	}

	/**
	 * 评价工作相关的模块事件
	 */
	public static List<CoreWorkEnum> getEvaluatelationModule(){
		List<CoreWorkEnum> list = new ArrayList<>();
		list.add(CoreWorkEnum.harmfactorTest);
		return list;
	}

	//辅助判断职业卫生相关事件
	public static List<CoreWorkEnum> getAccidentRelationModel() {
		List<CoreWorkEnum> list = new ArrayList<>();
		list.add(CoreWorkEnum.harmfactorTest);
		list.add(CoreWorkEnum.healthCheck);
		list.add(CoreWorkEnum.trainPlan);
		list.add(CoreWorkEnum.evaluate);
		return list;
	}


	/**
	 * Changes the shared constant, so the default-show flag changes for every user of it.
	 */
	public void setDefaultShow(boolean isDefaultShow) {
		this.isDefaultShow = isDefaultShow;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<TodlistInfoTypeEnum> getTypes() {
		return types;
	}

	/**
	 * Replaces the list gathered in the constructor for all later callers of getTypes.
	 */
	public void setTypes(List<TodlistInfoTypeEnum> types) {
		this.types = types;
	}

	public Boolean getIsCoreWork() {
		return isCoreWork;
	}

	public void setIsCoreWork(Boolean coreWork) {
		isCoreWork = coreWork;
	}
}
