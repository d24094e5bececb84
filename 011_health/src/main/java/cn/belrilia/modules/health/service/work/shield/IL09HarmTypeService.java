/*
 * Declares a service for L09HarmType records on top of IBaseService. It offers a paged jqGrid list
 * and an unpaged list, both filtered by a filterBy string.
 */
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.L09HarmType;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 危害因素分类 服务类
 */
public interface IL09HarmTypeService extends IBaseService<L09HarmType> {

    /**
     * 获取危害因素分类分页列表
     *
     * @param param    参数
     * @param filterBy 过滤条件
     * @return
     */
    PageInfo<L09HarmType> getPage(JqGridParam param, String filterBy);

    /**
     * The unpaged form of getPage: it takes the same filterBy string but no JqGridParam.
     */
    List<L09HarmType> getList(String filterBy);

    /**
     * The danger ids arrive as a single String, not a List.
     */
    List<ShieldWorkRelation> getProtectsByDangerIds(String dangerIds);
}
