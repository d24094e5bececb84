/*
 * Links two special-equipment certificate names to the Long ids 15 and 16.
 */
package cn.belrilia.modules.health.enums.certificate;

/**
 * 证照管理--特种设备名称枚举
 */
public enum CertificateDeviceNameTypeEnum {
    SpecialEquipmentUse("特种设备使用登记证", 15L),
    SpecialEquipmentTest("特种设备定期检验标志", 16L);

    private String name;
    private Long id;

    private CertificateDeviceNameTypeEnum(String name, Long id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    /**
     * Compares with equals on Long values, so boxed ids match by value. A null id or an id with no
     * match, such as 12L, returns "" instead of null.
     */
    public static String getNameById(Long id) {
        if (id == null) {
            return "";
        }
        for (CertificateDeviceNameTypeEnum ts : CertificateDeviceNameTypeEnum.values()) {
            if (ts.getId().equals(id)) {
                return ts.getName();
            }
        }
        return "";
    }
}
