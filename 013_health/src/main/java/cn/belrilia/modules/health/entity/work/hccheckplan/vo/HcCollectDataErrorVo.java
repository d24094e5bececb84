/*
 * Describes one error by sheet name, row and column number, column title, message and an Integer
 * error type, each nullable and set through the @Data setters.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcCollectDataErrorVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long rowNum;

    private String sheetName;

    private String message;

    private Long colNum;

    private String titleName;

    private Integer errorType;
}
