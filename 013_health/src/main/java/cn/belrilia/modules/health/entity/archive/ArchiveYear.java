/*
 * Holds one archive_year row: a document kind (docType) and its parameter (docParamValue) for a
 * title year. It also has @Transient fields that callers fill with data about the latest archived
 * file, the quality check, the generation run and the copy-count check. Only the @Column fields
 * map to table columns; the @Transient ones live only in memory on this object. Accessors are
 * written out by hand, so Lombok's @Data adds only what is missing, such as equals, hashCode and
 * toString. Those compare and print every instance field, transient ones included.
 */
package cn.belrilia.modules.health.entity.archive;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Table(name = "archive_year")
@Data
public class ArchiveYear implements Serializable {
    /**
     * With IDENTITY the database assigns the key on insert, so id stays null on a new object until
     * it has been saved.
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * 文档类型：
            1-每日健康采集表,
            2-密切接触者筛查及管理密切接触表,
            3-进师生员工健康监测及审读谈话表,
            21-教职工基本信息, 22-学生基本信息, 26-异动情况登记表,27-教工异动，28-学生异动
            4-20：各类疾控报告表
     */
    @Column(name = "doc_type")
    private Byte docType;

    /**
     * 文档参数值:
            1-每日健康采集表：存放日期：2020-04-04
            2-密切接触者筛查及管理密切接触表：存放日期：2020-04-04
            3-进师生员工健康监测及审读谈话表：存放健康采集表waterline：1635588
            21-教职工基本信息：默认为空
            22-学生基本信息：默认为空
     */
    @Column(name = "doc_param_value")
    private String docParamValue;

    /**
     * Wrapper Boolean, so besides true or false it can be null when the column has no value.
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_date")
    private Date updateDate;

    /**
     * Kept as text, not a number; its setter trims surrounding spaces before storing.
     */
    @Column(name = "title_year")
    private String titleYear;

    /** 文件最后一次归档文件id*/
    @Transient
    private Long archiveId;

    @Transient
    private String docNo;

    @Transient
    private Integer docVersion;

    @Transient
    private Integer downloadCount;

    /**
     * Starts at 0 rather than null, so getFileSize returns 0 for an object that was never given a
     * size; setFileSize(null) still makes it null.
     */
    @Transient
    private Integer fileSize = 0;

    /** 文件最后一次归档文件id*/
    @Transient
    private Long fileId;

    /** 文件质量检查状态 0正常，1文件质量异常*/
    @Transient
    private Byte docCheckState;

    /** 文件质量最后检查时间*/
    @Transient
    private Date docCheckDate;

    /** 文件质量最后检查id*/
    @Transient
    private Long docCheckId;

    /** 文件质量最后检查百分比*/
    @Transient
    private Integer docCheckPercent;

    /** 文件生成状态：0正常，1生成异常（上传不报文）*/
    @Transient
    private Byte docGeneratorState;

    /** 文件最后生成时间*/
    @Transient
    private Date docGeneratorDate;

    /**
     * ArchiveCheck object for the file quality check, attached only in memory like the fields
     * around it.
     */
    @Transient
    private ArchiveCheck check;

    /** 最后一次 份数校验 */
    @Transient
    private Long archiveFilesId;

    /** 份数校验结果 */
    @Transient
    private Integer checkNum;

    /**
     * Hand-written accessors: Lombok skips generating any getter or setter whose name already
     * exists, so these are the ones used and any logic added here takes effect.
     */
    public Long getArchiveId() {
        return archiveId;
    }

    public String getDocNo() {
        return docNo;
    }

    public Integer getDocVersion() {
        return docVersion;
    }

    public Integer getDownloadCount() {
        return downloadCount;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public Long getFileId() {
        return fileId;
    }

    public Byte getDocCheckState() {
        return docCheckState;
    }

    public Date getDocCheckDate() {
        return docCheckDate;
    }

    public Long getDocCheckId() {
        return docCheckId;
    }

    public Integer getDocCheckPercent() {
        return docCheckPercent;
    }

    public Byte getDocGeneratorState() {
        return docGeneratorState;
    }

    public Date getDocGeneratorDate() {
        return docGeneratorDate;
    }

    public ArchiveCheck getCheck() {
        return check;
    }

    public Long getArchiveFilesId() {
        return archiveFilesId;
    }

    public Integer getCheckNum() {
        return checkNum;
    }

    public void setArchiveId(Long archiveId) {
        this.archiveId = archiveId;
    }

    public void setDocNo(String docNo) {
        this.docNo = docNo;
    }

    public void setDocVersion(Integer docVersion) {
        this.docVersion = docVersion;
    }

    public void setDownloadCount(Integer downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public void setDocCheckState(Byte docCheckState) {
        this.docCheckState = docCheckState;
    }

    public void setDocCheckDate(Date docCheckDate) {
        this.docCheckDate = docCheckDate;
    }

    public void setDocCheckId(Long docCheckId) {
        this.docCheckId = docCheckId;
    }

    public void setDocCheckPercent(Integer docCheckPercent) {
        this.docCheckPercent = docCheckPercent;
    }

    public void setDocGeneratorState(Byte docGeneratorState) {
        this.docGeneratorState = docGeneratorState;
    }

    public void setDocGeneratorDate(Date docGeneratorDate) {
        this.docGeneratorDate = docGeneratorDate;
    }

    public void setCheck(ArchiveCheck check) {
        this.check = check;
    }

    public void setArchiveFilesId(Long archiveFilesId) {
        this.archiveFilesId = archiveFilesId;
    }

    public void setCheckNum(Integer checkNum) {
        this.checkNum = checkNum;
    }

    /**
     * Fixed version id, so serialized instances keep matching this class across compatible changes
     * instead of failing with a version mismatch.
     */
    private static final long serialVersionUID = 1L;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getDocType() {
        return docType;
    }

    public void setDocType(Byte docType) {
        this.docType = docType;
    }

    public String getDocParamValue() {
        return docParamValue;
    }

    /**
     * Trims leading and trailing whitespace before storing, e.g. "  abc  " becomes "abc"; null is
     * kept as null rather than causing a NullPointerException on trim.
     */
    public void setDocParamValue(String docParamValue) {
        this.docParamValue = docParamValue == null ? null : docParamValue.trim();
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public String getTitleYear() {
        return titleYear;
    }

    /**
     * Same rule as docParamValue: " x1 " is stored as "x1", and null stays null.
     */
    public void setTitleYear(String titleYear) {
        this.titleYear = titleYear == null ? null : titleYear.trim();
    }
}
