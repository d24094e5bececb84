package cn.belrilia.modules.supervisebloc.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class BlocCorpModel implements Serializable {

	private static final long serialVersionUID = 2765123124569683868L;
	/**id*/
	private Long id;
	/**企业注册类型*/
	private Byte regType;
	/**企业注册类型名称*/
	private String regTypeName;
	/**单位全称*/
	private String fullname;
	/**单位简称*/
	private String shortname;
	/**单位logo文件id*/
	private Long logoFileId;
	/**单位logo文件url*/
	private String logoFileUrl;
	/**单位电话*/
	private String corpCc;
	/**单位电话分机号*/
	private String corpCcExtend;
	/**单位固定电话*/
	private String corpTel;
	/**单位类型id*/
	private Long corpType;
	/**单位类型*/
	private String corpTypeName;
	/**单位邮箱*/
	private String corpEmail;
	/**地区*/
	private Long corpAreaId;
	/**单位地区名称*/
	private String corpAreaName;
	/**单位地址*/
	private String corpAddress;
	/**申请人姓名*/
	private String corpApplyName;
	/**申请人手机号*/
	private String corpApplyMobile;
	/**修改时间*/
	private Date updateDate;
	/**认证状态*/
	private Byte checkState;
	/**审核时间*/
	private Date checkDate;
	/**使用软件信息id*/
	private Long corpSoftId;
	/**软件版本id*/
	private Long softVersionId;
	/**软件版本*/
	private String softVersionName;
	/**软件名称*/
	private String softName;
	/**服务开始日期*/
	private Date sdate;
	/**服务结束日期*/
	private Date edate;
	/**服务套餐名称*/
	private String comboName;
	/**企业存储空间总量*/
	private int spaceTotal;
	/**企业用户总量*/
	private int userTotal;
	/** 所属集团id */
	private Long corpBlocId;
	
	/** 未加入集团且有使用软件的企业才可被邀请 */
	public boolean canInvite(){
			// Only null checks: any corpBlocId value, even 0, counts as already in a bloc, and any
			// corpSoftId counts as using software.
			if(corpBlocId==null&&corpSoftId!=null){
				return true;
			}
		return false;
	}
	
	public String getCanInviteText(){
		return "";
	}
	
}
