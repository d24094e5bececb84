package cn.belrilia.modules.health.companyChange.v3.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoV3;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexAuditAOrViewParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexSubAParam;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoIndexAuditAOrViewAListVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoIndexSubAVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoIndexVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * sp_jg_company_change_info(职业健康)(v3)service
 *
 */
public interface ICompanyChangeInfoV3Service extends IBaseService<CompanyChangeInfoV3> {

    /**
     * 根据CID集合获取 [企业监管信息模型] 中数据
     *
     * @param cidList CID集合
     * @return [企业监管信息模型] 数据集合
     */
    List<CompanySuperviseModel> getCompanyAndCompanySuperviseListByCidExcludeDelete(List<Long> cidList);

    /**
     * 根据CID集合获取以CID作为唯一key的 [企业监管信息模型] 中数据映射Map
     *
     * @param cidList CID集合
     * @return 企业监管信息CID为key的Map
     */
    Map<Long, CompanySuperviseModel> getCompanyAndCompanySuperviseMapByCidExcludeDelete(List<Long> cidList);

    /**
     * 根据企业名称集合获取 以企业名称作为唯一key的 [企业监管信息模型] 中数据 的映射Map
     *
     * @param nameList 企业名称集合
     * @return 企业监管信息
     */
    Map<String, CompanySuperviseModel> getCompanyAndCompanySuperviseMapByNameExcludeDelete(List<String> nameList);

    /**
     * 根据统一信用代码集合获取 以[企业监管信息]中organizationNo字段作为唯一key的 [企业监管信息模型] 中数据 的映射Map
     *
     * @param unitCodeList 统一信用代码集合
     * @return 企业监管信息
     */
    Map<String, List<CompanySuperviseModel>> getCompanyAndCompanySuperviseMapByUnitCodeExcludeDelete(List<String> unitCodeList);

    /**
     * <b>企业变更列表</b>
     *
     * @param param [企业变更信息首页]分页请求参数
     * @return [企业变更信息首页]变更分页集合
     */
    PageInfo<CompanyChangeInfoIndexVo> getIndexPage(CompanyChangeInfoIndexParam param);

    /**
     * <b>企业变更拟制列表</b>
     *
     * @param param 企业变更信息首页子页面A参数
     * @return PageInfo<CompanyChangeInfoIndexSubAVo>
     */
    PageInfo<CompanyChangeInfoIndexSubAVo> getIndexSubAPage(CompanyChangeInfoIndexSubAParam param);

    /**
     * 变更确认列表
     *
     * @param param 企业变更信息首页子页面A,B页面参数
     * @return PageInfo<CompanyChangeInfoIndexAuditAOrViewAListVo>
     */
    PageInfo<CompanyChangeInfoIndexAuditAOrViewAListVo> getIndexSubOrAuditBPage(CompanyChangeInfoIndexAuditAOrViewParam param);

    /**
     * 变更确认总数
     */
    long getIndexSubOrAuditBCount(CompanyChangeInfoIndexAuditAOrViewParam param);

    /**
     * 跨省数量
     * @param changeInfoId id
     */
    long getIsTransProvincialCount(Long changeInfoId);

    /**
     * 根据对象的变化情况动态更新变更单状态
     *
     * @param entity 实体对象
     * @return 更新行数不为0则为true
     */
    boolean updateStatusForEntity(CompanyChangeInfoV3 entity);
}
