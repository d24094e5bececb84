/*
 * Holds one area's yearly grading-work progress for an industry: enterprise counts for
 * main-responsibility and non-main-responsibility industries, finishing and self-check figures, a
 * check state and staged completion flags. Fields marked @Transient carry values joined or
 * computed for display, such as the area hierarchy, rates and stage flags, and are left out of
 * persistence. Lombok generates the accessors, except the four stage-name getters, which are
 * written by hand so each label comes from its integer stage flag.
 */
package cn.belrilia.modules.health.entity.base.company.grade;

import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class CompanyGradeWorkProgress implements Serializable{
	@Id
	private Long id;
	/**
	* 地区id
	*/
	private Long areaId;
	/**
	* 地区Level
	*/
	@Transient
	private Integer areaLevel;
	/**
	* 关联省id
	*/
	@Transient
	private Long rid;
	/**
	* 地区所属父级id
	*/
	@Transient
	private Long pid;
	/**
	 * 地区名称
	 */
	@Transient
	private String areaName;
	/**
	 * 年份
	 */
	private Integer dataYear;
	private Integer grade;
	/**
	 * 行业种类
	 */
	private String keyIndu;
	/**
	 * 【主责】行业企业总数
	 */
	private Integer gradeTotalNum;
	/**
	 * 【非主责】行业企业总数
	 */
	private Integer than2gradeTotalNum;
	/**
	 * 【非主责】行业-自查企业数量
	 */
	private Integer than2gradeSelfNum;
	/**
	 * 【非主责】行业-已建单元数量
	 */
	private Integer than2gradeFinishNum;
	/**
	 * 【非主责】行业-风险点数量
	 */
	private Integer than2gradeRiskNum;
	/**
	 * 【主责】行业-已建档数量
	 */
	private Integer gradeFinishNum;
	/**
	 * 【主责】行业-未检查数量
	 */
	private Integer gradeNocheckNum;
	/**
	 * 【主责】行业-未建档数量
	 */
	private Integer gradeNofinishNum;
	/**
	 * 【非主责】行业-已建档比例（已建单元数量/行业企业总数）
	 */
	private double gradeFilterInduFinishRate;
	/**
	 * 【主责】行业-已建档比例
	 */
	@Transient
	private double gradeFinishRate;
	/**
	 * 关闭国（省）和市级用户的难以确认的建档比例和自查比例
	 */
	@Transient
	private double closeFinishRate;
	/**
	 * Self-check counterpart of closeFinishRate; as a primitive double it reads 0.0 until set,
	 * unlike the Integer counts, which stay null.
	 */
	@Transient
	private double closeSelfRate;
	/**
	 * 【主责】-A类企业数量
	 */
	private Integer gradeClassaNum;
	/**
	 * 【主责】-B类企业数量
	 */
	private Integer gradeClassbNum;
	/**
	 * 【主责】-C类企业数量
	 */
	private Integer gradeClasscNum;
	/**
	 * 【非主责】-A类企业数量
	 */
	private Integer than2gradeClassaNum;
	/**
	 * 【非主责】-B类企业数量
	 */
	private Integer than2gradeClassbNum;
	/**
	 * 【非主责】-C类企业数量
	 */
	private Integer than2gradeClasscNum;
	/**
	 * 【主责】-自查企业总数
	 */
	private Integer gradeSelfNum;
	/**
	 * -2：未填报企业比例大于50%，禁止上报；-1：数据同步中，确保已修改企业全部同步到docker端，否则不允许上报；0：可编辑；1：提交审核中；2：企业自查不达标，返回企业修改；3：企业自查达标；4：审核不通过；5：审核通过
	 */
	private Integer checkState;
	/**
	 * 所属同步部门：1：国家煤监局，2：山东省应急局，3：济南市安监局，4：陕西煤安中心 (1为国家和省级的用户登录页面才用)
	 */
	private Integer belongType;
	/**
	 * 【主责】自查率(国家和省级界面需要计算得到)
	 */
	@Transient
	private String gradeSelfRate;
	/**
	 * 【主责】建档完成企业中风险点数量
	 */
	private Integer gradeRiskNum;
	/**
	 * 【主责】风险点排查率（gradeRiskNum/gradeFinishNum）
	 */
	@Transient
	private String gradeRiskRate;
	/**
	 * 判断是否完成该行业,企业数量超过20%
	 */
	@Transient
	private Integer stage;
	/**
	 * 判断是否完成该行业,企业数量超过20%
	 */
	private String stageName;

	//阶段一:n-3年非主责类建档是否完成 完成：1；未完成：0
	@Transient
	private Integer stage1;
	private String stage1Name;
	//阶段二:n-2年非主责类建档是否完成
	@Transient
	private Integer stage2;
	@Transient
	private String stage2Name;
	//阶段三:n-1-n年非主责类建档是否完成
	@Transient
	private Integer stage3;
	@Transient
	private String stage3Name;

	/**
	* 关联id
	*/
	@Transient
	private Long belongid;

	/**
	* 地区名称
	*/
	@Transient
	private String cityName;

	/**
	* 阶段
	*/
	@Transient
	private Integer currStage;

	/**
	* C类行业
	*/
	@Transient
	private Integer classcIndus;

	/**
	* 重点行业
	*/
	@Transient
	private Integer impindu;

	/**
	 * C类行业建档比例
	 */
	@Transient
	private double classcIndusRate;

	/**
	 * 主责C类建档比例
	 */
	@Transient
	private double classcRate;

	/**
	 * 更新时间
	 */
	private Date updateDate;
	/**
	 * 序号
	 */
	@Transient
	private int idx;
	//年份
	@Transient
	private String gradeYear;

	@Transient
	private String closeDate;

	//数据类型
	@Transient
	private String dataType;

	/**
	 * Null gives "-", 0 gives "否", and any other value, not only 1, gives "是"; for example stage1
	 * = 2 still reads "是".
	 */
	public String getStage1Name() {
		// The null test must come first, because comparing a null Integer with 0 unboxes it and
		// throws a NullPointerException.
		if (getStage1()==null){
			return "-";
		} else if (getStage1()==0) {
			return "否";
		}else {
			return "是";
		}
	}

	/**
	 * Same mapping as getStage1Name, applied to stage2.
	 */
	public String getStage2Name() {
		if (getStage2()==null){
			return "-";
		} else if (getStage2()==0) {
			return "否";
		}else {
			return "是";
		}
	}

	/**
	 * Same mapping as getStage1Name, applied to stage3.
	 */
	public String getStage3Name() {
		if (getStage3()==null){
			return "-";
		} else if (getStage3()==0) {
			return "否";
		}else {
			return "是";
		}
	}

	public String getStageName() {
		if (getStage() ==null){
			return "-";
		} else if (getStage()==0) {
			return "否";
		}else {
			return "是";
		}
	}
}
