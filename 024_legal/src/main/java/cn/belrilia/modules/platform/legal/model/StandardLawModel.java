/*
 * Holds one legal-regulation or standard record as a plain mutable bean, where each field is read
 * through its getter and written through its setter with no logic in between. The Swagger
 * ApiModelProperty annotations describe each field for generated API documentation. Implementing
 * Serializable lets instances be written and read as Java serialized objects. equals, hashCode and
 * toString all walk every instance field in the same declared order, so two instances count as
 * equal only when all fields match. Any field added later has to be added to all three methods to
 * keep them consistent with each other.
 */
package cn.belrilia.modules.platform.legal.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * There is no explicit constructor, so the implicit no-argument one leaves every reference field
 * null and the primitive type field at 0. An instance is therefore built field by field through
 * the setters, and any field a caller never sets stays null, or 0 for type.
 */
public class StandardLawModel implements Serializable{

    /**
     * Fixing the version number at 1L keeps serialized data readable after fields are added or
     * removed, as long as this value is not changed. Fields missing from an older stream come back
     * as null, or 0 for type, and extra fields in the stream are ignored.
     */
    private static final long serialVersionUID = 1L;

    /** 主键id */
    @ApiModelProperty(value = "主键id")
    private Long id;

    /**解读法律法规id*/
    @ApiModelProperty(value = "解读法律法规id")
    private Long readLawId;

    /**名称 */
    @ApiModelProperty(value = "名称")
    private String fileName;

    /** 文号 */
    @ApiModelProperty(value = "文号")
    private String fileNo;

    /**行业编号*/
    @ApiModelProperty(value = "行业编号")
    private String hyName;

    /** 状态 */
    @ApiModelProperty(value = "状态")
    private String status;

    /** 状态值：1.现行 2：作废3：即将实施4：废止 */
    @ApiModelProperty(value = "状态值：1.现行 2：作废3：即将实施4：废止")
    private Integer lawStatus;

    /**颁布部门*/
    @ApiModelProperty(value = "颁布部门")
    private String department;

    /**发布日期*/
    @ApiModelProperty(value = "发布日期")
    private String releaseDate;

    /**实施日期*/
    @ApiModelProperty(value = "实施日期")
    private String executeDate;

    /**失效日期*/
    @ApiModelProperty(value = "失效日期")
    private String cancelDate;

    /**实施日期/失效日期*/
    @ApiModelProperty(value = "实施日期/失效日期")
    private String executeOrCancelDate;

    /**法律效力 */
    @ApiModelProperty(value = "法律效力")
    private String lawClassName;

    /** 代替/修订情况 */
    @ApiModelProperty(value = "代替/修订情况")
    private String replaceRelationship;

    /** 被某个标准替代 */
    @ApiModelProperty(value = "被某个标准替代")
    private String beReplaced;

    /** 替代某个标准 */
    @ApiModelProperty(value = "替代某个标准")
    private String replace;

    /** 描述 */
    @ApiModelProperty(value = "描述")
    private String remake;

    /** 点击量 */
    @ApiModelProperty(value = "点击量")
    private Integer clickCount;

    /** 收藏量 */
    @ApiModelProperty(value = "收藏量")
    private Integer collectCount;

    /** 下载量 */
    @ApiModelProperty(value = "下载量")
    private Integer downloadCount;

    /** 是否有文件 */
    @ApiModelProperty(value = "是否有文件")
    private String isFile;

    /** 文件Id */
    @ApiModelProperty(value = "文件id")
    private Long fileId;


    /**全路径URL*/
    @ApiModelProperty(value = "全路径URL")
    private String ossUrl;


    /**替代或者修订为*/
    @ApiModelProperty(value = "替代或者修订为")
    private String replaceOrRevisionr;

    /**部分代替或者由...修订*/
    @ApiModelProperty(value = "部分代替或者由...修订")
    private String portionRevisionOrRevisionr;

    /**被...代替*/
    @ApiModelProperty(value = "被...代替")
    private String beReplace;

    /**替代或者修订为id*/
    @ApiModelProperty(value = "替代或者修订为id")
    private String replaceOrRevisionrId;

    /**部分代替或者由...修订id*/
    @ApiModelProperty(value = "部分代替或者由...修订id")
    private String portionRevisionOrRevisionrId;

    /**被...代替id*/
    @ApiModelProperty(value = "被...代替id")
    private String beReplaceId;

    /** 法律效力类型 0表示早期版本的数据,没有链接 1表示法律法规，2表示标准 */
    @ApiModelProperty(value = "法律效力类型 0表示早期版本的数据,没有链接 1表示法律法规，2表示标准")
    private int type;

    /**代替或者修订描述*/
    @ApiModelProperty(value = "代替或者修订描述")
    private String revisionOrReplaceRemark;

    /** 一级法律效力名称 */
    @ApiModelProperty(value = "一级法律效力名称")
    private String oneLawName;

    /** 一级法律效力id */
    @ApiModelProperty(value = "一级法律效力id")
    private Long oneLawId;

    /** 二级法律效力名称 */
    @ApiModelProperty(value = "二级法律效力名称")
    private String twoLawName;

    /** 二级法律效力id */
    @ApiModelProperty(value = "二级法律效力id")
    private Long twoLawId;

    /** 一级项目名称 */
    @ApiModelProperty(value = "一级项目名称")
    private String oneProjectName;

    /** 一级项目id */
    @ApiModelProperty(value = "一级项目id")
    private Long oneProjectId;

    /** 二级项目名称 */
    @ApiModelProperty(value = "二级项目名称")
    private String twoProjectName;

    /** 二级项目id */
    @ApiModelProperty(value = "二级项目id")
    private Long twoProjectId;

    /** 解读法律法规文件名称 */
    @ApiModelProperty(value = "解读法律法规文件名称")
    private String readLawFileName;

    /** 法律法规文件名称 */
    @ApiModelProperty(value = "法律法规文件名称")
    private String lawFileName;

    /** 解读法律名称 */
    @ApiModelProperty(value = "解读法律名称")
    private String lawName;

    /**所属法律法规名称 */
    @ApiModelProperty(value = "所属法律法规名称")
    private String forStandardLawName;

    /** 解读文件url */
    @ApiModelProperty(value = "解读文件url")
    private String readFileOssUrl;

    /** 所属法律法规id */
    @ApiModelProperty(value = "所属法律法规id")
    private Long forStandardLawId;

	/**平台法规详情连接地址 */
    @ApiModelProperty(value = "平台法规详情连接地址")
	private String webLink;
    
    

    /**
     * Returns the boxed Long exactly as stored. A caller that unboxes it into a primitive long
     * gets a NullPointerException when no id has been set.
     */
    public Long getId() {
        return id;
    }

    /**
     * This is its own field, not derived from id or forStandardLawId, and is null until
     * setReadLawId is called.
     */
    public Long getReadLawId() {
        return readLawId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileNo() {
        return fileNo;
    }

    /**
     * Returns whatever text setHyName stored. No lookup or formatting happens here.
     */
    public String getHyName() {
        return hyName;
    }

    /**
     * The status text and the numeric lawStatus are separate fields, and nothing in this class
     * keeps them in step. Reading one says nothing about the other.
     */
    public String getStatus() {
        return status;
    }

    /**
     * May return null. Comparing the result with an int literal through == unboxes it and throws a
     * NullPointerException when it is null, so check for null first or use equals.
     */
    public Integer getLawStatus() {
        return lawStatus;
    }

    public String getDepartment() {
        return department;
    }

    /**
     * The date getters hand back the raw string. No parsing or format check happens anywhere in
     * this class, so the format is whatever the caller stored.
     */
    public String getReleaseDate() {
        return releaseDate;
    }

    public String getExecuteDate() {
        return executeDate;
    }

    public String getCancelDate() {
        return cancelDate;
    }

    /**
     * Returns its own stored string. It is not computed from executeDate or cancelDate, and
     * changing either of those leaves this value untouched.
     */
    public String getExecuteOrCancelDate() {
        return executeOrCancelDate;
    }

    public String getLawClassName() {
        return lawClassName;
    }

    public String getReplaceRelationship() {
        return replaceRelationship;
    }

    public String getBeReplaced() {
        return beReplaced;
    }

    public String getReplace() {
        return replace;
    }

    public String getRemake() {
        return remake;
    }

    /**
     * The count getters return Integer and can be null when no count was set. Arithmetic such as
     * getClickCount() + 1 throws on null, so callers must default the value before adding to it.
     */
    public Integer getClickCount() {
        return clickCount;
    }

    public Integer getCollectCount() {
        return collectCount;
    }

    public Integer getDownloadCount() {
        return downloadCount;
    }

    /**
     * Whether a file is present is held as a String, not a boolean. Any text can be stored here,
     * and it is not checked against fileId or ossUrl.
     */
    public String getIsFile() {
        return isFile;
    }

    /**
     * Returns the stored file id with no link enforced to isFile or ossUrl. Any of the three can
     * be set without the others.
     */
    public Long getFileId() {
        return fileId;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public String getReplaceOrRevisionr() {
        return replaceOrRevisionr;
    }

    public String getPortionRevisionOrRevisionr() {
        return portionRevisionOrRevisionr;
    }

    public String getBeReplace() {
        return beReplace;
    }

    /**
     * These three relation ids are held as strings, unlike the Long ids elsewhere in the class.
     * They are therefore compared as text in equals.
     */
    public String getReplaceOrRevisionrId() {
        return replaceOrRevisionrId;
    }

    public String getPortionRevisionOrRevisionrId() {
        return portionRevisionOrRevisionrId;
    }

    public String getBeReplaceId() {
        return beReplaceId;
    }

    /**
     * Returns a primitive int, so it can never be null. An unset type reads as 0, the same value
     * the field comment reserves for early records without links.
     */
    public int getType() {
        return type;
    }

    public String getRevisionOrReplaceRemark() {
        return revisionOrReplaceRemark;
    }

    public String getOneLawName() {
        return oneLawName;
    }

    /**
     * The one-level and two-level law ids and names are stored independently. Setting an id does
     * not fill in the matching name, and setting a name does not fill in the id.
     */
    public Long getOneLawId() {
        return oneLawId;
    }

    public String getTwoLawName() {
        return twoLawName;
    }

    public Long getTwoLawId() {
        return twoLawId;
    }

    public String getOneProjectName() {
        return oneProjectName;
    }

    /**
     * Project ids and names follow the same pattern. Each value holds exactly what its own setter
     * last stored.
     */
    public Long getOneProjectId() {
        return oneProjectId;
    }

    public String getTwoProjectName() {
        return twoProjectName;
    }

    public Long getTwoProjectId() {
        return twoProjectId;
    }

    public String getReadLawFileName() {
        return readLawFileName;
    }

    public String getLawFileName() {
        return lawFileName;
    }

    public String getLawName() {
        return lawName;
    }

    public String getForStandardLawName() {
        return forStandardLawName;
    }

    public String getReadFileOssUrl() {
        return readFileOssUrl;
    }

    /**
     * Returns the stored Long, which may be null. It is separate from forStandardLawName, which
     * has its own setter.
     */
    public Long getForStandardLawId() {
        return forStandardLawId;
    }

    /**
     * Returns the stored link text exactly as given to setWebLink.
     */
    public String getWebLink() {
		return webLink;
	}

	/**
	 * Each setter stores the given reference directly, with no null check or validation. A later
	 * setter call on the same field overwrites the earlier value.
	 */
	public void setId(final Long id) {
        this.id = id;
    }

    /**
     * Takes a Long, so passing null clears the value, and equals then treats this field as
     * matching only another null.
     */
    public void setReadLawId(final Long readLawId) {
        this.readLawId = readLawId;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public void setFileNo(final String fileNo) {
        this.fileNo = fileNo;
    }

    public void setHyName(final String hyName) {
        this.hyName = hyName;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    /**
     * Any Integer is accepted, including null and values outside the codes listed on the field. No
     * range check runs here.
     */
    public void setLawStatus(final Integer lawStatus) {
        this.lawStatus = lawStatus;
    }

    public void setDepartment(final String department) {
        this.department = department;
    }

    /**
     * Stores the date text exactly as passed. Two spellings of the same day are different strings,
     * so they make equals return false.
     */
    public void setReleaseDate(final String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setExecuteDate(final String executeDate) {
        this.executeDate = executeDate;
    }

    public void setCancelDate(final String cancelDate) {
        this.cancelDate = cancelDate;
    }

    /**
     * Setting this combined field does not update executeDate or cancelDate, and setting those
     * does not update this one.
     */
    public void setExecuteOrCancelDate(final String executeOrCancelDate) {
        this.executeOrCancelDate = executeOrCancelDate;
    }

    public void setLawClassName(final String lawClassName) {
        this.lawClassName = lawClassName;
    }

    public void setReplaceRelationship(final String replaceRelationship) {
        this.replaceRelationship = replaceRelationship;
    }

    public void setBeReplaced(final String beReplaced) {
        this.beReplaced = beReplaced;
    }

    public void setReplace(final String replace) {
        this.replace = replace;
    }

    public void setRemake(final String remake) {
        this.remake = remake;
    }

    /**
     * Replaces the stored total outright rather than adding to it. A caller that counts a click
     * must read, add and write back the new total itself.
     */
    public void setClickCount(final Integer clickCount) {
        this.clickCount = clickCount;
    }

    public void setCollectCount(final Integer collectCount) {
        this.collectCount = collectCount;
    }

    public void setDownloadCount(final Integer downloadCount) {
        this.downloadCount = downloadCount;
    }

    /**
     * Accepts any string. The value is not checked against fileId or ossUrl.
     */
    public void setIsFile(final String isFile) {
        this.isFile = isFile;
    }

    public void setFileId(final Long fileId) {
        this.fileId = fileId;
    }

    /**
     * Stores the URL text unchanged. No check is made that it is well formed.
     */
    public void setOssUrl(final String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public void setReplaceOrRevisionr(final String replaceOrRevisionr) {
        this.replaceOrRevisionr = replaceOrRevisionr;
    }

    public void setPortionRevisionOrRevisionr(final String portionRevisionOrRevisionr) {
        this.portionRevisionOrRevisionr = portionRevisionOrRevisionr;
    }

    public void setBeReplace(final String beReplace) {
        this.beReplace = beReplace;
    }

    /**
     * These relation id setters take strings. Spellings such as "12" and "012" are kept as given
     * and are treated as different values in equals.
     */
    public void setReplaceOrRevisionrId(final String replaceOrRevisionrId) {
        this.replaceOrRevisionrId = replaceOrRevisionrId;
    }

    public void setPortionRevisionOrRevisionrId(final String portionRevisionOrRevisionrId) {
        this.portionRevisionOrRevisionrId = portionRevisionOrRevisionrId;
    }

    public void setBeReplaceId(final String beReplaceId) {
        this.beReplaceId = beReplaceId;
    }

    /**
     * Takes a primitive int, so null cannot be stored. Any int is accepted, even one outside the
     * values the field comment lists.
     */
    public void setType(final int type) {
        this.type = type;
    }

    public void setRevisionOrReplaceRemark(final String revisionOrReplaceRemark) {
        this.revisionOrReplaceRemark = revisionOrReplaceRemark;
    }

    public void setOneLawName(final String oneLawName) {
        this.oneLawName = oneLawName;
    }

    public void setOneLawId(final Long oneLawId) {
        this.oneLawId = oneLawId;
    }

    public void setTwoLawName(final String twoLawName) {
        this.twoLawName = twoLawName;
    }

    public void setTwoLawId(final Long twoLawId) {
        this.twoLawId = twoLawId;
    }

    public void setOneProjectName(final String oneProjectName) {
        this.oneProjectName = oneProjectName;
    }

    public void setOneProjectId(final Long oneProjectId) {
        this.oneProjectId = oneProjectId;
    }

    public void setTwoProjectName(final String twoProjectName) {
        this.twoProjectName = twoProjectName;
    }

    public void setTwoProjectId(final Long twoProjectId) {
        this.twoProjectId = twoProjectId;
    }

    public void setReadLawFileName(final String readLawFileName) {
        this.readLawFileName = readLawFileName;
    }

    /**
     * The file-name setters each write only their own field. lawFileName, readLawFileName and
     * fileName do not affect one another.
     */
    public void setLawFileName(final String lawFileName) {
        this.lawFileName = lawFileName;
    }

    public void setLawName(final String lawName) {
        this.lawName = lawName;
    }

    public void setForStandardLawName(final String forStandardLawName) {
        this.forStandardLawName = forStandardLawName;
    }

    public void setReadFileOssUrl(final String readFileOssUrl) {
        this.readFileOssUrl = readFileOssUrl;
    }

    /**
     * Stores the Long as given, and null is allowed. forStandardLawName is not updated to match.
     */
    public void setForStandardLawId(final Long forStandardLawId) {
        this.forStandardLawId = forStandardLawId;
    }

    /**
     * Stores the link text unchanged, with no check on its form.
     */
    public void setWebLink(final String webLink) {
		this.webLink = webLink;
	}

	@Override
    public boolean equals(final Object o) {
        // Shortcut for the same reference. It also makes an object equal to itself without running
        // the field checks.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without any separate
        // null check.
        if (!(o instanceof StandardLawModel)) {
            return false;
        }
        final StandardLawModel other = (StandardLawModel) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // require its own type then refuses a plain StandardLawModel, which keeps a.equals(b) and
        // b.equals(a) giving the same answer.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        // Each field uses the same null-safe pattern: two nulls match, a null on one side only
        // fails, and otherwise the field's own equals decides.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // When this side is null, only a null on the other side passes, because calling equals on
        // a null reference would throw.
        if (this$id == null) {
            if (other$id != null) {
                return false;
            }
        } else if (!this$id.equals(other$id)) {
            return false;
        }
        final Object this$readLawId = this.getReadLawId();
        final Object other$readLawId = other.getReadLawId();
        if (this$readLawId == null) {
            if (other$readLawId != null) {
                return false;
            }
        } else if (!this$readLawId.equals(other$readLawId)) {
            return false;
        }
        final Object this$fileName = this.getFileName();
        final Object other$fileName = other.getFileName();
        if (this$fileName == null) {
            if (other$fileName != null) {
                return false;
            }
        } else if (!this$fileName.equals(other$fileName)) {
            return false;
        }
        final Object this$fileNo = this.getFileNo();
        final Object other$fileNo = other.getFileNo();
        if (this$fileNo == null) {
            if (other$fileNo != null) {
                return false;
            }
        } else if (!this$fileNo.equals(other$fileNo)) {
            return false;
        }
        final Object this$hyName = this.getHyName();
        final Object other$hyName = other.getHyName();
        if (this$hyName == null) {
            if (other$hyName != null) {
                return false;
            }
        } else if (!this$hyName.equals(other$hyName)) {
            return false;
        }
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null) {
            if (other$status != null) {
                return false;
            }
        } else if (!this$status.equals(other$status)) {
            return false;
        }
        // Integer.equals compares values, so two lawStatus values of 1 match even when they are
        // separate Integer objects, which == alone would not promise.
        final Object this$lawStatus = this.getLawStatus();
        final Object other$lawStatus = other.getLawStatus();
        if (this$lawStatus == null) {
            if (other$lawStatus != null) {
                return false;
            }
        } else if (!this$lawStatus.equals(other$lawStatus)) {
            return false;
        }
        final Object this$department = this.getDepartment();
        final Object other$department = other.getDepartment();
        if (this$department == null) {
            if (other$department != null) {
                return false;
            }
        } else if (!this$department.equals(other$department)) {
            return false;
        }
        // Dates are compared as strings, so the same day written in two different formats counts
        // as a mismatch.
        final Object this$releaseDate = this.getReleaseDate();
        final Object other$releaseDate = other.getReleaseDate();
        if (this$releaseDate == null) {
            if (other$releaseDate != null) {
                return false;
            }
        } else if (!this$releaseDate.equals(other$releaseDate)) {
            return false;
        }
        final Object this$executeDate = this.getExecuteDate();
        final Object other$executeDate = other.getExecuteDate();
        if (this$executeDate == null) {
            if (other$executeDate != null) {
                return false;
            }
        } else if (!this$executeDate.equals(other$executeDate)) {
            return false;
        }
        final Object this$cancelDate = this.getCancelDate();
        final Object other$cancelDate = other.getCancelDate();
        if (this$cancelDate == null) {
            if (other$cancelDate != null) {
                return false;
            }
        } else if (!this$cancelDate.equals(other$cancelDate)) {
            return false;
        }
        final Object this$executeOrCancelDate = this.getExecuteOrCancelDate();
        final Object other$executeOrCancelDate = other.getExecuteOrCancelDate();
        if (this$executeOrCancelDate == null) {
            if (other$executeOrCancelDate != null) {
                return false;
            }
        } else if (!this$executeOrCancelDate.equals(other$executeOrCancelDate)) {
            return false;
        }
        final Object this$lawClassName = this.getLawClassName();
        final Object other$lawClassName = other.getLawClassName();
        if (this$lawClassName == null) {
            if (other$lawClassName != null) {
                return false;
            }
        } else if (!this$lawClassName.equals(other$lawClassName)) {
            return false;
        }
        final Object this$replaceRelationship = this.getReplaceRelationship();
        final Object other$replaceRelationship = other.getReplaceRelationship();
        if (this$replaceRelationship == null) {
            if (other$replaceRelationship != null) {
                return false;
            }
        } else if (!this$replaceRelationship.equals(other$replaceRelationship)) {
            return false;
        }
        final Object this$beReplaced = this.getBeReplaced();
        final Object other$beReplaced = other.getBeReplaced();
        if (this$beReplaced == null) {
            if (other$beReplaced != null) {
                return false;
            }
        } else if (!this$beReplaced.equals(other$beReplaced)) {
            return false;
        }
        final Object this$replace = this.getReplace();
        final Object other$replace = other.getReplace();
        if (this$replace == null) {
            if (other$replace != null) {
                return false;
            }
        } else if (!this$replace.equals(other$replace)) {
            return false;
        }
        final Object this$remake = this.getRemake();
        final Object other$remake = other.getRemake();
        if (this$remake == null) {
            if (other$remake != null) {
                return false;
            }
        } else if (!this$remake.equals(other$remake)) {
            return false;
        }
        // A null count and a count of 0 do not match. With clickCount null on one object and 0 on
        // the other, this check finds this side null and the other side non-null and returns
        // false.
        final Object this$clickCount = this.getClickCount();
        final Object other$clickCount = other.getClickCount();
        if (this$clickCount == null) {
            if (other$clickCount != null) {
                return false;
            }
        } else if (!this$clickCount.equals(other$clickCount)) {
            return false;
        }
        final Object this$collectCount = this.getCollectCount();
        final Object other$collectCount = other.getCollectCount();
        if (this$collectCount == null) {
            if (other$collectCount != null) {
                return false;
            }
        } else if (!this$collectCount.equals(other$collectCount)) {
            return false;
        }
        final Object this$downloadCount = this.getDownloadCount();
        final Object other$downloadCount = other.getDownloadCount();
        if (this$downloadCount == null) {
            if (other$downloadCount != null) {
                return false;
            }
        } else if (!this$downloadCount.equals(other$downloadCount)) {
            return false;
        }
        final Object this$isFile = this.getIsFile();
        final Object other$isFile = other.getIsFile();
        if (this$isFile == null) {
            if (other$isFile != null) {
                return false;
            }
        } else if (!this$isFile.equals(other$isFile)) {
            return false;
        }
        final Object this$fileId = this.getFileId();
        final Object other$fileId = other.getFileId();
        if (this$fileId == null) {
            if (other$fileId != null) {
                return false;
            }
        } else if (!this$fileId.equals(other$fileId)) {
            return false;
        }
        final Object this$ossUrl = this.getOssUrl();
        final Object other$ossUrl = other.getOssUrl();
        if (this$ossUrl == null) {
            if (other$ossUrl != null) {
                return false;
            }
        } else if (!this$ossUrl.equals(other$ossUrl)) {
            return false;
        }
        final Object this$replaceOrRevisionr = this.getReplaceOrRevisionr();
        final Object other$replaceOrRevisionr = other.getReplaceOrRevisionr();
        if (this$replaceOrRevisionr == null) {
            if (other$replaceOrRevisionr != null) {
                return false;
            }
        } else if (!this$replaceOrRevisionr.equals(other$replaceOrRevisionr)) {
            return false;
        }
        final Object this$portionRevisionOrRevisionr = this.getPortionRevisionOrRevisionr();
        final Object other$portionRevisionOrRevisionr = other.getPortionRevisionOrRevisionr();
        if (this$portionRevisionOrRevisionr == null) {
            if (other$portionRevisionOrRevisionr != null) {
                return false;
            }
        } else if (!this$portionRevisionOrRevisionr.equals(other$portionRevisionOrRevisionr)) {
            return false;
        }
        final Object this$beReplace = this.getBeReplace();
        final Object other$beReplace = other.getBeReplace();
        if (this$beReplace == null) {
            if (other$beReplace != null) {
                return false;
            }
        } else if (!this$beReplace.equals(other$beReplace)) {
            return false;
        }
        // These ids are String, so the comparison is textual. For example, "12" and "012" differ
        // and make equals return false.
        final Object this$replaceOrRevisionrId = this.getReplaceOrRevisionrId();
        final Object other$replaceOrRevisionrId = other.getReplaceOrRevisionrId();
        if (this$replaceOrRevisionrId == null) {
            if (other$replaceOrRevisionrId != null) {
                return false;
            }
        } else if (!this$replaceOrRevisionrId.equals(other$replaceOrRevisionrId)) {
            return false;
        }
        final Object this$portionRevisionOrRevisionrId = this.getPortionRevisionOrRevisionrId();
        final Object other$portionRevisionOrRevisionrId = other.getPortionRevisionOrRevisionrId();
        if (this$portionRevisionOrRevisionrId == null) {
            if (other$portionRevisionOrRevisionrId != null) {
                return false;
            }
        } else if (!this$portionRevisionOrRevisionrId.equals(other$portionRevisionOrRevisionrId)) {
            return false;
        }
        final Object this$beReplaceId = this.getBeReplaceId();
        final Object other$beReplaceId = other.getBeReplaceId();
        if (this$beReplaceId == null) {
            if (other$beReplaceId != null) {
                return false;
            }
        } else if (!this$beReplaceId.equals(other$beReplaceId)) {
            return false;
        }
        // type is a primitive int, so it is compared with != directly and needs no null handling.
        if (this.getType() != other.getType()) {
            return false;
        }
        final Object this$revisionOrReplaceRemark = this.getRevisionOrReplaceRemark();
        final Object other$revisionOrReplaceRemark = other.getRevisionOrReplaceRemark();
        if (this$revisionOrReplaceRemark == null) {
            if (other$revisionOrReplaceRemark != null) {
                return false;
            }
        } else if (!this$revisionOrReplaceRemark.equals(other$revisionOrReplaceRemark)) {
            return false;
        }
        final Object this$oneLawName = this.getOneLawName();
        final Object other$oneLawName = other.getOneLawName();
        if (this$oneLawName == null) {
            if (other$oneLawName != null) {
                return false;
            }
        } else if (!this$oneLawName.equals(other$oneLawName)) {
            return false;
        }
        final Object this$oneLawId = this.getOneLawId();
        final Object other$oneLawId = other.getOneLawId();
        if (this$oneLawId == null) {
            if (other$oneLawId != null) {
                return false;
            }
        } else if (!this$oneLawId.equals(other$oneLawId)) {
            return false;
        }
        final Object this$twoLawName = this.getTwoLawName();
        final Object other$twoLawName = other.getTwoLawName();
        if (this$twoLawName == null) {
            if (other$twoLawName != null) {
                return false;
            }
        } else if (!this$twoLawName.equals(other$twoLawName)) {
            return false;
        }
        final Object this$twoLawId = this.getTwoLawId();
        final Object other$twoLawId = other.getTwoLawId();
        if (this$twoLawId == null) {
            if (other$twoLawId != null) {
                return false;
            }
        } else if (!this$twoLawId.equals(other$twoLawId)) {
            return false;
        }
        final Object this$oneProjectName = this.getOneProjectName();
        final Object other$oneProjectName = other.getOneProjectName();
        if (this$oneProjectName == null) {
            if (other$oneProjectName != null) {
                return false;
            }
        } else if (!this$oneProjectName.equals(other$oneProjectName)) {
            return false;
        }
        final Object this$oneProjectId = this.getOneProjectId();
        final Object other$oneProjectId = other.getOneProjectId();
        if (this$oneProjectId == null) {
            if (other$oneProjectId != null) {
                return false;
            }
        } else if (!this$oneProjectId.equals(other$oneProjectId)) {
            return false;
        }
        final Object this$twoProjectName = this.getTwoProjectName();
        final Object other$twoProjectName = other.getTwoProjectName();
        if (this$twoProjectName == null) {
            if (other$twoProjectName != null) {
                return false;
            }
        } else if (!this$twoProjectName.equals(other$twoProjectName)) {
            return false;
        }
        final Object this$twoProjectId = this.getTwoProjectId();
        final Object other$twoProjectId = other.getTwoProjectId();
        if (this$twoProjectId == null) {
            if (other$twoProjectId != null) {
                return false;
            }
        } else if (!this$twoProjectId.equals(other$twoProjectId)) {
            return false;
        }
        final Object this$readLawFileName = this.getReadLawFileName();
        final Object other$readLawFileName = other.getReadLawFileName();
        if (this$readLawFileName == null) {
            if (other$readLawFileName != null) {
                return false;
            }
        } else if (!this$readLawFileName.equals(other$readLawFileName)) {
            return false;
        }
        final Object this$lawFileName = this.getLawFileName();
        final Object other$lawFileName = other.getLawFileName();
        if (this$lawFileName == null) {
            if (other$lawFileName != null) {
                return false;
            }
        } else if (!this$lawFileName.equals(other$lawFileName)) {
            return false;
        }
        final Object this$lawName = this.getLawName();
        final Object other$lawName = other.getLawName();
        if (this$lawName == null) {
            if (other$lawName != null) {
                return false;
            }
        } else if (!this$lawName.equals(other$lawName)) {
            return false;
        }
        final Object this$forStandardLawName = this.getForStandardLawName();
        final Object other$forStandardLawName = other.getForStandardLawName();
        if (this$forStandardLawName == null) {
            if (other$forStandardLawName != null) {
                return false;
            }
        } else if (!this$forStandardLawName.equals(other$forStandardLawName)) {
            return false;
        }
        final Object this$readFileOssUrl = this.getReadFileOssUrl();
        final Object other$readFileOssUrl = other.getReadFileOssUrl();
        if (this$readFileOssUrl == null) {
            if (other$readFileOssUrl != null) {
                return false;
            }
        } else if (!this$readFileOssUrl.equals(other$readFileOssUrl)) {
            return false;
        }
        final Object this$forStandardLawId = this.getForStandardLawId();
        final Object other$forStandardLawId = other.getForStandardLawId();
        if (this$forStandardLawId == null) {
            if (other$forStandardLawId != null) {
                return false;
            }
        } else if (!this$forStandardLawId.equals(other$forStandardLawId)) {
            return false;
        }
        // webLink is the last field checked. Reaching the final return means all fields matched.
        final Object this$webLink = this.getWebLink();
        final Object other$webLink = other.getWebLink();
        if (this$webLink == null) {
            if (other$webLink != null) {
                return false;
            }
        } else if (!this$webLink.equals(other$webLink)) {
            return false;
        }
        // Only reached after every field check above has passed.
        return true;
    }

    /**
     * Returns true for any StandardLawModel, including a subclass instance. equals calls it on the
     * other object so that a subclass can narrow equality by overriding it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof StandardLawModel;
    }

    /**
     * Combines every field in the same order as equals, so objects that equals reports as equal
     * always produce the same hash, as HashMap and HashSet need.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and then adds the field's hash.
        final int PRIME = 59;
        // Starts at 1 so that a leading null field still changes the result.
        int result = 1;
        final Object $id = this.getId();
        // A null field contributes 43 instead of calling hashCode on null. With id and readLawId
        // both null, the result goes from 1 to 1*59+43 = 102, then to 102*59+43 = 6061.
        result = result * PRIME + (($id == null) ? 43 : $id.hashCode());
        final Object $readLawId = this.getReadLawId();
        result = result * PRIME + (($readLawId == null) ? 43 : $readLawId.hashCode());
        final Object $fileName = this.getFileName();
        result = result * PRIME + (($fileName == null) ? 43 : $fileName.hashCode());
        final Object $fileNo = this.getFileNo();
        result = result * PRIME + (($fileNo == null) ? 43 : $fileNo.hashCode());
        final Object $hyName = this.getHyName();
        result = result * PRIME + (($hyName == null) ? 43 : $hyName.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + (($status == null) ? 43 : $status.hashCode());
        final Object $lawStatus = this.getLawStatus();
        // Integer.hashCode is the int value itself, so a lawStatus of 2 adds 2 at this step.
        result = result * PRIME + (($lawStatus == null) ? 43 : $lawStatus.hashCode());
        final Object $department = this.getDepartment();
        result = result * PRIME + (($department == null) ? 43 : $department.hashCode());
        final Object $releaseDate = this.getReleaseDate();
        result = result * PRIME + (($releaseDate == null) ? 43 : $releaseDate.hashCode());
        final Object $executeDate = this.getExecuteDate();
        result = result * PRIME + (($executeDate == null) ? 43 : $executeDate.hashCode());
        final Object $cancelDate = this.getCancelDate();
        result = result * PRIME + (($cancelDate == null) ? 43 : $cancelDate.hashCode());
        final Object $executeOrCancelDate = this.getExecuteOrCancelDate();
        result = result * PRIME + (($executeOrCancelDate == null) ? 43 : $executeOrCancelDate.hashCode());
        final Object $lawClassName = this.getLawClassName();
        result = result * PRIME + (($lawClassName == null) ? 43 : $lawClassName.hashCode());
        final Object $replaceRelationship = this.getReplaceRelationship();
        result = result * PRIME + (($replaceRelationship == null) ? 43 : $replaceRelationship.hashCode());
        final Object $beReplaced = this.getBeReplaced();
        result = result * PRIME + (($beReplaced == null) ? 43 : $beReplaced.hashCode());
        final Object $replace = this.getReplace();
        result = result * PRIME + (($replace == null) ? 43 : $replace.hashCode());
        final Object $remake = this.getRemake();
        result = result * PRIME + (($remake == null) ? 43 : $remake.hashCode());
        final Object $clickCount = this.getClickCount();
        // A count of 0 adds 0 while a null count adds 43. This matches equals treating those two
        // cases as different.
        result = result * PRIME + (($clickCount == null) ? 43 : $clickCount.hashCode());
        final Object $collectCount = this.getCollectCount();
        result = result * PRIME + (($collectCount == null) ? 43 : $collectCount.hashCode());
        final Object $downloadCount = this.getDownloadCount();
        result = result * PRIME + (($downloadCount == null) ? 43 : $downloadCount.hashCode());
        final Object $isFile = this.getIsFile();
        result = result * PRIME + (($isFile == null) ? 43 : $isFile.hashCode());
        final Object $fileId = this.getFileId();
        result = result * PRIME + (($fileId == null) ? 43 : $fileId.hashCode());
        final Object $ossUrl = this.getOssUrl();
        result = result * PRIME + (($ossUrl == null) ? 43 : $ossUrl.hashCode());
        final Object $replaceOrRevisionr = this.getReplaceOrRevisionr();
        result = result * PRIME + (($replaceOrRevisionr == null) ? 43 : $replaceOrRevisionr.hashCode());
        final Object $portionRevisionOrRevisionr = this.getPortionRevisionOrRevisionr();
        result = result * PRIME + (($portionRevisionOrRevisionr == null) ? 43 : $portionRevisionOrRevisionr.hashCode());
        final Object $beReplace = this.getBeReplace();
        result = result * PRIME + (($beReplace == null) ? 43 : $beReplace.hashCode());
        final Object $replaceOrRevisionrId = this.getReplaceOrRevisionrId();
        result = result * PRIME + (($replaceOrRevisionrId == null) ? 43 : $replaceOrRevisionrId.hashCode());
        final Object $portionRevisionOrRevisionrId = this.getPortionRevisionOrRevisionrId();
        result = result * PRIME + (($portionRevisionOrRevisionrId == null) ? 43 : $portionRevisionOrRevisionrId.hashCode());
        final Object $beReplaceId = this.getBeReplaceId();
        result = result * PRIME + (($beReplaceId == null) ? 43 : $beReplaceId.hashCode());
        // The primitive type is added as its raw int value, with no null substitution. An unset
        // type adds 0.
        result = result * PRIME + this.getType();
        final Object $revisionOrReplaceRemark = this.getRevisionOrReplaceRemark();
        result = result * PRIME + (($revisionOrReplaceRemark == null) ? 43 : $revisionOrReplaceRemark.hashCode());
        final Object $oneLawName = this.getOneLawName();
        result = result * PRIME + (($oneLawName == null) ? 43 : $oneLawName.hashCode());
        final Object $oneLawId = this.getOneLawId();
        result = result * PRIME + (($oneLawId == null) ? 43 : $oneLawId.hashCode());
        final Object $twoLawName = this.getTwoLawName();
        result = result * PRIME + (($twoLawName == null) ? 43 : $twoLawName.hashCode());
        final Object $twoLawId = this.getTwoLawId();
        result = result * PRIME + (($twoLawId == null) ? 43 : $twoLawId.hashCode());
        final Object $oneProjectName = this.getOneProjectName();
        result = result * PRIME + (($oneProjectName == null) ? 43 : $oneProjectName.hashCode());
        final Object $oneProjectId = this.getOneProjectId();
        result = result * PRIME + (($oneProjectId == null) ? 43 : $oneProjectId.hashCode());
        final Object $twoProjectName = this.getTwoProjectName();
        result = result * PRIME + (($twoProjectName == null) ? 43 : $twoProjectName.hashCode());
        final Object $twoProjectId = this.getTwoProjectId();
        result = result * PRIME + (($twoProjectId == null) ? 43 : $twoProjectId.hashCode());
        final Object $readLawFileName = this.getReadLawFileName();
        result = result * PRIME + (($readLawFileName == null) ? 43 : $readLawFileName.hashCode());
        final Object $lawFileName = this.getLawFileName();
        result = result * PRIME + (($lawFileName == null) ? 43 : $lawFileName.hashCode());
        final Object $lawName = this.getLawName();
        result = result * PRIME + (($lawName == null) ? 43 : $lawName.hashCode());
        final Object $forStandardLawName = this.getForStandardLawName();
        result = result * PRIME + (($forStandardLawName == null) ? 43 : $forStandardLawName.hashCode());
        final Object $readFileOssUrl = this.getReadFileOssUrl();
        result = result * PRIME + (($readFileOssUrl == null) ? 43 : $readFileOssUrl.hashCode());
        final Object $forStandardLawId = this.getForStandardLawId();
        result = result * PRIME + (($forStandardLawId == null) ? 43 : $forStandardLawId.hashCode());
        final Object $webLink = this.getWebLink();
        result = result * PRIME + (($webLink == null) ? 43 : $webLink.hashCode());
        // Multiplying over this many fields overflows int and wraps silently. Equal objects still
        // wrap to the same value, so the hash stays consistent with equals.
        return result;
    }

    /**
     * Builds a single line naming the class and every field as name=value, in declaration order.
     */
    @Override
    public String toString() {
        // String concatenation prints null fields as the text null and prints type as a number.
        // Every field, including the URLs and the link, appears in the output.
        return "StandardLawModel(id=" + this.getId() + ", readLawId=" + this.getReadLawId() + ", fileName=" + this.getFileName() + ", fileNo=" + this.getFileNo() + ", hyName=" + this.getHyName() + ", status=" + this.getStatus() + ", lawStatus=" + this.getLawStatus() + ", department=" + this.getDepartment() + ", releaseDate=" + this.getReleaseDate() + ", executeDate=" + this.getExecuteDate() + ", cancelDate=" + this.getCancelDate() + ", executeOrCancelDate=" + this.getExecuteOrCancelDate() + ", lawClassName=" + this.getLawClassName() + ", replaceRelationship=" + this.getReplaceRelationship() + ", beReplaced=" + this.getBeReplaced() + ", replace=" + this.getReplace() + ", remake=" + this.getRemake() + ", clickCount=" + this.getClickCount() + ", collectCount=" + this.getCollectCount() + ", downloadCount=" + this.getDownloadCount() + ", isFile=" + this.getIsFile() + ", fileId=" + this.getFileId() + ", ossUrl=" + this.getOssUrl() + ", replaceOrRevisionr=" + this.getReplaceOrRevisionr() + ", portionRevisionOrRevisionr=" + this.getPortionRevisionOrRevisionr() + ", beReplace=" + this.getBeReplace() + ", replaceOrRevisionrId=" + this.getReplaceOrRevisionrId() + ", portionRevisionOrRevisionrId=" + this.getPortionRevisionOrRevisionrId() + ", beReplaceId=" + this.getBeReplaceId() + ", type=" + this.getType() + ", revisionOrReplaceRemark=" + this.getRevisionOrReplaceRemark() + ", oneLawName=" + this.getOneLawName() + ", oneLawId=" + this.getOneLawId() + ", twoLawName=" + this.getTwoLawName() + ", twoLawId=" + this.getTwoLawId() + ", oneProjectName=" + this.getOneProjectName() + ", oneProjectId=" + this.getOneProjectId() + ", twoProjectName=" + this.getTwoProjectName() + ", twoProjectId=" + this.getTwoProjectId() + ", readLawFileName=" + this.getReadLawFileName() + ", lawFileName=" + this.getLawFileName() + ", lawName=" + this.getLawName() + ", forStandardLawName=" + this.getForStandardLawName() + ", readFileOssUrl=" + this.getReadFileOssUrl() + ", forStandardLawId=" + this.getForStandardLawId() + ", webLink=" + this.getWebLink() + ")";
    }
}
