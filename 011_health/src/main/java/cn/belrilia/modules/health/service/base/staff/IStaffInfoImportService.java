/*
 * Two readers take a file path, company id, postDept flag and user id, and return a
 * StaffInfoNeedImportVo. Two writers take StaffInfoExcelImportVo lists and return lists of the
 * same type.
 */
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoNeedImportVo;

import java.util.List;

public interface IStaffInfoImportService {
    StaffInfoNeedImportVo getStaffInfoFromExcel(String fileDir, Long cid,Boolean postDept,Long userId);

    StaffInfoNeedImportVo getStaffInfoZJFromExcel(String fileDir, Long cid,Boolean postDept,Long userId);

    List<StaffInfoExcelImportVo> importStaffDataFromExcel(List<StaffInfoExcelImportVo> staffList, Long uid, Long cid);

    /**
     * Unlike the plain import, this takes no company id.
     */
    List<StaffInfoExcelImportVo> coverUpdateStaffDataFromExcel(List<StaffInfoExcelImportVo> newStaffList, Long uid);

}
