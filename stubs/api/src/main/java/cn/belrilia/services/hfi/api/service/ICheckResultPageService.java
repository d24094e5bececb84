package cn.belrilia.services.hfi.api.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.services.hfi.api.model.result.DustListModel;
import cn.belrilia.services.hfi.api.model.result.ListParamModel;
import com.github.pagehelper.PageInfo;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface ICheckResultPageService {
    PageInfo<DustListModel> dustPage(JqGridParam jqGridParam, ListParamModel param);
}
