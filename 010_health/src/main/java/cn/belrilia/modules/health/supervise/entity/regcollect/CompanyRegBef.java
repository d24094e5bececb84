/*
 * Holds one company's pre-registration collection record: yes/no style answers kept as int flags,
 * head counts, registration details such as economic type, scale and industry, the registrant's
 * name, phone and time, a validity flag, and the owning organisation and area. The @Table
 * annotation points it at reg_collect, and @Column names the snake_case column for most fields.
 * Values go in and out only through the getters and setters. equals, hashCode and toString read
 * every field through those getters, so a new field has to be added to all three to keep them
 * consistent.
 */
package cn.belrilia.modules.health.supervise.entity.regcollect;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 
* @Description: 申报登记前的企业信息实体
 */
@Table(name="reg_collect")
public class CompanyRegBef implements Serializable{
	
	/**
	 * Java serialization compares this value when reading a stream back, and a mismatch rejects
	 * the stream, so it stays fixed while the serialized field layout is compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Primary key; under the IDENTITY strategy the database assigns it at insert, so a newly built
	 * instance has a null id until it is persisted.
	 */
	@Id
	@GeneratedValue(strategy= GenerationType.IDENTITY,generator="select right(uuid_short(),19)")
	private Long id;
	/**
	 * Primitive int columns default to 0 when never set, so an unset count cannot be told apart
	 * from a real zero.
	 */
	@Column(name="check_number")
	private int checkNumber;//本年度内进行上一年度职业健康检查的人数
	/**
	 * isReport and the other is* flags are plain ints, not booleans, so any int the caller or the
	 * column supplies is accepted; nothing in this class limits them to particular values.
	 */
	@Column(name="is_report")
	private int isReport;//是否申报尘毒危害项目
	@Column(name="is_check")
	private int isCheck;//是否开展上一年度工作场所职业病危害因素检测
	@Column(name="is_leader")
	private int isLeader;//主要负责人是否经过卫生健康主管部门组织的职业卫生培训
	@Column(name="is_manager")
	private int isManager;//职业卫生管理人员是否经过卫生健康主管部门组织的职业卫生培训
	@Column(name="is_worker")
	private int isWorker;//劳动者是否进行上岗前职业卫生培训和在岗期间定期职业卫生培训
	private String type;//注册信息中经济类型
	private String company;//企业名称
	@Column(name="work_number")
	private int workNumber;//接触职业病危害的员工人数
	@Column(name="dust_number")
	private int dustNumber;//从事接触尘毒危害工作的人数
	private String scale;//企业注册信息中规模标准
	/**
	 * city, areaId and areaName all describe the location but are set independently; nothing here
	 * keeps them in step.
	 */
	private String city;//所在县市区
	private String indust;//行业类别
	@Column(name="indust_status")
	private int industStatus;//行业类别注册信息中的状态
	@Column(name="create_by")
	private String createBy;//注册人
	@Column(name="create_time")
	private Date createTime;//注册时间
	@Column(name="create_tel")
	private String createTel;//注册人手机号
	/**
	 * The getter is isValid() and the setter is setValid(), so bean introspection sees a property
	 * named "valid", not "isValid".
	 */
	@Column(name="is_valid")
	private boolean isValid;//注册是否有效
	@Column(name="org_id")
	private int orgId;//所属单位id
	@Column(name="area_id")
	private int areaId;//所在县市区
	@Column(name="area_name")
	private String areaName;//所在县市区名字
	public Long getId() {
		return id;
	}
	public int getCheckNumber() {
		return checkNumber;
	}
	public int getIsReport() {
		return isReport;
	}
	public int getIsCheck() {
		return isCheck;
	}
	public int getIsLeader() {
		return isLeader;
	}
	public int getIsManager() {
		return isManager;
	}
	public int getIsWorker() {
		return isWorker;
	}
	public String getType() {
		return type;
	}
	public String getCompany() {
		return company;
	}
	public int getWorkNumber() {
		return workNumber;
	}
	public int getDustNumber() {
		return dustNumber;
	}
	public String getScale() {
		return scale;
	}
	public String getCity() {
		return city;
	}
	public String getIndust() {
		return indust;
	}
	public int getIndustStatus() {
		return industStatus;
	}
	public String getCreateBy() {
		return createBy;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public String getCreateTel() {
		return createTel;
	}
	public boolean isValid() {
		return isValid;
	}
	public int getOrgId() {
		return orgId;
	}
	public int getAreaId() {
		return areaId;
	}
	public String getAreaName() {
		return areaName;
	}
	/**
	 * Changing id also changes the results of equals and hashCode, because both include it.
	 */
	public void setId(Long id) {
		this.id = id;
	}
	public void setCheckNumber(int checkNumber) {
		this.checkNumber = checkNumber;
	}
	public void setIsReport(int isReport) {
		this.isReport = isReport;
	}
	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}
	public void setIsLeader(int isLeader) {
		this.isLeader = isLeader;
	}
	public void setIsManager(int isManager) {
		this.isManager = isManager;
	}
	public void setIsWorker(int isWorker) {
		this.isWorker = isWorker;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setWorkNumber(int workNumber) {
		this.workNumber = workNumber;
	}
	public void setDustNumber(int dustNumber) {
		this.dustNumber = dustNumber;
	}
	public void setScale(String scale) {
		this.scale = scale;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setIndust(String indust) {
		this.indust = indust;
	}
	public void setIndustStatus(int industStatus) {
		this.industStatus = industStatus;
	}
	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setCreateTel(String createTel) {
		this.createTel = createTel;
	}
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}
	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}
	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	/**
	 * Returns true only when o is a CompanyRegBef whose canEqual accepts this and every field
	 * matches, id and createTime included. Primitives are compared with !=, and objects are
	 * compared null-safely, so two nulls count as equal. Two records with identical answers but
	 * different ids are therefore unequal.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof CompanyRegBef)) return false;
		final CompanyRegBef other = (CompanyRegBef) o;
		// Asking the other side's canEqual lets a subclass that overrides it refuse equality with
		// plain instances, which keeps equals symmetric.
		if (!other.canEqual((Object) this)) return false;
		if (this.getCheckNumber() != other.getCheckNumber()) return false;
		if (this.getIsReport() != other.getIsReport()) return false;
		if (this.getIsCheck() != other.getIsCheck()) return false;
		if (this.getIsLeader() != other.getIsLeader()) return false;
		if (this.getIsManager() != other.getIsManager()) return false;
		if (this.getIsWorker() != other.getIsWorker()) return false;
		if (this.getWorkNumber() != other.getWorkNumber()) return false;
		if (this.getDustNumber() != other.getDustNumber()) return false;
		if (this.getIndustStatus() != other.getIndustStatus()) return false;
		if (this.isValid() != other.isValid()) return false;
		if (this.getOrgId() != other.getOrgId()) return false;
		if (this.getAreaId() != other.getAreaId()) return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$type = this.getType();
		final Object other$type = other.getType();
		if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
		final Object this$company = this.getCompany();
		final Object other$company = other.getCompany();
		if (this$company == null ? other$company != null : !this$company.equals(other$company)) return false;
		final Object this$scale = this.getScale();
		final Object other$scale = other.getScale();
		if (this$scale == null ? other$scale != null : !this$scale.equals(other$scale)) return false;
		final Object this$city = this.getCity();
		final Object other$city = other.getCity();
		if (this$city == null ? other$city != null : !this$city.equals(other$city)) return false;
		final Object this$indust = this.getIndust();
		final Object other$indust = other.getIndust();
		if (this$indust == null ? other$indust != null : !this$indust.equals(other$indust)) return false;
		final Object this$createBy = this.getCreateBy();
		final Object other$createBy = other.getCreateBy();
		if (this$createBy == null ? other$createBy != null : !this$createBy.equals(other$createBy)) return false;
		final Object this$createTime = this.getCreateTime();
		final Object other$createTime = other.getCreateTime();
		// Date.equals compares exact milliseconds, so times that differ by even one millisecond
		// make the records unequal.
		if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime)) return false;
		final Object this$createTel = this.getCreateTel();
		final Object other$createTel = other.getCreateTel();
		if (this$createTel == null ? other$createTel != null : !this$createTel.equals(other$createTel)) return false;
		final Object this$areaName = this.getAreaName();
		final Object other$areaName = other.getAreaName();
		if (this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName)) return false;
		return true;
	}
	/**
	 * Accepts any CompanyRegBef, subclasses included; a subclass adding fields overrides this to
	 * narrow it.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof CompanyRegBef;
	}
	/**
	 * Folds the fields in the same order as equals, using result = result * 59 + fieldHash with
	 * silent int overflow; for example checkNumber 3 gives 1*59+3 = 62, then isReport 1 gives
	 * 62*59+1 = 3659. Because it covers every field equals uses, equal objects hash alike.
	 * Mutating any field after the object is stored in a hash-based collection leaves it under a
	 * stale hash.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		result = result * PRIME + this.getCheckNumber();
		result = result * PRIME + this.getIsReport();
		result = result * PRIME + this.getIsCheck();
		result = result * PRIME + this.getIsLeader();
		result = result * PRIME + this.getIsManager();
		result = result * PRIME + this.getIsWorker();
		result = result * PRIME + this.getWorkNumber();
		result = result * PRIME + this.getDustNumber();
		result = result * PRIME + this.getIndustStatus();
		// A boolean adds 79 for true and 97 for false instead of 1 or 0.
		result = result * PRIME + (this.isValid() ? 79 : 97);
		result = result * PRIME + this.getOrgId();
		result = result * PRIME + this.getAreaId();
		final Object $id = this.getId();
		// A null id adds 43, so an unsaved record hashes differently from the same data after an
		// id is assigned.
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $type = this.getType();
		result = result * PRIME + ($type == null ? 43 : $type.hashCode());
		final Object $company = this.getCompany();
		result = result * PRIME + ($company == null ? 43 : $company.hashCode());
		final Object $scale = this.getScale();
		result = result * PRIME + ($scale == null ? 43 : $scale.hashCode());
		final Object $city = this.getCity();
		result = result * PRIME + ($city == null ? 43 : $city.hashCode());
		final Object $indust = this.getIndust();
		result = result * PRIME + ($indust == null ? 43 : $indust.hashCode());
		final Object $createBy = this.getCreateBy();
		result = result * PRIME + ($createBy == null ? 43 : $createBy.hashCode());
		final Object $createTime = this.getCreateTime();
		result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
		final Object $createTel = this.getCreateTel();
		result = result * PRIME + ($createTel == null ? 43 : $createTel.hashCode());
		final Object $areaName = this.getAreaName();
		result = result * PRIME + ($areaName == null ? 43 : $areaName.hashCode());
		return result;
	}
	@Override
	public String toString() {
		// Lists every field, including the registrant's name and phone number, so any log of this
		// string records them too; nulls print as "null" and createTime uses Date.toString.
		return "CompanyRegBef(id=" + this.getId() + ", checkNumber=" + this.getCheckNumber() + ", isReport=" + this.getIsReport() + ", isCheck=" + this.getIsCheck() + ", isLeader=" + this.getIsLeader() + ", isManager=" + this.getIsManager() + ", isWorker=" + this.getIsWorker() + ", type=" + this.getType() + ", company=" + this.getCompany() + ", workNumber=" + this.getWorkNumber() + ", dustNumber=" + this.getDustNumber() + ", scale=" + this.getScale() + ", city=" + this.getCity() + ", indust=" + this.getIndust() + ", industStatus=" + this.getIndustStatus() + ", createBy=" + this.getCreateBy() + ", createTime=" + this.getCreateTime() + ", createTel=" + this.getCreateTel() + ", isValid=" + this.isValid() + ", orgId=" + this.getOrgId() + ", areaId=" + this.getAreaId() + ", areaName=" + this.getAreaName() + ")";
	}
	
	
}
