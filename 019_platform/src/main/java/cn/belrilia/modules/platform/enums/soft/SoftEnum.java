/*
 * Software products as constants, each with a numeric id, a display name, an English key, a
 * service name and a service version string. Two static lookups scan values() in declaration order
 * and return the first match, or null when none matches. One maps an id to its constant and the
 * other maps an English key to its id.
 */
package cn.belrilia.modules.platform.enums.soft;

public enum SoftEnum {
    health(1L, "职业健康安全管理系统","health", "healthCorpService", "2"),
    hospital(2L, "放射卫生&辐射安全管理系统", "hospital", "hospitalDeviceCorpService", "1"),
    healthAdvisor_weixin(3L, "健康顾问", "healthAdvisor", "healthAdvisorService", "weixin-1.0"),
    supervisebloc(4L, "职业健康管理集团解决方案", "supervisebloc", "superviseBlocService", "1"),
    /**
     * thirdparty uses the same text for its English key and its service name, and every version
     * string except healthAdvisor_weixin's is a plain number.
     */
    thirdparty(5L, "放射检测", "thirdparty", "thirdparty", "1");

    private Long softId;

    private String name;

    private String nameEn;

    private String serviceInterface;

    private String serviceVersion;

    SoftEnum(Long softId, String name, String nameEn, String serviceInterface, String serviceVersion) {
        this.softId = softId;
        this.name = name;
        this.nameEn = nameEn;
        this.serviceInterface = serviceInterface;
        this.serviceVersion = serviceVersion;
    }

    public Long getSoftId() {
        return softId;
    }


    public void setSoftId(Long softId) {
        this.softId = softId;
    }

    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getServiceInterface() {
        return serviceInterface;
    }

    public void setServiceInterface(String serviceInterface) {
        this.serviceInterface = serviceInterface;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }

    public void setServiceVersion(String serviceVersion) {
        this.serviceVersion = serviceVersion;
    }

    //根据id查询
    public static SoftEnum getBySoftId(Long softId) {
        for (SoftEnum softEnum: SoftEnum.values()) {
            // equals is called on the constant's own id, so a null argument matches nothing and
            // returns null instead of throwing; for example, 3L returns healthAdvisor_weixin.
            if(softEnum.getSoftId().equals(softId)){
                return softEnum;
            }
        }
        return null;
    }

    //根据英文名称查询id
    public static Long getSoftIdBySoftNameEn(String nameEn) {
        for (SoftEnum softEnum: SoftEnum.values()) {
            // Matching is exact and case-sensitive: "healthAdvisor" returns 3, while
            // "healthadvisor" or null returns null.
            if(softEnum.getNameEn().equals(nameEn)){
                return softEnum.getSoftId();
            }
        }
        return null;
    }
}
