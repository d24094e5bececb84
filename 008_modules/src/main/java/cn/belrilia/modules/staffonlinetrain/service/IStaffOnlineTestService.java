/*
 * Declares one no-argument call supplying the staff online training test parameters.
 */
package cn.belrilia.modules.staffonlinetrain.service;

import cn.belrilia.modules.staffonlinetrain.vo.StaffOnLineTrainTestParamVo;

public interface IStaffOnlineTestService {
    StaffOnLineTrainTestParamVo getStaffOnLineTrainTestVo();
}
