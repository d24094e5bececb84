/*
 * Stores one company's software trial application as a row of corp_soft_try, along with
 * display-only details filled in for views. Lombok @Data generates accessors, equals, hashCode and
 * toString. The jakarta.persistence annotations map the stored fields to columns, while the
 * @Transient fields carry company, applicant and package details that are never written back.
 */
package cn.belrilia.modules.platform.entity.corp;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

/**
 * 企业软件试用申请
 */

@Data
@Table(name = "corp_soft_try")

public class CorpSoftTry implements Serializable {

    /**
     * A fixed serialVersionUID stops Java from deriving one from the class shape, so adding a
     * field does not by itself break reading older serialized copies.
     */
    private static final long serialVersionUID = -7715997840108303777L;

    /**
     * The identity strategy has the database assign the key on insert, and the generator attribute
     * holds a select expression rather than a generator name.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    @ApiModelProperty(value = "企业软件试用申请id")
    private Long id;


    @ApiModelProperty(value = "企业编号")
    private Long cid;


    @ApiModelProperty(value = "软件名称")
    @Column(name = "soft_name")
    private String softName;


    @ApiModelProperty(value = "软件ID")
    @Column(name = "soft_id")
    private Long softId;


    @ApiModelProperty(value = "企业号管理员")
    @Column(name = "corp_admin_id")
    private Long corpAdminId;


    /**
     * Only codes 0 to 3 are described, and because the type is the Byte wrapper the value can also
     * be null.
     */
    @ApiModelProperty(value = "试用状态（0-草稿，1-待审核，2-已审核，3-不通过）")
    @Column(name = "try_state")
    private Byte tryState;


    @ApiModelProperty(value = "是否有效", hidden = true)
    @Column(name = "is_valid")
    private Boolean isValid;


    @ApiModelProperty(value = "创建时间")
    @Column(name = "create_date")
    private Date createDate;


    @ApiModelProperty(value = "最后修改人", hidden = true)
    @Column(name = "update_by")
    private Long updateBy;


    @ApiModelProperty(value = "最后修改时间")
    @Column(name = "update_date")
    private Date updateDate;


    @ApiModelProperty(value = "审核人")
    @Column(name = "check_admin_id")
    private Long checkAdminId;


    @ApiModelProperty(value = "审核时间")
    @Column(name = "check_datetime")
    private Date checkDatetime;


    @ApiModelProperty(value = "审核意见")
    @Column(name = "check_result")
    private String checkResult;


    @ApiModelProperty(value = "套餐ID")
    @Column(name = "combo_id")
    private Long comboId;


    /** 非数据库字段 **/

    @ApiModelProperty(value = "企业名称、医疗机构名称")
    @Transient
    private String fullname;


    @ApiModelProperty(value = "申请人姓名")
    @Transient
    private String corpApplyName;


    @ApiModelProperty(value = "申请人手机号")
    @Transient
    private String corpApplyMobile;

    /**
     * This is a primitive int, so it reads 0 when unset rather than null like the other transient
     * numbers.
     */
    @ApiModelProperty(value = "附加天数")
    @Transient
    private int dayAmount = 0;

    /**
     * The package's space and user counts are not stored on this row, and only comboId links it to
     * its package.
     */
    @ApiModelProperty(value = "套餐空间数")
    @Transient
    private Integer comboSpaceCount;


    @ApiModelProperty(value = "套餐用户数")
    @Transient
    private Integer comboUserCount;

    /**
     * 已经废弃
     */
    @Transient
    @Deprecated
    private Long createBy;

}
