/*
 * Declares the key-work company list for a supervision home page as a JqGridParam-paged form and
 * an unpaged export form, both filtered by CompanySuperviseSearchModel.
 */
package cn.belrilia.modules.health.supervise.service.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.health.supervise.vo.company.SuperviseHomeCompanyVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only transaction default for both methods.
 */
@Transactional(readOnly = true)
public interface IHomeCountCompanyService {
    PageInfo<SuperviseHomeCompanyVo> getKeyWorkCompList(JqGridParam jqGridParam, CompanySuperviseSearchModel searchVo);

    List<SuperviseHomeCompanyVo> getKeyWorkCompListExport(CompanySuperviseSearchModel searchVo);
}
