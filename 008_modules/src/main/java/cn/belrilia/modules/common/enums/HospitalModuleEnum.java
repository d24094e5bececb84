/*
 * Enumerates hospital-side modules, pairing a display name with a byte code from 1 to 9 that
 * matches each constant's numeric suffix.
 */
package cn.belrilia.modules.common.enums;

/**
 * 存储医院端模块字段
 */
public enum HospitalModuleEnum{

    /**
     * 人员信息
     */
    module1("人员信息",(byte)1),
    /**
     * 设备信息
     */
    module2("设备信息",(byte)2),
    /**
     * 区域与机房
     */
    module3("区域与机房",(byte)3),
    /**
     * 设备性能检测
     */
    module4("设备性能检测",(byte)4),
    /**
     * 工作场所检测
     */
    module5("工作场所检测",(byte)5),
    /**
     * 职业健康体检
     */
    module6("职业健康体检",(byte)6),
    /**
     * 个人剂量监护
     */
    module7("个人剂量监护",(byte)7),
    /**
     * 培训与证书模块
     */
    module8("培训与证书模块",(byte)8),
    /**
     * 项目管理
     */
    module9("项目管理",(byte)9);

    private String moduleName;
    /**
     * Codes overlap HealthModuleEnum: 3 is 区域与机房 here but 物料信息 there, so a code alone does not
     * identify a module without its enum.
     */
    private Byte value;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public Byte getValue() {
        return value;
    }

    public void setValue(Byte value) {
        this.value = value;
    }

    /**
     * ModuleInformation keeps only moduleName from these constants, not the code.
     */
    private HospitalModuleEnum(String name, Byte value) {
        this.moduleName = name;
        this.value = value;
    }
}
