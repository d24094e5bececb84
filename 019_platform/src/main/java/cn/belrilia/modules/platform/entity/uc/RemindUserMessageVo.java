/*
 * Holds one reminder message shown to a user: its id, title, push time and read flag, with Swagger
 * annotations labelling each field for generated API docs. Equality, hashing and toString all read
 * the four fields through their getters, so instances with the same values compare equal and hash
 * alike.
 */
package cn.belrilia.modules.platform.entity.uc;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

public class RemindUserMessageVo implements Serializable {
    /**
     * Changing this makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "id")
    private Long id;
    @ApiModelProperty(value = "标题")
    private String msgTitle;
    @ApiModelProperty(value = "发布时间")
    private Date pushDatetime;
    @ApiModelProperty(value = "是否已读")
    private Boolean isRead;

    public Long getId() {
        return id;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public Date getPushDatetime() {
        return pushDatetime;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setMsgTitle(final String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setPushDatetime(final Date pushDatetime) {
        this.pushDatetime = pushDatetime;
    }

    public void setIsRead(final Boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof RemindUserMessageVo)) return false;
        final RemindUserMessageVo other = (RemindUserMessageVo) o;
        // Asking the other side as well lets a subclass override canEqual to refuse equality in
        // both directions, which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe field check: two nulls match, null against non-null fails, and otherwise the
        // field's own equals decides; the first mismatch returns false.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$msgTitle = this.getMsgTitle();
        final Object other$msgTitle = other.getMsgTitle();
        if (this$msgTitle == null ? other$msgTitle != null : !this$msgTitle.equals(other$msgTitle)) return false;
        final Object this$pushDatetime = this.getPushDatetime();
        final Object other$pushDatetime = other.getPushDatetime();
        if (this$pushDatetime == null ? other$pushDatetime != null : !this$pushDatetime.equals(other$pushDatetime))
            return false;
        final Object this$isRead = this.getIsRead();
        final Object other$isRead = other.getIsRead();
        if (this$isRead == null ? other$isRead != null : !this$isRead.equals(other$isRead)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof RemindUserMessageVo;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // Folds each field in turn as result*59 plus its hash, using 43 for null; with all four
        // fields null the result goes 102, 6061, 357642, then 21100921.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $msgTitle = this.getMsgTitle();
        result = result * PRIME + ($msgTitle == null ? 43 : $msgTitle.hashCode());
        final Object $pushDatetime = this.getPushDatetime();
        result = result * PRIME + ($pushDatetime == null ? 43 : $pushDatetime.hashCode());
        final Object $isRead = this.getIsRead();
        result = result * PRIME + ($isRead == null ? 43 : $isRead.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "RemindUserMessageVo(id=" + this.getId() + ", msgTitle=" + this.getMsgTitle() + ", pushDatetime=" + this.getPushDatetime() + ", isRead=" + this.getIsRead() + ")";
    }
}
