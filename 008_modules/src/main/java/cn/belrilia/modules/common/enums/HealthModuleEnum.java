/*
 * Enumerates occupational-health modules, pairing a display name with a byte code from 1 to 13
 * that equals each constant's numeric suffix.
 */
package cn.belrilia.modules.common.enums;

/**
 * 存储了所需的职业健康模块字段
 */
public enum HealthModuleEnum{
    /**
     * 人员信息
     */
    module1("人员信息",(byte)1),
    /**
     * 设备信息
     */
    module2("设备信息",(byte)2),
    /**
     * 物料信息
     */
    module3("物料信息",(byte)3),
    /**
     * 危害因素管理
     */
    module4("危害因素管理",(byte)4),
    /**
     * 网格化管理
     */
    module5("网格化管理",(byte)5),
    /**
     * 危害因素检测
     */
    module6("危害因素检测",(byte)6),
    /**
     * 健康监护
     */
    module7("健康监护",(byte)7),
    /**
     * 三同时
     */
    module8("三同时",(byte)8),
    /**
     * 教育培训
     */
    module9("教育培训",(byte)9),
    /**
     * 个人防护用品
     */
    module10("个人防护用品",(byte)10),
    /**
     * 隐患排查
     */
    module11("隐患排查",(byte)11),
    /**
     * 隐患治理
     */
    module12("隐患治理",(byte)12),
    /**
     * 档案管理
     */
    module13("档案管理",(byte)13);

    private String moduleName;
    /**
     * Boxed Byte, so setValue can make it null although every declared constant starts non-null;
     * ordinal() currently equals value minus one.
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

    /**
     * Changes the shared constant for the whole application, not a per-caller copy.
     */
    public void setValue(Byte value) {
        this.value = value;
    }

    private HealthModuleEnum(String name, Byte value) {
        this.moduleName = name;
        this.value = value;
    }
}
