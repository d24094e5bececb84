package cn.belrilia.modules.health.companyChange.v3.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoVictimsHistoryV3;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoVictimsHistoryIndexAParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeVictimsHistoryIndexParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeVictimsHistoryYearParam;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoVictimsHistoryIndexAVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeVictimsHistoryIndexVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 记录企业是否有职业病病例企业变更的企业(v3)service
 *
 */
public interface ICompanyChangeInfoVictimsHistoryV3Service extends IBaseService<CompanyChangeInfoVictimsHistoryV3> {

    /**
     * 获取是否有职业病病例页面列表数据
     *
     * @param param 是否有职业病病例页面列表参数
     * @return 是否有职业病病例页面列表
     */
    PageInfo<CompanyChangeVictimsHistoryIndexVo> getVictimsHistoryIndexPage(CompanyChangeVictimsHistoryIndexParam param);

    /**
     * 查看是否有职业病病例历史年分集合数据
     *
     * @param param 查看是否有职业病病例历史年分集合请求参数
     * @return 历史年分集合
     */
    List<Integer> getVictimsHistoryYearListData(CompanyChangeVictimsHistoryYearParam param);

    /**
     * 是否有职业病病例首页列表数据
     *
     * @param param 是否有职业病病例页面列表参数
     * @return 是否有职业病病例页面列表
     */
    PageInfo<CompanyChangeInfoVictimsHistoryIndexAVo> getVictimsHistoryIndexAPage(CompanyChangeInfoVictimsHistoryIndexAParam param);

    /**
     * 批量保存数据进入数据库
     *
     * @param addList 需要保存进入数据库集合
     */
    void batchSaveCompanyChangeInfoVictimsHistory(List<CompanyChangeInfoVictimsHistoryV3> addList);
}
