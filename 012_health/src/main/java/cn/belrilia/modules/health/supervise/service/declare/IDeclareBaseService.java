package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.WandaDeclare;
import cn.belrilia.modules.health.supervise.entity.declare.CompanyDeclareInfo;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareBase;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareData;

import java.util.List;

/**
 * Declaration service built on IBaseService for DeclareBase. Several queries look only at a
 * company's latest declaration, not its history. getHavaDecInfoByCidAndYear takes no year despite
 * its name, so callers cannot choose a year and get the last declaration's answer only.
 */
public interface IDeclareBaseService extends IBaseService<DeclareBase> {
    /**
     * 根据申报主表id获取详情
     *
     * @param declareId 申报主表id
     * @return 详情
     */
    DeclareData getDeclareDetailById(Long declareId);

    /**
     * 根据企业id获取企业的申报信息
     *
     * @param companyId 申报企业
     * @return 企业申报信息
     */
    CompanyDeclareInfo getCompanyDeclareInfo(Long companyId);

    /**
     * 根据年份获取有培训记录
     *
     * @param areaId 区域id
     * @param type   企业类型
     * @param year   年份
     * @return 有培训记录的企业id
     */
    List<Long> getTrainCidListByYear(Long areaId, Byte type, Integer year);

    /**
     * 判断企业最后一条申报投保是否有职业危害因素的信息
     *
     * @param companyId 企业id
     * @return true 有  false 没有
     */
    Boolean getHavaDecInfoByCidAndYear(Long companyId);

    /**
     * 根据企业id获取最后一条申报投保记录的详情
     *
     * @param companyId 企业id
     */
    Boolean getDeclareLastDetail(Long companyId);

    /**
     * 根据企业查询最新一条健康体检信息
     * @param companyId 企业ID
     * @return 体检申报信息
     */
    WandaDeclare getLastOneWandaDeclareByCid(Long companyId);
}
