package cn.belrilia.modules.health.supervise.dao.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffQuery;
import cn.belrilia.modules.health.supervise.entity.staff.SuperviseStaffInfo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdOrgInfo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffInfoVo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffSearchVo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffVo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdWorkHarmInfo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdWorkInfo;
import cn.belrilia.modules.health.supervise.vo.staff.VictimsVo;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface SuperviseStaffInfoMapper extends HSEMapper<SuperviseStaffInfo> {

    /**
     * The statement must iterate the name "cids". The Integer return can be null when the query
     * yields no row, so check it before unboxing.
     */
    @Select("<script>SELECT COUNT(*) FROM staff_info WHERE IFNULL(is_valid, 1) = 1 AND cid IN <foreach collection='cids' item='c' open='(' separator=',' close=')'>#{c}</foreach></script>")
    Integer getSuperviseStaffInfoCountByCids(@Param("cids") List<Long> cids);

    /**
     * These single, unannotated object parameters are read in the statement by bare property name,
     * with no prefix.
     */
    List<StaffBasicVo> getStaffInfoByQuery(StaffQuery staffBasicVo);

    void addBasicInfo(StaffBasicInfo radBasicInfo);

    void addStaffInfo(StaffInfo byBasicInfo);

    List<VictimsVo> collectVictimsNum();
//======================= 第三方接口使用========================
    ThirdWorkInfo getThirdWorkInfoById( @Param("id") Long id);

    ThirdOrgInfo getThirdOrgInfoById( @Param("id") Long id);

    /**
     * The Java parameter is id, but it is bound as staffId, and that is the name the statement
     * must use.
     */
    List<ThirdWorkHarmInfo> getStaffWorkHarmInfoByStaffId( @Param("staffId") Long id);

    List<ThirdStaffVo> listStaffVoBySearch( @Param("search") ThirdStaffSearchVo search );

    ThirdStaffInfoVo getStaffDetailById( @Param("staffId") Long staffId );

    List<ThirdWorkHarmInfo> getStaffWorkHarmInfoByIdCard( @Param("idCard") String idCard );

    List<ThirdStaffVo> listCompanyStaffVoBySearch( @Param("search") ThirdStaffSearchVo search );

    /**
     * This is bound as "IdCard" with a capital I. Parameter names are case-sensitive, so the
     * statement must match exactly.
     */
    ThirdStaffVo getStaffInfoByIdCard( @Param("IdCard") String idCard );

    List<ThirdStaffInfoVo> getStaffByCompanyAndArea(@Param("search") ThirdStaffSearchVo search);

    /**
     * This is bound as "cidList", not "cids" as in the count query above.
     */
    @Select("<script>SELECT s.cid FROM staff_info s JOIN staff_basic_work bw ON bw.staff_id = s.id AND bw.is_valid = 1 AND bw.is_radiation = 1 WHERE s.is_valid = 1 AND s.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    List<CompanyBaseInfoModel> selectStaffInfoRadiationCountByCids(@Param("cidList") List<Long> cidList);
}
