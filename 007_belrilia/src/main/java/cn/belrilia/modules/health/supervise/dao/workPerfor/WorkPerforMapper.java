package cn.belrilia.modules.health.supervise.dao.workPerfor;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.vo.workPerfor.CheckComVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.ComHealthCheckVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.DeclareComVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.DiseaseComVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.ThirdSameTimeComVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.WorkPerforSearchVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 企业履职mapper
 */
public interface WorkPerforMapper extends HSEMapper<DeclareComVo> {

    /**
     * 获取按照企业区划的申报统计
     * @param conditions
     * @return
     */
    List<DeclareComVo> getDeclareComNumByArea(@Param("param") WorkPerforSearchVo conditions);

    /**
     * 获取职业危害申报登记的汇总
     * @param conditions
     * @return
     */
    DeclareComVo getOccHazardTotalData(@Param("param") WorkPerforSearchVo conditions);

    /**
     * 获取三同时审批的列表
     * @param conditions
     * @return
     */
    List<ThirdSameTimeComVo> getThirdSameTimeListData(@Param("param") WorkPerforSearchVo conditions);

    /**
     * 获取三同时的汇总
     * @param conditions
     * @return
     */
    ThirdSameTimeComVo getThirdSameTimeTotalData(@Param("param") WorkPerforSearchVo conditions);

    /**
     * 获取职业检查的列表
     * @param conditions
     * @return
     */
    List<CheckComVo> getOccHazardCheckData(@Param("param") WorkPerforSearchVo conditions);

    /**
     * 获取职业检查汇总信息
     * @param conditions
     * @return
     */
    CheckComVo getOccHazardCheckTotalData(@Param("param") WorkPerforSearchVo conditions);

    /**
     * 获取职业病按照企业和区域的统计（无汇总）
     * @param conditions
     * @return
     */
    List<DiseaseComVo> getDiseaseComNumByArea(@Param("param") WorkPerforSearchVo conditions);

    /**
     * 获取职业病统计的汇总
     * @param conditions
     * @return
     */
    DiseaseComVo getDiseaseTotalData(@Param("param") WorkPerforSearchVo conditions);

    /**
     * 获取职业健康体检及处理情况列表
     * @param conditions
     * @return
     */
    List<ComHealthCheckVo> getCompanyHealthCheckData(@Param("param") WorkPerforSearchVo conditions);

    /**
     * 获取职业健康体检及处理情况汇总
     * @param conditions
     * @return
     */
    ComHealthCheckVo getCompanyHealthCheckTotalData(@Param("param") WorkPerforSearchVo conditions);

}
