/*
 * Declares the service for ShieldSendExpireLog entries. It offers a jqGrid page and an unpaged
 * export list, both filtered by a ShieldSendExpireLogParam, plus addExpireLog.
 */
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendExpireLog;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendExpireLogParam;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IShieldSendExpireLogService extends IBaseService<ShieldSendExpireLog> {

    /**
     * 过期提醒jq-grid列表获取
     *
     * @param param
     * @param param1
     * @return
     */
    PageInfo<ShieldSendExpireLog> getPage(JqGridParam param, ShieldSendExpireLogParam param1);


    /**
     * 过期提醒导出
     *
     * @param param
     * @return
     */
    List<ShieldSendExpireLog> getExportList(ShieldSendExpireLogParam param);

    /**
     * Takes no arguments and returns nothing, so any data it uses must come from the
     * implementation itself.
     */
    void addExpireLog();
}
