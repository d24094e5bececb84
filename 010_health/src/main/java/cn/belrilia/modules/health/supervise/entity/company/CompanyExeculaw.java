/*
 * Holds one enforcement record between two units, each stored by ID and name, with date, executor,
 * summary, attachment, recorder and audit fields, mapped to table company_execulaw. Lombok @Data
 * generates the accessors, equals, hashCode and toString. Fields without @Column map under default
 * naming.
 */
package cn.belrilia.modules.health.supervise.entity.company;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
* 企业执法记录
*/
@Data
@Table(name = "company_execulaw")
public class CompanyExeculaw implements Serializable {

    /**
     * Primary key with IDENTITY strategy, so its value comes from the database on insert rather
     * than from callers.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;

    /**执法单位ID*/
    @Column(name = "law_cid")
    private Long lawCid;
    /**执法单位名称*/
    @Column(name = "law_cname")
    private String lawCname;
    /**被执法单位ID*/
    @Column(name = "belaw_cid")
    private Long belawCid;
    /**被执法单位名称*/
    @Column(name = "belaw_cname")
    private String belawCname;
    /**执法日期*/
    private Date lawdate;
    /**执行人*/
    private String execulawer;
    /**内容摘要*/
    private String summary;
    /**附件*/
    private String file;

    @Transient
    private List<SysFileModel> fileList;

    /**记录员*/
    private Long recorder;
    /**记录员名称*/
    @Column(name = "recorder_name")
    private String recorderName;
    /**创建时间*/
    @Column(name = "create_date")
    private Date createDate;
    /**创建人*/
    @Column(name = "create_by")
    private Long createBy;
    /**更新时间*/
    @Column(name = "update_date")
    private Date updateDate;
    /**更新人*/
    @Column(name = "update_by")
    private Long updateBy;
    /**
     * A Boolean wrapper, so it can be null as well as true or false.
     */
    @Column(name = "is_valid")
    private Boolean isValid;
    private String info;

    /**
     * Changing this value stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
}
