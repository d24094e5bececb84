/*
 * Describes one import error: its type code, the staff record concerned, the row, column and
 * column title where it occurred, and a message.
 */
package cn.belrilia.modules.health.supervise.vo.projectTrain;

import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrainProjReportErrorVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer errorType;
    private StaffBasicVo staff;
    private Long rowNum;
    private Long colNum;
    private String titleName;
    private String message;
}
