/*
 * Holds one staff member's certificate record for an enterprise as a serializable bean with plain
 * getters and setters and no logic of its own. The staff name carries the framework's encryption
 * annotation in accurate mode, and the certificate creation date is kept both as a Date and as a
 * separate string that no code here keeps in step.
 */
package cn.belrilia.modules.health.supervise.entity.certificate;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.util.Date;

public class CertificateInfo implements Serializable {
    /**
     * Fixed so that serialized instances stay readable as long as the field layout does not
     * change.
     */
    private static final long serialVersionUID = 3370294503322366074L;
    /**
     * Marks id as the persistence identifier; the class itself never assigns it.
     */
    @Id
    private Long id;
    /**
     * 企业编码
     */
    private Long cid;

    /**
     * 人员类别代码
     */
    private Integer staffType;
    /**
     * 人员类别名称
     */
    private String  staffTypeName;

    /**
     * 人员姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String staffName;

    /**
     * 是否拥有证书
     */
    private String haveCertificate;


    /**
     * Both dates are stored exactly as given; nothing here checks that validity follows creation,
     * and either may be null.
     */
    private Date    validityDate;
    private Date    certCreateDate;

    /**
     * Set independently of certCreateDate, so a caller that changes one must update the other
     * itself.
     */
    private String  certCreateDateStr;

    /**
     * staffId and dataStr are plain holders with no validation or defaults.
     */
    private Long staffId;
    private String  dataStr;

    public Long getStaffId() {
        return staffId;
    }

    public void setStaffId(Long staffId) {
        this.staffId = staffId;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public Integer getStaffType() {
        return staffType;
    }

    public void setStaffType(Integer staffType) {
        this.staffType = staffType;
    }

    public String getStaffTypeName() {
        return staffTypeName;
    }

    public void setStaffTypeName(String staffTypeName) {
        this.staffTypeName = staffTypeName;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getHaveCertificate() {
        return haveCertificate;
    }

    public void setHaveCertificate(String haveCertificate) {
        this.haveCertificate = haveCertificate;
    }


    public Date getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(Date validityDate) {
        this.validityDate = validityDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDataStr() {
        return dataStr;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }


    public Date getCertCreateDate() {
        return certCreateDate;
    }

    public void setCertCreateDate(Date certCreateDate) {
        this.certCreateDate = certCreateDate;
    }

    public String getCertCreateDateStr() {
        return certCreateDateStr;
    }

    public void setCertCreateDateStr(String certCreateDateStr) {
        this.certCreateDateStr = certCreateDateStr;
    }
}
