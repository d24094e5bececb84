/*
 * Maps one row of fcyth_tbc_company: a clue reported for a company, with its report and close
 * times, the reasons for type 1 and type 2 situations, the final category, and any return reason
 * and file, plus audit and validity columns. @Accessors(chain = true) makes the Lombok setters
 * return this, so fields can be set in one chained expression.
 */
package cn.belrilia.modules.health.fcyth.entity;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@Table(name = "fcyth_tbc_company")
public class FcythTbcCompany implements Serializable {
    private static final long serialVersionUID = -71247668530043117L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    @Column(name = "id")
    private Long id;
    // 企业id
    @Column(name = "cid")
    private Long cid;
    // 线索上报类型
    @Column(name = "clue_type_str")
    private String clueTypeStr;

    @Column(name = "state")
    private Integer state;
    // 上报时间
    @Column(name = "push_time")
    private Date pushTime;
    // 关闭时间
    @Column(name = "end_time")
    private Date endTime;
    // 一类情况
    @Column(name = "type1_reason")
    private String type1Reason;
    // 二类情况
    @Column(name = "type2_reason")
    private String type2Reason;
    // 最终类别
    @Column(name = "judge_type")
    private Byte judgeType;
    @Column(name = "back_reason")
    private String backReason;
    @Column(name = "back_file")
    private String backFile;

    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "update_by")
    private Long updateBy;
    /**
     * Being a Boolean wrapper it may be null as well as true or false, and Lombok names its
     * accessors getIsValid and setIsValid.
     */
    @Column(name = "is_valid")
    private Boolean isValid;

}
