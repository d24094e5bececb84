package cn.belrilia.modules.health.dao.work.check.checkV3221;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckProjectVo;
import cn.belrilia.modules.health.model.phyphcCheck.AddCheckStaffModel;
import cn.belrilia.modules.health.model.phyphcCheck.CheckDetailModel;
import cn.belrilia.modules.health.model.phyphcCheck.CheckProjectModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Second mapper over PhcPhysicalCheckV3221, holding the statements that save and read a check
 * together with its staff rows.
 */
public interface PhcPhysicalCheckV3221OrgMapper extends HSEMapper<PhcPhysicalCheckV3221> {

    void saveCheckV3221OrUpdate(PhcPhysicalCheckV3221 model);

    CheckDetailModel queryDataById(Long id);

    List<PhcPhysicalCheckProjectVo> selectCheckProjectList(CheckProjectModel model);

    /**
     * Total for selectCheckProjectList. Both take the same model, so a filter added to one
     * statement belongs in the other, or pages and totals disagree.
     */
    Integer selectCheckProjectListCount(CheckProjectModel model);

    void saveCheckStaffV3221OrUpdate(@Param("staffCheckInfoList") List<PhcPhysicalStaffCheckInfo> staffCheckInfoList);

    List<AddCheckStaffModel> queryCheckStaffList(@Param("checkId") Long id,@Param("conclusion") String conclusion,@Param("keyword") String keyword);

    List<AddCheckStaffModel> queryCheckStaffListByCidIdCard(@Param("cid")Long cid, @Param("idCardList")List<String> idCardList);

    void delCheckStaff(@Param("checkStaffIdList")List<Long> checkStaffIdList);

    AddCheckStaffModel queryCheckStaff(@Param("id")Long id);

    /**
     * The check is bound as checkV3221, so the XML reads its fields as checkV3221.field.
     */
    void updateCheckStaffBaseInfoBySourceId(@Param("checkV3221") PhcPhysicalCheckV3221 checkV3221);
}
