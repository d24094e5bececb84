/*
 * Holds the result of importing company supervision records, splitting the
 * ImportCompanySuperviseModel rows into those that failed with errors and those that imported
 * correctly.
 */
package cn.belrilia.modules.datacentre.model.supervise;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * <p>导入企业监督信息的结果</p>
 *
 * @Title ImportCompanySuperviseResultModel
 */
@Data
public class ImportCompanySuperviseResultModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 存在导入错误的数据集合
     */
    private List<ImportCompanySuperviseModel> errorList;

    /**
     * 导入正确的数据集合
     */
    private List<ImportCompanySuperviseModel> succList;

}
