/*
 * Serializable value holding an archive item's code, name and its last-year and this-year status
 * strings; Lombok supplies accessors and a constructor taking all four in declaration order.
 */
package cn.belrilia.modules.health.vo.work.keyFactory;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 健康归档vo
 **/
@Data
@NoArgsConstructor
@AllArgsConstructor
public class HealthManagementArchiveVo implements Serializable {
    private static final long serialVersionUID = 5681178962698790208L;


    /**
     * 归档编码
     */
    private String archiveCode;

    /**
     * 归档项名称
     */
    private String archiveName;


    /**
     * 上年度归档情况
     */
    private String lastYearArchiveStatus;


    /**
     * 今年归档情况
     */
    private String nowYearArchiveStatus;

}
