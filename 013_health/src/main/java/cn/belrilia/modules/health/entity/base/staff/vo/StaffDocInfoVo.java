/*
 * Carries one health-document list row: staff identifiers, personal and work details, a face file,
 * plus nested occupation-harm history and confirmed-disease details. Lombok @Data generates
 * accessors, equals, hashCode and toString for every non-static field.
 */
package cn.belrilia.modules.health.entity.base.staff.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedDetail;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 健康档案管理列表数据
 */
@Data
public class StaffDocInfoVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long staffBasicInfoId;

	private Long staffInfoId;

	private Integer checkNum;

	private Long cid;

	private String staffCheckInfoV3221;

	private Date createDocTime;

	private String docNumber;

	/**
	 * realName and idCard are the only fields carrying both the desensitization and the encryption
	 * annotations; another personal identifier added here would need the same pair.
	 */
	@Desensitization(type = DesensitizationType.NAME)
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String realName;

	private String genderName;

	private String nativePlace;

	private String marriedInfo;

	private String educationName;

	@Desensitization(type = DesensitizationType.ID_CARD)
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String idCard;

	private String habitSmoke;

	private Date workTime;

	private String workNo;

	private Long faceId;

	private SysFileModel faceFile;

	private Integer age;

	List<StaffOccupationAndHarmHistoryVo> staffOccupationAndHarmHistoryVo;

	List<PhcDiseaserConfirmedDetail> phcdiseaserconfirmedlist;

}
