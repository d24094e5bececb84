/*
 * Declares a spreadsheet import of occupational-disease rows, given as rows of string cells and
 * returning ResponseData, plus a company name-to-id map and a per-record staff hook.
 */
package cn.belrilia.modules.health.supervise.service.check;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserVo;

import java.util.List;
import java.util.Map;

public interface ISupervisePhcPhysicalOdImportService {
    /**
     * 校验导入数据
     * @param importData
     * @param currentUserId
     * @param orgId
     */
    ResponseData<Object> importData(List<List<String>> importData, Long currentUserId, Integer coverStaff, Byte uploadType, Long orgId, Byte reportStatus, String companyName);

    public Map<String, Long> getAllCompanyMap();

    public void setStaffInfoByQuery(PhcThirdOccupationalDiseaserVo thirdInfoVo);
}
