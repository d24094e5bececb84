/*
 * Declares the log service on top of the base service typed on GiianLog. Its reads filter by
 * record id and log type, either paged or as a full list.
 */
package cn.belrilia.modules.giian.service.sys;

import cn.belrilia.modules.giian.entity.sys.GiianLog;
import cn.belrilia.modules.giian.enums.sys.GiianlogEnum;
import cn.belrilia.modules.giian.model.sys.GiianLogModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IGiianLogService extends IBaseService<GiianLog> {

    /**
     * Takes untyped source and target objects and returns a list of log entities for the given
     * type.
     */
    List<GiianLog> addGiianLogs(GiianlogEnum logType, Object source, Object target);

    PageInfo<GiianLogModel> getGiianLogList(Long recordId, GiianlogEnum logType, Integer pageNum, Integer pageSize);

    List<GiianLogModel> getGiianLogList(Long recordId, GiianlogEnum logType);
}
