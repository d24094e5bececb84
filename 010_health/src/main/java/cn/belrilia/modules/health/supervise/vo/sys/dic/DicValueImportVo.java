/*
 * One imported dictionary-value row with its row number and error reason; status comes both as
 * statusName text and as an integer status.
 */
package cn.belrilia.modules.health.supervise.vo.sys.dic;

import java.io.Serializable;
import lombok.Data;

@Data
public class DicValueImportVo implements Serializable {
    private Long rowNum;
    private String errReason;
    private String valueLabel;
    private String value;
    private String pValueLabel;
    private String statusName;
    private Integer status;
    private String remark;
    private String path;
    private String orderStr;
}
