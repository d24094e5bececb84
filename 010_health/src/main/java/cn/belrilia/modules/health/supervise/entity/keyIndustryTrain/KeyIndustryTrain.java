package cn.belrilia.modules.health.supervise.entity.keyIndustryTrain;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * @ClassName: KeyIndustryTrain
 * @Description:
 * 重点行业日常培训实体类
 */
@Data
@Table(name="key_industry_train")
public class KeyIndustryTrain implements Serializable {

    /**
     * 主键id
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    /**
     * 培训项目名称
     */
    @Column( name = "train_proj_name")
    private String trainProjName;
    /**
     * 培训人员类别
     */
    @Column( name = "train_personnel_type")
    private String trainPersonnelType;
    /**
     * 培训内容
     */
    @Column( name = "train_content")
    private String trainContent;
    /**
     * 讲师名称
     */
    @Column( name = "lecturer_name")
    private String lecturerName;
    /**
     * 课件文件id
     * 类型：长整型
     */
    @Column( name = "video_file_id")
    private Long videoFileId;
    /**
     * 视频时长（单位：秒）
     * 类型：长整型
     */
    @Column( name = "video_duration_sec")
    private Long videoDurationSec;
    /**
     * 课件切片文件id
     * 类型：长整型
     */
    @Column( name = "video_slicing_file_id")
    private Long videoSlicingFileId;
    /**
     * 课件切片操作状态
     * 类型：整型
     */
    @Column( name = "video_slicing_status")
    private Integer videoSlicingStatus;
    /**
     * 试题文件id，多个文件id以逗号分隔
     * 类型：字符串
     */
    @Column( name = "test_questions_file_ids")
    private String testQuestionsFileIds;
    /**
     * 附件id，多个文件id以逗号分隔
     * 类型：字符串
     */
    @Column( name = "file_ids")
    private String fileIds;
    /**
     * 业务表状态字段
     */
    @Column( name = "status")
    private Integer status;
    /**
     * 提交数据用户部门 区域id
     */
    @Column( name = "sub_area_id")
    private Long subAreaId;
    /**
     * 提交数据部门id
     */
    @Column( name = "sub_org_id")
    private Long subOrgId;
    /**
     * 操作部门
     */
    @Column( name = "sub_org_name")
    private String subOrgName;
    /**
     * 提交数据时间
     */
    @Column( name = "sub_time")
    private Date subTime;
    /**
     * 提交数据用户ID
     */
    @Column( name = "sub_person_id")
    private Long subPersonId;
    /**
     * 操作人
     */
    @Column( name = "sub_person_name")
    private String subPersonName;
    /**
     * 审核机构id
     */
    @Column( name = "audit_org_id")
    private Long auditOrgId;
    /**
     * 审核机构名称
     */
    @Column( name = "audit_org_name")
    private String auditOrgName;
    /**
     * 审核时间
     */
    @Column( name = "audit_time")
    private Date auditTime;
    /**
     * 审核用户id
     */
    @Column( name = "audit_person_id")
    private Long auditPersonId;
    /**
     * 审核人
     */
    @Column( name = "audit_person_name")
    private String auditPersonName;
    /**
     * 创建用户id
     */
    @Column( name = "create_by")
    private Long createBy;
    /**
     * 创建时间
     */
    @Column( name = "create_date")
    private Date createDate;
    /**
     * 修改用户id
     */
    @Column( name = "update_by")
    private Long updateBy;
    /**
     * 修改时间
     */
    @Column( name = "update_date")
    private Date updateDate;
    /**
     * 是否有效
     */
    @Column( name = "is_valid")
    private Boolean isValid;
}
