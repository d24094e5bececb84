/*
 * Maps one company's occupational hazard judgement to the occuptional_judge table and derives its
 * risk rating from the stored answers. The Byte answer fields use 1 for 符合 or yes and -1 for 未选.
 * Fifteen of them count as general items and seven as veto items. The item counts feed
 * getOccManageInfo (A, B or C), the three hazard flags feed getWorkPlaceOccInfo, and the staff
 * count feeds getContactHazardsStaffNumInfo. getCompanyOccRisk combines these three results, and
 * getOccHazardRisk wraps that result in HTML. Every derived value is recomputed from the current
 * fields on each call, so no call order or cached state has to be kept in step.
 */
package cn.belrilia.modules.health.entity.work.judge;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

@Table(name = "occuptional_judge")
public class OccuptionalJudge implements Serializable {
    /**
     * 主键ID
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * 公司ID
     */
    private Long cid;

    /**
     * 判定日期
     */
    @Column(name = "judge_date")
    private Date judgeDate;

    /**
     * 判定者
     */
    @Column(name = "judge_staff")
    private Long judgeStaff;

    /**
     * 判定者姓名
     */
    @Column(name = "judge_staff_name")
    private String judgeStaffName;

    /**
     * 作业场所职业病危害因素检测
     */
    @Column(name = "workplace_judge_result")
    private String workplaceJudgeResult;

    /**
     * 接触危害因素的职工人数
     */
    @Column(name = "contact_hazards_staff_num")
    private Integer contactHazardsStaffNum;
    
    /**
     * Not stored. getContactHazardsStaffNumInfo computes the label from contactHazardsStaffNum on
     * each call instead of returning this field.
     */
    @Transient
    private String contactHazardsStaffNumInfo;

    /**
     * 接触危害程度分级（接触工龄最长的一级）
     */
    @Column(name = "contact_hazards_staff_grade")
    private String contactHazardsStaffGrade;

    /**
     * 职业病危害现状（管控状态）
     */
    @Column(name = "occ_manage_status")
    private String occManageStatus;

    /**
     * 职业病危害现状（职业病危害风险）
     */
    @Transient
    private String occHazardRisk;

    /**
     * 具有高毒物品：1是 0否
     */
    @Column(name = "has_high_poison")
    private Byte hasHighPoison;

    /**
     * 粉尘：1是 0否
     */
    @Column(name = "has_dust")
    private Byte hasDust;

    /**
     * 其他职业病危害因素：1是 0否
     */
    @Column(name = "has_other_hazard_factors")
    private Byte hasOtherHazardFactors;

    /**
     * 单位是否建立职业病防治管理制度
     */
    @Column(name = "management_system_result")
    private Byte managementSystemResult;

    /**
     * 单位是否落实职业病防治管理机构和人员
     */
    @Column(name = "management_agency_result")
    private Byte managementAgencyResult;

    /**
     * 设置了职业卫生管理人员并配备了相应经检验合格的防护用品和医疗保健器材
     */
    @Column(name = "manager_result")
    private Byte managerResult;

    /**
     * 建设项目的预评价和控制效果评价报告申报单位是否存在未批先建情况
     */
    @Column(name = "project_declaration_result")
    private Byte projectDeclarationResult;

    /**
     * 对可能产生职业病的有毒、有害作业是否经第三次认定
     */
    @Column(name = "third_time_result")
    private Byte thirdTimeResult;

    /**
     * 用人单位是否向劳动者告知有毒有害作业岗位的危害因素、防护措施和配戴个人防护用品等情况
     */
    @Column(name = "contract_notification_result")
    private Byte contractNotificationResult;

    /**
     * 设置有毒物品作业岗位的应急救援通道和泄压设施是否设置警示标识和中文警示说明
     */
    @Column(name = "work_place_set_result")
    private Byte workPlaceSetResult;

    /**
     * 生产布局是否合理
     */
    @Column(name = "rational_layout_result")
    private Byte rationalLayoutResult;

    /**
     * 是否按照《高毒物品目录》、《高毒物品品种调整及解除登记管理规定》的要求对高毒物品作业岗位设置
     */
    @Column(name = "warning_set_result")
    private Byte warningSetResult;

    /**
     * 对产生严重职业病危害岗位是否进行了现状评价或职业病危害检测
     */
    @Column(name = "harm_test_result")
    private Byte harmTestResult;

    /**
     * 是否存在超标岗位
     */
    @Column(name = "exceeding_standard_result")
    private Byte exceedingStandardResult;

    /**
     * 新、改、扩建工作场所建设项目是否按规定进行职业病危害评价和防护设施竣工验收，并报原案审查部门存案
     */
    @Column(name = "evaluation_result")
    private Byte evaluationResult;

    /**
     * 有毒物品作业岗位是否按规定设置的报警、通信等装置和现场急救用品、冲洗设备、强制通风设施、泄压设施
     */
    @Column(name = "device_result")
    private Byte deviceResult;

    /**
     * 有毒害因数岗位是否按法规标准配置了符合国家标准或行业标准的职业病危害防护用品，并不得使用不符合要求的职业病防护用品
     */
    @Column(name = "protective_equipment_allocation_result")
    private Byte protectiveEquipmentAllocationResult;

    /**
     * 是否按照要求对所配备的职业病防护设备、应急救援设施和个人使用的职业病防护用品进行定期维护、检修、检测，并保证正常运行与使用
     */
    @Column(name = "protective_equipment_use_result")
    private Byte protectiveEquipmentUseResult;

    /**
     * 主要负责人和管理人员是否接受了职业卫生专题知识培训，并取得合格证书
     */
    @Column(name = "director_train_result")
    private Byte directorTrainResult;

    /**
     * 劳动者是否上岗前接受了职业卫生知识培训
     */
    @Column(name = "staff_train_result")
    private Byte staffTrainResult;

    /**
     * 是否在劳动者上岗前、在岗期间、离岗时组织了职业健康检查
     */
    @Column(name = "pre_job_test_result")
    private Byte preJobTestResult;

    /**
     * 是否为26岁以下青年、未成年人及孕期、哺乳期妇女进行上岗前、在岗每年1次的职业性眼、职业性皮肤病专项检查
     */
    @Column(name = "jobing_test_result")
    private Byte jobingTestResult;

    /**
     * 是否建立了劳动者个人职业健康监护档案与统计分析档案
     */
    @Column(name = "wardship_file_result")
    private Byte wardshipFileResult;

    /**
     * 接尘、接噪、高温作业劳动者是否上岗前、在岗期间定期开展职业健康检查，是否统计分析职业病发病、流行、变化趋势及原因；是否按照要求向相应行政部门上报职业健康检查和统计资料
     */
    @Column(name = "occ_diseass_result")
    private Byte occDiseassResult;

    /**
     * 用人单位对能产生职业病危害的建设项目，是否申报进行职业病危害预评价、防护设施设计、防护设施控制效果评价
     */
    @Column(name = "super_inspection_result")
    private Byte superInspectionResult;

    /**
     * 状态
     */
    private Byte status;

    /**
     * 创建时间
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 创建人
     */
    @Column(name = "create_by")
    private Long createBy;

    /**
     * 更新时间
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * 更新人ID
     */
    @Column(name = "update_by")
    private Long updateBy;

    /**
     * 是否有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * 一般事项总数
     */
    @Transient
    private int generalItemNumber = 15;

    /**
     * Not stored. getGeneralItemNumberFinished counts the general answers that are not -1 instead
     * of reading this field.
     */
    @Transient
    private int generalItemNumberFinished;

    /**
     * 否决事项总数
     */
    @Transient
    private int vetoItemNumber = 7;

    /**
     * Not stored. getVetoItemNumberFinished counts the veto answers that are not -1 instead of
     * reading this field.
     */
    @Transient
    private int vetoItemNumberFinished;

    /**
     * 未选状态
     */
    @Transient
    private Byte defaultValue = -1;

    /**
     * 符合状态
     */
    @Transient
    private Byte checkYes = 1;

    private static final long serialVersionUID = 1L;

    /**
     * 职业病危害现状等级 管控状态（A、B、C）
     */
    @Transient
    private String occManageInfo;

    /**
     * 作业场所职业病危害现状（一般情况、严重情况）
     */
    @Transient
    private String workPlaceOccInfo;

    /**
     * 公司职业病危害风险（低，中，高）
     */
    @Transient
    private String companyOccRisk;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public Date getJudgeDate() {
        return judgeDate;
    }

    public void setJudgeDate(Date judgeDate) {
        this.judgeDate = judgeDate;
    }

    public Long getJudgeStaff() {
        return judgeStaff;
    }

    public void setJudgeStaff(Long judgeStaff) {
        this.judgeStaff = judgeStaff;
    }

    public String getWorkplaceJudgeResult() {
        return workplaceJudgeResult;
    }

    public void setWorkplaceJudgeResult(String workplaceJudgeResult) {
        // Trims surrounding whitespace before storing, and null stays null. The other String
        // setters that use the same ternary behave the same way.
        this.workplaceJudgeResult = workplaceJudgeResult == null ? null : workplaceJudgeResult.trim();
    }

    public Integer getContactHazardsStaffNum() {
        return contactHazardsStaffNum;
    }

    /**
     * Drives the staff-count label. For example, 5 gives 少量, 10 gives 中量 and 50 gives 大量.
     */
    public void setContactHazardsStaffNum(Integer contactHazardsStaffNum) {
        this.contactHazardsStaffNum = contactHazardsStaffNum;
    }

    public String getContactHazardsStaffGrade() {
        return contactHazardsStaffGrade;
    }

    public void setContactHazardsStaffGrade(String contactHazardsStaffGrade) {
        this.contactHazardsStaffGrade = contactHazardsStaffGrade == null ? null : contactHazardsStaffGrade.trim();
    }

    public String getOccManageStatus() {
        return occManageStatus;
    }

    public void setOccManageStatus(String occManageStatus) {
        this.occManageStatus = occManageStatus == null ? null : occManageStatus.trim();
    }

    /**
     * Builds an HTML badge from getCompanyOccRisk on each call rather than from the occHazardRisk
     * field. Text other than 高风险 or 中风险 gets the lowRisk class and the 低风险 label.
     */
    public String getOccHazardRisk() {
        if (getCompanyOccRisk().equals("高风险")) {
            return "<div class='riskB'><i class='riskD highRisk'></i> 高风险</div>";
        } else if (getCompanyOccRisk().equals("中风险")) {
            return "<div class='riskB'><i class='riskD centerRisk'></i> 中风险</div>";
        } else {
            return "<div class='riskB'><i class='riskD lowRisk'></i> 低风险</div>";
        }
    }

    public void setOccHazardRisk(String occHazardRisk) {
        this.occHazardRisk = occHazardRisk == null ? null : occHazardRisk.trim();
    }

    public Byte getHasHighPoison() {
        return hasHighPoison;
    }

    /**
     * Only the value 1 marks this factor as present for getWorkPlaceOccInfo; 0, -1 and null are
     * treated as absent.
     */
    public void setHasHighPoison(Byte hasHighPoison) {
        this.hasHighPoison = hasHighPoison;
    }

    public Byte getHasDust() {
        return hasDust;
    }

    public void setHasDust(Byte hasDust) {
        this.hasDust = hasDust;
    }

    public Byte getHasOtherHazardFactors() {
        return hasOtherHazardFactors;
    }

    public void setHasOtherHazardFactors(Byte hasOtherHazardFactors) {
        this.hasOtherHazardFactors = hasOtherHazardFactors;
    }

    public Byte getManagementSystemResult() {
        return managementSystemResult;
    }

    /**
     * A general item. getGeneralItemNum counts it as 符合 only when it equals 1.
     */
    public void setManagementSystemResult(Byte managementSystemResult) {
        this.managementSystemResult = managementSystemResult;
    }

    /**
     * A veto item. Any value other than 1 here, including null or -1, makes getOccManageInfo
     * return C.
     */
    public Byte getManagementAgencyResult() {
        return managementAgencyResult;
    }

    public void setManagementAgencyResult(Byte managementAgencyResult) {
        this.managementAgencyResult = managementAgencyResult;
    }

    public Byte getManagerResult() {
        return managerResult;
    }

    public void setManagerResult(Byte managerResult) {
        this.managerResult = managerResult;
    }

    public Byte getProjectDeclarationResult() {
        return projectDeclarationResult;
    }

    public void setProjectDeclarationResult(Byte projectDeclarationResult) {
        this.projectDeclarationResult = projectDeclarationResult;
    }

    public Byte getThirdTimeResult() {
        return thirdTimeResult;
    }

    public void setThirdTimeResult(Byte thirdTimeResult) {
        this.thirdTimeResult = thirdTimeResult;
    }

    public Byte getContractNotificationResult() {
        return contractNotificationResult;
    }

    public void setContractNotificationResult(Byte contractNotificationResult) {
        this.contractNotificationResult = contractNotificationResult;
    }

    public Byte getWorkPlaceSetResult() {
        return workPlaceSetResult;
    }

    public void setWorkPlaceSetResult(Byte workPlaceSetResult) {
        this.workPlaceSetResult = workPlaceSetResult;
    }

    public Byte getRationalLayoutResult() {
        return rationalLayoutResult;
    }

    public void setRationalLayoutResult(Byte rationalLayoutResult) {
        this.rationalLayoutResult = rationalLayoutResult;
    }

    public Byte getWarningSetResult() {
        return warningSetResult;
    }

    public void setWarningSetResult(Byte warningSetResult) {
        this.warningSetResult = warningSetResult;
    }

    public Byte getHarmTestResult() {
        return harmTestResult;
    }

    public void setHarmTestResult(Byte harmTestResult) {
        this.harmTestResult = harmTestResult;
    }

    public Byte getExceedingStandardResult() {
        return exceedingStandardResult;
    }

    public void setExceedingStandardResult(Byte exceedingStandardResult) {
        this.exceedingStandardResult = exceedingStandardResult;
    }

    public Byte getEvaluationResult() {
        return evaluationResult;
    }

    public void setEvaluationResult(Byte evaluationResult) {
        this.evaluationResult = evaluationResult;
    }

    public Byte getDeviceResult() {
        return deviceResult;
    }

    public void setDeviceResult(Byte deviceResult) {
        this.deviceResult = deviceResult;
    }

    public Byte getProtectiveEquipmentAllocationResult() {
        return protectiveEquipmentAllocationResult;
    }

    public void setProtectiveEquipmentAllocationResult(Byte protectiveEquipmentAllocationResult) {
        this.protectiveEquipmentAllocationResult = protectiveEquipmentAllocationResult;
    }

    public Byte getProtectiveEquipmentUseResult() {
        return protectiveEquipmentUseResult;
    }

    public void setProtectiveEquipmentUseResult(Byte protectiveEquipmentUseResult) {
        this.protectiveEquipmentUseResult = protectiveEquipmentUseResult;
    }

    public Byte getDirectorTrainResult() {
        return directorTrainResult;
    }

    public void setDirectorTrainResult(Byte directorTrainResult) {
        this.directorTrainResult = directorTrainResult;
    }

    public Byte getStaffTrainResult() {
        return staffTrainResult;
    }

    public void setStaffTrainResult(Byte staffTrainResult) {
        this.staffTrainResult = staffTrainResult;
    }

    public Byte getPreJobTestResult() {
        return preJobTestResult;
    }

    public void setPreJobTestResult(Byte preJobTestResult) {
        this.preJobTestResult = preJobTestResult;
    }

    public Byte getJobingTestResult() {
        return jobingTestResult;
    }

    public void setJobingTestResult(Byte jobingTestResult) {
        this.jobingTestResult = jobingTestResult;
    }

    public Byte getWardshipFileResult() {
        return wardshipFileResult;
    }

    public void setWardshipFileResult(Byte wardshipFileResult) {
        this.wardshipFileResult = wardshipFileResult;
    }

    public Byte getOccDiseassResult() {
        return occDiseassResult;
    }

    public void setOccDiseassResult(Byte occDiseassResult) {
        this.occDiseassResult = occDiseassResult;
    }

    public Byte getSuperInspectionResult() {
        return superInspectionResult;
    }

    public void setSuperInspectionResult(Byte superInspectionResult) {
        this.superInspectionResult = superInspectionResult;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Long getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public Long getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(Long updateBy) {
        this.updateBy = updateBy;
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public String getJudgeStaffName() {
        return judgeStaffName;
    }

    public void setJudgeStaffName(String judgeStaffName) {
        this.judgeStaffName = judgeStaffName;
    }

    /**
     * Fixed at 15, which is the number of answers checked in getGeneralItemNum. The subtraction
     * there relies on the two matching, so adding or removing a check means changing this initial
     * value as well.
     */
    public int getGeneralItemNumber() {
        return generalItemNumber;
    }

    /**
     * 获取一般事项：符合项目数
     *
     * @return int
     */
    private int getGeneralItemQualifiedNum() {
        // Counts the general answers equal to 1 by passing the yes marker with isCheckYes set to
        // true.
        return getGeneralItemNum(checkYes, true);
    }

    /**
     * 获取否决事项：符合项目数
     *
     * @return int
     */
    private int getVetoItemQualifiedNum() {
        // Counts the veto answers equal to 1. getOccManageInfo compares the result with
        // vetoItemNumber.
        return getVetoItemNum(checkYes, true);
    }

    /**
     * 获取一般事项：未选、符合、不符合项目数
     *
     * @param checkValue 需要检查的状态
     * @param isCheckYes 是否检查的是符合
     * @return int
     */
    private int getGeneralItemNum(Byte checkValue, boolean isCheckYes) {
        // Counts the answers that differ from checkValue. Byte.equals(null) is false, so a null
        // field always counts as differing.
        int i = 0;
        // checkValue must not be null because equals is called on it. The callers in this class
        // pass only checkYes or defaultValue.
        if (!checkValue.equals(getManagementSystemResult())) {
            i++;
        }
        if (!checkValue.equals(getManagerResult())) {
            i++;
        }
        if (!checkValue.equals(getEvaluationResult())) {
            i++;
        }
        if (!checkValue.equals(getExceedingStandardResult())) {
            i++;
        }
        if (!checkValue.equals(getWorkPlaceSetResult())) {
            i++;
        }
        if (!checkValue.equals(getWarningSetResult())) {
            i++;
        }
        if (!checkValue.equals(getThirdTimeResult())) {
            i++;
        }
        if (!checkValue.equals(getContractNotificationResult())) {
            i++;
        }
        if (!checkValue.equals(getDeviceResult())) {
            i++;
        }
        if (!checkValue.equals(getProtectiveEquipmentAllocationResult())) {
            i++;
        }
        if (!checkValue.equals(getProtectiveEquipmentUseResult())) {
            i++;
        }
        if (!checkValue.equals(getDirectorTrainResult())) {
            i++;
        }
        if (!checkValue.equals(getStaffTrainResult())) {
            i++;
        }
        if (!checkValue.equals(getPreJobTestResult())) {
            i++;
        }
        if (!checkValue.equals(getWardshipFileResult())) {
            i++;
        }
        // 获取符合项目数：项目总数 - 未选、不符合项目数
        if (isCheckYes) {
            // Converts the count of answers that are not 1 into the count that are. Example: 12
            // answers are 1 and 3 are 0 or null, so i is 3 and the result is 15 - 3 = 12.
            i = generalItemNumber - i;
        }
        return i;
    }

    public int getGeneralItemNumberFinished() {
        // Counts the general answers whose value is anything but -1, with null counted as
        // answered. Example: 10 answers set to 1 or 0 and 5 left at -1 gives 10.
        return getGeneralItemNum(defaultValue, false);
    }

    /**
     * Fixed at 7 to match the seven checks in getVetoItemNum. Change both together.
     */
    public int getVetoItemNumber() {
        return vetoItemNumber;
    }

    /**
     * 获取否决事项：未选、符合、不符合项目数
     *
     * @param checkValue 需要检查的状态
     * @param isCheckYes 是否检查的是符合
     * @return int
     */
    public int getVetoItemNum(Byte checkValue, boolean isCheckYes) {
        // Does the same counting as getGeneralItemNum over the seven veto answers. Because it is
        // public, an outside caller that passes a null checkValue gets a NullPointerException.
        int i = 0;
        if (!checkValue.equals(getManagementAgencyResult())) {
            i++;
        }
        if (!checkValue.equals(getHarmTestResult())) {
            i++;
        }
        if (!checkValue.equals(getRationalLayoutResult())) {
            i++;
        }
        if (!checkValue.equals(getProjectDeclarationResult())) {
            i++;
        }
        if (!checkValue.equals(getJobingTestResult())) {
            i++;
        }
        if (!checkValue.equals(getOccDiseassResult())) {
            i++;
        }
        if (!checkValue.equals(getSuperInspectionResult())) {
            i++;
        }
        // 获取符合项目数：项目总数 - 未选、不符合项目数
        if (isCheckYes) {
            // Example: 6 of the 7 veto answers are 1, so i is 1 and the result is 7 - 1 = 6, which
            // is below 7 and makes getOccManageInfo return C.
            i = vetoItemNumber - i;
        }
        return i;
    }

    public int getVetoItemNumberFinished() {
        // Counts the veto answers that are not -1, with null counted as answered.
        return getVetoItemNum(defaultValue, false);
    }

    /**
     * 获取作业场所-职业病危害因素现状
     * 有高毒、粉尘、其他危害因素其中任一 = 严重
     *
     * @return String
     */
    public String getWorkPlaceOccInfo() {
        // Only the value 1 counts, so the result becomes 严重 as soon as one of the three flags
        // equals 1, and stays 一般 when all are 0, -1 or null.
        int i = 0;
        if (checkYes.equals(hasHighPoison)) {
            i++;
        }
        if (checkYes.equals(hasDust)) {
            i++;
        }
        if (checkYes.equals(hasOtherHazardFactors)) {
            i++;
        }
        return i > 0 ? "严重" : "一般";
    }

    /**
     * 获取接触危害因素的职工人数现状
     *
     * @return String
     */
    public String getContactHazardsStaffNumInfo() {
        // A missing count gives an empty label, and getCompanyOccRisk then handles that label the
        // same way as 少量.
        if (contactHazardsStaffNum == null) {
            return "";
        } else if (contactHazardsStaffNum <= 9) {
            return "少量";
        } else if (contactHazardsStaffNum >= 10 && contactHazardsStaffNum <= 49) {
            return "中量";
        } else if (contactHazardsStaffNum >= 9) {
            return "大量";
        }
        return "";
    }

    /**
     * 获取现状等级 管控状态（A、B、C）
     *
     * @return String
     */
    public String getOccManageInfo() {
        // Any veto answer other than 1 forces C, whatever the general answers are.
        if (getVetoItemQualifiedNum() == vetoItemNumber) {
            // Each call recounts the 15 general answers. Example: with all 7 veto answers at 1, 9
            // general answers at 1 fail this test and pass the next, giving B. Five or fewer give
            // C.
            if (getGeneralItemQualifiedNum() >= 11) {
                return "A";
            } else if (getGeneralItemQualifiedNum() >= 6 && getGeneralItemQualifiedNum() <= 10) {
                return "B";
            } else {
                return "C";
            }
        } else {
            return "C";
        }
    }

    /**
     * 获取职业病危害风险
     * 1. 作业场所职业病危害为一般：
     * 1.1 大量：A：低风险  B：中风险  C：高风险
     * 1.2 中量、少量：A、B：低风险  C：中风险
     * 2. 作业场所职业病危害为严重：
     * 2.1 大量、中量：A：中风险  B、C：高风险
     * 2.2 少量：A：低风险  B：中风险  C：高风险
     *
     * @return String
     */
    public String getCompanyOccRisk() {
        // Each getter used here recomputes its label from the current fields, so changing any
        // answer, flag or count changes the next result.
        if ("严重".equals(getWorkPlaceOccInfo())) {
            // Both 少量 and the empty label for a null staff count take this branch.
            if (!"大量".equals(getContactHazardsStaffNumInfo()) && !"中量".equals(getContactHazardsStaffNumInfo())) {
                if ("A".equals(getOccManageInfo())) {
                    return "低风险";
                } else if ("B".equals(getOccManageInfo())) {
                    return "中风险";
                } else {
                    return "高风险";
                }
            } else {
                // Example: hasDust is 1, so the workplace is 严重. Thirty staff give 中量, and with
                // level B the result is 高风险. Only level A brings it down to 中风险.
                if ("A".equals(getOccManageInfo())) {
                    return "中风险";
                } else {
                    return "高风险";
                }
            }
        } else {
            // Example: no hazard flag is 1, there are 80 staff (大量) and the level is B, so the
            // result is 中风险.
            if ("大量".equals(getContactHazardsStaffNumInfo())) {
                if ("A".equals(getOccManageInfo())) {
                    return "低风险";
                } else if ("B".equals(getOccManageInfo())) {
                    return "中风险";
                } else {
                    return "高风险";
                }
            } else {
                // This branch also covers a null staff count. Example: no flags and 20 staff (中量)
                // at level C give 中风险, the highest result this branch can reach.
                if ("A".equals(getOccManageInfo())) {
                    return "低风险";
                } else if ("B".equals(getOccManageInfo())) {
                    return "低风险";
                } else {
                    return "中风险";
                }
            }
        }
    }


}
