/*
 * Holds one corrective measure from a reform recheck report, mapped to table reform_check_measure,
 * and ties a responsible unit, a recheck record, a reform record and an acceptance record together
 * by id. Lombok @Data generates accessors, equals, hashCode and toString. @Accessors(chain = true)
 * makes each setter return this, so setter calls can be chained. Fields marked @Transient are
 * skipped by persistence and carry either query filters, such as the id lists, or display values,
 * such as the file model and label strings.
 */
package cn.belrilia.modules.health.entity.work.reform;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 
 * 整改复查报告措施
 *
 */
@Data
@Table(name = "reform_check_measure")
@Accessors(chain = true)
public class ReformCheckMeasure implements Serializable {
	
	/**
	 * Fixed at 1L; changing it stops instances serialized earlier from being deserialized.
	 */
	private static final long serialVersionUID = 1L;
	
    @Id
	private Long id;
	
	//责任单位Id
    private Long cid;
	
	//整改复查记录Id
    private Long checkId;
	
	//整改日期
    private LocalDateTime changeTime;
	
	//整改记录Id
    private Long reformId;
	
	//验收记录Id
    private Long acceptRecordId;
	
	//厂区名称
    private String factoryName;
	
	//点位名称
    private String pointName;
	
    /**
     * 点位名称字符串
     */
    @Transient
    private String pointNameStr;
    
	//因素类型 
    private Integer type;
	
	//整改措施
    private String content;
	
	//文件id集合
    private String fileIds;
	
	//是否改正（1：已改正；2：未改正）
    private Integer situation;
	
	private Long createBy;
	
	private Date createDate;
	
	private Long updateBy;
	
    private Date updateDate;
	
    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    private Boolean isValid;
    
    /**
     * 文件列表
     */
    @Transient
    private SysFileModel fileModel;
    
    /**
     * 是否回显
     */
    @Transient
    private Boolean isBackFileModel = false;
    
    /**
     * 厂区名称
     */
    @Transient
    private String factoryNames;
    
    /**
     * 是否改正 字符串
     */
    @Transient
    private String situations;
	
    /**
     * id集合
     */
    @Transient
    private List<Long> ids;
    
	
    /**
	 * 验收记录Id集合
	 */
    @Transient
	private List<Long> acceptRecordIds;

    /**
     * reformId集合
     */
    @Transient
     private List<Long> reformIds;
    
    /**
     * checkId集合
     */
    @Transient
     private List<Long> checkIds;
     
     /**
      * 是否是整改处理的措施
      */
    @Transient
     private Boolean isOld;
}
