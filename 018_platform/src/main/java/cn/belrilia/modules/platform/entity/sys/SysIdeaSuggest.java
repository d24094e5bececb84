/*
 * Maps one suggestion or feedback record to the sys_idea_suggest table. It holds the submitter's
 * name and phone, the content, and the reviewer's state, reply, reviewer and time. Lombok @Data
 * generates the accessors, equals, hashCode and toString. Bean validation rejects a blank name,
 * phone or content before saving. The title and checkStateName fields are filled for display only
 * and are never persisted.
 */
package cn.belrilia.modules.platform.entity.sys;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import lombok.Data;

import org.hibernate.validator.constraints.NotBlank;

@Data
@Table(name = "sys_idea_suggest")
public class SysIdeaSuggest implements Serializable {

    /**
     * The database's identity column produces the key on insert, so new records leave id null.
     */
    @Id
    @Column(name ="ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    @ApiModelProperty(value = "id")
    private Long id;

    @NotBlank(message = "发起人姓名不能为空")
    @ApiModelProperty(value = "发起人姓名")
    private String fullname;

    @NotBlank(message = "发起人联系电话不能为空")
    @ApiModelProperty(value = "联系电话")
    private String linktel;

    @ApiModelProperty(value = "是否有效", hidden = true)
    @Column(name ="is_valid")
    private Boolean isValid;

    @ApiModelProperty(value = "创建人", hidden = true)
    @Column(name = "create_by")
    private Long createBy;

    @ApiModelProperty(value = "创建时间")
    @Column(name = "create_date")
    private Date createDate;

    @ApiModelProperty(value = "反馈状态(0-草稿，1-待反馈，2-已反馈)")
    @Column(name = "check_state")
    private Byte checkState;

    @ApiModelProperty(value = "审核人")
    @Column(name = "check_admin_id")
    private Long checkAdminId;

    @ApiModelProperty(value = "审核时间")
    @Column(name = "check_datetime")
    private Date checkDatetime;

    @NotBlank(message = "内容不能为空")
    @ApiModelProperty(value = "内容")
    private String content;

    @ApiModelProperty(value = "反馈内容")
    @Column(name = "check_content")
    private String checkContent;

    @ApiModelProperty(value = "反馈的用户类型(1个人用户,2企业号)")
    @Column(name = "create_type")
    private Byte createType;

    @ApiModelProperty(value = "标识码,一个意见与建议对应一个标识码")
    @Column(name = "group_code")
    private Long groupCode;

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "标题")
    @Transient
    private String title;
    @ApiModelProperty(value = "反馈状态名称")
    @Transient
    String checkStateName;
}
