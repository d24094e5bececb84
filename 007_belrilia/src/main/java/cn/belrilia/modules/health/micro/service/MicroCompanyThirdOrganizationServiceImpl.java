/*
 * Pages the third-party organization search: PageHelper paging is set for the current thread, and
 * the mapper's list query then runs with the search filters.
 */
package cn.belrilia.modules.health.micro.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.micro.dao.MicroCompanyThirdOrganizationMapper;
import cn.belrilia.modules.health.micro.param.MicroCompanyThirdOrganizationParam;
import cn.belrilia.modules.health.micro.vo.MicroCompanyThirdOrganizationVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 微护企-企业关联第三方ServiceImpl实现
 */
@Slf4j
@DubboService
@RequiredArgsConstructor
public class MicroCompanyThirdOrganizationServiceImpl implements IMicroCompanyThirdOrganizationService {
    @Autowired
    private MicroCompanyThirdOrganizationMapper microCompanyThirdOrganizationMapper;

    /**
     * 查询微护企-企业关联第三方基本信息（分页）
     *
     * @param pageParam            分页信息
     * @param microOrgParam         机构信息
     * @return
     */
    @Override
    public PageInfo<MicroCompanyThirdOrganizationVo> getMicroCompanyThirdOrganizationPage(JqGridParam pageParam, MicroCompanyThirdOrganizationParam microOrgParam) {
        // startPage applies only to the next query on this thread, so the mapper call must come
        // straight after it. The returned Page collects that query's rows and total count.
        Page<MicroCompanyThirdOrganizationVo> microOrgPage = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
        // The rows land in microOrgPage, so the return value is not needed here.
        microCompanyThirdOrganizationMapper.getMicroCompanyThirdOrganizationList(microOrgParam);
        return new PageInfo<>(microOrgPage);
    }

}
