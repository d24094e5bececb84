package cn.belrilia.modules.health.supervise.service.train;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.common.model.TrainCompanyModel;
import cn.belrilia.services.train.api.vo.TrainingMemberSearchVO;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * @Description 成员管理 相关接口
 */
public interface ITrainMemberSuperviseService {

    /**
     * 获取培训单位企业信息分页
     * @param jqGridParam
     * @param trainingMemberSearchVO
     * @return
     */
    PageInfo<TrainCompanyModel> getPageTrainMemberCompany(JqGridParam jqGridParam, TrainingMemberSearchVO trainingMemberSearchVO);

    /**
     * 获取培训单位成员维护列表分页
     *
     * @param jqGridParam
     * @param trainingMemberSearchVO
     * @return
     */
    PageInfo<TrainCompanyModel> getPageTrainMemberCompanyMaintenance(JqGridParam jqGridParam, TrainingMemberSearchVO trainingMemberSearchVO);

    /***
     * 企业人员导出接口
     * @param trainingMemberSearchVO
     * @return
     */
    List<TrainCompanyModel> getListTrainCompany(TrainingMemberSearchVO trainingMemberSearchVO);
}
