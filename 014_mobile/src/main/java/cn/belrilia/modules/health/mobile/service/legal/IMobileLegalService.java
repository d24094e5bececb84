/*
 * Declares one paged SysLegal query, filtered by a keyword and a Byte type, returned as PageInfo.
 */
package cn.belrilia.modules.health.mobile.service.legal;

import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.health.entity.sys.legal.SysLegal;

import com.github.pagehelper.PageInfo;

public interface IMobileLegalService {
    PageInfo<SysLegal> getLegalByParam(PageParamModel pageParam, String keyword, Byte type);

}
