package cn.belrilia.modules.health.service.work.zjhome;

import cn.belrilia.modules.health.vo.work.WorkTodoVo;
import cn.belrilia.modules.health.vo.work.ZjHomeData;

import java.util.List;

/**
 * 描述: 浙江省安委会-快捷功能-首页-数据
 */
public interface IZjHomeWorkDataService {
    /**
     * 获取工作数据
     * @param cid
     * @return
     */
    List<ZjHomeData> getZjHomeDataWorkByCid(Long cid);

    /**
     * 获取工作数据(安监局)
     * @param cid
     * @return
     */
    List<ZjHomeData> getSuperviseHomeDataWorkByCid(Long cid);

    /**
     * 获取工作汇报数据
     * @param cid
     * @return 工作数据
     */
    WorkTodoVo getWorkTodoVoInfo(Long cid);
}
