/*
 * Declares the import of third-party check rows, given as lists of String cells, returning a list
 * of String messages. It also fills staff details into one CheckDataResultInfo.
 */
package cn.belrilia.modules.health.supervise.service.check;

import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataResultInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.ImportDataParam;

import java.util.List;

public interface ISuperviseCheckThirdOrganizationImportService {

    List<String> importData(ImportDataParam importDataParam, List<List<String>> dataLists);

    void setStaffInfoByQuery(CheckDataResultInfo checkResult);
}
