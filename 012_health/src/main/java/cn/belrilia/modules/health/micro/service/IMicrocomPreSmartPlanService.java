package cn.belrilia.modules.health.micro.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartContent;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartPlan;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartPlanParam;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartPlanVo;
import cn.belrilia.modules.health.micro.vo.PreSmartBussinessCommonParam;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 智能预审方案 服务类
 * </p>
 *
 */
public interface IMicrocomPreSmartPlanService extends IBaseService<MicrocomPreSmartPlan> {

    /**
     * 关联的小易通列表信息
     * @return
     */
    List<MicrocomPreSmartPlanVo> listMicrocom();

    /**
     * 预审记录提醒数量依据编码
     * @param param
     * @return
     */
    List<PreSmartBussinessCommonParam> countRemindByCode(MicrocomPreSmartPlanParam param);

    /**
     * 查询未进行预审的小易通企业
     * @param param
     * @return
     */
    List<Long> listNoMicrocomPreSmartPlan(MicrocomPreSmartPlanParam param);

    /**
     * 保存智能预审方案
     * @param plans 预审方案
     * @param contents 预审内容
     */
    void batchSave(List<MicrocomPreSmartPlan> plans, List<MicrocomPreSmartContent> contents);

    /**
     * 分页查询预审方案
     * @param jqGridParam
     * @param param
     * @return
     */
    PageInfo<MicrocomPreSmartPlanVo> getMicrocomPreSmartPlanPage(JqGridParam jqGridParam, MicrocomPreSmartPlanParam param);

    /**
     * 获取“智能预审开启提示”弹框数据
     * @param param
     * @return
     */
    MicrocomPreSmartPlanVo preSmartPlanTip(MicrocomPreSmartPlanParam param);
}
