/*
 * Declares one paged query: JqGrid paging input and a SmallMicroCompanyParam filter yield a
 * PageHelper PageInfo of SmallMicroCompanyVo rows.
 */
package cn.belrilia.modules.health.company.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.company.model.param.SmallMicroCompanyParam;
import cn.belrilia.modules.health.company.model.vo.SmallMicroCompanyVo;

import com.github.pagehelper.PageInfo;

public interface ISmallMicroCompanyService {

    PageInfo<SmallMicroCompanyVo> listData(JqGridParam pageParam , SmallMicroCompanyParam smallMicroCompanyParam) ;
}
