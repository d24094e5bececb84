/*
 * Maps one training plan to the train_plan table through JPA annotations, and Lombok @Data
 * supplies the accessors, equals, hashCode and toString. The stored columns hold the plan's topic,
 * its methods, departments, teacher, audit fields and flags. The many @Transient fields are never
 * written to the table. They carry attendee lists, files, statistics counts and display names that
 * other code fills in after loading. Two hand-written setters build display text from stored
 * codes: hsTypeName from the comma-separated hsType codes, and wayAndOnLine from the way and
 * onLine bytes.
 */
package cn.belrilia.modules.health.entity.work.train;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.enums.train.TrainHsTypeEnum;
import cn.belrilia.modules.health.enums.train.TrainOnLineEnum;
import cn.belrilia.modules.health.enums.train.TrainWayEnum;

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
 * 培训计划
 */
@Data
@Table(name = "train_plan")   //表名
public class TrainPlan implements Serializable {

    /**
     * Fixed version id, so serialized copies stay compatible while the field layout is unchanged.
     */
    private static final long serialVersionUID = 6708162357947035630L;

    /**
     * IDENTITY leaves the id to the database on insert; the generator attribute holds SQL text
     * naming how the key is produced.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;  //公司id
    private String no; //培训议题编号
    private String name; //培训议题
    @Column(name = "hs_type")
    private String hsType; //HSE体系
    /**
     * Several categories are packed into this one string, separated by commas.
     */
    private String type; //培训分类，多个用逗号隔开
    /**
     * Byte code that setWayAndOnLine turns into a name through TrainWayEnum.
     */
    private Byte way;  //培训方式
    @Column(name = "on_line")
    private Byte onLine;  //是否线上培训
    @Column(name = "way_desc")
    private String wayDesc;  //培训方式
    @Column(name = "organize_dept")
    private String organizeDept;  //负责部门
    @Column(name = "coordination_dept")
    private String coordinationDept;  //协助部门
    private Long teacher;  //培训老师
    @Column(name = "teacher_name")
    private String teacherName;  //培训老师姓名
    @Column(name = "teacher_dept")
    private String teacherDept;  //老师所在部门
    @Column(name = "class_count")
    private String classCount;  //课时
    @Column(name = "register_time")
    private Date registerTime; //报名时间
    @Column(name = "create_date")
    private Date createDate;   //创建时间
    @Column(name = "update_date")
    private Date updateDate;    //更新时间
    @Column(name = "create_by")
    private Long createBy;  //创建人
    @Column(name = "update_by")
    private Long updateBy;  //更新人
    @Column(name = "is_valid")
    private Boolean isValid;    //是否有效
    @Column(name = "is_finish")
    private Boolean isFinish;    //是否完成
    @Column(name = "status")
    private Byte status;    //状态
    @Column(name = "train_attend")
    private String trainAttend; // "参培人员，多个用逗号隔开",
    /**
     * Not a column, so it is not saved with the plan and must be filled in after loading.
     */
    @Transient
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String createName;  //创建人姓名
    @Transient
    private String compName;  //公司名称
    @Column(name = "from_type")
    private Byte fromType;
    @Column(name = "from_id")
    private Long fromId;
    @Column(name = "org_id")
    private String orgId;   //组织id
    @Column(name = "third_org_id")
    private Long thirdOrgId;   //三方单位id
    @Column(name = "data_source")
    private Byte dataSource;    //数据来源
    private String registrant;   //登记人
    @Column(name = "report_id")
    private Long reportId;    //报送id
    @Column(name = "need_online_train")
    private Boolean needOnlineTrain;  //是否是必须线上看完的
    @Column(name = "online_train")
    private Boolean onlineTrain;  //是否需要线上看完
    @Column(name = "online_test")
    private Boolean onlineTest;   //是否需要线上考试
    // 低代码方案start
    @Column(name = "train_materials_ids")
    private String trainMaterialsIds;
    @Column(name = "exam_setup_id")
    private Long examSetupId;
    @Column(name = "train_content")
    private String trainContent;

    // 低代码方案end
    @Column(name = "key_person_status")
    private Byte keyPersonStatus;    //是否报送了关键岗位人员
    @Column(name = "manage_person_status")
    private Byte managePersonStatus;    //是否报送了管理人员

    @Transient
    private List<TrainBook> videos;

    //参加人员
    @Transient
    private List<TrainAttend> attends;
    @Transient
    private String attendNames;  //参培人员姓名
    //文件
    //培训签到表
    @Transient
    private List<TrainPaperFile> signFiles;
    //考试成绩表
    @Transient
    private List<TrainPaperFile> scoreFiles;
    //媒体文件
    @Transient
    private List<TrainPaperFile> medioFiles;
    //附件文件
    @Transient
    private List<TrainPaperFile> otherFiles;

    @Transient
    private List<TrainPaperFile> books;
    @Transient
    private List<TrainPaperFile> exams;
    @Transient
    private List<TrainBook> trainBooks;
    @Transient
    private List<TrainExam> trainExams;

    @Transient
    private String typeName;  //培训分类

    @Transient
    private String attendDepts;  //参培部门

    @Transient
    private String fileName;

    @Transient
    private String statusName;

    @Transient
    private List<SysFileModel> btFiles;

    @Transient
    private List<String> trainTypes;

    @Transient
    private List<Long> coordDeptIds;

    @Transient
    private Integer year;

    @Transient
    private Integer trainNumber;

    @Transient
    private Integer noTrainNum;

    @Transient
    private Integer trainingNum;

    @Transient
    private Integer trainedNum;

    @Transient
    private Integer notTestCount;

    @Transient
    private Integer noPassCount;

    @Transient
    private Integer passCount;

    @Transient
    private Boolean isOverYear;

    @Transient
    private Integer thisYear;

    @Transient
    private String attendOrgNames;

    @Transient
    private Integer staffTestStatus;

    @Transient
    private Boolean isHasBack;

    /**
     * Set only through the custom setter below, which takes the raw codes rather than the finished
     * name.
     */
    @Transient
    private String hsTypeName;

    @Transient
    private String wayAndOnLine;

    /**
     * Transient array of column names, kept only in memory.
     */
    @Transient
    private String[] colums;

    /**
     * 根据逗号分隔的HSE体系编号拼接体系名称，以" | "隔开
     */
    public void setHsTypeName(String hsType) {
        // The builder starts empty, so a null or empty argument leaves hsTypeName as "" rather
        // than null.
        StringBuilder nameBuilder = new StringBuilder();
        if (!StringUtils.isEmpty(hsType)) {
            // Splits the argument on commas into integer codes, and each code is then looked up in
            // TrainHsTypeEnum in its original order.
            List<Integer> types = StringUtils.parseToIntegerList(hsType, ",");
            for (int i = 0; i < types.size(); i++) {
                nameBuilder.append(TrainHsTypeEnum.getName(types.get(i)));
                // The separator goes only between names, never after the last one. For example,
                // "1,3" gives name(1) + " | " + name(3).
                if (i < types.size() - 1) {
                    nameBuilder.append(" | ");
                }
            }
        }
        // Overwrites any earlier value, so calling the setter again replaces the name instead of
        // appending to it.
        this.hsTypeName = nameBuilder.toString();
    }

    /**
     * Takes the two codes as arguments rather than reading the way and onLine fields, so callers
     * must pass the values they want shown.
     */
    public void setWayAndOnLine(Byte way, Byte onLine) {
        // Joins the two looked-up names with the enumeration comma "、". For example, way W and
        // onLine O give "nameW、nameO".
        this.wayAndOnLine = TrainWayEnum.getName(way) + "、" + TrainOnLineEnum.getName(onLine);
    }

}
