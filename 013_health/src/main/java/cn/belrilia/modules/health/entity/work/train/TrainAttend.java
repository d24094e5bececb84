/*
 * Maps one row of train_attend, which links a staff member, a department and a work role by id to
 * a train. It also holds isTrain, onlineTrain and onlineTest flags, a score and an examStatus
 * code. deptName, staffName and workroleName are transient and must be filled after loading.
 */
package cn.belrilia.modules.health.entity.work.train;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "train_attend")
public class TrainAttend implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "is_train")
    private Boolean isTrain;

    @Column(name = "train_id")
    private Long trainId;

    @Column(name = "staff_id")
    private Long staffId;

    @Column(name = "dept_id")
    private Long deptId;

    @Column(name = "workrole_id")
    private Long workroleId;

    @Column(name = "online_train")
    private Boolean onlineTrain;

    @Column(name = "online_test")
    private Boolean onlineTest;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Transient
    private String deptName;

    @Transient
    private String staffName;

    @Transient
    private String workroleName;

    private Integer score;

    /**
     * examStatus is an Integer code whose values are not defined in this class.
     */
    @Column(name = "exam_status")
    private Integer examStatus;
}
