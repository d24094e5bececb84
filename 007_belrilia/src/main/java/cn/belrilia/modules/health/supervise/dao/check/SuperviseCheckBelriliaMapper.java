/*
 * Read queries around one physical-check registration: its per-staff data rows with results, the
 * registration itself with its latest third-party report info, and its attached files.
 */
package cn.belrilia.modules.health.supervise.dao.check;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckFile;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckDataVO;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckQuery;

import java.util.List;

/**
 * <p>
 * 服务产品--体检表 Mapper 接口
 * </p>
 *
 */
public interface SuperviseCheckBelriliaMapper extends HSEMapper<PhcPhysicalCheck> {

    /**
     * Every filter besides checkId is optional. Because the result join is a left join, a data row
     * without a valid result still appears with null result columns, unless examResult is set,
     * which then excludes it. A person with several valid results appears once per result.
     * work_role comes from the person's highest-id valid, non-history role, and report_files comes
     * from the first phc_physical_check_type row for the data row's check type.
     */
    @Select("<script>SELECT d.id data_id, d.check_type, d.staff_id, IFNULL(s.staff_name, b.real_name) name, d.staff_work_no work_no, w.current_work_name work_role, r.id result_id, r.exam_result, ELT(r.exam_result, '目前未见异常', '复查', '疑似职业病', '职业禁忌证', '其他疾病或异常', '缺项') exam_result_name, r.abnormal, r.harm_year, r.harm_desc, r.check_advice check_adivse, r.medical_advice, r.missing_items, (SELECT ty.check_report_file_ids FROM phc_physical_check_type ty WHERE ty.check_id = d.check_id AND ty.check_type = d.check_type LIMIT 1) report_files FROM phc_physical_check_data d LEFT JOIN phc_physical_check_data_result r ON r.data_id = d.id AND r.is_valid = 1 LEFT JOIN staff_info s ON s.id = d.staff_id LEFT JOIN staff_basic_info b ON b.id = s.staff_basic_id LEFT JOIN staff_work_role w ON w.id = (SELECT MAX(w2.id) FROM staff_work_role w2 WHERE w2.staff_id = d.staff_id AND w2.is_valid = 1 AND IFNULL(w2.is_history, 0) = 0) WHERE d.is_valid = 1 AND d.check_id = #{checkId}<if test='cid != null'> AND d.cid = #{cid}</if><if test='dataId != null'> AND d.id = #{dataId}</if><if test='staffId != null'> AND d.staff_id = #{staffId}</if><if test='checkType != null'> AND d.check_type = #{checkType}</if><if test='examResult != null'> AND r.exam_result = #{examResult}</if><if test='workName != null and workName != \"\"'> AND w.current_work_name LIKE CONCAT('%', #{workName}, '%')</if><if test='staffName != null and staffName != \"\"'> AND s.staff_name LIKE CONCAT('%', #{staffName}, '%')</if><if test='keyword != null and keyword != \"\"'> AND (s.staff_name LIKE CONCAT('%', #{keyword}, '%') OR d.staff_work_no LIKE CONCAT('%', #{keyword}, '%'))</if> ORDER BY d.id, r.id</script>")
    List<PhcPhysicalCheckDataVO> listDatas(PhcPhysicalCheckQuery query);

    /**
     * The backquoted aliases such as thirdInfo.reportTime map onto the nested thirdInfo object's
     * properties. Only the third-info row with the highest id for the check is used, and a missing
     * or invalid registration returns null.
     */
    @Select("SELECT p.*, m.staff_name manager_name, t.id `thirdInfo.id`, t.check_id `thirdInfo.checkId`, t.report_time `thirdInfo.reportTime`, t.state `thirdInfo.state`, t.company_area_id `thirdInfo.companyAreaId`, t.company_address `thirdInfo.companyAddress`, t.is_recheck `thirdInfo.isRecheck`, t.contactor `thirdInfo.contactor`, t.contactor_tel `thirdInfo.contactorTel`, t.check_address `thirdInfo.checkAddress` FROM phc_physical_check p LEFT JOIN staff_info m ON m.id = p.manager LEFT JOIN phc_physical_check_third_info t ON t.id = (SELECT MAX(t2.id) FROM phc_physical_check_third_info t2 WHERE t2.check_id = p.id) WHERE p.id = #{id} AND p.is_valid = 1")
    PhcPhysicalCheck getDetailById(Long id);

    /**
     * ${dcschema} is spliced in as raw text rather than bound as a parameter, directly in front of
     * sys_file, and its value does not come from pid. file_name is looked up per file row and is
     * null when no sys_file row matches.
     */
    @Select("SELECT f.*, (SELECT s.file_name FROM ${dcschema}sys_file s WHERE s.id = f.file_id) file_name FROM phc_physical_check_file f WHERE f.check_id = #{pid} ORDER BY f.id")
    List<PhcPhysicalCheckFile> getFilesByPid(Long pid);
}
