/*
 * Reports the result of a training-project import: a result code, the accepted staff rows in
 * finalList and the errors found.
 */
package cn.belrilia.modules.health.supervise.vo.projectTrain;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TrainProjImportResultVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer code;
    private List<TrainProjReportStaffVo> finalList;
    private List<TrainProjReportErrorVo> errors;
}
