package cn.belrilia.modules.health.mobile.service.wmBase;

import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.health.mobile.entity.wmBase.AppWmbase;
import cn.belrilia.modules.health.mobile.entity.wmBase.AppWmbaseDetail;

import com.github.pagehelper.PageInfo;

/**
 * APP - 基础数据Service
 *
 */
public interface IMobileWmBaseService {

    /**
     * 获取基础数据列表
     * @param param
     * @return
     */
    PageInfo<AppWmbase>  getWmBaseList(PageParamModel param);

    /**
     * 获取基础数据详情列表
     * @param param
     * @return
     */
    PageInfo<AppWmbaseDetail>  getWmBaseDetailList(PageParamModel param,Long wmbaseId);
}
