/*
 * Declares queries over legal items: a jqGrid-driven page, a list for a user's focus, a list by
 * cid, and a lookup of one item by title together with file code.
 */
package cn.belrilia.modules.health.supervise.service.legal;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.legal.SysLegal;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 法律法规服务类
 *
 */
public interface ISysLegalService extends IBaseService<SysLegal> {

    PageInfo<SysLegal> getSysLegalListByGridParam(JqGridParam jqGridParam);

    /**
     * 获取用于显示的相关法律法规集合
     */
    List<SysLegal> getSysLegalListByFocus(Long userId);

    /**
     * Only a cid is passed in.
     */
    List<SysLegal> getSysLegalListByCidAndYear(Long cid);

    SysLegal getSysLegalByTitleAndFileNo(String title,String fileCode);
}
