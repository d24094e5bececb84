/*
 * Defines the fixed set of to-do prompt types: each constant pairs a display message with a Byte
 * code, and callers identify a type by that code rather than by its ordinal. getByValue turns a
 * stored code back into a constant. isIgnoreForever and isIgnoreNotBusiness classify types by
 * comparing codes. getThreeTimeStageByValue maps the four pre-evaluation and acceptance-evaluation
 * codes to project phase codes from TsProjectPhraseEnum. Enum constants are single shared
 * instances, so the public setters change a constant's text or code for every caller in the
 * process, and every code comparison below then uses the changed value.
 */
package cn.belrilia.modules.health.enums.sys.coreWork;

import cn.belrilia.modules.health.enums.thirdtime.TsProjectPhraseEnum;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * Shape.OBJECT makes Jackson serialize each constant as an object built from its getters, giving
 * name and value fields, instead of as the bare constant identifier.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum TodlistInfoTypeEnum {

    /**
     * Messages containing markers such as （X） or 【XXX】 are stored exactly as written; nothing in
     * this enum fills those markers in. Codes in this first group run 0 to 8 in declaration order.
     */
    harmfactorTest_add("点击【新增】开始一项新的职业病危害因素检测工作", (byte) 0),
    harmfactorTest_doing("进行中的职业病危害因素检测工作（X）", (byte) 1),
    harmfactorTest_hasInconformity("职业病危害因素检测有不符合项，待整改", (byte) 2),
    harmfactorTest_reCheck("已有不符合项整改完成，待检测验证（X）", (byte) 3),
    harmfactorTest_report("职业病危害因素检测与评价结果待上报登记", (byte) 4),
    harmfactorTest_oneYearCheck("距离上次检测已1年，是否进行定期检测？", (byte) 5),
    harmfactorTest_threeYearCheck("距离上次评价已3年，是否进行职业病危害现状评价？", (byte) 6),
    harmfactorTest_hasAccident("发生职业病危害事故，是否进行职业病危害现状评价？（X）", (byte) 7),
    harmfactorTest_projectRun("【XXX】项目进入试运行阶段，是否进行职业病危害控制效果评价？", (byte) 8),

    /**
     * From here to staffCertificate_manager the codes continue one per constant, so ordinal() and
     * getValue() happen to agree up to code 74.
     */
    healthCheck_add("请点击【新增】开始一项新的职业健康检查工作", (byte) 9),
    healthCheck_doing("进行中的职业健康检查工作（X）", (byte) 10),
    healthCheck_needDeal("体检结果有异常人员，待处理（X）", (byte) 11),
    healthCheck_needRecheck("体检结果异常，待复查人员（X）", (byte) 12),
    healthCheck_needChangePost("体检结果异常，待转岗人员（X）", (byte) 13),
    healthCheck_needDiagnosis("体检结果异常，待职业病诊断人员（X）", (byte) 14),
    healthCheck_needReport("发现（疑似）职业病人，待上报（X）", (byte) 15),
    healthCheck_thisYear("今年还未进行过在岗期间职业健康检查，是否开始进行？", (byte) 16),
    healthCheck_hasAccident("企业发生职业病危害事故，是否登记应急健康检查信息？（X）", (byte) 17),
    healthCheck_projectRun("【XXX】项目已进入试运行阶段，需组织从事接触职业病危害作业的劳动者进行上岗前职业健康检查", (byte) 18),

    trainPlan_add("请点击【新增】开始一项新的教育培训工作", (byte) 19),
    trainPlan_doing("进行中的教育培训工作（X）", (byte) 20),
    trainPlan_yearTraindoing("进行中的年度培训总结工作（X）", (byte) 21),
    trainPlan_thisYear("今年还未进行过年度培训总结，是否进行？", (byte) 22),
    trainPlan_fileManage("培训相关资料管理", (byte) 23),
    trainPlan_hasAccident("企业发生职业病危害事故，是否进行教育培训？（X）", (byte) 24),
    trainPlan_thisYearOcc("今年还未进行过职业卫生培训，是否进行？", (byte) 25),
    trainPlan_projectRun("【XXX】项目已进入试运行阶段，需组织劳动者进行上岗前的职业卫生培训", (byte) 26),

    harmfactorDeclare_add("请点击【新增】开始一项新的职业病危害项目申报工作", (byte) 27),
    harmfactorDeclare_referenceData("查看职业病危害项目申报参考数据", (byte) 28),
    harmfactorDeclare_doing("进行中的职业病危害项目申报工作（X）", (byte) 29),
    harmfactorDeclare_projectRun("【XXX】项目已完成，是否进行职业病危害申报？", (byte) 30),

    occupationHygieneInspection_add("请点击【新增】开始一项新的现场检查工作", (byte) 31),
    occupationHygieneInspection_doing("进行中的现场检查工作（X）", (byte) 32),
    occupationHygieneInspection_table("检查表管理", (byte) 33),

    reform_add("请点击【新增】开始一项新的整改工作", (byte) 34),
    reform_doing("进行中的整改工作（X）", (byte) 35),

    threeSimultaneity_add("请点击【新增】开始一项新的三同时工作", (byte) 36),
    threeSimultaneity_doing("进行中的三同时工作（X）", (byte) 37),

    personalProtectionEquipment_addPurchase("请点击【新增-采购信息】开始一项新的防护用品采购信息登记", (byte) 38),
    personalProtectionEquipment_addProvide("请点击【新增-发放信息】开始一项新的防护用品发放信息登记", (byte) 39),
    personalProtectionEquipment_standard("防护用品配备标准维护", (byte) 40),
    personalProtectionEquipment_doingPruchase("进行中的防护用品采购信息登记（X ）", (byte) 41),
    personalProtectionEquipment_doingProvide("进行中的防护用品发放信息登记（X）", (byte) 42),
    personalProtectionEquipment_projectRun("【XXX项目】为职业病危害项目，需为劳动者提供符合要求的个人职业病防护用品", (byte) 43),
    personalProtectionEquipment_halfYearPruchase("距离上次防护用品采购信息登记已半年，是否进行防护用品采购信息登记？", (byte) 44),
    personalProtectionEquipment_halfYearProvide("距离上次防护用品发放信息登记已半年，是否进行防护用品发放信息登记？", (byte) 45),
    personalProtectionEquipment_post("【XXX岗位】接触的危害因素有变更，是否维护防护用品配备标准", (byte) 46),

    protectionEquipmentMaintenance_add("请点击【新增】添加防护设施维护信息", (byte) 47),
    protectionEquipmentMaintenance_doing("进行中的防护设施维护信息登记（X）", (byte) 48),
    protectionEquipmentMaintenance_oneYear("距离上次防护设施维护已1年，是否登记维护信息？", (byte) 49),

    WarningSigns_add("请点击【新增】添加警示标识维护信息", (byte) 50),
    WarningSigns_maintenance("警示标识信息维护", (byte) 51),
    WarningSigns_projectRun("【XXX】建设项目已完成，需设置警示标识", (byte) 52),
    WarningSigns_doing("进行中的警示标识维护信息登记（X ）", (byte) 53),
    WarningSigns_oneYear("距离上次警示标识维护已1年，是否登记维护信息？", (byte) 54),
    WarningSigns_area("【XXX区域】存在的危害因素有变更，是否更新警示标识信息？", (byte) 55),

    informManagement_doing("进行中的职业病危害告知工作（X）", (byte) 56),
    informManagement_postNoInform("当前岗位无职业病危害告知的人员（X）", (byte) 57),
    informManagement_template("合同告知模板管理", (byte) 58),

    emeManagement_add("请点击【新增】开始一项新的应急演练工作", (byte) 59),
    emeManagement_maintenance("应急机构与队伍信息维护", (byte) 60),
    emeManagement_doing("进行中的应急演练工作（X）", (byte) 61),
    emeManagement_oneYear("距离上次应急救援演练已1年，是否进行应急救援演练？", (byte) 62),

    accidentManement_add("请点击【新增】登记一次事故信息", (byte) 63),
    accidentManement_doing("进行中的事故信息登记（X）", (byte) 64),

    yearPlan_add("请点击【新增】开始一项新的职业病防治工作年度计划", (byte) 65),
    yearPlan_doing("进行中的职业病防治年度工作计划（X）", (byte) 66),
    yearPlan_summary("有职业病防治年度工作计划待总结（X）", (byte) 67),
    yearPlan_oneYear("距离上次职业病防治年度计划已1年，是否制定新的年度计划？", (byte) 68),

    personalDoseMonitoring_add("请点击【新增】开始一项新的个人剂量监测工作", (byte) 69),
    personalDoseMonitoring_doing("进行中的个人剂量监测工作（X）", (byte) 70),
    personalDoseMonitoring_register("大剂量调查登记", (byte) 71),
    personalDoseMonitoring_threeMonth("距离上次监测已3个月，是否进行个人剂量监测", (byte) 72),

    /**
     * Code 74 is the last constant whose ordinal equals its code; the next three constants use
     * codes 82 to 84.
     */
    staffCertificate_leader("企业主要负责人的职业卫生管理培训合格证书还未登记，是否登记？", (byte) 73),
    staffCertificate_manager("企业职业卫生管理人员的职业卫生管理培训合格证书还未登记，是否登记？", (byte) 74),
    /**
     * The three safe-training certificate constants carry codes 82 to 84 but are declared before
     * code 75, so ordinal and code now differ. For example, this constant has ordinal 75 and code
     * 82, while staffCertificate_expire has ordinal 78 and code 75. Persist or compare getValue(),
     * never ordinal().
     */
    staffCertificate_director_safe_train("主要负责人的安全培训合格证书还未登记，是否登记？", (byte) 82),
    staffCertificate_collaborator_safe_train("分管安全负责人的安全培训合格证书还未登记，是否登记？", (byte) 83),
    staffCertificate_safe_produce_train("安全生产管理人员的安全培训合格证书还未登记，是否登记？", (byte) 84),
    /**
     * The code 75 sits after codes 82 to 84 in declaration order, so a scan of values() reaches it
     * later than its number suggests.
     */
    staffCertificate_expire("证书已到期的人员（X）", (byte) 75),

    /**
     * The evaluation prompts take codes 76 to 81, which fill the gap left by the certificate
     * constants; their ordinals are 79 to 84.
     */
    evaluate_last_safe("距离上次安全现状评价已经3年，是否进行安全现状评价？", (byte) 76),
    evaluate_last_harmFactor("距离上次职业病危害现状评价已经3年，是否进行职业病危害现状评价？", (byte) 77),
    evaluate_feasibility_study_safe("【XX】项目已进入可研阶段，是否登记该项目安全预评价信息？", (byte) 78),
    evaluate_feasibility_study_harmFactor("【XX】项目已进入可研阶段，是否登记该项目职业病危害预评价信息？", (byte) 79),
    evaluate_projectRun_safe("【XXX】项目进入试运行阶段，是否登记该项目安全验收评价信息？", (byte) 80),
    evaluate_projectRun_harmFactor("【XXX】项目进入试运行阶段，是否登记该项目职业病危害控制效果评价信息？", (byte) 81),

    /**
     * Ordinal and code agree again from this constant onward, both starting at 85.
     */
    harmfactorManage_harmfactorTest("XX项目检测已完成，是否关联职业病危害因素？", (byte) 85),
    harmfactorManage_companyWorkType("XX工为新增工种，是否进行职业病危害因素信息登记？", (byte) 86),
    harmfactorManage_companyArea("[XX区域]设备/原辅物料有变更，是否更新职业病危害因素信息", (byte) 87),

    harmfactor_noCheck("再过三个月，距离上次检测已超过1年，请及时安排职业病危害因素检测，并提醒技术服务机构上报结果", (byte) 88),
    harmfactorTest_threeYearNoCheck("再过三个月，距离上次检测已超过3年，请及时安排职业病危害因素检测，并提醒技术服务机构上报结果", (byte) 89),
    harmFactor_noDeclare("今年尚未进行职业病危害项目申报，请及时进行职业病危害因素检测和职业病危害项目申报", (byte) 90),
    /**
     * The highest code is 91, well inside the byte range of -128 to 127, so the (byte) casts do
     * not wrap.
     */
    harmfactor_Check_overdate("距离上次检测已超过1年，请及时安排职业病危害因素检测，并提醒技术服务机构上报结果", (byte) 91);

    /**
     * Holds the prompt text shown to users; not final because setName can replace it at runtime.
     */
    private String name;
    /**
     * Holds the numeric code that identifies the type in every lookup and comparison here; not
     * final because setValue can replace it.
     */
    private Byte value;

    /**
     * The (byte) literals passed by each constant are autoboxed to Byte here.
     */
    TodlistInfoTypeEnum(String name, Byte value) {
        this.name = name;
        this.value = value;
    }


    /**
     * Returns true only for codes 73 and 74, the leader and manager certificate prompts. For
     * example, staffCertificate_director_safe_train (code 82) returns false here but true from
     * isIgnoreNotBusiness. A null argument throws NullPointerException at type.getValue().
     */
    public static boolean isIgnoreForever(TodlistInfoTypeEnum type) {
        if (type.getValue().equals(staffCertificate_leader.getValue())) {
            return true;
        }
        if (type.getValue().equals(staffCertificate_manager.getValue())) {
            return true;
        }
        return false;
    }

    public static boolean isIgnoreNotBusiness(TodlistInfoTypeEnum todolistType) {
        //主要负责人证书未更新，不重复提示
        if (TodlistInfoTypeEnum.staffCertificate_leader.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //职业卫生管理人员证书未更新，不重复提示
        if (TodlistInfoTypeEnum.staffCertificate_manager.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //主要负责人证书未更新，不重复提示
        if (TodlistInfoTypeEnum.staffCertificate_director_safe_train.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //分管安全负责人证书未更新，不重复提示
        if (TodlistInfoTypeEnum.staffCertificate_collaborator_safe_train.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //安全生产管理人员证书未更新，不重复提示
        if (TodlistInfoTypeEnum.staffCertificate_safe_produce_train.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //距离上次监测已3个月，是否进行个人剂量监测，不重复提示
        if (TodlistInfoTypeEnum.personalDoseMonitoring_threeMonth.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //距离上次职业病防治年度计划已1年，是否制定新的年度计划？，不重复提示
        if (TodlistInfoTypeEnum.yearPlan_oneYear.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //距离上次应急救援演练已1年，是否进行应急救援演练？，不重复提示
        if (TodlistInfoTypeEnum.emeManagement_oneYear.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //距离上次警示标识维护已1年，是否登记维护信息？，不重复提示
        if (TodlistInfoTypeEnum.WarningSigns_oneYear.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //距离上次防护设施维护已1年，是否登记维护信息？，不重复提示
        if (TodlistInfoTypeEnum.protectionEquipmentMaintenance_oneYear.getValue().equals(todolistType.getValue())) {
            return true;
        }

        //距离上次防护用品发放信息登记已半年，是否进行防护用品发放信息登记？，不重复提示
        if (TodlistInfoTypeEnum.personalProtectionEquipment_halfYearProvide.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //距离上次防护用品采购信息登记已半年，是否进行防护用品采购信息登记？，不重复提示
        if (TodlistInfoTypeEnum.personalProtectionEquipment_halfYearPruchase.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //今年还未进行过职业卫生培训，不重复提示
        if (TodlistInfoTypeEnum.trainPlan_thisYearOcc.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //今年还未进行过年度培训总结，不重复提示
        if (TodlistInfoTypeEnum.trainPlan_thisYear.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //今年还未进行过在岗期间职业健康检查，不重复提示
        if (TodlistInfoTypeEnum.healthCheck_thisYear.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //距离上次评价已3年，是否进行职业病危害现状评价？，不重复提示
        if (TodlistInfoTypeEnum.harmfactorTest_threeYearCheck.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //距离上次检测已1年，是否进行定期检测？，不重复提示
        if (TodlistInfoTypeEnum.harmfactorTest_oneYearCheck.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //距离上次安全现状评价已经3年，是否进行安全现状评价？，不重复提示
        if (TodlistInfoTypeEnum.evaluate_last_safe.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //距离上次职业病危害现状评价已经3年，是否进行职业病危害现状评价？，不重复提示
        if (TodlistInfoTypeEnum.evaluate_last_harmFactor.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //再过三个月，距离上次检测已超过1年，请及时安排职业病危害因素检测，并提醒技术服务机构上报结果,不重复提示
        if (TodlistInfoTypeEnum.harmfactor_noCheck.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //再过三个月，距离上次检测已超过3年，请及时安排职业病危害因素检测，并提醒技术服务机构上报结果,不重复提示
        if (TodlistInfoTypeEnum.harmfactorTest_threeYearNoCheck.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //今年尚未进行职业病危害项目申报，请及时进行职业病危害因素检测和职业病危害项目申报,不重复提示
        if (TodlistInfoTypeEnum.harmFactor_noDeclare.getValue().equals(todolistType.getValue())) {
            return true;
        }
        //距离上次检测已超过1年，请及时安排职业病危害因素检测，并提醒技术服务机构上报结果,不重复提示
        if (TodlistInfoTypeEnum.harmfactor_Check_overdate.getValue().equals(todolistType.getValue())) {
            return true;
        }
        // Any type not listed above falls through to this line. For example, healthCheck_doing
        // (code 10) returns false.
        return false;
    }

    /**
     * Takes a raw code rather than a constant. Codes 78 and 79 (feasibility-study prompts) return
     * the STUDY phase code, and codes 80 and 81 (trial-run prompts) return the DEBUG phase code.
     * Any other code, such as 76, returns null. The constant's value sits on the left of equals,
     * so a null argument also returns null instead of throwing.
     */
    public static Byte getThreeTimeStageByValue(Byte value) {
        if (TodlistInfoTypeEnum.evaluate_feasibility_study_harmFactor.getValue().equals(value) || TodlistInfoTypeEnum.evaluate_feasibility_study_safe.getValue().equals(value)) {
            return TsProjectPhraseEnum.STUDY.getCode();
        }
        if (TodlistInfoTypeEnum.evaluate_projectRun_harmFactor.getValue().equals(value) || TodlistInfoTypeEnum.evaluate_projectRun_safe.getValue().equals(value)) {
            return TsProjectPhraseEnum.DEBUG.getCode();
        }
        return null;
    }


    /**
     * Converts a stored code back to its constant. It returns null for a null code and for a code
     * that no constant holds, such as 92, so callers must check the result for null.
     */
    public static TodlistInfoTypeEnum getByValue(Byte value) {
        if (value == null) {
            return null;
        }
        // Linear scan over values(); the first constant whose code matches is returned. With the
        // codes 0 to 91 as declared, at most one constant matches. If setValue gives two constants
        // the same code, the one declared first wins.
        for (TodlistInfoTypeEnum type : TodlistInfoTypeEnum.values()) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Serialized by Jackson as the name field because of the OBJECT shape on the enum.
     */
    public String getName() {
        return name;
    }

    /**
     * Replaces the message on the shared constant, so every later getName call and every JSON
     * output in the process shows the new text.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returned as a Byte object, and every comparison in this enum uses equals, which compares
     * numeric value rather than object identity.
     */
    public Byte getValue() {
        return value;
    }

    /**
     * Replaces the code on the shared constant. After the change, getByValue, the two isIgnore
     * checks and getThreeTimeStageByValue all match the new code instead of the old one.
     */
    public void setValue(Byte value) {
        this.value = value;
    }
}
