/*
 * Contract for SmsSend records built on IBaseService, adding a paged query filtered by
 * SmsSendParam and a refresh operation that takes no arguments.
 */
package cn.belrilia.modules.health.sms.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.sms.entity.SmsSend;
import cn.belrilia.modules.health.sms.param.SmsSendParam;
import cn.belrilia.modules.health.sms.vo.SmsSendVo;

import com.github.pagehelper.PageInfo;

public interface ISmsSendService extends IBaseService<SmsSend> {

    SmsSend getByid(Long id);

    PageInfo<SmsSendVo> getSmsSendListByParam(JqGridParam jqGridParam, SmsSendParam smsSendParam);

    /**
     * Returns an SmsSendVo view, whereas getByid returns the SmsSend entity.
     */
    SmsSendVo getSmsSendById(Long id);

    void smsSendYearNumTableRefresh();
}
