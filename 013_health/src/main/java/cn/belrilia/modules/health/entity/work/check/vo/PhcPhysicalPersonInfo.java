/*
 * Serializable data holder for one person's physical check record: check, detail and report fields
 * plus staff, company and hospital details, with Lombok generating getters, setters, equals,
 * hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class PhcPhysicalPersonInfo implements Serializable {
	private static final long serialVersionUID = 1706448056536299677L;
	/**检查详情主键**/
	private Long detailId;
	/**体检主键**/
	private Long checkId;
	/**体检时间**/
	private String checkDate;
	/**体检类型**/
	private String checkType;
	/**总检结论**/
	private String checkResult;
	/**报告地址**/
	private String resultUrl;
	private String hospitalName;
	private String deptName;
	private String workName;
	private String dealTypInfo;
	private String infoDesc;
	private String isSure;
	private String dealDesc;
	private String detailUrl;
	private String companyName;
	private String abnormal;
	private String checkAdvise;
	private Long hospital;
	private String staffName;
	private String workNo;
	private Byte confirmation;
	private String resultId;
	private String reportFiles;
	/**
	 * Starts as an empty ArrayList, so a new instance returns an empty list rather than null,
	 * though the generated setter can still replace it with null.
	 */
	private List<SysFileModel> reportFileList = new ArrayList<>();
}
