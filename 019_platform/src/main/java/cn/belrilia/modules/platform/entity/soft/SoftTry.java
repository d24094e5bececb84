/*
 * Maps one row of soft_try, a software trial application, to a serializable bean. It holds the
 * applicant and company, the target software and the trial state, plus who moved the trial into
 * each later state and when. Lombok @Data generates the accessors except setTryState, which is
 * written by hand so that setting the state also fills the display-only tryStateName. The fields
 * marked @Transient carry display names and are not stored as columns.
 */
package cn.belrilia.modules.platform.entity.soft;

import com.fasterxml.jackson.annotation.JsonFormat;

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
 * <p>
 * 软件试用表
 * </p>
 */
@Table(name = "soft_try")
@Data
public class SoftTry implements Serializable {
	private static final long serialVersionUID = -7715997840108303777L;
	/**
	 * Starts as null. With the IDENTITY strategy the key is assigned by the database on insert,
	 * not by this class.
	 */
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.IDENTITY,generator = "select RIGHT(uuid_short(), 19)")
    @ApiModelProperty(value = "企业软件试用申请id")
	private Long id = null;
	
	@ApiModelProperty(value = "必填:申请人姓名")
	@Column(name = "apply_name")
	private String applyName;
	
	@ApiModelProperty(value = "必填:申请人手机号")
	@Column(name = "apply_mobile")
	private String applyMobile;
	
	@ApiModelProperty(value = "企业编号")
	private Long cid;

	@ApiModelProperty(value = "必填:所在单位")
	@Column(name = "cname")
	private String cname;
	
	@ApiModelProperty(value = "软件名称")
	@Column(name = "soft_name")
	private String softName;

	@ApiModelProperty(value = "必填:软件ID")
	@Column(name = "soft_id")
	private Long softId;
	
	//1-待审核(申请中)，2-已审核(试用中)，3-不通过(已忽略)，4-试用结束(已关闭)
	@ApiModelProperty(value = "试用状态（1-待审核(申请中)，2-已审核(试用中)，3-不通过(已忽略)，4-试用结束(已关闭)）")
	@Column(name = "try_state")
	private Byte tryState;

	@ApiModelProperty(value = "是否有效", hidden= true)
	@Column(name = "is_valid")
	private Boolean isValid;

	@ApiModelProperty(value = "创建时间", hidden= true)
	@JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
	@Column(name = "create_date")
	private Date createDate;

	@ApiModelProperty(value = "最后修改人", hidden= true)
	@Column(name = "update_by")
	private Long updateBy;

	@ApiModelProperty(value = "最后修改时间", hidden= true)
	@Column(name = "update_date")
	private Date updateDate;

	@ApiModelProperty(value = "审核人", hidden= true)
	@Column(name = "check_admin_id")
	private Long checkAdminId;

	@ApiModelProperty(value = "审核不通过人(忽略人)", hidden= true)
	@Column(name = "pass_no_admin_id")
	private Long passNoAdminId;

	@ApiModelProperty(value = "关闭人", hidden= true)
	@Column(name = "close_admin_id")
	private Long closeAdminId;

	@ApiModelProperty(value = "审核时间(开始时间)")
	@JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
	@Column(name = "check_datetime")
	private Date checkDatetime;

	@ApiModelProperty(value = "审核不通过时间(忽略时间)")
	@JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
	@Column(name = "pass_no_datetime")
	private Date passNoDatetime;

	@ApiModelProperty(value = "关闭时间")
	@JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
	@Column(name = "close_datetime")
	private Date closeDatetime;

	@ApiModelProperty(value = "审核意见")
	@Column(name = "check_result")
	private String checkResult;

	@ApiModelProperty(value = "备注, 由运营后台处理")
	@Column(name = "remark")
	private String remark;

	@ApiModelProperty(value = "提醒到期时间")
	@JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd")
	@Column(name = "remind_expire_date")
	private Date remindExpireDate;

	@ApiModelProperty(value = "审核人(开始人)")
	@Transient
	private String checkAdminName;

	@ApiModelProperty(value = "关闭人")
	@Transient
	private String closeAdmin;

	@ApiModelProperty(value = "审核不通过人(忽略人)")
	@Transient
	private String passNoAdmin;

	@ApiModelProperty(value = "试用状态（1-待审核(申请中)，2-已审核(试用中)，3-不通过(已忽略)，4-试用结束(已关闭)）")
	@Transient
	private String tryStateName;



	/**
	 * Replaces the Lombok setter so that every state change also sets tryStateName. For example,
	 * (byte) 2 gives "试用中". A null state or a value outside 1 to 4 leaves the previous
	 * tryStateName in place. A later call to the generated setTryStateName can make the two fields
	 * disagree.
	 */
	public void setTryState(Byte tryState) {
		this.tryState = tryState;
		if(tryState==null){return;}
		// The Byte is unboxed for each comparison, which is safe here because null has already
		// returned.
		if(tryState==1 ){
			this.tryStateName="申请中";
		}else if(tryState==2 ){
			this.tryStateName="试用中";
		}else if(tryState==3 ){
			this.tryStateName="已忽略";
		}else if(tryState==4 ){
			this.tryStateName="已关闭";
		}
	}
}
