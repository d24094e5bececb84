/*
 * Imports companies in two steps. importCompanyListForExcel reads an Excel file at a path and
 * returns CompanyImportModel rows grouped under string keys inside ResponseData. import2Db takes a
 * list of such rows and writes them. Both take the organization plus the current user's id and
 * name, and both declare throws Exception.
 */
package cn.belrilia.modules.health.supervise.service.company;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.model.company.CompanyImportModel;

import java.util.List;
import java.util.Map;

public interface ICompanyImportService {
    /**
     * 处理EXCEL的数据
     *
     * @param filePath 文件路径
     * @return 处理的结果信息
     */
    ResponseData<Map<String, List<CompanyImportModel>>> importCompanyListForExcel(String filePath, Organization org, Integer importType, Long currentUserId, String currentUserName) throws Exception;

    /**
     * 导入数据
     * @param errSuccessData
     * @return
     */
    ResponseData<List<CompanyImportModel>>import2Db(List<CompanyImportModel> errSuccessData, Organization org, Long currentUserId, String currentUserName) throws Exception;
}
