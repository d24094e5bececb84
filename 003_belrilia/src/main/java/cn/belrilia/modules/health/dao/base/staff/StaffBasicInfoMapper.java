package cn.belrilia.modules.health.dao.base.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface StaffBasicInfoMapper extends HSEMapper<StaffBasicInfo> {

    /**
     * The entity is bound as "param", so the XML reaches its fields as param.field.
     */
    void upDateStaffBasicInfoByIdForOverUpdate(@Param("param") StaffBasicInfo staffBasicInfo);

    int delMerge(@Param("item") StaffDocInfoVo item);

    List<StaffBasicInfo> getStaffWorkName(@Param("cids") List<Long> cids);

    void setStaffJobName(@Param("list") List<StaffBasicInfo> staffBasicInfo);

    /**
     * Matches ID card numbers within the single cid given only.
     */
    List<StaffInfoExcelImportVo> getByCidAndIdCard(@Param("cid") Long cid, @Param("idCardList") List<String> idCardList);
}
