package cn.belrilia.modules.health.supervise.vo.hccheckplan;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcCollectDataErrorVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sheetName;
    private Long rowNum;
    private Long colNum;
    private String titleName;
    private Integer errorType;
    private String message;
}
