/*
 * Bundles the inputs of one import run: the Excel model, flags, import type and number, user, and
 * area.
 */
package cn.belrilia.modules.health.thirdOrganization.model.org;

import cn.belrilia.util.common.excel.model.ExcelModel;
import lombok.Data;

import java.io.Serializable;

@Data
public class ImportParam implements Serializable {

    private ExcelModel excelModel;

    private Boolean createUser;

    private Integer importType;

    private Long importNo;

    private Long userId;

    /**
     * Defaults to false rather than null, unlike the createUser flag.
     */
    private Boolean lastImport = false;

    private Long areaId;

    private String areaName;

}
