/*
 * A Lombok-generated, serializable value object with chained setters that carries one
 * lack-material record. It holds the company, legal representative, area, type and status codes,
 * evidence file, project and audit timestamps. The same class also carries list-query inputs
 * (company and status lists, keyword, latest-only and show-file flags) and per-status counts. The
 * legal representative's name and phone fields are marked for encryption, and two of them also for
 * masking. Jackson writes every timestamp as "yyyy-MM-dd HH:mm:ss". The two display names are not
 * stored but derived on read from the numeric codes through the status and type enums.
 */
package cn.belrilia.modules.health.newcompanyguide.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.newcompanyguide.enums.LackStatusEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.LackTypeEnum;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 缺材料vo
 */
@Data
@Accessors(chain = true)
public class LackMaterialVo implements Serializable {
	/**
	 * Fixed so that instances serialized earlier still deserialize after a recompile; changing it
	 * makes those older serialized forms unreadable.
	 */
	private static final long serialVersionUID = -6196705731600302838L;

	/**
	 * id
	 */
	private Long id;

	/**
	 * 用户企业id
	 */
	private Long cid;

	/**
	 * 用户企业id列表
	 */
	private List<Long> cidList;

	/**
	 * 企业名称
	 */
	private String companyName;

	/**
	 * 统一社会信用代码
	 */
	private String unifiedSocialCc;

	/**
	 * 企业经营状态 字典（约定）:“续存”、“在业”、“迁出”、“注销”
	 */
	private Byte businessState;

	/**
	 * 企业注册地址
	 */
	private String companyAreaDetail;

	/**
	 * 企业单位地址
	 */
	private String workAddress;

	/**
	 * 法定代表人姓名
	 */
	@Desensitization(type = DesensitizationType.NAME)
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String legalName;

	/**
	 * 法定代表人联系电话
	 */
	@Desensitization(type = DesensitizationType.MOBILE_PHONE)
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String legalTel;

	/**
	 * 政府服务账号法人姓名，优先取值
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String legalFullName;

	/**
	 * 政府服务账号法人手机号，优先取值
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String legalFullTel;

	/**
	 * 区域代码
	 */
	private Long areaId;

	/**
	 * 区域层级
	 */
	private Byte areaLevel;

	/**
	 * 区域名称，所属地区，用于显示
	 */
	private String regionFullName;

	/**
	 * 缺材料类型    1：缺材料 2：逾期通知书 3：缺项 4：人员缺证 5：缺承诺函
	 */
	private Byte lackType;

	/**
	 * 缺材料类型value
	 */
	private String lackTypeName;

	/**
	 * 报送原因
	 */
	private String reportReason;

	/**
	 * 退回原因
	 */
	private String backReason;

	/**
	 * 状态 0：待提交 1：待审核 2：已退回 3：已通过
	 */
	private Byte status;

	/**
	 * 状态 0：待提交 1：待审核 2：已退回 3：已通过
	 */
	private List<Byte> statusList;

	/**
	 * 状态value
	 */
	private String statusName;

	/**
	 * 佐证材料
	 */
	private Long evidence;

	/**
	 * 佐证材料
	 */
	private SysFileModel evidenceFile;

	/**
	 * 审核状态，用于PC端列表查询 0：待审核 1：审核通过
	 */
	private Integer auditStatus;

	/**
	 * 待提交数量
	 */
	private Integer waitNum;

	/**
	 * 已退回数量
	 */
	private Integer backNum;

	/**
	 * 已通过数量
	 */
	private Integer passNum;

	/**
	 * 缺材料记录关联表id
	 */
	private Long lackMaterialId;

	/**
	 * 项目id
	 */
	private Long projectId;

	/**
	 * 项目名称
	 */
	private String projectName;

	/**
	 * 项目编号
	 */
	private String projectCode;

	/**
	 * 项目批准时间
	 */
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime projectApprovalTime;

	/**
	 * 提交时间
	 */
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime submitTime;

	/**
	 * 通过时间
	 */
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime auditTime;

	/**
	 * 项目名称或办件编号
	 */
	private String keyWord;

	/**
	 * 是否只显示最新一条数据
	 */
	private Boolean isShowLatest = false;

	/**
	 * 是否显示文件列表
	 */
	private Boolean isShowFile = false;

	/**
	 * 是否有效
	 */
	private Boolean isValid;

	/**
	 * 创建人
	 */
	private Long createBy;

	/**
	 * 创建时间
	 */
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime createDate;

	/**
	 * 修改人
	 */
	private Long updateBy;

	/**
	 * 修改时间
	 */
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime updateDate;

	/**
	 * 状态value
	 */
	public String getStatusName(){
		// This replaces the Lombok getter, so the name is recomputed from status on every read,
		// and anything passed to setStatusName is never returned. The null check means the enum
		// lookup only ever receives a real code; an unset status yields a null name.
		return status == null ? null : LackStatusEnum.getValue(status);
	}

	/**
	 * 缺材料类型value
	 */
	public String getLackTypeName(){
		// Like getStatusName, this is derived from lackType at read time through LackTypeEnum, so
		// a value given to setLackTypeName is ignored. A null lackType short-circuits to null
		// before the lookup runs.
		return lackType == null ? null : LackTypeEnum.getValue(lackType);
	}
}
