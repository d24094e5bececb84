/*
 * Service contract for MsPohop records on IBaseService. It offers paged grid queries, with or
 * without a keyword, and list lookups by company or by company and year. It also has add, update
 * and delete calls that take company and user or flag ids.
 */
package cn.belrilia.modules.health.service.base.ms;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.ms.MsPohop;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
public interface IMsPohopService extends IBaseService<MsPohop> {

    //分页查询专项演练列表
    PageInfo<MsPohop> getMsPohopListByGridParam(JqGridParam gridParam);

    List<MsPohop> getMsPohopList(Long cid);

    void addMsPohop(Long cid,Long operFlag,MsPohop msPohop);

    void updateMsPohop(Long cid,Long userId,MsPohop msPohop);

    List<MsPohop> getMsPohopListByCid(Long cid,Integer year);

    void delWithHis(MsPohop msPohop,Long cid,Long userId);

    List<MsPohop> getMsInfoHasFileList(Long cid);

    PageInfo<MsPohop> getMsPohopListByGridParamAndKeyWord(JqGridParam gridParam, String keyword);
    /**
     * Takes an MsPohop object as the query argument rather than separate ids.
     */
    List<MsPohop> getLiteArchiveData(MsPohop msPohop);
}
