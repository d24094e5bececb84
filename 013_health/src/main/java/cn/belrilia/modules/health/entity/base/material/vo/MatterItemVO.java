/*
 * A serializable holder for one material item: its codes and names, where it is used and stored,
 * what is produced from it, and the IDs and names of its safety files. Lombok's @Data generates
 * the plain accessors. Several label fields are filled in lazily by their getters, which turn a
 * numeric code string into a name through a matching enum lookup, so reading a label always
 * reflects the current code.
 */
package cn.belrilia.modules.health.entity.base.material.vo;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialUseInfo;
import cn.belrilia.modules.health.enums.material.EhsWrapperTypeEnum;
import cn.belrilia.modules.health.enums.material.MaterialTypeIsZjProjEnum;
import cn.belrilia.modules.health.enums.material.ProductTypeEnum;
import cn.belrilia.modules.health.enums.material.ShapeStateEnum;
import cn.belrilia.modules.health.enums.material.UnitOfMeasurementEnum;

import jakarta.persistence.Transient;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class MatterItemVO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after fields are added or
	 * removed.
	 */
	private static final long serialVersionUID = -3219375260144297542L;

	private Long id;
	
	private Long cid;
	
	/**
	 * 物品类别
	 */
	private String materialtype;
	/**
	 * 物品名称
	 */
	private String materialname;
	/**
	 * CAS编号
	 */
	private String casno;
	/**
	 * 规格
	 */
	private String specification;
	/**
	 * 别名
	 */
	private String materialnick;
	/**
	 * 英文名
	 */
	private String materialename;
	/**
	 * 形状
	 */
	private String materialstate;
	/**
	 * 单位
	 */
	private String materialunit;
	/**
	 * 是否是危化品
	 */
	private Boolean isharm;
	/**
	 * 是否重大危险源
	 */
	private Boolean ishazard;
	/**
	 * 创建日期
	 */
	private Date createdate;
	/**
	 * 更新日期
	 */
	private Date updatedate;
	
	/**
	 * 使用部门
	 */
	private String useorgname;
	
	/**
	 * 使用地点
	 */
	private String useAddr;
	
	/**
	 * 使用车间名称
	 */
	private String worknames;
	/**
	 * 使用量
	 */
	private BigDecimal usesum;
	
	/**
	 * 生产企业
	 */
	private String productioncompany;
	
	/**
	 * 供货单位
	 */
	private String suppliercompany;

	/**
	 * 储存地点
	 */
	private String storeaddrname;
	/**
	 * 最大储存量
	 */
	private BigDecimal maxstoresum;

    /**
     * 消耗量或产出量
     */
    private BigDecimal consumptionOrOutput;

    /**
     * 产生部门ID
     */
    private String produceOrgids;
    /**
     * 产生部门
     */
    private String produceorg;
    /**
     * 产生地点
     */
    private String produceaddr;
    /**
     * 产生量
     */
    private Double producesum;
    /**
     * 产生物状态
     */
    private Long producestate;
    
    
	
	/**
	 * 包装类型
	 */
	private String wrappertype;
	
	/**
	 * mds/msds 安全数据表
	 */
	private String safetyfileId;
	private String safetyfile;
	
	/**
	 * sectag 安全技术说明
	 */
	private String sectagfileId;
	private String sectagfile;
	/**
	 * 个人防护措施
	 */
	private String partnersfileId;
	private String partnersfile;
	/**
	 * 其他文件
	 */
	private String otherFileId;
	private String otherFile;
	/**
	 * 危害特性
	 */
	private String harms;
	private String harmNames;
    
    /**
     * The label fields are never assigned directly by callers. Each one is rebuilt from its code
     * field whenever its getter runs.
     */
    @Transient
    private String materialtypeName;
    
    @Transient
    private String materialstateName;
    
    @Transient
    private String materialunitName;
    
    @Transient
    private String productTypeName;
    
    @Transient
    private String wrappertypeName;
    
    
	@Transient
	private List<PmcMaterialUseInfo> useList;

	@Transient
	private String harm;
	
	/**
	 * The Yes/No text is recomputed on every read. If isharm is null, harm keeps whatever it held
	 * before, which starts as null.
	 */
	public String getHarm() {
		setHarm();
		return harm;
	}
	
    private void setHarm() {
		if(null != isharm) {
			if(isharm) {
				this.harm = "是";
			}else {
				this.harm = "否";
			}
		}
	}

	/**
	 * Unlike the other label builders, this one is public. It assigns only when wrappertype parses
	 * as an integer; for example, "3" becomes EhsWrapperTypeEnum.getName(3). A non-numeric code
	 * leaves the previous label unchanged.
	 */
	public void setWrappertypeName() {
		if(StringUtils.isInteger(this.wrappertype)) {
			this.wrappertypeName = EhsWrapperTypeEnum.getName(Integer.valueOf(this.wrappertype));
		}
	}  
    
    public String getWrappertypeName() {
    	setWrappertypeName();
    	return wrappertypeName;
    }
    
    /**
     * The same materialtype code is also read by setMaterialtypeName, but through a different
     * enum. One code therefore yields two independent labels.
     */
    private void setProductTypeName() {
    	if(StringUtils.isInteger(this.materialtype)) {
    		this.productTypeName = ProductTypeEnum.getName(Integer.valueOf(this.materialtype));
    	}
	}

	public String getProductTypeName() {
    	setProductTypeName();
		return productTypeName;
	}

	/**
	 * Unlike the label fields, years has no derivation. It is only stored and returned.
	 */
	@Transient
	private String years;
    
	public String getYears() {
		return years;
	}

	public void setYears(String years) {
		this.years = years;
	}

	/**
	 * The label is looked up through MaterialTypeIsZjProjEnum, and only when materialtype is an
	 * integer string.
	 */
	private void setMaterialtypeName() {
		if(StringUtils.isInteger(this.materialtype)) {
			this.materialtypeName = MaterialTypeIsZjProjEnum.getName(Integer.valueOf(this.materialtype));
		}
	}

	public String getMaterialtypeName() {
		setMaterialtypeName();
		return materialtypeName;
	}

	/**
	 * materialstate is decoded through ShapeStateEnum only when it is numeric. Otherwise the
	 * earlier label remains.
	 */
	private void setMaterialstateName() {
		if(StringUtils.isInteger(this.materialstate)) {
			this.materialstateName = ShapeStateEnum.getName(Integer.valueOf(this.materialstate));
		}
	}

	public String getMaterialstateName() {
		setMaterialstateName();
		return materialstateName;
	}

	/**
	 * materialunit is decoded through UnitOfMeasurementEnum under the same integer check, so a
	 * stale label survives a non-numeric unit.
	 */
	private void setMaterialunitName() {
		if(StringUtils.isInteger(this.materialunit)) {
			this.materialunitName = UnitOfMeasurementEnum.getName(Integer.valueOf(this.materialunit));
		}
		
	}

	public String getMaterialunitName() {
		setMaterialunitName();
		return materialunitName;
	}
	
	/**
	 * lastUpdate is a separate string. It is not derived from updatedate in this class.
	 */
	@Transient
	private String lastUpdate;

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

}
