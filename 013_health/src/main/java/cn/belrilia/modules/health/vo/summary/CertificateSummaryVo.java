/*
 * Bundles certificate counts for seven qualification categories, each held as a
 * CertificateNumSummVo, with an overall totalCert into one serializable summary. Every group
 * starts null until a setter runs, and no method here reads one field to fill another.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

public class CertificateSummaryVo extends BaseSummaryVO implements Serializable {

    /**
     * Fixed so that instances serialized earlier stay readable; changing it makes their
     * deserialization fail.
     */
    private static final long serialVersionUID = 3628666223397377907L;

    //4.1单位主要负责人安全资格
    private cn.belrilia.modules.health.vo.summary.CertificateNumSummVo compManagerCertInfo;

    //4.2HSE管理机构负责人安全资格
    private CertificateNumSummVo HseManagerCertInfo;

    //7.1特种设备
    private CertificateNumSummVo specialEquipmentCertInfo;

    //4.3单位安全管理人员安全资格
    private CertificateNumSummVo compManagerSecurityCertInfo;

    //4.5企业资质
    private CertificateNumSummVo companyCertInfo;

    //5.7特殊作业资质
    private CertificateNumSummVo specialOperationsCertInfo;

    //6.3 安保&安检负责人安全资格
    private CertificateNumSummVo securityManagerSecurityCertInfo;

    //合计
    private Integer totalCert;

    /**
     * Returns the stored reference itself, so a caller that mutates the returned
     * CertificateNumSummVo changes this summary as well.
     */
    public CertificateNumSummVo getCompManagerCertInfo() {
        return compManagerCertInfo;
    }

    public void setCompManagerCertInfo(CertificateNumSummVo compManagerCertInfo) {
        this.compManagerCertInfo = compManagerCertInfo;
    }

    public CertificateNumSummVo getHseManagerCertInfo() {
        return HseManagerCertInfo;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare name
     * on the left resolves to the field. Renaming the parameter to HseManagerCertInfo would turn
     * this into a self-assignment that leaves the field null.
     */
    public void setHseManagerCertInfo(CertificateNumSummVo hseManagerCertInfo) {
        HseManagerCertInfo = hseManagerCertInfo;
    }

    public CertificateNumSummVo getSpecialEquipmentCertInfo() {
        return specialEquipmentCertInfo;
    }

    public void setSpecialEquipmentCertInfo(CertificateNumSummVo specialEquipmentCertInfo) {
        this.specialEquipmentCertInfo = specialEquipmentCertInfo;
    }

    public CertificateNumSummVo getCompManagerSecurityCertInfo() {
        return compManagerSecurityCertInfo;
    }

    public void setCompManagerSecurityCertInfo(CertificateNumSummVo compManagerSecurityCertInfo) {
        this.compManagerSecurityCertInfo = compManagerSecurityCertInfo;
    }

    public CertificateNumSummVo getCompanyCertInfo() {
        return companyCertInfo;
    }

    public void setCompanyCertInfo(CertificateNumSummVo companyCertInfo) {
        this.companyCertInfo = companyCertInfo;
    }

    public CertificateNumSummVo getSpecialOperationsCertInfo() {
        return specialOperationsCertInfo;
    }

    public void setSpecialOperationsCertInfo(CertificateNumSummVo specialOperationsCertInfo) {
        this.specialOperationsCertInfo = specialOperationsCertInfo;
    }

    public CertificateNumSummVo getSecurityManagerSecurityCertInfo() {
        return securityManagerSecurityCertInfo;
    }

    public void setSecurityManagerSecurityCertInfo(CertificateNumSummVo securityManagerSecurityCertInfo) {
        this.securityManagerSecurityCertInfo = securityManagerSecurityCertInfo;
    }

    public Integer getTotalCert() {
        return totalCert;
    }

    /**
     * Stored exactly as passed; nothing in this class adds up the seven certificate groups, so the
     * total and the groups can disagree if only one side is updated.
     */
    public void setTotalCert(Integer totalCert) {
        this.totalCert = totalCert;
    }
}
