/*
 * Collects the errors from a physical-check import in one serializable holder. Lombok @Data
 * generates its accessors, and each list starts empty so callers can append to it without creating
 * it first.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 体检导入错误数据
 */
@Data
public class CheckImportErrorData implements Serializable {

    /**
     * sheet名
     */
    private List<String> sheetNames = new ArrayList<>();


    /**
     * 错误原因
     */
    private List<String> errorReasons = new ArrayList<>();

    /**
     * 错误行记录(实际行号)
     */
    private List<Long> rowNums = new ArrayList<>();

    private String staffName;

    /**
     * Holds many identity card numbers, unlike the single staffName above, and starts empty rather
     * than null.
     */
    private List<String> idCards = new ArrayList<>();

    private List<String> workNo = new ArrayList<>();

    private Integer status;


    /**
     * type
     */
    private Integer type;

    /**
     * staff id
     */
    private Long staffId;

    /**
     * 报错时系统
     */
    private String sysInfoStr;

    /**
     * 导入信息
     */
    private String importInfo;

}
