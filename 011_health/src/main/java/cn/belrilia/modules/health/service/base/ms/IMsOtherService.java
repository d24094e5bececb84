/*
 * Service contract for MsOther records, with paged grid queries with or without a keyword, a list
 * by company id, and add, update and delete calls that take a company id.
 */
package cn.belrilia.modules.health.service.base.ms;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.ms.MsOther;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
public interface IMsOtherService extends IBaseService<MsOther> {

    PageInfo<MsOther> getMsOtherListByGridParam(JqGridParam gridParam);

    List<MsOther> getMsOtherListByCid(Long cid);

    void deleteWithHis(MsOther msOther,Long cid,Long userId);

    /**
     * Unlike update and delete, add returns an MsOther and takes operFlag where they take userId.
     */
    MsOther addWithHis(MsOther msOther,Long cid,Long operFlag);

    void updateWithHis(MsOther msOther,Long cid,Long userId);

    PageInfo<MsOther> getMsOtherListByGridParamAndKeyWord(JqGridParam gridParam, String keyword);
}
