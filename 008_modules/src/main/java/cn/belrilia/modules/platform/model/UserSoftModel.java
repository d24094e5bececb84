/*
 * Serializable holder that joins a user, their token and one bound software entry with its
 * version; Lombok @Data supplies all accessors.
 */
package cn.belrilia.modules.platform.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 用户绑定软件 自定义查询
 */
@Data
public class UserSoftModel implements Serializable {

	private static final long serialVersionUID = -3310703951063426041L;

	private Long userId;

	private Long cid;

	/**
	 * 用户令牌
	 */
	private String userToken;

	private Long corpSoftId;

	private String softName;

	/**
	 * Lombok getters hand back these Date objects as stored.
	 */
	private Date sdate;

	private Date edate;

	private String softVersion;

	private String softVersionName;

}
