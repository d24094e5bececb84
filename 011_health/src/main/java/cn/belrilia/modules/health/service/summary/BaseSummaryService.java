package cn.belrilia.modules.health.service.summary;

import cn.belrilia.modules.health.vo.summary.BaseSummaryVO;

public interface BaseSummaryService {

    /**
     * 获取综合x档案的统计情况
     * @param cid           公司id
     * @param projName      项目名称
     * @return              年度综合x档案的统计汇总情况
     */
    public BaseSummaryVO getSummaryData(Long cid, String projName);

}
