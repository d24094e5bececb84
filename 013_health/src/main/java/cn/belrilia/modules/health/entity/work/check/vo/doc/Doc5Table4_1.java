package cn.belrilia.modules.health.entity.work.check.vo.doc;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * @Description 五色表格4-1
 */
public class Doc5Table4_1 implements Serializable {
    /**
     * Plain accessors, except getDealTypeInfo, which derives its value, and getDealInfo, which
     * derives its value and writes it back into the field.
     */
    private static final long serialVersionUID = 2969537554558003464L;

    /**
     * 职工id
     */
    private Long staffId;
    /**
     * 姓名
     */
    private String staffName;
    /**
     * 职工基础信息ID
     */
    private Long staffBasicId;
    /**
     * 性别0-男，1-女
     */
    private Byte gender;
    /**
     * 生日
     */
    private Date birthday;
    /**
     * 接触危害年限
     */
    private String harmYear;
    /**
     * 检查科室id
     */
    private String checkDeptId;
    /**
     * 检测科室
     */
    private String checkDeptName;
    /**
     * 检测工种id
     */
    private String checkWorkId;
    /**
     * 检测工种
     */
    private String checkWorkName;
    /**
     * 疾病名称
     */
    private String diseaseName;
    /**
     * 诊断单位
     */
    private String diagnosedName;
    /**
     * 诊断时间
     */
    private Date diagnosedTime;
    /**
     * 诊断类型
     */
    private String dealTypeInfo;
    /**
     * 处理意见
     */
    private String dealInfo;
    /**
     * 已确认疾病  true是
     */
    private Boolean isSure;
    /**
     * 处理结果说明
     */
    private String infoDesc;
    /**
     * 证据信息
     */
    private String certUrl;
    /**
     * 材料信息
     */
    private List<SysFileModel> certs;

    public Long getStaffId() {
        return staffId;
    }

    public void setStaffId(Long staffId) {
        this.staffId = staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public Byte getGender() {
        return gender;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getHarmYear() {
        return harmYear;
    }

    public void setHarmYear(String harmYear) {
        this.harmYear = harmYear;
    }

    public String getCheckDeptName() {
        return checkDeptName;
    }

    public void setCheckDeptName(String checkDeptName) {
        this.checkDeptName = checkDeptName;
    }

    public String getCheckWorkName() {
        return checkWorkName;
    }

    public void setCheckWorkName(String checkWorkName) {
        this.checkWorkName = checkWorkName;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getDiagnosedName() {
        return diagnosedName;
    }

    public void setDiagnosedName(String diagnosedName) {
        this.diagnosedName = diagnosedName;
    }

    public Date getDiagnosedTime() {
        return diagnosedTime;
    }

    public void setDiagnosedTime(Date diagnosedTime) {
        this.diagnosedTime = diagnosedTime;
    }

    /**
     * 诊断类型后追加落实情况
     */
    public String getDealTypeInfo() {
        // The result is built in a local copy, so the field keeps the stored text.
        // Example: "A" with isSure true gives "A；已落实". The full-width separator is added to
        // non-empty text only when a status follows.
        String result = dealTypeInfo;
        if(StringUtils.isNotEmpty(result) && isSure != null){
            result += "；";
        }
        if(isSure != null){
            // A null text becomes empty so the status is not appended to "null". With no text,
            // only the status remains.
            if(result == null){
                result = "";
            }
            result += (isSure?"已落实":"未落实");
        }
        return result;
    }

    public void setDealTypeInfo(String dealTypeInfo) {
        this.dealTypeInfo = dealTypeInfo;
    }

    public String getInfoDesc() {
        return infoDesc;
    }

    public void setInfoDesc(String infoDesc) {
        this.infoDesc = infoDesc;
    }

    public String getCertUrl() {
        return certUrl;
    }

    public void setCertUrl(String certUrl) {
        this.certUrl = certUrl;
    }

    public String getCheckDeptId() {
        return checkDeptId;
    }

    public void setCheckDeptId(String checkDeptId) {
        this.checkDeptId = checkDeptId;
    }

    public String getCheckWorkId() {
        return checkWorkId;
    }

    public void setCheckWorkId(String checkWorkId) {
        this.checkWorkId = checkWorkId;
    }

    public List<SysFileModel> getCerts() {
        return certs;
    }

    public void setCerts(List<SysFileModel> certs) {
        this.certs = certs;
    }

    public Boolean getIsSure() {
        return isSure;
    }

    public void setIsSure(Boolean isSure) {
        this.isSure = isSure;
    }

    public Long getStaffBasicId() {
        return staffBasicId;
    }

    public void setStaffBasicId(Long staffBasicId) {
        this.staffBasicId = staffBasicId;
    }

    public String getDealInfo() {
        // Reads the field, not getDealTypeInfo, so the status suffix is not included.
        // Any value given to setDealInfo is overwritten here. The parts are joined
        // with an ASCII semicolon, e.g. "A" and "B" give "A;B". If both are empty, infoDesc is
        // returned as is, possibly null.
        if(org.apache.commons.lang3.StringUtils.isEmpty(dealTypeInfo)){
            dealInfo =infoDesc;
        }else if(org.apache.commons.lang3.StringUtils.isEmpty(infoDesc)){
            dealInfo = dealTypeInfo;
        }else{
            dealInfo = dealTypeInfo + ";" + infoDesc;
        }
        return dealInfo;
    }

    public void setDealInfo(String dealInfo) {
        this.dealInfo = dealInfo;
    }
}
