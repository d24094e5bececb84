/*
 * Carries one group-to-company invite: the group and invited company ids, the invite's own id and
 * state code, and the users listed on it.
 */
package cn.belrilia.modules.supervisebloc.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BlocCorpInviteModel implements Serializable{

	private static final long serialVersionUID = -7689987626386448324L;
	/** 所属集团id */
	private Long blocCorpId;
	/** 企业id */
	private Long inviteCorpId;
	/** 邀请id */
	private Long blocInviteCorpId;
	/** 邀请状态 */
	private Byte blocInviteState;
	
	/**集团邀请用户列表**/
	private List<BlocCorpUserModel> userList;
}
