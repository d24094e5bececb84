/*
 * Holds the parameters of one batch operation on several staff members: their ids (as an array, a
 * comma-separated string or a list), the dates, the post, the organisation ids and the business
 * type. Lombok's @Data generates the accessors, equals, hashCode and toString, and the class has
 * no logic.
 */
package cn.belrilia.modules.health.entity.base.staff.importstaff;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 员工批量操作参数
 *
 */
@Data
public class BatchStafffWorkVo implements Serializable {

	private static final long serialVersionUID = 1L;
	//员工id数组
	private String[] staffIds;
	//调岗/是否离职/是否转序列时间
	private Date tranferTime;
	//离职时间
	private Date leaveTime;
	//岗位id
	private Long workId;
	//机构id
	private Long cid;
	//身份id
	private Long loginBy;
	//业务类型
    private Integer type;
    //是否转序列转岗
	private Boolean isChangeToWorkOrg = false;
	// 异动时序列的所属机构id
    private Long orgId;
    // 异动去其他公司
    private String otherCompany;
	//员工id以逗号分隔
	private String staffInfoIds;
	//员工信息id
	private List<Long> staffInfoIdList;
	// 更新时间
    private Date updateDate;


	/**
	 * Every field starts out null except isChangeToWorkOrg, which its initializer sets to false.
	 */
	public BatchStafffWorkVo() {
		super();
	}
}
