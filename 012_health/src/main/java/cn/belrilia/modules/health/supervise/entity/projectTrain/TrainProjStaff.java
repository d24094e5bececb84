/*
 * Maps one row of train_proj_staff, tying a staff member (staffId, idCard) to a training project
 * report with a training date, audit fields and an isValid flag.
 */
package cn.belrilia.modules.health.supervise.entity.projectTrain;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "train_proj_staff")
public class TrainProjStaff implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long staffId;
    private Long trainProjReportId;
    private Date trainDate;
    private String idCard;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
