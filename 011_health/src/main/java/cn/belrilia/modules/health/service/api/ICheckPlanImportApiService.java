/*
 * Declares the import contract for a check plan, and for check result records listed under a check
 * plan id; both calls return a ResponseData with a String payload, and plan import may throw
 * IOException.
 */
package cn.belrilia.modules.health.service.api;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.modules.health.vo.outdata.checkplan.CheckPlanImportParam;
import cn.belrilia.modules.health.vo.outdata.checkplan.CheckResultImportParam;

import java.io.IOException;
import java.util.List;

public interface ICheckPlanImportApiService {

    ResponseData<String> importCheckPlan(CheckPlanImportParam checkPlanImportParam) throws IOException;

    ResponseData<String> importResult(String checkPlanId, List<CheckResultImportParam> checkResultImportParams);

}
