package cn.belrilia.modules.health.supervise.service.staff;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffInfoVo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffSearchVo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffVo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdWorkHarmInfo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * 员工基本信息服务接口
 *
 */
public interface ISuperviseStaffInfoService {
    /**
     * 获取员工基本信息数量
     *
     * @param companyIds
     * @return 返回数量
     */
    Integer getSuperviseStaffInfoCountByCids(List<Long> companyIds);

    /**
     * 统计企业从业人员数量
     *
     * @return 返回企业id与人数的集合
     */
    Map<Long, Integer> collectVictimsNum();

    /**
     * 根据员工ID获取员工基本信息对象
     *
     * @param staffId 员工id
     * @return ThirdStaffInfoVo
     */
    ThirdStaffInfoVo getThirdStaffInfoVoByStaffId(Long staffId);

    /**
     * 根据身份证获取员工基本信息
     *
     * @param idCard 身份证
     * @return ThirdStaffVo
     */
    ThirdStaffVo getStaffInfoByIdCard(String idCard);

    /**
     * 根据员工ID获取该员工所有数据
     *
     * @param staffId 员工id
     * @return ThirdWorkHarmInfo List
     */
    List<ThirdWorkHarmInfo> getStaffWorkHarmInfoByStaffId(Long staffId);

    /**
     * 根据员工ID获取该员工分页数据
     *
     * @param staffId 员工id
     * @return ThirdWorkHarmInfo 分页
     */
    PageInfo<ThirdWorkHarmInfo> getStaffWorkHarmInfoPageByStaffId(JqGridParam param, Long staffId);

    /**
     * 根据员工身份证号获取员工信息
     *
     * @param idCard 员工身份证号
     * @return ThirdWorkHarmInfo 分页
     */
    PageInfo<ThirdWorkHarmInfo> getStaffWorkHarmInfoPageByIdCard(JqGridParam param, String idCard);

    /**
     * 根据searchVo获取
     */
    PageInfo<ThirdStaffVo> pageEmployeeVoBySearch(JqGridParam param, ThirdStaffSearchVo employeeSearchVo);

    /**
     * 根据searchVo获取
     */
    PageInfo<ThirdStaffVo> pageCompanyStaffVoBySearch(JqGridParam param, ThirdStaffSearchVo employeeSearchVo);

    /**
     * 获取
     */
    List<ThirdStaffInfoVo> getStaffByCompanyAndArea(ThirdStaffSearchVo searchVo);

    /**
     * 获取
     */
    List<ThirdStaffVo> employeeVoAllList();

    /**
     * 获取
     */
    List<ThirdStaffVo> listStaffVoDataBySearch(ThirdStaffSearchVo searchVo);


    /**
     * 获取不同企业的放射工作人员数量
     */
    Map<Long, Long> getStaffInfoRadiationCountByCids(List<Long> cidList);

}
