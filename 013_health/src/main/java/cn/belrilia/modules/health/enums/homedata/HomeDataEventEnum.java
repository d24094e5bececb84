/*
 * Maps each home-page data module to a Chinese display name and a snake_case code.
 */
package cn.belrilia.modules.health.enums.homedata;

public enum HomeDataEventEnum {

    OCC_HAZARD_DETECTION("职业病危害因素检测", "occ_hazard_detection"),
    OCC_HEALTH_CHECK("职业健康体检", "occ_health_check"),
    THIRD_TIME("建设项目三同时管理", "third_time"),
    EDU_TRAINING("教育培训", "edu_training"),
    REFORM("整改闭环", "reform")
    ;

    /**
     * Constructor order is display name, then code.
     */
    HomeDataEventEnum(String modelName, String modelCode) {
        this.modelName = modelName;
        this.modelCode = modelCode;
    }

    private String modelName;
    private String modelCode;

    public String getModelName() {
        return modelName;
    }

    /**
     * Setters replace the field on the single constant instance, so any change is seen by every
     * caller in the same process.
     */
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }
}
