/*
 * Links four staff training certificate names to Long ids and resolves those names by id.
 */
package cn.belrilia.modules.health.enums.certificate;

/**
 * 证照管理--人员名称枚举
 */
public enum CertificateStaffTypeEnum {
    SaftyTrain("主要负责人职业卫生管理培训合格证书", 12L),
    OccTrain("职业健康管理人员职业卫生管理培训合格证书", 13L),
    SpeacialOperat("放射防护知识培训合格证书", 14L),
    /**
     * The ids are 12, 13, 14 and 17, skipping 15 and 16, which CertificateDeviceNameTypeEnum uses.
     */
    SpeacialEquipOp("辐射安全与防护培训合格证书", 17L);

    private String name;
    private Long id;

    private CertificateStaffTypeEnum(String name, Long id) {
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
     * Returns "" for a null id or an id not in the set. For example, 15L gives "" here, because
     * that id belongs to the device enum.
     */
    public static String getNameById(Long id) {
        if (id == null) {
            return "";
        }
        for (CertificateStaffTypeEnum ts : CertificateStaffTypeEnum.values()) {
            if (ts.getId().equals(id)) {
                return ts.getName();
            }
        }
        return "";
    }
}
