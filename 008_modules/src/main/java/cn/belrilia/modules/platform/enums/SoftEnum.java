/*
 * Lists the software products with a numeric id, a display name, an English short name, the name
 * of the service interface that backs them, and a service version string. Two static finders
 * resolve a product by id, with or without the version.
 */
package cn.belrilia.modules.platform.enums;

public enum SoftEnum {

    /**
     * The ids 1 to 5 are all distinct, so an id alone picks at most one constant. A new constant
     * that reuses an id would make the single-argument lookup return whichever constant is
     * declared first.
     */
    health(1L, "职业健康安全管理系统", "health", "healthCorpService", "2"),
    hospital(2L, "放射卫生&辐射安全管理系统", "hospital", "hospitalDeviceCorpService", "1"),
    healthAdvisor_weixin(3L, "健康顾问", "healthAdvisor", "healthAdvisorService", "weixin-1.0"),
    supervisebloc(4L, "职业健康管理集团解决方案", "supervisebloc", "superviseBlocService", "1"),
    thirdparty(5L, "放射检测", "thirdparty", "thirdparty", "1"),

    ;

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

    /**
     * Both the id and the version must match exactly. getBySoftId(3L, "weixin-1.0") returns
     * healthAdvisor_weixin, but getBySoftId(3L, "1") returns null. A null id or version never
     * matches and yields null.
     */
    public static SoftEnum getBySoftId(Long softId, String serviceVersion) {
        for (SoftEnum softEnum : SoftEnum.values()) {
            if (softEnum.getSoftId().equals(softId) && softEnum.getServiceVersion().equals(serviceVersion)) {
                return softEnum;
            }
        }
        return null;
    }

    /**
     * Ignores the version and returns the first constant whose id equals the argument.
     * getBySoftId(2L) gives hospital, and null or an unlisted id gives null.
     */
    public static SoftEnum getBySoftId(Long softId) {
        for (SoftEnum softEnum : SoftEnum.values()) {
            if (softEnum.getSoftId().equals(softId)) {
                return softEnum;
            }
        }
        return null;
    }
}
