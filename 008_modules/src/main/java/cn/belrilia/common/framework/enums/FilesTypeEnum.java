package cn.belrilia.common.framework.enums;

/**
 * The six occupational-health archives a company keeps, by the archive type code they are stored
 * under (the codes of {@code ArchiveType}), with the file name pattern of the generated archive
 * document (one %s: the archive number) and the folders, in order, that its attachments go to.
 */
public enum FilesTypeEnum {
    sts((byte) 1, "建设项目职业卫生“三同时”档案（%s）.doc",
            "1 建设项目批准文件", "2 职业病危害预评价", "3 职业病防护设施设计", "4 职业病危害控制效果评价",
            "5 评审意见", "6 竣工验收", "7 变更资料"),
    zwgl((byte) 2, "职业卫生管理档案（%s）.doc"),
    xcpx((byte) 3, "职业卫生宣传培训档案（%s）.doc",
            "1 年度职业卫生培训计划", "2 用人单位负责人、职业卫生管理人员职业卫生培训证明", "3 劳动者职业卫生宣传培训列表",
            // %s: the year
            "4 年度职业卫生培训工作总结(%s年度)"),
    harmFactorCheck((byte) 4, "职业病危害因素监测与检测评价档案（%s）.doc",
            "1 职业病危害因素监测点", "2 监测点分布图", "3 职业病危害因素日常监测", "4 职业病危害因素定期检测",
            "5 职业病危害现状评价", "6 职业病危害控制效果评价", "7 其他资料", "8 检测评价结果报告"),
    companyPhc((byte) 5, "用人单位职业健康监护管理档案（%s）.doc",
            "1 职业健康监护管理制度", "2 职业健康检查结果汇总", "3 职业病及疑似职业病报告", "4 职业禁忌证处置记录"),
    phc((byte) 6, "劳动者个人职业健康监护档案（%s）.doc",
            "1 职业健康检查证明书", "2 职业病危害因素检测结果报告");

    private final byte code;
    private final String targetFilenameFormat;
    private final String[] dirs;

    FilesTypeEnum(byte code, String targetFilenameFormat, String... dirs) {
        this.code = code;
        this.targetFilenameFormat = targetFilenameFormat;
        this.dirs = dirs;
    }

    /** The archive of this type code, or null. */
    public static FilesTypeEnum getEnum(Byte code) {
        if (code == null) {
            return null;
        }
        for (FilesTypeEnum type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }

    public String getTargetFilenameFormat() {
        return targetFilenameFormat;
    }

    /** A copy of the attachment folders, so callers cannot change the enum's. */
    public String[] getDirs() {
        return dirs.clone();
    }
}
