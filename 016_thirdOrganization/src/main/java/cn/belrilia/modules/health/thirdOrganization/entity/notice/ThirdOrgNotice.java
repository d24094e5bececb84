/*
 * Holds one row of the third_org_notice table, a notice with sender, title, send time, validity
 * flag and body. It also carries related data that is not stored in its columns: a message state,
 * attached files, send and copy receiver lists and a single receiver record. Persisted fields are
 * filled through setters, and the text setters trim their input. The related lists are attached
 * separately.
 */
package cn.belrilia.modules.health.thirdOrganization.entity.notice;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Table(name = "third_org_notice")
public class ThirdOrgNotice implements Serializable {
    /**
     * Primary key; no generation annotation sits on it in this class.
     */
    @Id
    private Long id;

    /**
     * 通知消息id
     */
    @Column(name = "message_id")
    private Long messageId;

    /**
     * 机构id
     */
    @Column(name = "third_org_id")
    private Long thirdOrgId;

    /**
     * 发布者
     */
    @Column(name = "publish_id")
    private Long publishId;

    /**
     * 发布者名称
     */
    @Column(name = "publish_name")
    private String publishName;

    /**
     * 标题
     */
    private String title;

    /**
     * 发送时间
     */
    @Column(name = "send_time")
    private Date sendTime;

    /**
     * 是否生效
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * 内容
     */
    private String content;

    private static final long serialVersionUID = 1L;

    /**
     * 消息的状态
     */
    @Transient
    private Byte messageState;

    /**
     * Unlike the two receiver lists below, files has no initializer, so getFiles returns null
     * until setFiles is called.
     */
    @Transient
    private List<ThirdOrgNoticeFile> files;

    /**
     * 送达机构
     */
    @Transient
    private List<ThirdOrgNoticeReceiver> sendReceivers = new ArrayList<>();
    /**
     * 抄送机构
     */
    @Transient
    private List<ThirdOrgNoticeReceiver> copyReceivers = new ArrayList<>();

    /**
     * 收到的知晓信息
     */
    @Transient
    private ThirdOrgNoticeReceiver receiver;

    /**
     * @return id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return thirdOrgId
     */
    public Long getThirdOrgId() {
        return thirdOrgId;
    }

    /**
     * @param thirdOrgId
     */
    public void setThirdOrgId(Long thirdOrgId) {
        this.thirdOrgId = thirdOrgId;
    }

    /**
     * @return publishId
     */
    public Long getPublishId() {
        return publishId;
    }

    /**
     * @param publishId
     */
    public void setPublishId(Long publishId) {
        this.publishId = publishId;
    }

    /**
     * @return publishName
     */
    public String getPublishName() {
        return publishName;
    }

    /**
     * @param publishName
     */
    public void setPublishName(String publishName) {
        // Null passes through unchanged; anything else is stored trimmed, so "  Admin  " becomes
        // "Admin". The title and content setters follow the same rule.
        this.publishName = publishName == null ? null : publishName.trim();
    }

    /**
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title
     */
    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

    /**
     * @return sendTime
     */
    public Date getSendTime() {
        return sendTime;
    }

    /**
     * @param sendTime
     */
    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * @return isValid
     */
    public Boolean getIsValid() {
        return isValid;
    }

    /**
     * @param isValid
     */
    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    /**
     * @return content
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content
     */
    public void setContent(String content) {
        // trim also strips leading and trailing line breaks and tabs from the body text, not just
        // spaces.
        this.content = content == null ? null : content.trim();
    }

    public Byte getMessageState() {
        return messageState;
    }

    public void setMessageState(Byte messageState) {
        this.messageState = messageState;
    }

    public List<ThirdOrgNoticeFile> getFiles() {
        return files;
    }

    public void setFiles(List<ThirdOrgNoticeFile> files) {
        this.files = files;
    }

    /**
     * Starts as an empty list, so callers can add to it without a null check unless null has been
     * passed to setSendReceivers.
     */
    public List<ThirdOrgNoticeReceiver> getSendReceivers() {
        return sendReceivers;
    }

    public void setSendReceivers(List<ThirdOrgNoticeReceiver> sendReceivers) {
        this.sendReceivers = sendReceivers;
    }

    /**
     * Also starts empty, independent of the send list, so one organization can appear in both
     * lists.
     */
    public List<ThirdOrgNoticeReceiver> getCopyReceivers() {
        return copyReceivers;
    }

    public void setCopyReceivers(List<ThirdOrgNoticeReceiver> copyReceivers) {
        this.copyReceivers = copyReceivers;
    }

    /**
     * A single receiver record, kept apart from the send and copy lists.
     */
    public ThirdOrgNoticeReceiver getReceiver() {
        return receiver;
    }

    public void setReceiver(ThirdOrgNoticeReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * getValid/setValid and getIsValid/setIsValid read and write the same isValid field, so either
     * pair can be used interchangeably.
     */
    public Boolean getValid() {
        return isValid;
    }

    public void setValid(Boolean valid) {
        isValid = valid;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }
}
