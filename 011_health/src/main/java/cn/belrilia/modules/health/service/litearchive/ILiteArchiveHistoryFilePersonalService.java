/*
 * Declares history handling for personal archive files: addHistory takes the previous
 * LiteArchiveFilePersonal and an operator id, and history rows can be paged by staff id or removed
 * by cid, staff id and tempId.
 */
package cn.belrilia.modules.health.service.litearchive;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveHistoryFilePersonal;

import com.github.pagehelper.PageInfo;

public interface ILiteArchiveHistoryFilePersonalService extends IBaseService<LiteArchiveHistoryFilePersonal> {

    void addHistory(LiteArchiveFilePersonal oldDoc,Long operatorId);

    PageInfo<LiteArchiveHistoryFilePersonal> queryPersonalHistoryDataByPersonId(JqGridParam param, Long staffId);

    Boolean delPersonalHistoryDoc(Long cid, Long staffId, Long tempId);

}
