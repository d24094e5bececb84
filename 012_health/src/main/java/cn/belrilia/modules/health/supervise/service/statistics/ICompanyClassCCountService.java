package cn.belrilia.modules.health.supervise.service.statistics;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.statistics.CompanyClassCCount;
import cn.belrilia.modules.health.supervise.vo.statistics.ComClassCGraphViewModel;
import cn.belrilia.modules.health.supervise.vo.statistics.CompanyClassCCountModel;
import cn.belrilia.modules.health.supervise.vo.statistics.CompanyClassCCountSearchVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 企业基本情况统计Service
 *
 */
public interface ICompanyClassCCountService extends IBaseService<CompanyClassCCount> {
    /**
     * 根据地区id以及分页相关参数获取企业基本情况统计
     *
     * @param param
     * @param searchVo
     * @return
     */
    PageInfo<CompanyClassCCountModel> listData(JqGridParam param, CompanyClassCCountSearchVo searchVo);

    /**
     * 根据地区id获取企业基本情况统计
     *
     * @param searchVo
     * @return
     */
    List<CompanyClassCCountModel> getListBySearchVo(CompanyClassCCountSearchVo searchVo);

    /**
     * 根据地区id获取企业基本情况统计
     *
     * @param searchVo
     * @return
     */
    CompanyClassCCountModel getByAreaId(CompanyClassCCountSearchVo searchVo);

    /**
     * 重统计任务
     */
    void companyClassCCountTask();

    /**
     * 根据地区id获取企业基本情况统计图数据
     *
     * @param searchVo
     * @return
     */
    ComClassCGraphViewModel graphView(CompanyClassCCountSearchVo searchVo);
    /**
     * 根据地区id获取企业基本情况统计
     *
     * @param areaIds
     * @return
     */
    List<CompanyClassCCountModel> getListByAreaIds(List<Long> areaIds, Boolean useParentAreaCode, Boolean hasNameAvatar);
}
