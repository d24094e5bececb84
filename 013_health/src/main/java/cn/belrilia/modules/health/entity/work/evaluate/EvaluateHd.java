/*
 * Holds one rectification record linked to an evaluation through evaluateId, mapped onto the
 * evaluate_hd table by the @Table and @Column annotations. Lombok's @Data generates the getters,
 * setters, equals, hashCode and toString, so every instance field, including the transient file
 * list, takes part in equality and string output. The id is produced by the database through the
 * IDENTITY strategy, so it stays null until the row has been inserted.
 */
package cn.belrilia.modules.health.entity.work.evaluate;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 评审整改记录表
 */
@Data
@Table(name = "evaluate_hd")
public class EvaluateHd implements Serializable {
    /**
     * 主键 ID
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;
    /**
     * 外键ID 关联evaluate
     */
    @Column(name = "evaluate_id")
    private Long evaluateId;

    /**
     * 内审隐患编码
     */
    @Column(name = "hd_no")
    private String hdNo;

    /**
     * 整改名称
     */
    @Column(name = "hd_name")
    private String hdName;

    /**
     * 发现人SID
     */
    @Column(name = "find_sid")
    private Long findSid;

    /**
     * 发现人姓名
     */
    @Column(name = "find_sname")
    private String findSname;

    /**
     * 发现时间
     */
    @Column(name = "find_time")
    private Date findTime;

    /**
     * 发现来源
     */
    @Column(name = "find_source")
    private String findSource;

    /**
     * 隐患单位SID
     */
    @Column(name = "hd_aid")
    private Long hdAid;

    /**
     * 隐患单位
     */
    @Column(name = "hd_aname")
    private String hdAname;

    /**
     * 隐患级别
     */
    @Column(name = "hd_level")
    private Byte hdLevel;

    /**
     * 隐患分类
     */
    @Column(name = "hd_category")
    private String hdCategory;

    /**
     * 隐患描述
     */
    @Column(name = "hd_desc")
    private String hdDesc;
    /**
     * 隐患信息文件ID
     */
    @Column(name = "hd_info_fid")
    private String hdInfoFid;

    /**
     * 整改负责人sid
     */
    @Column(name = "reform_leader_sid")
    private Long reformLeaderSid;

    /**
     * 整改负责人名称
     */
    @Column(name = "reform_leader_name")
    private String reformLeaderName;

    /**
     * 整改协作人sid 可多选
     */
    @Column(name = "reform_collaborator_sid")
    private String reformCollaboratorSid;

    /**
     * 整改完成时间
     */
    @Column(name = "reform_time")
    private Date reformTime;

    /**
     * 整改方式
     */
    @Column(name = "reform_way")
    private String reformWay;
    @Transient
    private  List<SysFileModel> reformWayFiles;
    /**
     * 是否完结
     */
    @Column(name = "is_finish")
    private Boolean isFinish;

    /**
     * 创建时间
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 创建人
     */
    @Column(name = "create_by")
    private Long createBy;

    /**
     * 更新时间
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * 更新人
     */
    @Column(name = "update_by")
    private Long updateBy;

    /**
     * 状态 0 废弃
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * Static, so it is neither a mapped column nor part of the Lombok-generated methods; keeping
     * it at 1 keeps serialized forms compatible only while the field layout stays unchanged.
     */
    private static final long serialVersionUID = 1L;
}
