/*
 * Holds one user's consultation-ticket data within a company: identity, expiry date, and, for
 * online and telephone tickets, the company's ticket id and total beside the number allocated to
 * this user. Lombok @Data supplies accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.platform.model.corp;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 软件用户咨询券模型
 */
@Data
public class CorpSoftUserTiketModel implements Serializable {

	/**
	 * The explicit serial version stops Java serialization from relying on a compiler-computed
	 * value.
	 */
	private static final long serialVersionUID = 6581054630412907431L;

	@ApiModelProperty(value = "用户id")
	private Long userId;

	@ApiModelProperty(value = "用户账号")
	private String username;

	@ApiModelProperty(value = "姓名")
	private String name;

	@ApiModelProperty(value = "企业id")
	private Long cid;

	@ApiModelProperty(value = "到期时间")
	private Date edate;

	@ApiModelProperty(value = "企业在线咨询券id")
	private Long corpOnlineId;

	@ApiModelProperty(value = "企业在线咨询券数量")
	private Integer corpOnlineNum;

	@ApiModelProperty(value = "分配在线咨询券数量")
	private Integer onlineNum;

	@ApiModelProperty(value = "企业电话咨询券id")
	private Long corpTelephoneId;

	@ApiModelProperty(value = "企业电话咨询券数量")
	private Integer corpTelephoneNum;

	@ApiModelProperty(value = "分配电话咨询券数量")
	private Integer telephoneNum;
}
